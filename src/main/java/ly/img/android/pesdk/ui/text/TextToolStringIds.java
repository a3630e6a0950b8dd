/*
 * Mirrors eighteen R.string values as static int fields, copied once at class initialization.
 * Seventeen are colour titles under the pesdk_common prefix and one is a text tool button label.
 * Every field keeps its resource name unchanged, so adding a colour means adding both the resource
 * and a matching field here.
 */
package ly.img.android.pesdk.ui.text;

import ly.img.android.pesdk.ui.R;

/**
 * String ids of the text tool's options and colours; each entry mirrors R.string.
 */
public final class TextToolStringIds {
    /**
     * The colour titles run in alphabetical order of their resource names, from here down to
     * yellowColor.
     */
    public static final int pesdk_common_title_aquamarinColor = R.string.pesdk_common_title_aquamarinColor;
    public static final int pesdk_common_title_blackColor = R.string.pesdk_common_title_blackColor;
    public static final int pesdk_common_title_blueColor = R.string.pesdk_common_title_blueColor;
    public static final int pesdk_common_title_goldColor = R.string.pesdk_common_title_goldColor;
    public static final int pesdk_common_title_grayColor = R.string.pesdk_common_title_grayColor;
    public static final int pesdk_common_title_greenColor = R.string.pesdk_common_title_greenColor;
    public static final int pesdk_common_title_lightBlueColor = R.string.pesdk_common_title_lightBlueColor;
    public static final int pesdk_common_title_oliveColor = R.string.pesdk_common_title_oliveColor;
    public static final int pesdk_common_title_orangeColor = R.string.pesdk_common_title_orangeColor;
    public static final int pesdk_common_title_orchidColor = R.string.pesdk_common_title_orchidColor;
    public static final int pesdk_common_title_pinkColor = R.string.pesdk_common_title_pinkColor;
    public static final int pesdk_common_title_pipettableColor = R.string.pesdk_common_title_pipettableColor;
    public static final int pesdk_common_title_purpleColor = R.string.pesdk_common_title_purpleColor;
    public static final int pesdk_common_title_redColor = R.string.pesdk_common_title_redColor;
    public static final int pesdk_common_title_transparentColor = R.string.pesdk_common_title_transparentColor;
    public static final int pesdk_common_title_whiteColor = R.string.pesdk_common_title_whiteColor;
    public static final int pesdk_common_title_yellowColor = R.string.pesdk_common_title_yellowColor;
    /**
     * The only entry outside the pesdk_common colour titles; it carries the pesdk_text prefix of
     * the text tool's own strings.
     */
    public static final int pesdk_text_button_bringToFront = R.string.pesdk_text_button_bringToFront;
}
