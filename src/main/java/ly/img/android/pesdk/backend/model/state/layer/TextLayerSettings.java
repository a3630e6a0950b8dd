/*
 * Holds the editable state of one text layer: position, rotation, text size, bounding width,
 * mirroring, an optional color matrix and the text sticker config. Each value lives in an
 * ImglySettings delegate and is reached through private getters and setters that pass the matching
 * entry of the properties array. Public mutators write through these setters and then dispatch
 * named events such as POSITION, BOUNDING_BOX and PLACEMENT_INVALID, so listeners learn what
 * changed. Text size is clamped to the shared minTextSize to maxTextSize range both when placed
 * and when read, and createLayer builds a TextLayer from these settings once a settings handler is
 * attached.
 */
package ly.img.android.pesdk.backend.model.state.layer;

import android.graphics.ColorMatrix;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.layer.TextLayer;
import ly.img.android.asset.model.TextStickerConfig;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.MathUtilsKt;

public class TextLayerSettings extends SpriteLayerSettings {
  /**
   * Static and mutable, so these bounds are shared by every instance and a change affects all
   * later clamps in setPlacement and getNormalizedTextSize.
   */
  public static double minTextSize = 0.01;
  public static double maxTextSize = 1.5;

  //region properties
  static final KProperty[] properties = {
      new MutablePropertyReference1Impl(TextLayerSettings.class, "stickerRotationValue", "getStickerRotationValue()F", 0),
      new MutablePropertyReference1Impl(TextLayerSettings.class, "stickerXValue", "getStickerXValue()D", 0),
      new MutablePropertyReference1Impl(TextLayerSettings.class, "stickerYValue", "getStickerYValue()D", 0),
      new MutablePropertyReference1Impl(TextLayerSettings.class, "stickerTextSizeValue", "getStickerTextSizeValue()D", 0),
      new MutablePropertyReference1Impl(TextLayerSettings.class, "stickerWidthValue", "getStickerWidthValue()D", 0),
      new MutablePropertyReference1Impl(TextLayerSettings.class, "horizontalMirrored", "getHorizontalMirrored()Z", 0),
      new MutablePropertyReference1Impl(TextLayerSettings.class, "stickerConfigValue", "getStickerConfigValue()Lly/img/android/pesdk/backend/model/config/TextStickerConfig;", 0),
      new MutablePropertyReference1Impl(TextLayerSettings.class, "colorMatrixValue", "getColorMatrixValue()Landroid/graphics/ColorMatrix;", 0),
      new MutablePropertyReference1Impl(TextLayerSettings.class, "tintColorValue", "getTintColorValue()I", 0),
      new MutablePropertyReference1Impl(TextLayerSettings.class, "inkColorValue", "getInkColorValue()I", 0),
      new MutablePropertyReference1Impl(TextLayerSettings.class, "hasInitialPosition", "getHasInitialPosition()Z", 0),
  };

  static {
    // Register the property references with the Kotlin reflection factory
    for (KProperty property : properties) {
      Reflection.mutableProperty1((MutablePropertyReference1) property);
    }
    new Companion(null);
  }

  /**
   * Defaults here are what a fresh layer reports before setPlacement runs: rotation 0, x and y
   * 0.5, text size 0.05 and width -1.0.
   */
  private final ImglySettings.PropertyDelegate stickerRotation = new ImglySettings.TypedSettingDelegate<>(Float.valueOf(0.0f),Float.class, RevertStrategy.PRIMITIVE,true,new String[0],null,null,null,null,null);
  private final ImglySettings.PropertyDelegate stickerX = new ImglySettings.TypedSettingDelegate<>(Double.valueOf(0.5),Double.class, RevertStrategy.PRIMITIVE,true,new String[0],null,null,null,null,null);
  private final ImglySettings.PropertyDelegate stickerY = new ImglySettings.TypedSettingDelegate<>(Double.valueOf(0.5),Double.class, RevertStrategy.PRIMITIVE,true,new String[0],null,null,null,null,null);
  private final ImglySettings.PropertyDelegate stickerTextSize = new ImglySettings.TypedSettingDelegate<>(Double.valueOf(0.05),Double.class, RevertStrategy.PRIMITIVE,true,new String[0],null,null,null,null,null);
  private final ImglySettings.PropertyDelegate stickerWidth = new ImglySettings.TypedSettingDelegate<>(Double.valueOf(-1.0),Double.class, RevertStrategy.PRIMITIVE,true,new String[0],null,null,null,null,null);
  private final ImglySettings.PropertyDelegate horizontalMirrored = new ImglySettings.TypedSettingDelegate<>(Boolean.valueOf(false),Boolean.class, RevertStrategy.PRIMITIVE,true,new String[0],null,null,null,null,null);
  /**
   * Only delegate using CLONE_REVERT, and it names the same event that notifyConfigChanged
   * dispatches.
   */
  private final ImglySettings.PropertyDelegate stickerConfig = new ImglySettings.TypedSettingDelegate<>(null,TextStickerConfig.class, RevertStrategy.CLONE_REVERT,true,new String[]{ "TextLayerSettings.CONFIG" },null,null,null,null,null);
  /**
   * Starts as null; getOrCreateColorMatrix creates the matrix on first demand.
   */
  private final ImglySettings.PropertyDelegate colorMatrix = new ImglySettings.TypedSettingDelegate<>(null,null, RevertStrategy.PRIMITIVE,true,new String[0],null,null,null,null,null);

