/*
 * Holds a flat table of int constants with no methods and no state beyond these fields; the names
 * fall into PACKAGE__, app, imgly, pesdk_filter_asset, pesdk_filter_folder and status_bar groups.
 * Each field is a static final int set from a literal, so it is a compile-time constant that javac
 * copies into any class that reads it, and a changed number only reaches those classes once they
 * are rebuilt. Values rise strictly in declaration order, so no two fields share a number, and
 * none falls inside the range that LutResourceIds uses.
 */
package ly.img.android.filter.lut;

/**
 * Final with no declared constructor, so it cannot be subclassed, yet Java still supplies a public
 * no-arg constructor; every field is static, so an instance would carry nothing.
 */
public final class AssetResourceIds {
    /**
     * The early values are spread out (2131558401, 2131558402, 2131558416, 2131558449 and on), so
     * one entry cannot be worked out from its neighbour here; copy each as it stands.
     */
    public static final int PACKAGE__ly_img_android = 2131558401;
    public static final int PACKAGE__ly_img_android_pesdk_assets_filter_basic = 2131558402;
    public static final int PACKAGE__ly_img_android_pesdk_backend_filter = 2131558416;
    public static final int app_name = 2131558449;
    public static final int imgly_no_gallery_found = 2131558472;
    public static final int imgly_pesdk_license_path = 2131558473;
    public static final int imgly_pesdk_module_package = 2131558474;
    public static final int imgly_unknown_source_from_gallery = 2131558622;
    public static final int imgly_vesdk_license_path = 2131558623;
	/**
	 * From here through pesdk_filter_asset_x400 the 71 asset entries step by exactly one,
	 * 2131558696 to 2131558766, in ASCII name order with uppercase before lowercase (blueShade
	 * before blues), so each value is 2131558696 plus its position; ad1920, fourth in the run, is
	 * 2131558696 + 3 = 2131558699.
	 */
	public static final int pesdk_filter_asset_669 = 2131558696;
	public static final int pesdk_filter_asset_70s = 2131558697;
	public static final int pesdk_filter_asset_80s = 2131558698;
	public static final int pesdk_filter_asset_ad1920 = 2131558699;
	public static final int pesdk_filter_asset_ancient = 2131558700;
	public static final int pesdk_filter_asset_bBlue = 2131558701;
	public static final int pesdk_filter_asset_bleached = 2131558702;
	public static final int pesdk_filter_asset_blueShade = 2131558703;
	public static final int pesdk_filter_asset_blues = 2131558704;
	public static final int pesdk_filter_asset_breeze = 2131558705;
	public static final int pesdk_filter_asset_bw = 2131558706;
	public static final int pesdk_filter_asset_candy = 2131558707;
	public static final int pesdk_filter_asset_carb = 2131558708;
	public static final int pesdk_filter_asset_celsius = 2131558709;
	public static final int pesdk_filter_asset_chest = 2131558710;
	public static final int pesdk_filter_asset_classic = 2131558711;
	public static final int pesdk_filter_asset_colorful = 2131558712;
	public static final int pesdk_filter_asset_cool = 2131558713;
	public static final int pesdk_filter_asset_creamy = 2131558714;
	public static final int pesdk_filter_asset_duotoneBreezy = 2131558715;
	public static final int pesdk_filter_asset_duotoneClash = 2131558716;
	public static final int pesdk_filter_asset_duotoneDeepBlue = 2131558717;
	public static final int pesdk_filter_asset_duotoneDesert = 2131558718;
	public static final int pesdk_filter_asset_duotoneFrog = 2131558719;
	public static final int pesdk_filter_asset_duotonePeach = 2131558720;
	public static final int pesdk_filter_asset_duotonePlum = 2131558721;
	public static final int pesdk_filter_asset_duotoneSunset = 2131558722;
	public static final int pesdk_filter_asset_dynamic = 2131558723;
	public static final int pesdk_filter_asset_elder = 2131558724;
	public static final int pesdk_filter_asset_evening = 2131558725;
	public static final int pesdk_filter_asset_fall = 2131558726;
	public static final int pesdk_filter_asset_fixie = 2131558727;
	public static final int pesdk_filter_asset_food = 2131558728;
	public static final int pesdk_filter_asset_fridge = 2131558729;
	public static final int pesdk_filter_asset_front = 2131558730;
	public static final int pesdk_filter_asset_glam = 2131558731;
	public static final int pesdk_filter_asset_goblin = 2131558732;
	public static final int pesdk_filter_asset_hicon = 2131558733;
	public static final int pesdk_filter_asset_identity = 2131558734;
	public static final int pesdk_filter_asset_k1 = 2131558735;
	public static final int pesdk_filter_asset_k2 = 2131558736;
	public static final int pesdk_filter_asset_k6 = 2131558737;
	public static final int pesdk_filter_asset_keen = 2131558738;
	public static final int pesdk_filter_asset_lenin = 2131558739;
	public static final int pesdk_filter_asset_litho = 2131558740;
	public static final int pesdk_filter_asset_lomo = 2131558741;
	public static final int pesdk_filter_asset_lomo100 = 2131558742;
	public static final int pesdk_filter_asset_lucid = 2131558743;
	public static final int pesdk_filter_asset_mellow = 2131558744;
	public static final int pesdk_filter_asset_neat = 2131558745;
	public static final int pesdk_filter_asset_noGreen = 2131558746;
	public static final int pesdk_filter_asset_none = 2131558747;
	public static final int pesdk_filter_asset_orchid = 2131558748;
	public static final int pesdk_filter_asset_pale = 2131558749;
	public static final int pesdk_filter_asset_pitched = 2131558750;
	public static final int pesdk_filter_asset_plate = 2131558751;
	public static final int pesdk_filter_asset_pro400 = 2131558752;
	public static final int pesdk_filter_asset_quozi = 2131558753;
	public static final int pesdk_filter_asset_sepiaHigh = 2131558754;
	public static final int pesdk_filter_asset_settled = 2131558755;
	public static final int pesdk_filter_asset_sin = 2131558756;
	public static final int pesdk_filter_asset_soft = 2131558757;
	public static final int pesdk_filter_asset_steel = 2131558758;
	public static final int pesdk_filter_asset_summer = 2131558759;
	public static final int pesdk_filter_asset_sunset = 2131558760;
	public static final int pesdk_filter_asset_sx = 2131558761;
	public static final int pesdk_filter_asset_tender = 2131558762;
	public static final int pesdk_filter_asset_texas = 2131558763;
	public static final int pesdk_filter_asset_twilight = 2131558764;
	public static final int pesdk_filter_asset_winter = 2131558765;
	public static final int pesdk_filter_asset_x400 = 2131558766;
	/**
	 * The seven folder entries carry on the same run straight after x400, 2131558767 through
	 * 2131558773.
	 */
	public static final int pesdk_filter_folder_b_and_w = 2131558767;
	public static final int pesdk_filter_folder_cold = 2131558768;
	public static final int pesdk_filter_folder_duotone = 2131558769;
	public static final int pesdk_filter_folder_legacy = 2131558770;
	public static final int pesdk_filter_folder_smooth = 2131558771;
	public static final int pesdk_filter_folder_vintage = 2131558772;
	public static final int pesdk_filter_folder_warm = 2131558773;
	/**
	 * Last and largest value, 107 above pesdk_filter_folder_warm, so the table ends outside the
	 * consecutive run.
	 */
	public static final int status_bar_notification_info_overflow = 2131558880;
}
