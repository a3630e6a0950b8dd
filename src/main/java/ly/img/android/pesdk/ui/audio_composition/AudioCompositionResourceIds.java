/*
 * Declares int constants, one per name, covering the PACKAGE__ entries, the shared pesdk_* editor
 * and color labels, and the vesdk_* audio-composition and trim texts. Nothing here runs, because
 * the class holds only static final fields with constant initializers. The Java compiler therefore
 * copies each value into every class that reads it, and a changed value reaches those readers only
 * after they are recompiled. Names that also occur in the filter package's StringIds carry the
 * same number there, for example pesdk_filter_title_name is 0x7f0d0177 in both. The two classes
 * are still separate, so editing one leaves the other untouched.
 */
package ly.img.android.pesdk.ui.audio_composition;

/**
 * Final and without instance members, so it serves only as a holder for the static constants
 * below.
 */
public final class AudioCompositionResourceIds {

    /**
     * Values rise strictly down the list, in step with the names' sort order, but skip numbers
     * (0x7f0d0001, then 0x7f0d000c), so no id can be computed from a neighbour.
     */
    public static final int PACKAGE__ly_img_android = 0x7f0d0001;
    public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 0x7f0d000c;
    public static final int PACKAGE__ly_img_android_pesdk_backend_text = 0x7f0d0018;
    public static final int PACKAGE__ly_img_android_pesdk_backend_videoUcore = 0x7f0d001a;
    public static final int PACKAGE__ly_img_android_pesdk_ui = 0x7f0d001c;
    public static final int PACKAGE__ly_img_android_pesdk_ui_audioUcomposition = 0x7f0d001f;
    public static final int PACKAGE__ly_img_android_pesdk_ui_videoUtrim = 0x7f0d002e;
    /**
     * app_name is 0x7f0d0031 here and in StringIds, so a switch over ids from both classes may
     * list only one of them, since equal case labels do not compile.
     */
    public static final int app_name = 0x7f0d0031;
    public static final int imgly_no_gallery_found = 0x7f0d0048;
    public static final int imgly_pesdk_license_path = 0x7f0d0049;
    public static final int imgly_pesdk_module_package = 0x7f0d004a;
    public static final int imgly_unknown_source_from_gallery = 0x7f0d00de;
    public static final int imgly_vesdk_license_path = 0x7f0d00df;
    public static final int pesdk_adjustments_title_name = 0x7f0d00ee;
    public static final int pesdk_brush_title_name = 0x7f0d00f6;
    /**
     * The flip and undo/redo button ids take four consecutive values, 0x7f0d00fc through
     * 0x7f0d00ff.
     */
    public static final int pesdk_common_button_flipH = 0x7f0d00fc;
    public static final int pesdk_common_button_flipV = 0x7f0d00fd;
    public static final int pesdk_common_button_redo = 0x7f0d00fe;
    public static final int pesdk_common_button_undo = 0x7f0d00ff;
    /**
     * The eighteen color titles run consecutively from 0x7f0d0100 to 0x7f0d0111, in alphabetical
     * order of the color name.
     */
    public static final int pesdk_common_title_aquamarinColor = 0x7f0d0100;
    public static final int pesdk_common_title_blackColor = 0x7f0d0101;
    public static final int pesdk_common_title_blueColor = 0x7f0d0102;
    public static final int pesdk_common_title_colorPicker = 0x7f0d0103;
    public static final int pesdk_common_title_goldColor = 0x7f0d0104;
    public static final int pesdk_common_title_grayColor = 0x7f0d0105;
    public static final int pesdk_common_title_greenColor = 0x7f0d0106;
    public static final int pesdk_common_title_lightBlueColor = 0x7f0d0107;
    public static final int pesdk_common_title_oliveColor = 0x7f0d0108;
    public static final int pesdk_common_title_orangeColor = 0x7f0d0109;
    public static final int pesdk_common_title_orchidColor = 0x7f0d010a;
    public static final int pesdk_common_title_pinkColor = 0x7f0d010b;
    public static final int pesdk_common_title_pipettableColor = 0x7f0d010c;
    public static final int pesdk_common_title_purpleColor = 0x7f0d010d;
    public static final int pesdk_common_title_redColor = 0x7f0d010e;
    public static final int pesdk_common_title_transparentColor = 0x7f0d010f;
    public static final int pesdk_common_title_whiteColor = 0x7f0d0110;
    public static final int pesdk_common_title_yellowColor = 0x7f0d0111;
    /**
     * The pesdk_editor_* block is contiguous from 0x7f0d0112 to 0x7f0d0127 and covers the accept,
     * cancel, save, alert and progress entries.
     */
    public static final int pesdk_editor_accept = 0x7f0d0112;
    public static final int pesdk_editor_button_closeEditorAlertCancelation = 0x7f0d0113;
    public static final int pesdk_editor_button_closeEditorAlertConfirmation = 0x7f0d0114;
    public static final int pesdk_editor_button_somethingWentWrongCloseEditor = 0x7f0d0115;
    public static final int pesdk_editor_cancel = 0x7f0d0116;
    /**
     * Spelling differs inside this group: the cancel and ok ids use compositionToShort, while the
     * text and title ids use compositionTooShort, and code must reference each by its exact name.
     */
    public static final int pesdk_editor_compositionToShort_cancel = 0x7f0d0117;
    public static final int pesdk_editor_compositionToShort_ok = 0x7f0d0118;
    public static final int pesdk_editor_save = 0x7f0d0119;
    public static final int pesdk_editor_text_closeEditorAlert = 0x7f0d011a;
    public static final int pesdk_editor_text_compositionTooShort = 0x7f0d011b;
    public static final int pesdk_editor_text_exportProgress = 0x7f0d011c;
    public static final int pesdk_editor_text_exportProgressUnknown = 0x7f0d011d;
    public static final int pesdk_editor_text_loadProgress = 0x7f0d011e;
    public static final int pesdk_editor_text_loadProgressUnknown = 0x7f0d011f;
    public static final int pesdk_editor_text_somethingWentWrongAlert = 0x7f0d0120;
    public static final int pesdk_editor_text_videoTooShortAlert = 0x7f0d0121;
    public static final int pesdk_editor_title_closeEditorAlert = 0x7f0d0122;
    public static final int pesdk_editor_title_compositionTooShort = 0x7f0d0123;
    public static final int pesdk_editor_title_mainMenu = 0x7f0d0124;
    public static final int pesdk_editor_title_name = 0x7f0d0125;
    public static final int pesdk_editor_title_somethingWentWrongAlert = 0x7f0d0126;
    public static final int pesdk_editor_title_videoTooShortAlert = 0x7f0d0127;
    /**
     * The per-tool title ids are spread out rather than consecutive; pesdk_filter_title_name has
     * the value FilterToolRegistrar passes to UiState.registerTitle through its own StringIds
     * field.
     */
    public static final int pesdk_filter_title_name = 0x7f0d0177;
    public static final int pesdk_focus_title_name = 0x7f0d017d;
    public static final int pesdk_frame_title_name = 0x7f0d0188;
    public static final int pesdk_overlay_title_name = 0x7f0d019c;
    public static final int pesdk_sticker_title_name = 0x7f0d01ab;
    public static final int pesdk_textDesign_title_name = 0x7f0d01c6;
    public static final int pesdk_text_title_name = 0x7f0d01d7;
    public static final int pesdk_transform_title_name = 0x7f0d01de;
    public static final int status_bar_notification_info_overflow = 0x7f0d01e0;
    /**
     * The vesdk_* audio composition and trim ids are consecutive from 0x7f0d01e3 to 0x7f0d01f1,
     * and vesdk_video_trim_title_name stands apart at 0x7f0d01f6.
     */
    public static final int vesdk_audio_composition_equal_level = 0x7f0d01e3;
    public static final int vesdk_audio_composition_overlay_level = 0x7f0d01e4;
    public static final int vesdk_audio_composition_title = 0x7f0d01e5;
    public static final int vesdk_audio_composition_title_name = 0x7f0d01e6;
    public static final int vesdk_audio_composition_trim_start_time = 0x7f0d01e7;
    public static final int vesdk_audio_composition_video_level = 0x7f0d01e8;
    public static final int vesdk_audio_trim_duration = 0x7f0d01e9;
    public static final int vesdk_trim_add_clip_button = 0x7f0d01ea;
    public static final int vesdk_trim_current_time = 0x7f0d01eb;
    public static final int vesdk_trim_duration = 0x7f0d01ec;
    public static final int vesdk_trim_max_reached = 0x7f0d01ed;
    public static final int vesdk_trim_min_reached = 0x7f0d01ee;
    public static final int vesdk_trim_slider_duration = 0x7f0d01ef;
    public static final int vesdk_trim_too_short = 0x7f0d01f0;
    public static final int vesdk_video_composition_title_name = 0x7f0d01f1;
    public static final int vesdk_video_trim_title_name = 0x7f0d01f6;

}
