/*
 * Adds two persisted photo options, the EXIF export settings and the JPEG quality, to the shared
 * save settings. Each option lives in a TypedSettingDelegate, and its getter and setter pass the
 * matching KProperty from properties2 to that delegate. The export format setter converts an
 * ImageFormat to its media format and stores it through the parent's setExportFormat. All
 * constructors end in the Parcel constructor, which hands restoring to the parent.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.export.settings.ExportSettingsBase;
import ly.img.android.export.settings.ImageExportSettings;
import ly.img.android.pesdk.backend.model.constant.ImageFormat;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

/**
 * Save settings for the photo editor.
 */
public class PhotoEditorSaveSettings extends SaveSettings {

    private final ImglySettings.PropertyDelegate exifMode;
    private final ImglySettings.PropertyDelegate jpegQuality;

    /**
     * Creates instances from a Parcel.
     */
    public static final Parcelable.Creator<PhotoEditorSaveSettings> CREATOR = new Parcelable.Creator() {
        public PhotoEditorSaveSettings createFromParcel(Parcel source) {
            return new PhotoEditorSaveSettings(source);
        }

        public PhotoEditorSaveSettings[] newArray(int size) {
            return new PhotoEditorSaveSettings[size];
        }
    };

    {
        String[] strings = new String[0];
        // Defaults to a new ImageExportSettings instance, stored under the ExportSettingsBase type
        // with revert strategy NONE.
        exifMode = new TypedSettingDelegate<>(new ImageExportSettings(), ExportSettingsBase.class, RevertStrategy.NONE, true,
                strings, null, null, null, null, null);
    }

    {
        String[] strings = {"AbstractSaveSettings.JPEG_QUALITY"};
        // Defaults to 80 and, unlike exifMode, passes one string in the delegate's string array.
        jpegQuality = new TypedSettingDelegate<>(80, Integer.class, RevertStrategy.NONE, true,
                strings, null, null, null, null, null);
    }

    /**
     * Instantiates a new Photo editor save settings.
     *
     * @param source the source Parcel
     */
    public PhotoEditorSaveSettings(Parcel source) {
        super(source);
    }

    public PhotoEditorSaveSettings() {
        // Routes to the Parcel constructor with null, so both delegates keep their defaults.
        this(null);
    }

    public /* synthetic */ PhotoEditorSaveSettings(Parcel source, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of the mask selects null instead of the given Parcel, as a Kotlin default-argument
        // bridge.
        this((mask & 1) != 0 ? null : source);
    }

    /**
     * Index 0 is exifMode and index 1 is jpegQuality; the accessors index into this array, so the
     * order built in the static block must stay the same.
     */
    static final KProperty[] properties2;

    static {
        MutablePropertyReference1Impl exifModeProperty = new MutablePropertyReference1Impl(PhotoEditorSaveSettings.class, "exifMode", "getExifMode()Lly/img/android/pesdk/backend/exif/modes/ExifMode;", 0);
        Reflection.mutableProperty1(exifModeProperty);
        MutablePropertyReference1Impl jpegQualityProperty = new MutablePropertyReference1Impl(PhotoEditorSaveSettings.class, "jpegQuality", "getJpegQuality()I", 0);
        Reflection.mutableProperty1(jpegQualityProperty);
        properties2 = new KProperty[]{exifModeProperty, jpegQualityProperty};
        new Companion(null);
    }

    /**
     * Sets export format.
     *
     * @param imageExportFormat the image export format
     */
    public final void setImageExportFormat(ImageFormat imageExportFormat) {
        Intrinsics.checkNotNullParameter(imageExportFormat, "imageExportFormat");
        setExportFormat(imageExportFormat.getFormat());
    }

    /**
     * Sets jpeg quality.
     *
     * @param jpegQuality the jpeg quality
     */
    public final void setJpegQuality(int jpegQuality) {
        // The int is boxed and stored unchanged by the delegate.
        this.jpegQuality.setValue(this, properties2[1], jpegQuality);
    }

    /**
     * Sets exif mode.
     *
     * @param value the value
     */
    public final void setExifMode(ExportSettingsBase value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.exifMode.setValue(this, properties2[0], value);
    }

    /**
     * Gets jpeg quality.
     *
     * @return the jpeg quality
     */
    public final int getJpegQuality() {
        // The stored Object is cast to int, which unboxes it as an Integer.
        return (int) jpegQuality.getValue(this, properties2[1]);
    }

    /**
     * Gets exif mode.
     *
     * @return the exif mode
     */
    public final ExportSettingsBase getExifMode() {
        // Returns the stored settings, which is the ImageExportSettings default until setExifMode
        // replaces it.
        return (ExportSettingsBase) exifMode.getValue(this, properties2[0]);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


}
