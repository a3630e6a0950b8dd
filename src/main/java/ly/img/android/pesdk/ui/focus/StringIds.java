/*
 * Holds named int string id constants, which other classes read by field name;
 * FocusToolRegistration reads pesdk_focus_title_name. Most fields are compile-time constants. The
 * six pesdk_focus_* fields are blank finals filled in by the static block at the end, so their
 * values are read at run time, and reading one initialises the class. Values rise strictly in
 * declaration order, so each field has a distinct value.
 */
package ly.img.android.pesdk.ui.focus;

/**
 * Final, and every member is static; no value changes after the class has been initialised.
 */
public final class StringIds {

    /**
     * The four PACKAGE__ fields are spread out at 2131558401, 2131558417, 2131558428 and
     * 2131558435 rather than consecutive. The values between them belong to no field of this
     * class.
     */
    public static final int PACKAGE__ly_img_android = 2131558401;

    public static final int PACKAGE__ly_img_android_pesdk_backend_focus = 2131558417;

    public static final int PACKAGE__ly_img_android_pesdk_ui = 2131558428;

    public static final int PACKAGE__ly_img_android_pesdk_ui_focus = 2131558435;

    public static final int app_name = 2131558449;

    public static final int imgly_no_gallery_found = 2131558472;

    public static final int imgly_pesdk_license_path = 2131558473;

    public static final int imgly_pesdk_module_package = 2131558474;

    public static final int imgly_unknown_source_from_gallery = 2131558622;

    public static final int imgly_vesdk_license_path = 2131558623;

    public static final int pesdk_adjustments_title_name = 2131558638;

    public static final int pesdk_brush_title_name = 2131558646;

    public static final int pesdk_common_button_flipH = 2131558652;

    public static final int pesdk_common_button_flipV = 2131558653;

    public static final int pesdk_common_button_redo = 2131558654;

    public static final int pesdk_common_button_undo = 2131558655;

    /**
     * The pesdk_common_title_* fields run in alphabetical order of name on the eighteen
     * consecutive values 2131558656 to 2131558673.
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
     * The twenty-two pesdk_editor_* fields take the consecutive values 2131558674 to 2131558695.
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

    /**
     * Blank final, assigned 2131558776 in the static block. Without an initialiser it is not a
     * compile-time constant, so it is not copied into classes that use it and cannot be a switch
     * case label.
     */
    public static final int pesdk_focus_button_gaussian;

    public static final int pesdk_focus_button_linear;

    public static final int pesdk_focus_button_mirrored;

    public static final int pesdk_focus_button_radial;

    public static final int pesdk_focus_title_disabled;

    /**
     * Assigned 2131558781 below. FocusToolRegistration passes it as the title for the
     * imgly_tool_focus panel, and that read initialises this class if nothing did so earlier.
     */
    public static final int pesdk_focus_title_name;

    /**
     * Resumes at 2131558792 after the focus values end at 2131558781, leaving the ten values in
     * between unused by this class.
     */
    public static final int pesdk_frame_title_name = 2131558792;

    public static final int pesdk_overlay_title_name = 2131558812;

    public static final int pesdk_sticker_title_name = 2131558827;

    public static final int pesdk_textDesign_title_name = 2131558854;

    public static final int pesdk_text_title_name = 2131558871;

    public static final int pesdk_transform_title_name = 2131558878;

    public static final int status_bar_notification_info_overflow = 2131558880;

    public static final int vesdk_audio_composition_title_name = 2131558886;

    public static final int vesdk_video_composition_title_name = 2131558897;

    public static final int vesdk_video_trim_title_name = 2131558902;

    static {
        // Gives the six focus fields consecutive values, 2131558776 to 2131558781. That places
        // them after pesdk_filter_title_name (2131558775) and before pesdk_frame_title_name
        // (2131558792), so the ascending order holds. Each blank final must be assigned exactly
        // once here, or the class does not compile.
        pesdk_focus_button_gaussian = 2131558776;
        pesdk_focus_button_linear = 2131558777;
        pesdk_focus_button_mirrored = 2131558778;
        pesdk_focus_button_radial = 2131558779;
        pesdk_focus_title_disabled = 2131558780;
        pesdk_focus_title_name = 2131558781;
    }
}
