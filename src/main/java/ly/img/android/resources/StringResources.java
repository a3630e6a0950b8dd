/*
 * Holds int identifiers as public static final fields of a final class with no methods, read
 * directly by name from elsewhere. The fields with a constant initializer are compile-time
 * constants copied into readers by javac: the PACKAGE__, app_name, gallery, license, module
 * package and notification overflow entries. The sticker category field and the fifty-eight
 * sticker name fields are blank finals filled by the static block at the end. Readers fetch those
 * at run time, after this class has been initialized. The sticker name suffixes pair one to one
 * with the sticker fields in DrawableResources, from alien through wrestler.
 */
package ly.img.android.resources;

/**
 * Only static fields are declared and no constructor is written, so the compiler's default public
 * constructor exists, but nothing here depends on an instance.
 */
public final class StringResources {
    /**
     * This field and the seven below it have constant initializers, so a changed value is picked
     * up by other classes only after they are recompiled. Their values rise in declaration order
     * but skip numbers between fields.
     */
    public static final int PACKAGE__ly_img_android = 2131558401;
    public static final int PACKAGE__ly_img_android_pesdk_assets_sticker_emoticons = 2131558410;
    public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131558412;
    public static final int PACKAGE__ly_img_android_pesdk_backend_sticker = 2131558421;
    public static final int app_name = 2131558449;
    public static final int imgly_no_gallery_found = 2131558472;
    public static final int imgly_pesdk_license_path = 2131558473;
    public static final int imgly_pesdk_module_package = 2131558474;
    /**
     * Blank final assigned in the static block. Its value, 2131558478, lies between
     * imgly_pesdk_module_package and the first sticker name value, so the declaration order in
     * this class does not follow numeric order.
     */
    public static final int imgly_sticker_category_name_emoticons;
    /**
     * Blank final like every sticker name field through wrestler. The compiler requires the static
     * block to assign each one exactly once, so a new sticker name needs both a declaration here
     * and an assignment there. Being non-constant, these values cannot be used as switch case
     * labels or annotation element values.
     */
    public static final int imgly_sticker_name_emoticons_alien;
    public static final int imgly_sticker_name_emoticons_angel;
    public static final int imgly_sticker_name_emoticons_angry;
    public static final int imgly_sticker_name_emoticons_anxious;
    public static final int imgly_sticker_name_emoticons_asleep;
    public static final int imgly_sticker_name_emoticons_attention;
    public static final int imgly_sticker_name_emoticons_baby_chicken;
    public static final int imgly_sticker_name_emoticons_batman;
    public static final int imgly_sticker_name_emoticons_beer;
    public static final int imgly_sticker_name_emoticons_blush;
    public static final int imgly_sticker_name_emoticons_boxer;
    public static final int imgly_sticker_name_emoticons_business;
    public static final int imgly_sticker_name_emoticons_chicken;
    public static final int imgly_sticker_name_emoticons_cool;
    public static final int imgly_sticker_name_emoticons_cry;
    public static final int imgly_sticker_name_emoticons_deceased;
    public static final int imgly_sticker_name_emoticons_devil;
    public static final int imgly_sticker_name_emoticons_duckface;
    public static final int imgly_sticker_name_emoticons_furious;
    public static final int imgly_sticker_name_emoticons_grin;
    public static final int imgly_sticker_name_emoticons_guitar;
    public static final int imgly_sticker_name_emoticons_harry_potter;
    public static final int imgly_sticker_name_emoticons_hippie;
    public static final int imgly_sticker_name_emoticons_hitman;
    public static final int imgly_sticker_name_emoticons_humourous;
    public static final int imgly_sticker_name_emoticons_idea;
    public static final int imgly_sticker_name_emoticons_impatient;
    public static final int imgly_sticker_name_emoticons_kiss;
    public static final int imgly_sticker_name_emoticons_kisses;
    public static final int imgly_sticker_name_emoticons_laugh;
    public static final int imgly_sticker_name_emoticons_loud_cry;
    public static final int imgly_sticker_name_emoticons_loving;
    public static final int imgly_sticker_name_emoticons_masked;
    public static final int imgly_sticker_name_emoticons_music;
    public static final int imgly_sticker_name_emoticons_nerd;
    public static final int imgly_sticker_name_emoticons_ninja;
    public static final int imgly_sticker_name_emoticons_not_speaking_to_you;
    public static final int imgly_sticker_name_emoticons_pig;
    public static final int imgly_sticker_name_emoticons_pumpkin;
    public static final int imgly_sticker_name_emoticons_question;
    public static final int imgly_sticker_name_emoticons_rabbit;
    public static final int imgly_sticker_name_emoticons_sad;
    public static final int imgly_sticker_name_emoticons_sick;
    public static final int imgly_sticker_name_emoticons_skateboard;
    public static final int imgly_sticker_name_emoticons_skull;
    public static final int imgly_sticker_name_emoticons_sleepy;
    public static final int imgly_sticker_name_emoticons_smile;
    public static final int imgly_sticker_name_emoticons_smoking;
    public static final int imgly_sticker_name_emoticons_sobbing;
    public static final int imgly_sticker_name_emoticons_star;
    public static final int imgly_sticker_name_emoticons_steaming_furious;
    public static final int imgly_sticker_name_emoticons_sunbathing;
    public static final int imgly_sticker_name_emoticons_tired;
    public static final int imgly_sticker_name_emoticons_tongue_out_wink;
    public static final int imgly_sticker_name_emoticons_wave;
    public static final int imgly_sticker_name_emoticons_wide_grin;
    public static final int imgly_sticker_name_emoticons_wink;
    public static final int imgly_sticker_name_emoticons_wrestler;
    /**
     * Back to constant initializers. This field and the two after it are inlined into readers,
     * unlike the sticker fields declared just above them, even though their values are numerically
     * higher than all of those.
     */
    public static final int imgly_unknown_source_from_gallery = 2131558622;
    public static final int imgly_vesdk_license_path = 2131558623;
    public static final int status_bar_notification_info_overflow = 2131558880;

