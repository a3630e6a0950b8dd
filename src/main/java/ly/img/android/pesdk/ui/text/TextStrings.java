/*
 * Mirrors a single R.string value, copied once at class initialization under the same name.
 */
package ly.img.android.pesdk.ui.text;

import ly.img.android.pesdk.ui.R;

/**
 * String ids of the font list; each entry mirrors R.string.
 */
public final class TextStrings {
    public static final int pesdk_text_button_fontPreview = R.string.pesdk_text_button_fontPreview;
}