  // Tint and ink color delegates are created but not kept
  {
    new ImglySettings.TypedSettingDelegate<>(Integer.valueOf(0),Integer.class, RevertStrategy.PRIMITIVE,true,new String[0],null,null,null,null,null);
    new ImglySettings.TypedSettingDelegate<>(Integer.valueOf(0),Integer.class, RevertStrategy.PRIMITIVE,true,new String[0],null,null,null,null,null);
  }

  /**
   * Stays false until setPlacement runs; isInitialPositionSet reports it.
   */
  private final ImglySettings.PropertyDelegate hasInitialPosition = new ImglySettings.TypedSettingDelegate<>(Boolean.valueOf(false),Boolean.class, RevertStrategy.PRIMITIVE,false,new String[0],null,null,null,null,null);

  private ColorMatrix getColorMatrix() {
    return (ColorMatrix)colorMatrix.getValue(this, properties[7]);
  }

  private boolean getHasInitialPosition() {
    return ((Boolean)hasInitialPosition.getValue(this, properties[10])).booleanValue();
  }

  private boolean getHorizontalMirrored() {
    return ((Boolean)horizontalMirrored.getValue(this, properties[5])).booleanValue();
  }

  private TextStickerConfig getStickerConfig() {
    return (TextStickerConfig)stickerConfig.getValue(this, properties[6]);
  }

  private float getStickerRotation() {
    return ((Number)stickerRotation.getValue(this, properties[0])).floatValue();
  }

  private double getStickerTextSize() {
    return ((Number)stickerTextSize.getValue(this, properties[3])).doubleValue();
  }

  private double getStickerWidth() {
    return ((Number)stickerWidth.getValue(this, properties[4])).doubleValue();
  }

  private double getStickerX() {
    return ((Number)stickerX.getValue(this, properties[1])).doubleValue();
  }

  private double getStickerY() {
    return ((Number)stickerY.getValue(this, properties[2])).doubleValue();
  }

  private void setColorMatrix(ColorMatrix matrix) {
    colorMatrix.setValue(this, properties[7], matrix);
  }

  private void setStickerTextSize(double size) {
    stickerTextSize.setValue(this, properties[3], Double.valueOf(size));
  }

  private void setStickerRotation(float rotation) {
    stickerRotation.setValue(this, properties[0], Float.valueOf(rotation));
  }

  private void setStickerConfig(TextStickerConfig config) {
    stickerConfig.setValue(this, properties[6], config);
  }

  private void setHasInitialPosition(boolean value) {
    hasInitialPosition.setValue(this, properties[10], Boolean.valueOf(value));
  }

  private void setStickerWidth(double width) {
    stickerWidth.setValue(this, properties[4], Double.valueOf(width));
  }

  private void setHorizontalMirrored(boolean mirrored) {
    horizontalMirrored.setValue(this, properties[5], Boolean.valueOf(mirrored));
  }

  private void setStickerX(double x) {
    stickerX.setValue(this, properties[1], Double.valueOf(x));
  }

  private void setStickerY(double y) {
    stickerY.setValue(this, properties[2], Double.valueOf(y));
  }

  /// endregion

  protected TextLayerSettings(Parcel in) {
    // Used by CREATOR to rebuild an instance from a Parcel; all restoring is left to the
    // superclass.
    super(in);
  }


  /**
   * Keep stops code shrinkers from stripping this constructor. The config is stored only after the
   * superclass constructor has run.
   */
  @Keep
  public TextLayerSettings(TextStickerConfig stickerConfig) {
    super();
    setConfig(stickerConfig);
  }

  /**
   * Sets the flag first so the layer counts as placed even when the size is unchanged. TEXT_SIZE
   * is dispatched only when newSize differs from the stored size, and the comparison uses the raw,
   * unclamped value.
   */
  public TextLayerSettings setPlacement(double x, double y, float rotation, double newSize, double boundingWidth) {
    setHasInitialPosition(true);

    setStickerX(x);
    setStickerY(y);
    setStickerRotation(rotation);
    if (getStickerTextSize() != newSize) {
      double clampedNewSize = MathUtilsKt.clamp(newSize, minTextSize, maxTextSize);
      setStickerTextSize(clampedNewSize);
      dispatchEvent("TextLayerSettings.TEXT_SIZE");
    }
    // Scales the width by how much clamping shrank the size. Example: stored 0.05, newSize 2.0
    // clamps to 1.5, so a bounding width of 400 becomes 400 * 1.5 / 2.0 = 300; when no clamping
    // occurs the ratio is 1 and the width is kept.
    setStickerWidth(boundingWidth * (getStickerTextSize() / newSize));

    dispatchEvent("TextLayerSettings.POSITION");
    dispatchEvent("TextLayerSettings.BOUNDING_BOX");
    dispatchEvent("TextLayerSettings.PLACEMENT_INVALID");
    return this;
  }

