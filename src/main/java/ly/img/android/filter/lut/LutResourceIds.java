/*
 * Maps names to fixed int IDs; each filter class hands one of them to ImageSource.create to get
 * the lookup image for its ColorLutFilter. Every field those filter classes read is an imgly_lut_*
 * entry. Each field is a literal-initialised static final int, so javac inlines the number into
 * every reader, and a changed value takes effect there only once those classes are rebuilt. Values
 * climb strictly with declaration order, so all entries are distinct.
 */
package ly.img.android.filter.lut;

/**
 * Final and static-only, it acts as a namespace of constants and holds no per-instance data.
 */
public final class LutResourceIds {
    public static final int imgly_broken_or_missing_file = 2131165217;
    public static final int imgly_dct_table_lut = 2131165234;
    public static final int imgly_filter_preview_photo = 2131165239;
    public static final int imgly_headless_processing_icon = 2131165286;
    public static final int imgly_layer_element_color_pipette = 2131165510;
    public static final int imgly_layer_element_color_pipette_mask = 2131165511;
    /**
     * The imgly_lut_* run, from ad1920 here to x400, steps by exactly one, 2131165522 to
     * 2131165582, 61 entries in name order, so ancient is 2131165522 + 1 = 2131165523.
     */
    public static final int imgly_lut_ad1920_5_5_128 = 2131165522;
    public static final int imgly_lut_ancient_5_5_128 = 2131165523;
    public static final int imgly_lut_bleached_5_5_128 = 2131165524;
    public static final int imgly_lut_bleachedblue_5_5_128 = 2131165525;
    public static final int imgly_lut_blues_5_5_128 = 2131165526;
    public static final int imgly_lut_blueshadows_5_5_128 = 2131165527;
    public static final int imgly_lut_breeze_5_5_128 = 2131165528;
    public static final int imgly_lut_bw_5_5_128 = 2131165529;
    /**
     * Entries without the _5_5_128 suffix, like this one, carry no size hint in their name; among
     * the filters shown, fridge, front and sin pass 8, 8, 512 instead.
     */
    public static final int imgly_lut_celsius = 2131165530;
    public static final int imgly_lut_chest = 2131165531;
    public static final int imgly_lut_classic_5_5_128 = 2131165532;
    public static final int imgly_lut_colorful_5_5_128 = 2131165533;
    public static final int imgly_lut_cool_5_5_128 = 2131165534;
    public static final int imgly_lut_cottoncandy_5_5_128 = 2131165535;
    public static final int imgly_lut_creamy_5_5_128 = 2131165536;
    public static final int imgly_lut_eighties_5_5_128 = 2131165537;
    public static final int imgly_lut_elder_5_5_128 = 2131165538;
    public static final int imgly_lut_evening_5_5_128 = 2131165539;
    public static final int imgly_lut_fall_5_5_128 = 2131165540;
    public static final int imgly_lut_fixie = 2131165541;
    /**
     * Names ending _5_5_128 match the 5, 5 and 128 that their filters, such as FoodLutFilter, pass
     * to ColorLutFilter along with the image.
     */
    public static final int imgly_lut_food_5_5_128 = 2131165542;
    public static final int imgly_lut_fridge = 2131165543;
    public static final int imgly_lut_front = 2131165544;
    public static final int imgly_lut_glam_5_5_128 = 2131165545;
    public static final int imgly_lut_gobblin_5_5_128 = 2131165546;
    public static final int imgly_lut_highcarb_5_5_128 = 2131165547;
    public static final int imgly_lut_highcontrast_5_5_128 = 2131165548;
    public static final int imgly_lut_k1_5_5_128 = 2131165549;
    public static final int imgly_lut_k2 = 2131165550;
    public static final int imgly_lut_k6_5_5_128 = 2131165551;
    public static final int imgly_lut_kdynamic_5_5_128 = 2131165552;
    public static final int imgly_lut_keen_5_5_128 = 2131165553;
    public static final int imgly_lut_lenin_5_5_128 = 2131165554;
    public static final int imgly_lut_litho_5_5_128 = 2131165555;
    public static final int imgly_lut_lomo = 2131165556;
    public static final int imgly_lut_lomo100_5_5_128 = 2131165557;
    public static final int imgly_lut_lucid_5_5_128 = 2131165558;
    public static final int imgly_lut_mellow = 2131165559;
    public static final int imgly_lut_neat_5_5_128 = 2131165560;
    public static final int imgly_lut_nogreen_5_5_128 = 2131165561;
    public static final int imgly_lut_orchid_5_5_128 = 2131165562;
    public static final int imgly_lut_pale_5_5_128 = 2131165563;
    public static final int imgly_lut_pitched_5_5_128 = 2131165564;
    public static final int imgly_lut_plate_5_5_128 = 2131165565;
    public static final int imgly_lut_pola669_5_5_128 = 2131165566;
    public static final int imgly_lut_polasx_5_5_128 = 2131165567;
    public static final int imgly_lut_pro400_5_5_128 = 2131165568;
    public static final int imgly_lut_quozi_5_5_128 = 2131165569;
    public static final int imgly_lut_sepiahigh_5_5_128 = 2131165570;
    public static final int imgly_lut_settled_5_5_128 = 2131165571;
    public static final int imgly_lut_seventies_5_5_128 = 2131165572;
    public static final int imgly_lut_sin = 2131165573;
    public static final int imgly_lut_soft_5_5_128 = 2131165574;
    public static final int imgly_lut_steel_5_5_128 = 2131165575;
    public static final int imgly_lut_summer_5_5_128 = 2131165576;
    public static final int imgly_lut_sunset_5_5_128 = 2131165577;
    public static final int imgly_lut_tender_5_5_128 = 2131165578;
    public static final int imgly_lut_texas = 2131165579;
    public static final int imgly_lut_twilight_5_5_128 = 2131165580;
    public static final int imgly_lut_winter_5_5_128 = 2131165581;
    public static final int imgly_lut_x400_5_5_128 = 2131165582;
    /**
     * Values jump here from 2131165582 to 2131165872 and then skip to 2131165875, so they cannot
     * be found by counting on from the lut run.
     */
    public static final int imgly_transparent_identity = 2131165872;
    public static final int imgly_transparent_identity_image_bg = 2131165875;
    /**
     * From here to pesdk_filter_category_warm the 19 values again step by one, 2131165887 to
     * 2131165905, which ends the table at its largest ID.
     */
    public static final int notification_action_background = 2131165887;
	public static final int notification_bg = 2131165888;
	public static final int notification_bg_low = 2131165889;
	public static final int notification_bg_low_normal = 2131165890;
	public static final int notification_bg_low_pressed = 2131165891;
	public static final int notification_bg_normal = 2131165892;
	public static final int notification_bg_normal_pressed = 2131165893;
	public static final int notification_icon_background = 2131165894;
	public static final int notification_template_icon_bg = 2131165895;
	public static final int notification_template_icon_low_bg = 2131165896;
	public static final int notification_tile_bg = 2131165897;
	public static final int notify_panel_notification_icon_bg = 2131165898;
	public static final int pesdk_filter_category_b_w = 2131165899;
	public static final int pesdk_filter_category_cold = 2131165900;
	public static final int pesdk_filter_category_duotone = 2131165901;
	public static final int pesdk_filter_category_legacy = 2131165902;
	public static final int pesdk_filter_category_smooth = 2131165903;
	public static final int pesdk_filter_category_vintage = 2131165904;
	public static final int pesdk_filter_category_warm = 2131165905;
}
