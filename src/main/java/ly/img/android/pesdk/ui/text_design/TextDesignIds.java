/*
 * Mirrors four R.id values as static int fields, copied once at class initialization under their
 * resource names.
 */
package ly.img.android.pesdk.ui.text_design;

/**
 * View ids of the text design list items; each entry mirrors R.id.
 */
public final class TextDesignIds {
    public static final int colorView = R.id.colorView;
    public static final int contentHolder = R.id.contentHolder;
    public static final int image = R.id.image;
    public static final int label = R.id.label;
}
