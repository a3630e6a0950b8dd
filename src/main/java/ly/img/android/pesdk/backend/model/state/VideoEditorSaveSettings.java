package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;

public class VideoEditorSaveSettings extends SaveSettings {
  /** The default export size of a video */
  public static final ImageSize DEFAULT_EXPORT_SIZE = ImageSize.DEFAULT;
  /**
   * Property references indexed by the getters; entry 6 is a mutable reference type unlike the
   * others, so its registration cast differs.
   */
  private static final KProperty[] PROPERTIES = {
    new MutablePropertyReference1Impl(VideoEditorSaveSettings.class, "bitRate", "getBitRate()I", 0),
    new MutablePropertyReference1Impl(VideoEditorSaveSettings.class, "bitsPerPixel", "getBitsPerPixel()Ljava/lang/Float;", 0),
    new MutablePropertyReference1Impl(VideoEditorSaveSettings.class, "exportSize", "getExportSize()Lly/img/android/pesdk/backend/model/ImageSize;", 0),
    new MutablePropertyReference1Impl(VideoEditorSaveSettings.class, "iFrameIntervalInSeconds", "getIFrameIntervalInSeconds()I", 0),
    new MutablePropertyReference1Impl(VideoEditorSaveSettings.class, "allowFastTrim", "getAllowFastTrim()Z", 0),
    new MutablePropertyReference1Impl(VideoEditorSaveSettings.class, "allowOrientationMatrixMetadata", "getAllowOrientationMatrixMetadata()Z", 0),
    new PropertyReference1Impl(VideoEditorSaveSettings.class, "exportFrameRate", "getExportFrameRate()I", 0)
  };

  static {
    // Register the property references with the Kotlin reflection runtime
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[0]);
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[1]);
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[2]);
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[3]);
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[4]);
    Reflection.mutableProperty1((MutablePropertyReference1Impl) PROPERTIES[5]);
    Reflection.property1((PropertyReference1Impl) PROPERTIES[6]);
    new Companion(null);
  }

  /**
   * -1 means no fixed bit rate is requested.
   */
  private final PropertyDelegate bitRate = new TypedSettingDelegate(
    -1,
    Integer.class,
    RevertStrategy.NONE,
    true,
    new String[0],
    null,
    null,
    null,
    null,
    null
  );

  /**
   * Null means no bits-per-pixel value is requested; the getter may return null.
   */
  private final PropertyDelegate bitsPerPixel = new TypedSettingDelegate(
    null,
    Float.class,
    RevertStrategy.NONE,
    true,
    new String[0],
    null,
    null,
    null,
    null,
    null
  );

  private final PropertyDelegate exportSize = new TypedSettingDelegate(
    DEFAULT_EXPORT_SIZE,
    ImageSize.class,
    RevertStrategy.NONE,
    true,
    new String[0],
    null,
    null,
    null,
    null,
    null
  );

  /**
   * Seconds between full keyframes; default 2.
   */
  private final PropertyDelegate iFrameIntervalInSeconds = new TypedSettingDelegate(
    2,
    Integer.class,
    RevertStrategy.NONE,
    true,
    new String[0],
    null,
    null,
    null,
    null,
    null
  );

  /**
   * Off by default, so trimmed exports keep the exact requested range unless enabled.
   */
  private final PropertyDelegate allowFastTrim = new TypedSettingDelegate(
    false,
    Boolean.class,
    RevertStrategy.NONE,
    true,
    new String[0],
    null,
    null,
    null,
    null,
    null
  );

  private final PropertyDelegate allowOrientationMatrixMetadata = new TypedSettingDelegate(
    false,
    Boolean.class,
    RevertStrategy.NONE,
    true,
    new String[0],
    null,
    null,
    null,
    null,
    null
  );

  public VideoEditorSaveSettings() {
    this(null);
  }

  public VideoEditorSaveSettings(Parcel parcel) {
    super(parcel);
    // Delegate for the export frame rate; it is created but not kept
    new TypedSettingDelegate(
      -1,
      Integer.class,
      RevertStrategy.NONE,
      true,
      new String[0],
      null,
      null,
      null,
      null,
      null
    );
  }

  /**
   * Kotlin default-argument bridge: bit 0 of defaultMask replaces the parcel with null.
   */
  public VideoEditorSaveSettings(Parcel parcel, int defaultMask, DefaultConstructorMarker marker) {
    this((defaultMask & 1) != 0 ? null : parcel);
  }

  /**
   * If this is set to an Integer greater than 0,
   * then this bitRate has to be used.
   * The default value is -1. This means that no specific bitRate is set.
   */
  public final int getBitRate2() {
      return ((Number) bitRate.getValue(this, PROPERTIES[0])).intValue();
  }

  /**
   * If this is set to a Float greater than Zero,
   * then this bitsPerPixel value has to be used for the encoder.
   * The default value is null. This means that no specific bitsPerPixel is set.
   */
  public final Float getBitsPerPixel2() {
    return ((Float) bitsPerPixel.getValue(this, PROPERTIES[1]));
  }

  /**
   * The current size to export the video
   */
  public final ImageSize getExportSize2() {
    return (ImageSize) exportSize.getValue(this, PROPERTIES[2]);
  }

  /**
   * Encoder I Frame export value can be found here.
   * This value defines after how many seconds a full keyframe should be created.
   * By default the I Frame value will be placed every 2 seconds.
   *
   * @return the seconds value.
   */
  public final int getIFrameIntervalInSeconds2() {
    return ((Number) iFrameIntervalInSeconds.getValue(this, PROPERTIES[3])).intValue();
  }

  /**
   * If this is true, the framework optimises the trim export for speed by snapping the playable
   * video range to a nearer keyframe. For more information see {@link #setAllowFastTrim(boolean)}
   */
  public final boolean getOutputTypeValue2() {
    // Reads the allowFastTrim property.
    return (Boolean) allowFastTrim.getValue(this, PROPERTIES[4]);
  }

  /**
   * If this is true, the framework optimises the trim export for speed by snapping the playable
   * video range to a nearer keyframe. This means the exported video may start a bit earlier or later.
   */
  public final void setAllowFastTrim(boolean value) {
    allowFastTrim.setValue(this, PROPERTIES[4], value);
  }

  /**
   * If this is true, the framework adds Orientation Matrix Metadata to the exported file.
   */
  public final void setAllowOrientationMatrixMetadata(boolean value) {
    allowOrientationMatrixMetadata.setValue(this, PROPERTIES[5], value);
  }

  /**
   * If this is true, the framework adds Orientation Matrix Metadata to the exported file.
   */
  public final boolean getAllowOrientationMatrixMetadata2() {
    return (Boolean) allowOrientationMatrixMetadata.getValue(this, PROPERTIES[5]);
  }

  public static final Parcelable.Creator<VideoEditorSaveSettings> CREATOR =
      new Parcelable.Creator<VideoEditorSaveSettings>() {
        @Override
        public VideoEditorSaveSettings createFromParcel(Parcel source) {
          return new VideoEditorSaveSettings(source);
        }

        @Override
        public VideoEditorSaveSettings[] newArray(int size) {
          return new VideoEditorSaveSettings[size];
        }
      };

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
