package ly.img.android.pesdk.ui.model.property;

/**
 * Brush properties with their value range.
 */
public enum BrushProperty {
  /// Default value
  NONE(0.00f, 0.00f),
  /// Adjust the brush width
  WIDTH(0.05f, 0.30f),
  /// Adjust the brush opacity
  OPACITY(0.00f, 1.00f);


  /**
   * Lower end of the property's range. NONE has a zero-width range.
   */
  public final float minValue;
  public final float maxValue;

  BrushProperty(float minValue, float maxValue) {
    this.minValue = minValue;
    this.maxValue = maxValue;
  }
}
