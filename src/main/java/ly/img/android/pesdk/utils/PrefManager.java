/*
 * Names the one private preferences file of the SDK and describes a preference by key and default.
 * An enum constant can serve as a preference key by returning its PrefEntry through PrefKey.
 */
package ly.img.android.pesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ly.img.android.AppContext;

/**
 * The preferences in which {@link BoolPref} and {@link EnumPref} keep their values.
 */
public class PrefManager {

    private static final String PREFERENCES_NAME = "pesdk_preferences";

    static SharedPreferences getPreferences() {
        // Looked up from the application context on every call; the platform keeps one instance
        // per file name, so the callers share the same values.
        return AppContext.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A preference, usually an enum constant, that names its {@link PrefEntry}.
     */
    public interface PrefKey {
        PrefEntry getPrefEntry();
    }

    /**
     * Key and default value of a preference.
     */
    public static class PrefEntry {
        final String key;
        /**
         * Typed as Object so one entry class can hold the default of a preference of any kind.
         */
        final Object defaultValue;

        public PrefEntry(String key, Object defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }
}
