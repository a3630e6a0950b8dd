package ly.img.android.acs.camera;

/**
 * Enumeration class for the supported anti banding modes of the camera preview
 */
public enum AntiBandingMode {
  AUTO("auto"),
  RATE_50HZ("50hz"),
  RATE_60HZ("60hz"),
  OFF("off");

  public final String value;
  /**
   * Holds raw strings that need not match one constant each: "auto" occurs twice and "60hz" sits
   * before "50hz". Nothing here reads it, so do not index it by ordinal.
   */
  public static final String[] lookupValues = new String[]{"60hz", "auto", "50hz", "auto", "off"};

  /**
   * Constructor to also set the enum value.
   *
   * @param value
   *   The value associated with the enum
   */
  AntiBandingMode(String value) {
    this.value = value;
  }

  /**
   * This methods help to get to the enum value from a string.
   * Returns null if no mode has the given value.
   */
  public static AntiBandingMode fromValue(String value) {
    for (AntiBandingMode mode : AntiBandingMode.values()) {
      // Calls equals on the constant's value, so a null argument finds no match and returns null.
      if (mode.value.equals(value)) {
        return mode;
      }
    }
    return null;
  }
}
