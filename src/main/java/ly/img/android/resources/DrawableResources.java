/*
 * Holds int identifiers as public static final fields of a final class with no methods, so other
 * code reads each value directly by name. The first twenty fields get their value from a constant
 * initializer, which makes them compile-time constants that javac copies into every class that
 * reads them. The fifty-eight sticker fields are blank finals filled by the static block at the
 * end. Reading one of those goes through the field at run time and first triggers initialization
 * of this class, which runs the block once before any sticker value can be seen.
 */
package ly.img.android.resources;

/**
 * Only static fields are declared, so nothing here needs an instance; no constructor is written,
 * which leaves the compiler's default public one in place.
 */
public final class DrawableResources {
    /**
     * Because this field and the nineteen after it have constant initializers, a changed value
     * reaches other classes only when those classes are recompiled, since the old number is stored
     * in their own class files.
     */
    public static final int imgly_broken_or_missing_file = 2131165217;
    public static final int imgly_dct_table_lut = 2131165234;
    public static final int imgly_filter_preview_photo = 2131165239;
    public static final int imgly_headless_processing_icon = 2131165286;
    public static final int imgly_layer_element_color_pipette = 2131165510;
    public static final int imgly_layer_element_color_pipette_mask = 2131165511;
    public static final int imgly_transparent_identity = 2131165872;
    public static final int imgly_transparent_identity_image_bg = 2131165875;
    /**
     * The notification fields from here through notify_panel_notification_icon_bg hold consecutive
     * values, 2131165887 up to 2131165898, rising by one per field in the order declared.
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
    /**
     * Blank final with no initializer, like every sticker field down to wrestler, so the compiler
     * insists that the static block below assigns it exactly once. Adding a sticker means
     * declaring the field here and assigning it there, or compilation fails. Since these values
     * are not constant expressions, they cannot serve as switch case labels or annotation element
     * values.
     */
    public static final int imgly_sticker_emoticons_alien;
    public static final int imgly_sticker_emoticons_angel;
    public static final int imgly_sticker_emoticons_angry;
    public static final int imgly_sticker_emoticons_anxious;
    public static final int imgly_sticker_emoticons_asleep;
    public static final int imgly_sticker_emoticons_attention;
    public static final int imgly_sticker_emoticons_baby_chicken;
    public static final int imgly_sticker_emoticons_batman;
    public static final int imgly_sticker_emoticons_beer;
    public static final int imgly_sticker_emoticons_blush;
    public static final int imgly_sticker_emoticons_boxer;
    public static final int imgly_sticker_emoticons_business;
    public static final int imgly_sticker_emoticons_chicken;
    public static final int imgly_sticker_emoticons_cool;
    public static final int imgly_sticker_emoticons_cry;
    public static final int imgly_sticker_emoticons_deceased;
    public static final int imgly_sticker_emoticons_devil;
    public static final int imgly_sticker_emoticons_duckface;
    public static final int imgly_sticker_emoticons_furious;
    public static final int imgly_sticker_emoticons_grin;
    public static final int imgly_sticker_emoticons_guitar;
    public static final int imgly_sticker_emoticons_harry_potter;
    public static final int imgly_sticker_emoticons_hippie;
    public static final int imgly_sticker_emoticons_hitman;
    public static final int imgly_sticker_emoticons_humourous;
    public static final int imgly_sticker_emoticons_idea;
    public static final int imgly_sticker_emoticons_impatient;
    public static final int imgly_sticker_emoticons_kiss;
    public static final int imgly_sticker_emoticons_kisses;
    public static final int imgly_sticker_emoticons_laugh;
    public static final int imgly_sticker_emoticons_loud_cry;
    public static final int imgly_sticker_emoticons_loving;
    public static final int imgly_sticker_emoticons_masked;
    public static final int imgly_sticker_emoticons_music;
    public static final int imgly_sticker_emoticons_nerd;
    public static final int imgly_sticker_emoticons_ninja;
    public static final int imgly_sticker_emoticons_not_speaking_to_you;
    public static final int imgly_sticker_emoticons_pig;
    public static final int imgly_sticker_emoticons_pumpkin;
    public static final int imgly_sticker_emoticons_question;
    public static final int imgly_sticker_emoticons_rabbit;
    public static final int imgly_sticker_emoticons_sad;
    public static final int imgly_sticker_emoticons_sick;
    public static final int imgly_sticker_emoticons_skateboard;
    public static final int imgly_sticker_emoticons_skull;
    public static final int imgly_sticker_emoticons_sleepy;
    public static final int imgly_sticker_emoticons_smile;
    public static final int imgly_sticker_emoticons_smoking;
    public static final int imgly_sticker_emoticons_sobbing;
    public static final int imgly_sticker_emoticons_star;
    public static final int imgly_sticker_emoticons_steaming_furious;
    public static final int imgly_sticker_emoticons_sunbathing;
    public static final int imgly_sticker_emoticons_tired;
    public static final int imgly_sticker_emoticons_tongue_out_wink;
    public static final int imgly_sticker_emoticons_wave;
    public static final int imgly_sticker_emoticons_wide_grin;
    public static final int imgly_sticker_emoticons_wink;
    /**
     * Last of the fifty-eight sticker fields; StringResources declares an
     * imgly_sticker_name_emoticons_ field for each of the same fifty-eight suffixes, so every
     * sticker here has a matching name id there.
     */
    public static final int imgly_sticker_emoticons_wrestler;

