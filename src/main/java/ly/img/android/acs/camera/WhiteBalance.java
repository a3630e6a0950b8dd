package ly.img.android.acs.camera;

/**
 * Enumeration class for setting the white balance of our camera preview
 */
public enum WhiteBalance {
  AUTO("auto"),
  INCANDESCENT("incandescent"),
  FLUORESCENT("fluorescent"),
  WARM_FLUORESCENT("warm-fluorescent"),
  DAYLIGHT("daylight"),
  CLOUDY_DAYLIGHT("cloudy-daylight"),
  TWILIGHT("twilight"),
  SHADE("shade");

  public final String value;
  /**
   * Has twelve entries with "auto" five times, so its positions cannot be mapped to the eight
   * constants or their ordinals.
   */
  public static final String[] lookupValues =
      new String[]{"cloudy-daylight", "daylight", "auto", "incandescent", "auto", "auto", "warm-fluorescent",
          "fluorescent", "auto", "shade", "twilight", "auto"};

  /**
   * Constructor to also set the enum value.
   *
   * @param value
   *   The value associated with the enum
   */
  WhiteBalance(String value) {
    this.value = value;
  }

  /**
   * This methods help to get to the enum value from a string.
   * Returns null if no mode has the given value.
   */
  public static WhiteBalance fromValue(String value) {
    for (WhiteBalance mode : WhiteBalance.values()) {
      // Calls equals on the constant's value, so a null argument finds no match and yields null.
      if (mode.value.equals(value)) {
        return mode;
      }
    }
    return null;
  }
}
