/*
 * Holds named int constants that callers use as numeric identifiers instead of literal numbers.
 * The constants are grouped by use: module package entries, alert texts and titles, progress
 * texts, tool titles, dialog buttons, and colour names. Each field is a static final int set from
 * a literal, so javac copies the value into every class that reads it. Changing a value therefore
 * has no effect on callers until they are recompiled.
 */
package ly.img.android.pesdk.ui.resource;

/**
 * Internal class for accessing resources.
 */
public final class ResourceIds {
    /**
     * One entry per module package. No two constants in this class share a value, so code can
     * switch on them without case clashes.
     */
    public static final int PACKAGE__ly_img_android = 0x7f0d0001;
    public static final int PACKAGE__ly_img_android_pesdk_backend_photoUcore = 0x7f0d0014;
    public static final int PACKAGE__ly_img_android_pesdk_backend_videoUcore = 0x7f0d001a;
    public static final int PACKAGE__ly_img_android_pesdk_ui = 0x7f0d001c;
    public static final int PACKAGE__ly_img_android_pesdk_ui_all = 0x7f0d001e;

    /**
     * Alert strings come in pairs, a text and a title for the same alert, and a caller needs both
     * ids to build one dialog.
     */
    public static final int pesdk_editor_text_videoTooShortAlert = 0x7f0d0121;
    public static final int pesdk_editor_title_videoTooShortAlert = 0x7f0d0127;
    public static final int pesdk_editor_text_somethingWentWrongAlert = 0x7f0d0120;
    public static final int pesdk_editor_title_somethingWentWrongAlert = 0x7f0d0126;

    /**
     * App name, and the text used when a notification count overflows.
     */
    public static final int app_name = 0x7f0d0031;
    public static final int status_bar_notification_info_overflow = 0x7f0d01e0;

    /**
     * License paths and module package for the photo and video editors, followed by two gallery
     * error messages.
     */
    public static final int imgly_pesdk_license_path = 0x7f0d0049;
    public static final int imgly_pesdk_module_package = 0x7f0d004a;
    public static final int imgly_vesdk_license_path = 0x7f0d00df;
    public static final int imgly_no_gallery_found = 0x7f0d0048;
    public static final int imgly_unknown_source_from_gallery = 0x7f0d00de;

    /**
     * Each progress message has an Unknown variant alongside it, for a progress whose amount
     * cannot be shown, so callers choose between the two ids.
     */
    public static final int pesdk_editor_text_loadProgress = 0x7f0d011e;
    public static final int pesdk_editor_text_loadProgressUnknown = 0x7f0d011f;
    public static final int pesdk_editor_text_exportProgress = 0x7f0d011c;
    public static final int pesdk_editor_text_exportProgressUnknown = 0x7f0d011d;

    /**
     * Title names of the editor tools, one per tool.
     */
    public static final int pesdk_text_title_name = 0x7f0d01d7;
    public static final int pesdk_textDesign_title_name = 0x7f0d01c6;
    public static final int pesdk_brush_title_name = 0x7f0d00f6;
    public static final int pesdk_editor_title_name = 0x7f0d0125;
    public static final int pesdk_focus_title_name = 0x7f0d017d;
    public static final int pesdk_adjustments_title_name = 0x7f0d00ee;
    public static final int pesdk_filter_title_name = 0x7f0d0177;
    public static final int pesdk_transform_title_name = 0x7f0d01de;
    public static final int pesdk_sticker_title_name = 0x7f0d01ab;
    public static final int pesdk_overlay_title_name = 0x7f0d019c;
    public static final int pesdk_frame_title_name = 0x7f0d0188;

    /**
     * Title names of the video tools, kept in their own group apart from the photo tool titles.
     */
    public static final int vesdk_video_trim_title_name = 0x7f0d01f6;
    public static final int vesdk_audio_composition_title_name = 0x7f0d01e6;
    public static final int vesdk_video_composition_title_name = 0x7f0d01f1;

    /**
     * Composition-too-short alert, with its text, title, and the cancel and ok button labels.
     */
    public static final int pesdk_editor_text_compositionTooShort = 0x7f0d011b;
    public static final int pesdk_editor_title_compositionTooShort = 0x7f0d0123;
    public static final int pesdk_editor_compositionToShort_cancel = 0x7f0d0117;
    public static final int pesdk_editor_compositionToShort_ok = 0x7f0d0118;

    /**
     * Close-editor and error alert strings, then the shared buttons and colour names, listed in no
     * particular order.
     */
    public static final int pesdk_editor_button_somethingWentWrongCloseEditor = 0x7f0d0115;
    public static final int pesdk_editor_text_closeEditorAlert = 0x7f0d011a;
    public static final int pesdk_editor_title_closeEditorAlert = 0x7f0d0122;
    public static final int pesdk_editor_button_closeEditorAlertConfirmation = 0x7f0d0114;
    public static final int pesdk_editor_button_closeEditorAlertCancelation = 0x7f0d0113;
    public static final int pesdk_common_button_redo = 0x7f0d00fe;
    public static final int pesdk_common_button_undo = 0x7f0d00ff;
    public static final int pesdk_common_title_lightBlueColor = 0x7f0d0107;
    public static final int pesdk_common_title_redColor = 0x7f0d010e;
    public static final int pesdk_common_title_blueColor = 0x7f0d0102;
    public static final int pesdk_common_title_greenColor = 0x7f0d0106;
    public static final int pesdk_editor_cancel = 0x7f0d0116;
    public static final int pesdk_editor_accept = 0x7f0d0112;
    public static final int pesdk_editor_save = 0x7f0d0119;
    public static final int pesdk_common_title_goldColor = 0x7f0d0104;
    public static final int pesdk_common_title_orchidColor = 0x7f0d010a;
    public static final int pesdk_common_title_yellowColor = 0x7f0d0111;
    public static final int pesdk_common_title_blackColor = 0x7f0d0101;
    public static final int pesdk_common_button_flipV = 0x7f0d00fd;
    public static final int pesdk_common_button_flipH = 0x7f0d00fc;
    public static final int pesdk_common_title_orangeColor = 0x7f0d0109;
    public static final int pesdk_common_title_transparentColor = 0x7f0d010f;
    public static final int pesdk_editor_title_mainMenu = 0x7f0d0124;
    public static final int pesdk_common_title_pipettableColor = 0x7f0d010c;
    public static final int pesdk_common_title_purpleColor = 0x7f0d010d;
    public static final int pesdk_common_title_colorPicker = 0x7f0d0103;
    public static final int pesdk_common_title_oliveColor = 0x7f0d0108;
    public static final int pesdk_common_title_whiteColor = 0x7f0d0110;
    public static final int pesdk_common_title_grayColor = 0x7f0d0105;
    public static final int pesdk_common_title_pinkColor = 0x7f0d010b;
    public static final int pesdk_common_title_aquamarinColor = 0x7f0d0100;
}
