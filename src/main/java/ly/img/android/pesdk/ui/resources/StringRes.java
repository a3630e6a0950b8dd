/*
 * Maps string names to fixed int identifiers for code that looks up text by id, such as the brush
 * panel titles registered by BrushPanelRegistry. Fields given a value at their declaration are
 * constant variables. The seven brush button and title ids and sixteen color title ids are blank
 * finals set in the static block. Readers get those from this class at run time, and the first
 * read runs the block once.
 */
package ly.img.android.pesdk.ui.resources;

/**
 * Final, with only static final ints. Only initialized fields, such as
 * pesdk_brush_text_bufferOverflowWarning, are constant expressions usable as switch case labels.
 * The 23 blank finals, including every pesdk_brush_button and pesdk_brush_title field, are not.
 */
public final class StringRes {

/** pesdk_brush_button_size */
public static final int pesdk_brush_button_size;

/** pesdk_brush_button_bringToFront */
public static final int pesdk_brush_button_bringToFront;

/** pesdk_brush_button_delete */
public static final int pesdk_brush_button_delete;

/** pesdk_brush_button_color */
public static final int pesdk_brush_button_color;

/** pesdk_brush_title_name */
public static final int pesdk_brush_title_name;

/** pesdk_brush_title_brushColor */
public static final int pesdk_brush_title_brushColor;

/** pesdk_brush_button_hardness */
public static final int pesdk_brush_button_hardness;

/** PACKAGE__ly_img_android_pesdk_ui_brush */
public static final int PACKAGE__ly_img_android_pesdk_ui_brush = 2131558432;

/** pesdk_brush_text_bufferOverflowWarning */
public static final int pesdk_brush_text_bufferOverflowWarning = 2131558644;

/** PACKAGE__ly_img_android_pesdk_backend_brush */
public static final int PACKAGE__ly_img_android_pesdk_backend_brush = 2131558414;

/** pesdk_common_title_transparentColor */
public static final int pesdk_common_title_transparentColor = 2131558671;

/** pesdk_common_button_undo */
public static final int pesdk_common_button_undo = 2131558655;

/** pesdk_common_button_flipV */
public static final int pesdk_common_button_flipV = 2131558653;

/** pesdk_editor_title_videoTooShortAlert */
public static final int pesdk_editor_title_videoTooShortAlert = 2131558695;

/** pesdk_editor_save */
public static final int pesdk_editor_save = 2131558681;

/** imgly_vesdk_license_path */
public static final int imgly_vesdk_license_path = 2131558623;

/** vesdk_video_trim_title_name */
public static final int vesdk_video_trim_title_name = 2131558902;

/** pesdk_common_title_whiteColor */
public static final int pesdk_common_title_whiteColor;

/** pesdk_adjustments_title_name */
public static final int pesdk_adjustments_title_name = 2131558638;

/** PACKAGE__ly_img_android */
public static final int PACKAGE__ly_img_android = 2131558401;

/** pesdk_textDesign_title_name */
public static final int pesdk_textDesign_title_name = 2131558854;

/** status_bar_notification_info_overflow */
public static final int status_bar_notification_info_overflow = 2131558880;

/** imgly_unknown_source_from_gallery */
public static final int imgly_unknown_source_from_gallery = 2131558622;

/** app_name */
public static final int app_name = 2131558449;

/** pesdk_editor_title_closeEditorAlert */
public static final int pesdk_editor_title_closeEditorAlert = 2131558690;

/** pesdk_editor_button_closeEditorAlertConfirmation */
public static final int pesdk_editor_button_closeEditorAlertConfirmation = 2131558676;

/** pesdk_sticker_title_name */
public static final int pesdk_sticker_title_name = 2131558827;

/** pesdk_common_title_redColor */
public static final int pesdk_common_title_redColor;

/** pesdk_editor_title_somethingWentWrongAlert */
public static final int pesdk_editor_title_somethingWentWrongAlert = 2131558694;

/** pesdk_editor_title_name */
public static final int pesdk_editor_title_name = 2131558693;

/** pesdk_common_button_flipH */
public static final int pesdk_common_button_flipH = 2131558652;

/** pesdk_common_title_grayColor */
public static final int pesdk_common_title_grayColor;

/** pesdk_editor_compositionToShort_cancel */
public static final int pesdk_editor_compositionToShort_cancel = 2131558679;

/** pesdk_editor_button_somethingWentWrongCloseEditor */
public static final int pesdk_editor_button_somethingWentWrongCloseEditor = 2131558677;

/** pesdk_common_title_greenColor */
public static final int pesdk_common_title_greenColor;

/** pesdk_frame_title_name */
public static final int pesdk_frame_title_name = 2131558792;

/** pesdk_common_title_lightBlueColor */
public static final int pesdk_common_title_lightBlueColor;

/** PACKAGE__ly_img_android_pesdk_ui */
public static final int PACKAGE__ly_img_android_pesdk_ui = 2131558428;

/** pesdk_text_title_name */
public static final int pesdk_text_title_name = 2131558871;

/** pesdk_filter_title_name */
public static final int pesdk_filter_title_name = 2131558775;

/** imgly_no_gallery_found */
public static final int imgly_no_gallery_found = 2131558472;

/** pesdk_editor_text_loadProgressUnknown */
public static final int pesdk_editor_text_loadProgressUnknown = 2131558687;

/** pesdk_editor_text_loadProgress */
public static final int pesdk_editor_text_loadProgress = 2131558686;

/** pesdk_transform_title_name */
public static final int pesdk_transform_title_name = 2131558878;

/** pesdk_editor_text_videoTooShortAlert */
public static final int pesdk_editor_text_videoTooShortAlert = 2131558689;

/** imgly_pesdk_license_path */
public static final int imgly_pesdk_license_path = 2131558473;

/** pesdk_editor_compositionToShort_ok */
public static final int pesdk_editor_compositionToShort_ok = 2131558680;

/** pesdk_editor_title_mainMenu */
public static final int pesdk_editor_title_mainMenu = 2131558692;

/** pesdk_common_title_pipettableColor */
public static final int pesdk_common_title_pipettableColor;

/** imgly_pesdk_module_package */
public static final int imgly_pesdk_module_package = 2131558474;

/** pesdk_common_title_orangeColor */
public static final int pesdk_common_title_orangeColor;

/** pesdk_common_title_pinkColor */
public static final int pesdk_common_title_pinkColor;

/** pesdk_editor_title_compositionTooShort */
public static final int pesdk_editor_title_compositionTooShort = 2131558691;

/** pesdk_editor_accept */
public static final int pesdk_editor_accept = 2131558674;

/** pesdk_common_title_aquamarinColor */
public static final int pesdk_common_title_aquamarinColor;

/** pesdk_common_button_redo */
public static final int pesdk_common_button_redo = 2131558654;

/** pesdk_common_title_colorPicker */
public static final int pesdk_common_title_colorPicker = 2131558659;

/** pesdk_overlay_title_name */
public static final int pesdk_overlay_title_name = 2131558812;

/** pesdk_editor_text_somethingWentWrongAlert */
public static final int pesdk_editor_text_somethingWentWrongAlert = 2131558688;

/** pesdk_common_title_purpleColor */
public static final int pesdk_common_title_purpleColor;

/** vesdk_video_composition_title_name */
public static final int vesdk_video_composition_title_name = 2131558897;

/** pesdk_editor_text_closeEditorAlert */
public static final int pesdk_editor_text_closeEditorAlert = 2131558682;

/** pesdk_common_title_goldColor */
public static final int pesdk_common_title_goldColor;

/** pesdk_common_title_orchidColor */
public static final int pesdk_common_title_orchidColor;

/** pesdk_common_title_yellowColor */
public static final int pesdk_common_title_yellowColor;

/** pesdk_editor_cancel */
public static final int pesdk_editor_cancel = 2131558678;

/** pesdk_focus_title_name */
public static final int pesdk_focus_title_name = 2131558781;

/** pesdk_editor_text_exportProgress */
public static final int pesdk_editor_text_exportProgress = 2131558684;

/** pesdk_editor_text_compositionTooShort */
public static final int pesdk_editor_text_compositionTooShort = 2131558683;

/** pesdk_editor_text_exportProgressUnknown */
public static final int pesdk_editor_text_exportProgressUnknown = 2131558685;

/** pesdk_common_title_blueColor */
public static final int pesdk_common_title_blueColor;

/** pesdk_common_title_oliveColor */
public static final int pesdk_common_title_oliveColor;

/** pesdk_common_title_blackColor */
public static final int pesdk_common_title_blackColor;

/** pesdk_editor_button_closeEditorAlertCancelation */
public static final int pesdk_editor_button_closeEditorAlertCancelation = 2131558675;

/** vesdk_audio_composition_title_name */
public static final int vesdk_audio_composition_title_name = 2131558886;

static {
    // All 23 blank finals are assigned exactly once in this block, which runs once when StringRes
    // is first initialized; a missing or repeated assignment fails to compile.
    pesdk_brush_button_bringToFront = 2131558639;
    // Lines are sorted by field name, unlike the declarations above. The order has no effect,
    // because no assignment reads another field.
    pesdk_brush_button_color = 2131558640;
    pesdk_brush_button_delete = 2131558641;
    // Every caller reads pesdk_brush_button_hardness at run time, so changing this value reaches
    // them without rebuilding them.
    pesdk_brush_button_hardness = 2131558642;
    pesdk_brush_button_size = 2131558643;
    // BrushPanelRegistry's static block reads pesdk_brush_title_brushColor when it registers the
    // brush color title. If nothing has read StringRes earlier, that read is what first
    // initializes it.
    pesdk_brush_title_brushColor = 2131558645;
    // pesdk_brush_title_name is read the same way when the brush tool title is registered. Both
    // reads see the values set here, because StringRes finishes initializing before the field read
    // returns.
    pesdk_brush_title_name = 2131558646;
    // Color title ids start here and run alphabetically from aquamarin to yellow.
    // pesdk_common_title_transparentColor and pesdk_common_title_colorPicker are absent because
    // they are constants at their declarations.
    pesdk_common_title_aquamarinColor = 2131558656;
    pesdk_common_title_blackColor = 2131558657;
    pesdk_common_title_blueColor = 2131558658;
    pesdk_common_title_goldColor = 2131558660;
    // Like every color title in this block, pesdk_common_title_grayColor cannot be a switch case
    // label, since it is not a constant expression.
    pesdk_common_title_grayColor = 2131558661;
    pesdk_common_title_greenColor = 2131558662;
    pesdk_common_title_lightBlueColor = 2131558663;
    pesdk_common_title_oliveColor = 2131558664;
    pesdk_common_title_orangeColor = 2131558665;
    pesdk_common_title_orchidColor = 2131558666;
    pesdk_common_title_pinkColor = 2131558667;
    // pesdk_common_title_pipettableColor sits among the color names only because of the
    // alphabetical order; it is handled no differently from them here.
    pesdk_common_title_pipettableColor = 2131558668;
    pesdk_common_title_purpleColor = 2131558669;
    pesdk_common_title_redColor = 2131558670;
    // Any new blank final added to the declarations above also needs a line in this block, or the
    // class will not compile.
    pesdk_common_title_whiteColor = 2131558672;
    // Last assignment. Once this block returns, every field of StringRes holds its final value and
    // none can change afterwards.
    pesdk_common_title_yellowColor = 2131558673;
}

}
