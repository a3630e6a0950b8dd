/*
 * Exposes the string resource ids of the generated R class as int fields of a final class, each
 * copied from the R.string entry with the same name. A field only carries the id, and turning it
 * into localised text is left to the Android resource APIs. The class keeps no mutable state. The
 * order of the fields has no meaning, and no field depends on another.
 */
package ly.img.android.pesdk.ui.video_composition;

/**
 * String resources used by the video composition UI.
 */
@SuppressWarnings("unused")
public final class StringIds {

    /**
     * Each initialiser names R.string with the same identifier, so a field and its resource must
     * be renamed together. A string that exists in R but is not listed here is simply not
     * reachable through StringIds, and nothing checks that the two sets agree.
     */
    public static final int imgly_pesdk_module_package = R.string.imgly_pesdk_module_package;
    public static final int imgly_vesdk_license_path = R.string.imgly_vesdk_license_path;
    /**
     * The PACKAGE__ entries are ids like any other. Their names are kept exactly as R spells them,
     * underscores and capitals included, because the initialiser must name the R entry verbatim.
     */
    public static final int PACKAGE__ly_img_android = R.string.PACKAGE__ly_img_android;
    public static final int app_name = R.string.app_name;
    public static final int PACKAGE__ly_img_android_pesdk_backend_text = R.string.PACKAGE__ly_img_android_pesdk_backend_text;
    public static final int pesdk_text_title_name = R.string.pesdk_text_title_name;
    /**
     * The colour title entries from blackColor through goldColor each get their own field. Adding
     * a colour title to the resources does not add it here, so a new colour needs a new line in
     * this same form.
     */
    public static final int pesdk_common_title_blackColor = R.string.pesdk_common_title_blackColor;
    public static final int pesdk_common_title_whiteColor = R.string.pesdk_common_title_whiteColor;
    public static final int pesdk_common_title_grayColor = R.string.pesdk_common_title_grayColor;
    public static final int pesdk_common_title_redColor = R.string.pesdk_common_title_redColor;
    public static final int pesdk_common_title_pinkColor = R.string.pesdk_common_title_pinkColor;
    public static final int pesdk_common_title_orangeColor = R.string.pesdk_common_title_orangeColor;
    public static final int pesdk_common_title_yellowColor = R.string.pesdk_common_title_yellowColor;
    public static final int pesdk_common_title_greenColor = R.string.pesdk_common_title_greenColor;
    public static final int pesdk_common_title_aquamarinColor = R.string.pesdk_common_title_aquamarinColor;
    public static final int pesdk_common_title_blueColor = R.string.pesdk_common_title_blueColor;
    public static final int pesdk_common_title_lightBlueColor = R.string.pesdk_common_title_lightBlueColor;
    public static final int pesdk_common_title_purpleColor = R.string.pesdk_common_title_purpleColor;
    public static final int pesdk_common_title_orchidColor = R.string.pesdk_common_title_orchidColor;
    public static final int pesdk_common_title_oliveColor = R.string.pesdk_common_title_oliveColor;
    public static final int pesdk_common_title_goldColor = R.string.pesdk_common_title_goldColor;
    /**
     * colorPicker, transparentColor and pipettableColor sit after the named colours, but they are
     * separate ids with no link to the list above them.
     */
    public static final int pesdk_common_title_colorPicker = R.string.pesdk_common_title_colorPicker;
    public static final int pesdk_common_title_transparentColor = R.string.pesdk_common_title_transparentColor;
    public static final int pesdk_common_title_pipettableColor = R.string.pesdk_common_title_pipettableColor;
    public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = R.string.PACKAGE__ly_img_android_pesdk_backend_abstractUsticker;
    public static final int pesdk_sticker_title_name = R.string.pesdk_sticker_title_name;
    public static final int PACKAGE__ly_img_android_pesdk_backend_videoUcore = R.string.PACKAGE__ly_img_android_pesdk_backend_videoUcore;
    public static final int PACKAGE__ly_img_android_pesdk_ui = R.string.PACKAGE__ly_img_android_pesdk_ui;
    public static final int PACKAGE__ly_img_android_pesdk_ui_videoUcomposition = R.string.PACKAGE__ly_img_android_pesdk_ui_videoUcomposition;
    public static final int vesdk_video_composition_title_name = R.string.vesdk_video_composition_title_name;
    public static final int PACKAGE__ly_img_android_pesdk_ui_videoUtrim = R.string.PACKAGE__ly_img_android_pesdk_ui_videoUtrim;
    public static final int vesdk_video_trim_title_name = R.string.vesdk_video_trim_title_name;
    public static final int pesdk_editor_accept = R.string.pesdk_editor_accept;
    public static final int pesdk_editor_button_closeEditorAlertConfirmation = R.string.pesdk_editor_button_closeEditorAlertConfirmation;
    public static final int pesdk_editor_button_closeEditorAlertCancelation = R.string.pesdk_editor_button_closeEditorAlertCancelation;
    /**
     * compositionToShort is spelled as R spells it. Changing the spelling here alone would break
     * compilation, since the initialiser must name an existing R.string field.
     */
    public static final int pesdk_editor_compositionToShort_cancel = R.string.pesdk_editor_compositionToShort_cancel;
    public static final int pesdk_editor_compositionToShort_ok = R.string.pesdk_editor_compositionToShort_ok;
    /**
     * vesdk_audio_trim_duration, vesdk_trim_duration and vesdk_video_composition_trim_duration are
     * three separate R entries with separate fields. None is derived from another, so changing the
     * text of one leaves the others as they are.
     */
    public static final int vesdk_audio_trim_duration = R.string.vesdk_audio_trim_duration;
    public static final int vesdk_trim_max_reached = R.string.vesdk_trim_max_reached;
    public static final int vesdk_trim_current_time = R.string.vesdk_trim_current_time;
    public static final int vesdk_trim_duration = R.string.vesdk_trim_duration;
    public static final int vesdk_trim_min_reached = R.string.vesdk_trim_min_reached;
    public static final int vesdk_trim_slider_duration = R.string.vesdk_trim_slider_duration;
    public static final int vesdk_trim_too_short = R.string.vesdk_trim_too_short;
    public static final int vesdk_video_composition_trim_duration = R.string.vesdk_video_composition_trim_duration;
    public static final int vesdk_video_composition_trim_current_time = R.string.vesdk_video_composition_trim_current_time;
    public static final int vesdk_trim_add_clip_button = R.string.vesdk_trim_add_clip_button;
    public static final int vesdk_audio_composition_title_name = R.string.vesdk_audio_composition_title_name;
    public static final int pesdk_common_button_flipH = R.string.pesdk_common_button_flipH;
    public static final int pesdk_common_button_flipV = R.string.pesdk_common_button_flipV;
    public static final int pesdk_common_button_undo = R.string.pesdk_common_button_undo;
    public static final int pesdk_common_button_redo = R.string.pesdk_common_button_redo;
    public static final int pesdk_editor_title_compositionTooShort = R.string.pesdk_editor_title_compositionTooShort;
    public static final int pesdk_editor_title_videoTooShortAlert = R.string.pesdk_editor_title_videoTooShortAlert;
    public static final int pesdk_transform_title_name = R.string.pesdk_transform_title_name;
    public static final int pesdk_editor_title_somethingWentWrongAlert = R.string.pesdk_editor_title_somethingWentWrongAlert;
    public static final int pesdk_editor_button_somethingWentWrongCloseEditor = R.string.pesdk_editor_button_somethingWentWrongCloseEditor;
    public static final int pesdk_editor_title_closeEditorAlert = R.string.pesdk_editor_title_closeEditorAlert;
    public static final int pesdk_editor_text_closeEditorAlert = R.string.pesdk_editor_text_closeEditorAlert;
    public static final int pesdk_editor_cancel = R.string.pesdk_editor_cancel;
    public static final int pesdk_editor_save = R.string.pesdk_editor_save;
    public static final int pesdk_editor_title_mainMenu = R.string.pesdk_editor_title_mainMenu;
    /**
     * The progress texts come in pairs: loadProgress with loadProgressUnknown, and exportProgress
     * with exportProgressUnknown. Each member of a pair is its own id, and choosing between them
     * is up to the code that reads these fields.
     */
    public static final int pesdk_editor_text_loadProgress = R.string.pesdk_editor_text_loadProgress;
    public static final int pesdk_editor_text_loadProgressUnknown = R.string.pesdk_editor_text_loadProgressUnknown;
    public static final int pesdk_editor_text_exportProgress = R.string.pesdk_editor_text_exportProgress;
    public static final int pesdk_editor_text_exportProgressUnknown = R.string.pesdk_editor_text_exportProgressUnknown;
    public static final int pesdk_overlay_title_name = R.string.pesdk_overlay_title_name;
    public static final int pesdk_editor_text_somethingWentWrongAlert = R.string.pesdk_editor_text_somethingWentWrongAlert;
    public static final int pesdk_editor_text_videoTooShortAlert = R.string.pesdk_editor_text_videoTooShortAlert;
    public static final int pesdk_editor_text_compositionTooShort = R.string.pesdk_editor_text_compositionTooShort;
    public static final int pesdk_filter_title_name = R.string.pesdk_filter_title_name;
    public static final int pesdk_frame_title_name = R.string.pesdk_frame_title_name;
    public static final int pesdk_adjustments_title_name = R.string.pesdk_adjustments_title_name;
    public static final int pesdk_focus_title_name = R.string.pesdk_focus_title_name;
    public static final int pesdk_brush_title_name = R.string.pesdk_brush_title_name;
    public static final int pesdk_textDesign_title_name = R.string.pesdk_textDesign_title_name;
    /**
     * status_bar_notification_info_overflow sits among the editor titles. Position here has no
     * effect, because each field is read on its own by name.
     */
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    public static final int pesdk_editor_title_name = R.string.pesdk_editor_title_name;
    public static final int imgly_no_gallery_found = R.string.imgly_no_gallery_found;
    public static final int imgly_unknown_source_from_gallery = R.string.imgly_unknown_source_from_gallery;
    /**
     * imgly_pesdk_license_path and imgly_vesdk_license_path, near the top, are two separate ids.
     * StringIds only holds the ids and neither reads nor validates any text behind them.
     */
    public static final int imgly_pesdk_license_path = R.string.imgly_pesdk_license_path;
}
