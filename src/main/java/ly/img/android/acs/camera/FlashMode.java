package ly.img.android.acs.camera;

/**
 * Enumeration class for setting the flash of our camera preview
 */
public enum FlashMode {
  ON("on"),
  OFF("off"),
  AUTO("auto"),
  TORCH("torch"),
  RED_EYE("red-eye");

  public final String value;
  /**
   * "off" occurs twice and the order differs from the constants, so its positions line up with
   * neither the constants nor their ordinals.
   */
  public static final String[] lookupValues = new String[]{"torch", "off", "red-eye", "auto", "on", "off"};

  /**
   * Constructor to also set the enum value.
   *
   * @param value
   *   The value associated with the enum
   */
  FlashMode(String value) {
    this.value = value;
  }

  /**
   * This methods help to get to the enum value from a string.
   * Returns null if no mode has the given value.
   */
  public static FlashMode fromValue(String value) {
    for (FlashMode mode : FlashMode.values()) {
      // Calls equals on the constant's value, so a null argument yields null rather than throwing.
      if (mode.value.equals(value)) {
        return mode;
      }
    }
    return null;
  }
}
