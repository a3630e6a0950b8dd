/*
 * Mirrors four R.string values as static int fields, copied once at class initialization. Each
 * field keeps its resource name, so a lookup through this class returns the same string as one
 * through R.
 */
package ly.img.android.pesdk.ui.text;

import ly.img.android.pesdk.ui.R;

/**
 * Title strings of the text tool panels; each entry mirrors R.string.
 */
public final class TextResourceIds {
    public static final int pesdk_text_title_font = R.string.pesdk_text_title_font;
    public static final int pesdk_text_title_input = R.string.pesdk_text_title_input;
    public static final int pesdk_text_title_options = R.string.pesdk_text_title_options;
    public static final int pesdk_text_title_textColor = R.string.pesdk_text_title_textColor;
}
