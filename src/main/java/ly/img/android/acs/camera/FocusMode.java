package ly.img.android.acs.camera;

/**
 * Enumeration class for preview focus.
 */
public enum FocusMode {
  AUTO("auto"),
  INFINITY("infinity"),
  MACRO("macro"),
  FIXED("fixed"),
  EDOF("edof"),
  CONTINUOUS_VIDEO("continuous-video"),
  CONTINUOUS_PICTURE("continuous-picture");

  public final String value;
  /**
   * Lists only five of the seven mode strings, leaving out "macro" and "edof", in an order unlike
   * the constants.
   */
  public static final String[] lookupValues =
      new String[]{"continuous-picture", "continuous-video", "auto", "infinity", "fixed"};


  /**
   * Constructor to also set the enum value.
   *
   * @param value
   *   The value associated with the enum
   */
  FocusMode(String value) {
    this.value = value;
  }

  /**
   * This methods help to get to the enum value from a string.
   * Returns null if no mode has the given value.
   */
  public static FocusMode fromValue(String value) {
    for (FocusMode mode : FocusMode.values()) {
      // Calls equals on the constant's value, so a null argument yields null; an unknown mode
      // string also yields null.
      if (mode.value.equals(value)) {
        return mode;
      }
    }
    return null;
  }
}
