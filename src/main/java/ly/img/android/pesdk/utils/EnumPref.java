/*
 * Stores an enum preference as the constant's name and looks the name up again through the enum
 * class of the default value.
 */
package ly.img.android.pesdk.utils;

/**
 * An enum constant kept by name in the {@link PrefManager} preferences.
 */
public class EnumPref<E extends Enum<E>> {

    private final PrefManager.PrefEntry entry;

    public EnumPref(PrefManager.PrefKey key) {
        this.entry = key.getPrefEntry();
    }

    /**
     * @return the stored constant, or the default value while none is stored
     */
    @SuppressWarnings("unchecked")
    public E get() {
        E defaultValue = (E) entry.defaultValue;
        String name = PrefManager.getPreferences().getString(entry.key, null);
        if (name == null) {
            return defaultValue;
        }
        // A stored name that matches no constant makes Enum.valueOf throw
        // IllegalArgumentException.
        return Enum.valueOf(defaultValue.getDeclaringClass(), name);
    }

    public void set(E value) {
        PrefManager.getPreferences().edit().putString(entry.key, value.name()).apply();
    }
}
