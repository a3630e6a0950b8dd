/*
 * Mirrors one R.attr theme attribute id, copied once at class initialization.
 */
package ly.img.android.pesdk.ui.text_design;

/**
 * Theme attribute ids read by the text design list; each entry mirrors R.attr.
 */
public final class TextDesignAttrs {
    public static final int imgly_icon_color = R.attr.imgly_icon_color;
}
