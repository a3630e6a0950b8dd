package ly.img.android.pesdk.backend.model.state;

import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Locale;

import ly.img.android.EditorProduct;
import ly.img.android.pesdk.backend.model.constant.ExportMode;
import ly.img.android.pesdk.backend.model.constant.MediaFormat2;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.constant.SaveLocation;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

/**
 * Save settings for an editor.
 */
public abstract class SaveSettings extends ImglySettings {

    final private PropertyDelegate outputFolder;
    final private PropertyDelegate outputName;
    final private PropertyDelegate outputUri;
    final private PropertyDelegate outputMode;
    final private PropertyDelegate exportFormat;
    final private PropertyDelegate outputTypeValue;

    {
        String[] strings = new String[0];
        // Folder and name default to null, and the URI also defaults to null, until a gallery or
        // URI target is chosen.
        outputFolder = new TypedSettingDelegate<>(null, String.class, RevertStrategy.NONE, true,
                strings, null, null, null, null, null);
    }

    {
        String[] strings = new String[0];
        outputName = new TypedSettingDelegate<>(null, String.class, RevertStrategy.NONE, true,
                strings, null, null, null, null, null);
    }

    {
        String[] strings = {"AbstractSaveSettings.OUTPUT_URI"};
        // The output URI is also reachable under the "AbstractSaveSettings.OUTPUT_URI" key.
        outputUri = new TypedSettingDelegate<>(null, Uri.class, RevertStrategy.NONE, true,
                strings, null, null, null, null, null);
    }

    {
        String[] strings = new String[0];
        outputMode = new TypedSettingDelegate<>(ExportMode.EXPORT_ALWAYS, ExportMode.class, RevertStrategy.NONE, true,
                strings, null, null, null, null, null);
    }

    {
        String[] strings = new String[0];
        exportFormat = new TypedSettingDelegate<>(MediaFormat2.AUTO, MediaFormat2.class, RevertStrategy.NONE, true,
                strings, null, null, null, null, null);
    }

    {
        String[] strings = new String[0];
        // New settings save to SaveLocation.TEMP until a gallery target is set.
        outputTypeValue = new TypedSettingDelegate<>(SaveLocation.TEMP, SaveLocation.class, RevertStrategy.NONE, true,
                strings, null, null, null, null, null);
    }

    /**
     * Instantiates a new Save settings.
     *
     * @param source the source Parcel
     */
    public SaveSettings(Parcel source) {
        super(source);
    }

    public SaveSettings() {
        this(null);
    }

