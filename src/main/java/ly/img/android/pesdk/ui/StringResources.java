package ly.img.android.pesdk.ui;

/**
 * String ids of the progress popup; each entry mirrors R.string.
 */
public final class StringResources {
    public static final int pesdk_editor_text_exportProgress = R.string.pesdk_editor_text_exportProgress;
    public static final int pesdk_editor_text_exportProgressUnknown = R.string.pesdk_editor_text_exportProgressUnknown;
    public static final int pesdk_editor_text_loadProgressUnknown = R.string.pesdk_editor_text_loadProgressUnknown;
}
