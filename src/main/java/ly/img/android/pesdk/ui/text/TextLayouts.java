package ly.img.android.pesdk.ui.text;

import ly.img.android.pesdk.ui.R;

/**
 * Layout ids of the text tool; each entry mirrors R.layout.
 */
public final class TextLayouts {
    public static final int imgly_list_item_font_big = R.layout.imgly_list_item_font_big;
}
