/*
 * Mirrors four R.layout values as static int fields, copied once at class initialization. Each
 * field has the same name as its layout resource, so referring to a layout here or through R gives
 * the same id.
 */
package ly.img.android.pesdk.ui.text;

import ly.img.android.pesdk.ui.R;

/**
 * Layout ids of the text tool; each entry mirrors R.layout.
 */
public final class TextLayouts {
    public static final int imgly_list_item_font_big = R.layout.imgly_list_item_font_big;
    public static final int imgly_panel_tool_text = R.layout.imgly_panel_tool_text;
    public static final int imgly_panel_tool_text_font = R.layout.imgly_panel_tool_text_font;
    public static final int imgly_panel_tool_text_option = R.layout.imgly_panel_tool_text_option;
}
