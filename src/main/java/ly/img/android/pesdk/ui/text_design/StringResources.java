/*
 * Copies the ids of the string resources for colour names, text design names, one button label and
 * two panel titles into int constants, one per resource and named exactly like it. Every value is
 * read from the matching R.string field when the class is initialised. The class is final and
 * declares no constructor, so the compiler adds a public no-argument one. Because all fields are
 * static, an instance holds no state.
 */
package ly.img.android.pesdk.ui.text_design;

/**
 * String ids of the text design tool, its designs and colours; each entry mirrors R.string.
 */
public final class StringResources {
    /**
     * Fifteen colour titles, sorted by colour name from aquamarin to yellow. A new entry should
     * keep the field name identical to its R.string name, as every line here does, so that lookups
     * by name still meet.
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
    public static final int pesdk_common_title_purpleColor = R.string.pesdk_common_title_purpleColor;
    public static final int pesdk_common_title_redColor = R.string.pesdk_common_title_redColor;
    public static final int pesdk_common_title_whiteColor = R.string.pesdk_common_title_whiteColor;
    public static final int pesdk_common_title_yellowColor = R.string.pesdk_common_title_yellowColor;
    /**
     * Sixteen text design asset names, also sorted alphabetically. Each variant follows its base
     * name, for example blocksCondensed and blocksLight follow blocks, and maskedBadge follows
     * masked.
     */
    public static final int pesdk_textDesign_asset_blocks = R.string.pesdk_textDesign_asset_blocks;
    public static final int pesdk_textDesign_asset_blocksCondensed = R.string.pesdk_textDesign_asset_blocksCondensed;
    public static final int pesdk_textDesign_asset_blocksLight = R.string.pesdk_textDesign_asset_blocksLight;
    public static final int pesdk_textDesign_asset_celebrate = R.string.pesdk_textDesign_asset_celebrate;
    public static final int pesdk_textDesign_asset_celebrateSimple = R.string.pesdk_textDesign_asset_celebrateSimple;
    public static final int pesdk_textDesign_asset_equalWidth = R.string.pesdk_textDesign_asset_equalWidth;
    public static final int pesdk_textDesign_asset_equalWidthFat = R.string.pesdk_textDesign_asset_equalWidthFat;
    public static final int pesdk_textDesign_asset_masked = R.string.pesdk_textDesign_asset_masked;
    public static final int pesdk_textDesign_asset_maskedBadge = R.string.pesdk_textDesign_asset_maskedBadge;
    public static final int pesdk_textDesign_asset_maskedSpeechBubble = R.string.pesdk_textDesign_asset_maskedSpeechBubble;
    public static final int pesdk_textDesign_asset_maskedSpeechBubbleComic = R.string.pesdk_textDesign_asset_maskedSpeechBubbleComic;
    public static final int pesdk_textDesign_asset_multiline = R.string.pesdk_textDesign_asset_multiline;
    public static final int pesdk_textDesign_asset_particles = R.string.pesdk_textDesign_asset_particles;
    public static final int pesdk_textDesign_asset_rotated = R.string.pesdk_textDesign_asset_rotated;
    public static final int pesdk_textDesign_asset_sunshine = R.string.pesdk_textDesign_asset_sunshine;
    public static final int pesdk_textDesign_asset_watercolor = R.string.pesdk_textDesign_asset_watercolor;
    /**
     * The only button label in this class. The two entries after it are the titles of the text
     * input and options panels.
     */
    public static final int pesdk_textDesign_button_bringToFront = R.string.pesdk_textDesign_button_bringToFront;
    public static final int pesdk_textDesign_title_input = R.string.pesdk_textDesign_title_input;
    public static final int pesdk_textDesign_title_options = R.string.pesdk_textDesign_title_options;
}