    // Sticker string ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // None of these assignments reads another field, so their order does not change any value;
        // a missing or repeated assignment to one of the blank finals stops compilation.
        imgly_sticker_category_name_emoticons = 2131558478;
        // Sticker names get consecutive values from 2131558525 in declaration order. A sticker's
        // value here minus 2131558525 equals its drawable value minus 2131165671. For ninja, the
        // thirty-sixth, 2131558560 − 2131558525 = 35 and 2131165706 − 2131165671 = 35.
        imgly_sticker_name_emoticons_alien = 2131558525;
        imgly_sticker_name_emoticons_angel = 2131558526;
        imgly_sticker_name_emoticons_angry = 2131558527;
        imgly_sticker_name_emoticons_anxious = 2131558528;
        imgly_sticker_name_emoticons_asleep = 2131558529;
        imgly_sticker_name_emoticons_attention = 2131558530;
        imgly_sticker_name_emoticons_baby_chicken = 2131558531;
        imgly_sticker_name_emoticons_batman = 2131558532;
        imgly_sticker_name_emoticons_beer = 2131558533;
        imgly_sticker_name_emoticons_blush = 2131558534;
        imgly_sticker_name_emoticons_boxer = 2131558535;
        imgly_sticker_name_emoticons_business = 2131558536;
        imgly_sticker_name_emoticons_chicken = 2131558537;
        imgly_sticker_name_emoticons_cool = 2131558538;
        imgly_sticker_name_emoticons_cry = 2131558539;
        imgly_sticker_name_emoticons_deceased = 2131558540;
        imgly_sticker_name_emoticons_devil = 2131558541;
        imgly_sticker_name_emoticons_duckface = 2131558542;
        imgly_sticker_name_emoticons_furious = 2131558543;
        imgly_sticker_name_emoticons_grin = 2131558544;
        imgly_sticker_name_emoticons_guitar = 2131558545;
        imgly_sticker_name_emoticons_harry_potter = 2131558546;
        imgly_sticker_name_emoticons_hippie = 2131558547;
        imgly_sticker_name_emoticons_hitman = 2131558548;
        imgly_sticker_name_emoticons_humourous = 2131558549;
        imgly_sticker_name_emoticons_idea = 2131558550;
        imgly_sticker_name_emoticons_impatient = 2131558551;
        imgly_sticker_name_emoticons_kiss = 2131558552;
        imgly_sticker_name_emoticons_kisses = 2131558553;
        imgly_sticker_name_emoticons_laugh = 2131558554;
        imgly_sticker_name_emoticons_loud_cry = 2131558555;
        imgly_sticker_name_emoticons_loving = 2131558556;
        imgly_sticker_name_emoticons_masked = 2131558557;
        imgly_sticker_name_emoticons_music = 2131558558;
        imgly_sticker_name_emoticons_nerd = 2131558559;
        imgly_sticker_name_emoticons_ninja = 2131558560;
        // not_speaking_to_you is the thirty-seventh name, giving 2131558525 + 36 = 2131558561,
        // which keeps the same offset of 36 that its drawable field has.
        imgly_sticker_name_emoticons_not_speaking_to_you = 2131558561;
        imgly_sticker_name_emoticons_pig = 2131558562;
        imgly_sticker_name_emoticons_pumpkin = 2131558563;
        imgly_sticker_name_emoticons_question = 2131558564;
        imgly_sticker_name_emoticons_rabbit = 2131558565;
        imgly_sticker_name_emoticons_sad = 2131558566;
        imgly_sticker_name_emoticons_sick = 2131558567;
        imgly_sticker_name_emoticons_skateboard = 2131558568;
        imgly_sticker_name_emoticons_skull = 2131558569;
        imgly_sticker_name_emoticons_sleepy = 2131558570;
        imgly_sticker_name_emoticons_smile = 2131558571;
        imgly_sticker_name_emoticons_smoking = 2131558572;
        imgly_sticker_name_emoticons_sobbing = 2131558573;
        imgly_sticker_name_emoticons_star = 2131558574;
        imgly_sticker_name_emoticons_steaming_furious = 2131558575;
        imgly_sticker_name_emoticons_sunbathing = 2131558576;
        imgly_sticker_name_emoticons_tired = 2131558577;
        imgly_sticker_name_emoticons_tongue_out_wink = 2131558578;
        imgly_sticker_name_emoticons_wave = 2131558579;
        imgly_sticker_name_emoticons_wide_grin = 2131558580;
        imgly_sticker_name_emoticons_wink = 2131558581;
        // Ends the run at 2131558582, which is 2131558525 + 57, covering fifty-eight names with no
        // gaps or duplicates, one for each sticker field in DrawableResources.
        imgly_sticker_name_emoticons_wrestler = 2131558582;
    }
}
