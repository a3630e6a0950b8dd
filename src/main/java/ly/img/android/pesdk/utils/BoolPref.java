/*
 * A boolean preference whose key and default come from the PrefEntry taken from the PrefKey at
 * construction.
 */
package ly.img.android.pesdk.utils;

/**
 * A boolean kept in the {@link PrefManager} preferences.
 */
public class BoolPref {

    private final PrefManager.PrefEntry entry;

    public BoolPref(PrefManager.PrefKey key) {
        this.entry = key.getPrefEntry();
    }

    /**
     * @return the stored value, or the default value while none is stored
     */
    public boolean get() {
        return PrefManager.getPreferences().getBoolean(entry.key, (Boolean) entry.defaultValue);
    }

    public void set(boolean value) {
        // apply writes to disk in the background, but a get right after it already sees the new
        // value.
        PrefManager.getPreferences().edit().putBoolean(entry.key, value).apply();
    }
}
