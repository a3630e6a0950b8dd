/*
 * Holds a flat table of int identifiers, one public static final constant per name, with no
 * methods or state. Every initializer is a literal, so each field is a compile-time constant whose
 * value is built into any class that reads it. Changing a value here does not reach
 * already-compiled readers until they are rebuilt. The fields are listed in ASCII order of their
 * names, and their values rise in that same order, with gaps between some neighbours.
 */
package ly.img.android.pesdk.ui.video_library;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so the implicit public one
 * exists, but an instance carries no data because every member is static.
 */
public final class ResourceIds {
    /**
     * The PACKAGE__ entries sort first because uppercase letters precede lowercase in ASCII. Their
     * values are spaced unevenly (2131558401, then 2131558412), so no entry can be found by adding
     * one to its neighbour.
     */
    public static final int PACKAGE__ly_img_android = 2131558401;
    public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131558412;
    public static final int PACKAGE__ly_img_android_pesdk_backend_text = 2131558424;
    public static final int PACKAGE__ly_img_android_pesdk_backend_videoUcore = 2131558426;
    public static final int PACKAGE__ly_img_android_pesdk_ui = 2131558428;
    public static final int PACKAGE__ly_img_android_pesdk_ui_videoUlibrary = 2131558444;
    public static final int PACKAGE__ly_img_android_pesdk_ui_videoUtrim = 2131558446;
    public static final int app_name = 2131558449;
    public static final int imgly_no_gallery_found = 2131558472;
    public static final int imgly_pesdk_license_path = 2131558473;
    public static final int imgly_pesdk_module_package = 2131558474;
    public static final int imgly_unknown_source_from_gallery = 2131558622;
    public static final int imgly_vesdk_license_path = 2131558623;
    /**
     * The pesdk_<tool>_title_name entries are scattered rather than grouped, because placement
     * follows the name sort: pesdk_adjustments sits here, while pesdk_filter appears only after
     * the whole pesdk_editor block.
     */
    public static final int pesdk_adjustments_title_name = 2131558638;
    public static final int pesdk_brush_title_name = 2131558646;
    public static final int pesdk_common_button_flipH = 2131558652;
    public static final int pesdk_common_button_flipV = 2131558653;
    public static final int pesdk_common_button_redo = 2131558654;
    public static final int pesdk_common_button_undo = 2131558655;
    /**
     * The color title entries form an unbroken run of eighteen values, from 2131558656 to
     * 2131558673, one above another in name order.
     */
    public static final int pesdk_common_title_aquamarinColor = 2131558656;
    public static final int pesdk_common_title_blackColor = 2131558657;
    public static final int pesdk_common_title_blueColor = 2131558658;
    public static final int pesdk_common_title_colorPicker = 2131558659;
    public static final int pesdk_common_title_goldColor = 2131558660;
    public static final int pesdk_common_title_grayColor = 2131558661;
    public static final int pesdk_common_title_greenColor = 2131558662;
    public static final int pesdk_common_title_lightBlueColor = 2131558663;
    public static final int pesdk_common_title_oliveColor = 2131558664;
    public static final int pesdk_common_title_orangeColor = 2131558665;
    public static final int pesdk_common_title_orchidColor = 2131558666;
    public static final int pesdk_common_title_pinkColor = 2131558667;
    public static final int pesdk_common_title_pipettableColor = 2131558668;
    public static final int pesdk_common_title_purpleColor = 2131558669;
    public static final int pesdk_common_title_redColor = 2131558670;
    public static final int pesdk_common_title_transparentColor = 2131558671;
    public static final int pesdk_common_title_whiteColor = 2131558672;
    public static final int pesdk_common_title_yellowColor = 2131558673;
    /**
     * The pesdk_editor entries continue the same run up to 2131558695. The next entry,
     * pesdk_filter_title_name, jumps to 2131558775, so a value says nothing about distance in the
     * list.
     */
    public static final int pesdk_editor_accept = 2131558674;
    public static final int pesdk_editor_button_closeEditorAlertCancelation = 2131558675;
    public static final int pesdk_editor_button_closeEditorAlertConfirmation = 2131558676;
    public static final int pesdk_editor_button_somethingWentWrongCloseEditor = 2131558677;
    public static final int pesdk_editor_cancel = 2131558678;
    public static final int pesdk_editor_compositionToShort_cancel = 2131558679;
    public static final int pesdk_editor_compositionToShort_ok = 2131558680;
    public static final int pesdk_editor_save = 2131558681;
    public static final int pesdk_editor_text_closeEditorAlert = 2131558682;
    public static final int pesdk_editor_text_compositionTooShort = 2131558683;
    public static final int pesdk_editor_text_exportProgress = 2131558684;
    public static final int pesdk_editor_text_exportProgressUnknown = 2131558685;
    public static final int pesdk_editor_text_loadProgress = 2131558686;
    public static final int pesdk_editor_text_loadProgressUnknown = 2131558687;
    public static final int pesdk_editor_text_somethingWentWrongAlert = 2131558688;
    public static final int pesdk_editor_text_videoTooShortAlert = 2131558689;
    public static final int pesdk_editor_title_closeEditorAlert = 2131558690;
    public static final int pesdk_editor_title_compositionTooShort = 2131558691;
    public static final int pesdk_editor_title_mainMenu = 2131558692;
    public static final int pesdk_editor_title_name = 2131558693;
    public static final int pesdk_editor_title_somethingWentWrongAlert = 2131558694;
    public static final int pesdk_editor_title_videoTooShortAlert = 2131558695;
    public static final int pesdk_filter_title_name = 2131558775;
    public static final int pesdk_focus_title_name = 2131558781;
    public static final int pesdk_frame_title_name = 2131558792;
    public static final int pesdk_overlay_title_name = 2131558812;
    public static final int pesdk_sticker_title_name = 2131558827;
    /**
     * pesdk_textDesign_title_name precedes pesdk_text_title_name because in ASCII the capital D
     * (68) sorts before the underscore (95). The same rule puts camel-case names ahead of their
     * underscored neighbours in these tables.
     */
    public static final int pesdk_textDesign_title_name = 2131558854;
    public static final int pesdk_text_title_name = 2131558871;
    public static final int pesdk_transform_title_name = 2131558878;
    public static final int status_bar_notification_info_overflow = 2131558880;
    /**
     * The vesdk entries close the table. vesdk_trim_add_clip_button through
     * vesdk_video_composition_title_name take consecutive values 2131558890 to 2131558897, and the
     * library and trim title entries resume after a gap at 2131558900.
     */
    public static final int vesdk_audio_composition_title_name = 2131558886;
    public static final int vesdk_audio_trim_duration = 2131558889;
    public static final int vesdk_trim_add_clip_button = 2131558890;
    public static final int vesdk_trim_current_time = 2131558891;
    public static final int vesdk_trim_duration = 2131558892;
    public static final int vesdk_trim_max_reached = 2131558893;
    public static final int vesdk_trim_min_reached = 2131558894;
    public static final int vesdk_trim_slider_duration = 2131558895;
    public static final int vesdk_trim_too_short = 2131558896;
    public static final int vesdk_video_composition_title_name = 2131558897;
    public static final int vesdk_video_library_button_add = 2131558900;
    public static final int vesdk_video_library_title_name = 2131558901;
    public static final int vesdk_video_trim_title_name = 2131558902;
}
