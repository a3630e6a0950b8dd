package ly.img.android.pesdk.ui.model.property;

/**
 * Adjustment properties with their value range.
 */
public enum AdjustmentProperty {
  /// Default value
  NONE(0.00f, 0.00f),
  /// Adjust the effect contrast
  CONTRAST(-1.00f, +1.00f),
  /// Adjust the effect saturation
  SATURATION(-1.00f, +1.00f),
  /// Adjust the effect brightness
  BRIGHTNESS(-1.00f, +1.00f),
  /// Adjust the effect opacity
  OPACITY(0.00f, 1.00f),

  ;

  /**
   * Lower end of the range. Contrast, saturation and brightness run from -1 to +1, with 0 in the
   * middle.
   */
  public final float minValue;
  public final float maxValue;


  AdjustmentProperty(float minValue, float maxValue) {
    this.minValue = minValue;
    this.maxValue = maxValue;
  }
}
