/*
 * Declares int constants, one per name, with no methods or instance state; other code reads them
 * by name.
 */
package ly.img.android.pesdk.ui.transform;

/**
 * {@code TransformResourceIds} holds the generated string resource IDs of this module.
 */
public final class TransformResourceIds {

    /**
     * Each is a constant expression of a primitive type, so Java copies the value into each class
     * that reads it when that class is compiled. Changing a value here therefore reaches callers
     * only once they are compiled again. All values are distinct. Declaration order does not
     * follow numeric order; for example, app_name comes after imgly_vesdk_license_path but has the
     * smaller value.
     */
    public static final int
            PACKAGE__ly_img_android = 0x7f0d0001,
            PACKAGE__ly_img_android_pesdk_ui = 0x7f0d001c,
            PACKAGE__ly_img_android_pesdk_ui_transform = 0x7f0d002a,
            imgly_no_gallery_found = 0x7f0d0048,
            imgly_pesdk_license_path = 0x7f0d0049,
            imgly_pesdk_module_package = 0x7f0d004a,
            imgly_unknown_source_from_gallery = 0x7f0d00de,
            imgly_vesdk_license_path = 0x7f0d00df,
            app_name = 0x7f0d0031,
            pesdk_adjustments_title_name = 0x7f0d00ee,
            pesdk_brush_title_name = 0x7f0d00f6,
            pesdk_common_button_flipH = 0x7f0d00fc,
            pesdk_common_button_flipV = 0x7f0d00fd,
            pesdk_common_button_redo = 0x7f0d00fe,
            pesdk_common_button_undo = 0x7f0d00ff,
            pesdk_common_title_aquamarinColor = 0x7f0d0100,
            pesdk_common_title_blackColor = 0x7f0d0101,
            pesdk_common_title_blueColor = 0x7f0d0102,
            pesdk_common_title_colorPicker = 0x7f0d0103,
            pesdk_common_title_goldColor = 0x7f0d0104,
            pesdk_common_title_grayColor = 0x7f0d0105,
            pesdk_common_title_greenColor = 0x7f0d0106,
            pesdk_common_title_lightBlueColor = 0x7f0d0107,
            pesdk_common_title_oliveColor = 0x7f0d0108,
            pesdk_common_title_orangeColor = 0x7f0d0109,
            pesdk_common_title_orchidColor = 0x7f0d010a,
            pesdk_common_title_pinkColor = 0x7f0d010b,
            pesdk_common_title_pipettableColor = 0x7f0d010c,
            pesdk_common_title_purpleColor = 0x7f0d010d,
            pesdk_common_title_redColor = 0x7f0d010e,
            pesdk_common_title_transparentColor = 0x7f0d010f,
            pesdk_common_title_whiteColor = 0x7f0d0110,
            pesdk_common_title_yellowColor = 0x7f0d0111,
            pesdk_editor_accept = 0x7f0d0112,
            pesdk_editor_button_closeEditorAlertCancelation = 0x7f0d0113,
            pesdk_editor_button_closeEditorAlertConfirmation = 0x7f0d0114,
            pesdk_editor_button_somethingWentWrongCloseEditor = 0x7f0d0115,
            pesdk_editor_cancel = 0x7f0d0116,
            pesdk_editor_compositionToShort_cancel = 0x7f0d0117,
            pesdk_editor_compositionToShort_ok = 0x7f0d0118,
            pesdk_editor_save = 0x7f0d0119,
            pesdk_editor_text_closeEditorAlert = 0x7f0d011a,
            pesdk_editor_text_compositionTooShort = 0x7f0d011b,
            pesdk_editor_text_exportProgress = 0x7f0d011c,
            pesdk_editor_text_exportProgressUnknown = 0x7f0d011d,
            pesdk_editor_text_loadProgress = 0x7f0d011e,
            pesdk_editor_text_loadProgressUnknown = 0x7f0d011f,
            pesdk_editor_text_somethingWentWrongAlert = 0x7f0d0120,
            pesdk_editor_text_videoTooShortAlert = 0x7f0d0121,
            pesdk_editor_title_closeEditorAlert = 0x7f0d0122,
            pesdk_editor_title_compositionTooShort = 0x7f0d0123,
            pesdk_editor_title_mainMenu = 0x7f0d0124,
            pesdk_editor_title_name = 0x7f0d0125,
            pesdk_editor_title_somethingWentWrongAlert = 0x7f0d0126,
            pesdk_editor_title_videoTooShortAlert = 0x7f0d0127,
            pesdk_filter_title_name = 0x7f0d0177,
            pesdk_focus_title_name = 0x7f0d017d,
            pesdk_frame_title_name = 0x7f0d0188,
            pesdk_overlay_title_name = 0x7f0d019c,
            pesdk_sticker_title_name = 0x7f0d01ab,
            pesdk_textDesign_title_name = 0x7f0d01c6,
            pesdk_text_title_name = 0x7f0d01d7,
            pesdk_transform_button_circleCropMask = 0x7f0d01da,
            pesdk_transform_button_freeCrop = 0x7f0d01db,
            pesdk_transform_button_resetCrop = 0x7f0d01dc,
            pesdk_transform_button_squareCrop = 0x7f0d01dd,
            pesdk_transform_title_name = 0x7f0d01de,
            status_bar_notification_info_overflow = 0x7f0d01e0,
            vesdk_audio_composition_title_name = 0x7f0d01e6,
            vesdk_video_composition_title_name = 0x7f0d01f1,
            vesdk_video_trim_title_name = 0x7f0d01f6;

}