  /**
   * Changes only rotation, so no BOUNDING_BOX event is sent and the initial-position flag is left
   * as it is.
   */
  public TextLayerSettings setRotation(float rotation) {

    setStickerRotation(rotation);

    dispatchEvent("TextLayerSettings.POSITION");
    dispatchEvent("TextLayerSettings.PLACEMENT_INVALID");
    return this;
  }

  /**
   * Stores the width as given, without the size-ratio scaling that setPlacement applies.
   */
  public final void setBoundingWidth(double boundingWidth) {
    setStickerWidth(boundingWidth);

    dispatchEvent("TextLayerSettings.BOUNDING_BOX");
    dispatchEvent("TextLayerSettings.PLACEMENT_INVALID");
  }

  /**
   * Only stores the config and dispatches nothing itself; notifyConfigChanged sends the CONFIG
   * event separately.
   */
  public final void setConfig(TextStickerConfig value) {
    setStickerConfig(value);
  }

  @Override
  protected TextLayer createLayer() {
    boolean shadowEnabled = TextLayer.shadowEnabled;
    StateHandler stateHandler = getSettingsHandler();
    // Throws NullPointerException when no settings handler is attached, so a layer can only be
    // built once these settings are bound to a StateHandler.
    Intrinsics.checkNotNull(stateHandler);
    return new TextLayer(stateHandler, this);
  }

  @Override
  public String getName() {
    return "imgly_tool_text_options";
  }

  public float getSpriteScale() {
    return 1.0F;
  }

  @Override
  public boolean hasNonDefaults() {
    // Always true, so a text layer is never treated as carrying only defaults.
    return true;
  }

  @Override
  protected final boolean isAllowedWithLicensed() {
    // The layer is allowed only when the license grants the TEXT feature.
    return hasFeature(Feature.TEXT);
  }

  public boolean isCroppable() {
    return false;
  }

  public Integer getVersion() {
    return 12;
  }

  /**
   * Toggles rather than sets, so two calls restore the original mirroring.
   */
  public TextLayerSettings flipHorizontal() {
    setHorizontalMirrored(!isHorizontallyMirrored());

    dispatchEvent("TextLayerSettings.FLIP_HORIZONTAL");
    dispatchEvent("TextLayerSettings.PLACEMENT_INVALID");
    return this;
  }

  public TextLayerSettings flipVertical() {

    // A 180-degree turn plus a horizontal mirror gives a vertical flip. Example: 270 becomes 450 %
    // 360 = 90. Java's % keeps the dividend's sign, so -270 becomes -90 rather than 270.
    setStickerRotation((getStickerRotation() + 180) % 360);
    setHorizontalMirrored(!isHorizontallyMirrored());

    dispatchEvent("TextLayerSettings.FLIP_VERTICAL");
    dispatchEvent("TextLayerSettings.PLACEMENT_INVALID");
    return this;
  }

  /**
   * Creates an identity ColorMatrix on first call and then reads the value back through the
   * delegate; the null check afterwards throws if the delegate still yields null.
   */
  public ColorMatrix getOrCreateColorMatrix() {
    if (getColorMatrix() == null) {
      setColorMatrix(new ColorMatrix());
    }
    ColorMatrix matrix = getColorMatrix();
    Intrinsics.checkNotNull(matrix);
    return matrix;
  }

  /**
   * Unlike getStickerConfig, this throws NullPointerException instead of returning null when no
   * config is set.
   */
  public final TextStickerConfig requireStickerConfig() {
    TextStickerConfig stickerConfig = getStickerConfig();
    Intrinsics.checkNotNull(stickerConfig);
    return stickerConfig;
  }

  public float getRotation() {
    return getStickerRotation();
  }

  /**
   * Clamps again on read, so a stored value outside the range, for example 2.0, is reported as 1.5
   * while the stored value stays unchanged.
   */
  public final double getNormalizedTextSize() {
    return MathUtils.clamp(getStickerTextSize(), minTextSize, maxTextSize);
  }

  /**
   * Returns the raw stored width, which is -1.0 until setPlacement or setBoundingWidth writes it.
   */
  public final double getWidth() {
    return getStickerWidth();
  }

  public double getX() {
    return getStickerX();
  }

  public double getY() {
    return getStickerY();
  }

  public boolean isInitialPositionSet() {
    return getHasInitialPosition();
  }

  public boolean isHorizontallyMirrored() {
    return getHorizontalMirrored();
  }

  public void notifyConfigChanged() {
    dispatchEvent("TextLayerSettings.CONFIG");
  }

  /**
   * Parcelable factory the platform uses to unmarshal instances; it delegates to the Parcel
   * constructor.
   */
  public static final Parcelable.Creator<TextLayerSettings> CREATOR = new Parcelable.Creator<TextLayerSettings>() {
    @Override
    public TextLayerSettings createFromParcel(Parcel source) {
      return new TextLayerSettings(source);
    }

    @Override
    public TextLayerSettings[] newArray(int size) {
      return new TextLayerSettings[size];
    }
  };

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