    public /* synthetic */ SaveSettings(Parcel source, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : source);
    }

    /**
     * Sets the export mode.
     */
    public final void setOutputMode(ExportMode outputModeValue) {
        Intrinsics.checkNotNullParameter(outputModeValue, "<set-?>");
        // Slots in the properties array follow the static initializer order: folder 0, name 1, uri
        // 2, mode 3, format 4, type 5.
        this.outputMode.setValue(this, properties[3], outputModeValue);
    }

    /**
     * @see #setOutputMode
     * @see ExportMode
     */
    public final ExportMode getOutputMode() {
        return (ExportMode) outputMode.getValue(this, properties[3]);
    }

    /**
     * Sets the format of the export result.
     */
    protected final void setExportFormat(MediaFormat2 exportFormat) {
        Intrinsics.checkNotNullParameter(exportFormat, "<set-?>");
        this.exportFormat.setValue(this, properties[4], exportFormat);
    }

    /**
     * Returns the format of the export result.
     */
    public final MediaFormat2 getExportFormat() {
        return (MediaFormat2) exportFormat.getValue(this, properties[4]);
    }

    /**
     * Set a complete chosen destination output folder path
     *
     * @see #getOutputFolder
     * @see SaveSettings#setOutputName
     */
    public final void setOutputFolder(String outputFolderValue) {
        this.outputFolder.setValue(this, properties[0], outputFolderValue);
    }

    /**
     * Get the last chosen folder path.
     *
     * @see #setOutputFolder
     */
    public final String getOutputFolder() {
        return (String) outputFolder.getValue(this, properties[0]);
    }

    /**
     * Set the output file name.
     *
     * @see SaveSettings#getOutputName
     * @see SaveSettings#setOutputFolder
     */
    public final void setOutputName(String outputName) {
        this.outputName.setValue(this, properties[1], outputName);
    }

    /**
     * Get the last chosen file name.
     *
     * @see SaveSettings#setOutputName
     * @see SaveSettings#setOutputFolder
     */
    public final String getOutputName() {
        return (String) outputName.getValue(this, properties[1]);
    }

    /**
     * Sets where the exported file is located.
     *
     * @see #setOutputFolder
     * @see SaveSettings#setOutputName
     */
    private void setOutputTypeValue(SaveLocation outputTypeValue) {
        this.outputTypeValue.setValue(this, properties[5], outputTypeValue);
    }

    private SaveLocation getOutputTypeValue2() {
        return (SaveLocation) outputTypeValue.getValue(this, properties[5]);
    }

    /**
     * Returns where the exported file is located.
     *
     * @see #setOutputFolder
     * @see SaveSettings#setOutputName
     */
    public final SaveLocation getOutputTypeValue() {
        return getOutputTypeValue2();
    }

    /**
     * Returns the output URI.
     */
    public final Uri getOutputUri() {
        return (Uri) outputUri.getValue(this, properties[2]);
    }

    /**
     * Sets the output URI.
     */
    private void setOutputUri(Uri outputUri) {
        this.outputUri.setValue(this, properties[2], outputUri);
    }


    @Override
    public boolean hasNonDefaults() {
        // This always reports false, whatever values have been set.
        return false;
    }

    /**
     * Calls {@link #setOutputToGallery(String, String)} with default arguments:
     * bit 1 of the mask uses {@link Environment#DIRECTORY_DCIM} as folder,
     * bit 2 uses <code>null</code> as export name.
     */
    public static void setOutputToGallery$default(SaveSettings settings, String folder, String exportName, int mask, Object marker) {
        // A non-null marker means a super call with default arguments, which this target rejects.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setOutputToGallery");
        }
        if ((mask & 1) != 0) {
            folder = Environment.DIRECTORY_DCIM;
        }
        // With bit 2 set, a null name is passed, so setOutputToGallery picks a date template.
        settings.setOutputToGallery(folder, (mask & 2) != 0 ? null : exportName);
    }

    /**
     * Formats a file name template with the name formatter.
     */
    public static String outputNameFormatter(String name) {
        return nameFormatter.invoke(name);
    }

    public static final Function1 access$getNameFormatter$cp() {
        return nameFormatter;
    }

    public static final Locale access$getLocale$cp() {
        return locale;
    }

    public static final class Companion {
        /**
         * Instantiates a new Companion.
         */
        private Companion() {
        }

        public final Function1<String, String> getNameFormatter() {
            return SaveSettings.access$getNameFormatter$cp();
        }

        public final Locale getLocale() {
            return SaveSettings.access$getLocale$cp();
        }

        /**
         * Instantiates a new Companion.
         *
         * @param defaultConstructorMarker the default constructor marker
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Sets the output to the gallery.
     *
     * @param folder     the folder
     * @param exportName the export name, or <code>null</code> to use a date based name template
     */
    public final void setOutputToGallery(String folder, String exportName) {
        // A null name becomes a product-specific template. For example,
        // "img_<yyyy_MM_dd_HH_mm_ss>" expands its bracketed part to the date once formatted.
        if (exportName == null) {
            if (getProduct() == EditorProduct.VESDK) {
                exportName = "vid_<yyyy_MM_dd_HH_mm_ss>";
            } else {
                exportName = "img_<yyyy_MM_dd_HH_mm_ss>";
            }
        }

        setOutputFolder(folder);
        setOutputName(exportName);
        // Choosing the gallery clears any earlier URI, so the two targets are never both set by
        // this method.
        setOutputTypeValue(SaveLocation.GALLERY_URI);
        setOutputUri(null);
    }

    /**
     * Sets the output to the gallery folder with a date based file name.
     *
     * @param subFolder the folder
     */
    public final void setOutputFolderOnly(String subFolder) {
        // Mask 2 keeps the given folder and forces the date-based name.
        setOutputToGallery$default(this, subFolder, null, 2, null);
    }


    static final KProperty[] properties;

    /**
     * The constant Companion.
     */
    static public final Companion Companion = new Companion(null);
    /**
     * Date templates in names are formatted with Locale.US unless this is changed.
     */
    private static Locale locale = Locale.US;
    private static Function1<? super String, String> nameFormatter = NameTemplateFormatter.INSTANCE;

    static {
        MutablePropertyReference1Impl outputFolderProperty = new MutablePropertyReference1Impl(SaveSettings.class, "outputFolder", "getOutputFolder()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(outputFolderProperty);
        MutablePropertyReference1Impl outputNameProperty = new MutablePropertyReference1Impl(SaveSettings.class, "outputName", "getOutputName()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(outputNameProperty);
        MutablePropertyReference1Impl outputUriProperty = new MutablePropertyReference1Impl(SaveSettings.class, "outputUri", "getOutputUri()Landroid/net/Uri;", 0);
        Reflection.mutableProperty1(outputUriProperty);
        MutablePropertyReference1Impl outputModeProperty = new MutablePropertyReference1Impl(SaveSettings.class, "outputMode", "getOutputMode()Lly/img/android/pesdk/backend/model/constant/OutputMode;", 0);
        Reflection.mutableProperty1(outputModeProperty);
        MutablePropertyReference1Impl exportFormatProperty = new MutablePropertyReference1Impl(SaveSettings.class, "exportFormat", "getExportFormat()Lly/img/android/pesdk/backend/model/constant/ExportFormat;", 0);
        Reflection.mutableProperty1(exportFormatProperty);
        MutablePropertyReference1Impl outputTypeValueProperty = new MutablePropertyReference1Impl(SaveSettings.class, "outputTypeValue", "getOutputTypeValue()Lly/img/android/pesdk/backend/model/constant/OutputType;", 0);
        Reflection.mutableProperty1(outputTypeValueProperty);
        // The array order fixes the index every accessor uses, so reordering it would cross-wire
        // the settings.
        properties = new KProperty[]{
                outputFolderProperty,
                outputNameProperty,
                outputUriProperty,
                outputModeProperty,
                exportFormatProperty,
                outputTypeValueProperty
        };
    }

}