    // Sticker ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // The assignments follow declaration order and give the stickers consecutive values
        // starting at 2131165671 for alien. For example, baby_chicken is the seventh, so it gets
        // 2131165671 + 6 = 2131165677. No assignment reads another field, so their order affects
        // only readability, not the values that result.
        imgly_sticker_emoticons_alien = 2131165671;
        imgly_sticker_emoticons_angel = 2131165672;
        imgly_sticker_emoticons_angry = 2131165673;
        imgly_sticker_emoticons_anxious = 2131165674;
        imgly_sticker_emoticons_asleep = 2131165675;
        imgly_sticker_emoticons_attention = 2131165676;
        imgly_sticker_emoticons_baby_chicken = 2131165677;
        imgly_sticker_emoticons_batman = 2131165678;
        imgly_sticker_emoticons_beer = 2131165679;
        imgly_sticker_emoticons_blush = 2131165680;
        imgly_sticker_emoticons_boxer = 2131165681;
        imgly_sticker_emoticons_business = 2131165682;
        imgly_sticker_emoticons_chicken = 2131165683;
        imgly_sticker_emoticons_cool = 2131165684;
        imgly_sticker_emoticons_cry = 2131165685;
        imgly_sticker_emoticons_deceased = 2131165686;
        imgly_sticker_emoticons_devil = 2131165687;
        imgly_sticker_emoticons_duckface = 2131165688;
        imgly_sticker_emoticons_furious = 2131165689;
        imgly_sticker_emoticons_grin = 2131165690;
        imgly_sticker_emoticons_guitar = 2131165691;
        imgly_sticker_emoticons_harry_potter = 2131165692;
        imgly_sticker_emoticons_hippie = 2131165693;
        imgly_sticker_emoticons_hitman = 2131165694;
        imgly_sticker_emoticons_humourous = 2131165695;
        imgly_sticker_emoticons_idea = 2131165696;
        imgly_sticker_emoticons_impatient = 2131165697;
        imgly_sticker_emoticons_kiss = 2131165698;
        imgly_sticker_emoticons_kisses = 2131165699;
        imgly_sticker_emoticons_laugh = 2131165700;
        imgly_sticker_emoticons_loud_cry = 2131165701;
        imgly_sticker_emoticons_loving = 2131165702;
        imgly_sticker_emoticons_masked = 2131165703;
        imgly_sticker_emoticons_music = 2131165704;
        imgly_sticker_emoticons_nerd = 2131165705;
        imgly_sticker_emoticons_ninja = 2131165706;
        // Values continue without gaps through the longer names as well: not_speaking_to_you is
        // the thirty-seventh sticker and gets 2131165671 + 36 = 2131165707.
        imgly_sticker_emoticons_not_speaking_to_you = 2131165707;
        imgly_sticker_emoticons_pig = 2131165708;
        imgly_sticker_emoticons_pumpkin = 2131165709;
        imgly_sticker_emoticons_question = 2131165710;
        imgly_sticker_emoticons_rabbit = 2131165711;
        imgly_sticker_emoticons_sad = 2131165712;
        imgly_sticker_emoticons_sick = 2131165713;
        imgly_sticker_emoticons_skateboard = 2131165714;
        imgly_sticker_emoticons_skull = 2131165715;
        imgly_sticker_emoticons_sleepy = 2131165716;
        imgly_sticker_emoticons_smile = 2131165717;
        imgly_sticker_emoticons_smoking = 2131165718;
        imgly_sticker_emoticons_sobbing = 2131165719;
        imgly_sticker_emoticons_star = 2131165720;
        imgly_sticker_emoticons_steaming_furious = 2131165721;
        imgly_sticker_emoticons_sunbathing = 2131165722;
        imgly_sticker_emoticons_tired = 2131165723;
        imgly_sticker_emoticons_tongue_out_wink = 2131165724;
        imgly_sticker_emoticons_wave = 2131165725;
        imgly_sticker_emoticons_wide_grin = 2131165726;
        imgly_sticker_emoticons_wink = 2131165727;
        // Ends the run at 2131165728, which is 2131165671 + 57, so the fifty-eight sticker values
        // fill that span with no gaps and no duplicates.
        imgly_sticker_emoticons_wrestler = 2131165728;
    }
}
