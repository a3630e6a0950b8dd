/*
 * Maps names of editor labels, alert texts, tool titles, color names and package entries to fixed
 * int identifiers, held as public static final fields with no methods and no instance state. Most
 * values are compile-time constants set on the declaration and are inlined by the compiler into
 * readers. The frame asset names and the frame-none button label are declared blank and assigned
 * in the static initializer at the end, so readers fetch them from this class at run time.
 */
package ly.img.android.frame.main;

/**
 * Final and without instance members, so the fields are read through the class name.
 */
public final class StringIds {

	/**
	 * The five PACKAGE__ fields keep their double underscore; their values are not in sequence
	 * with the neighbouring fields.
	 */
	public static final int PACKAGE__ly_img_android = 2131558401;
	public static final int PACKAGE__ly_img_android_pesdk_backend_frame = 2131558418;
	public static final int PACKAGE__ly_img_android_pesdk_assets_frame_basic = 2131558407;
	public static final int PACKAGE__ly_img_android_pesdk_ui_frame = 2131558436;
	public static final int PACKAGE__ly_img_android_pesdk_ui = 2131558428;

	public static final int app_name = 2131558449;
	public static final int status_bar_notification_info_overflow = 2131558880;
	public static final int imgly_no_gallery_found = 2131558472;
	public static final int imgly_pesdk_license_path = 2131558473;
	public static final int imgly_pesdk_module_package = 2131558474;
	public static final int imgly_unknown_source_from_gallery = 2131558622;

	//<editor-fold desc="Editor">
	public static final int pesdk_editor_cancel = 2131558678;

	/**
	 * Grouped by topic rather than by value, so the numbers within a group are not in order (title
	 * 2131558693, save 2131558681, accept 2131558674).
	 */
	public static final int pesdk_editor_title_name = 2131558693;
	public static final int pesdk_editor_save = 2131558681;
	public static final int pesdk_editor_accept = 2131558674;

	public static final int pesdk_editor_text_compositionTooShort = 2131558683;
	public static final int pesdk_editor_title_compositionTooShort = 2131558691;

	/**
	 * The close-editor alert has a title, a text and two buttons, the cancelation and confirmation
	 * values being 2131558675 and 2131558676.
	 */
	public static final int pesdk_editor_button_closeEditorAlertCancelation = 2131558675;
	public static final int pesdk_editor_button_closeEditorAlertConfirmation = 2131558676;
	public static final int pesdk_editor_title_closeEditorAlert = 2131558690;
	public static final int pesdk_editor_text_closeEditorAlert = 2131558682;
	public static final int pesdk_editor_text_loadProgress = 2131558686;
	public static final int pesdk_editor_text_exportProgress = 2131558684;
	public static final int pesdk_editor_text_loadProgressUnknown = 2131558687;
	public static final int pesdk_editor_text_exportProgressUnknown = 2131558685;

	public static final int pesdk_editor_title_somethingWentWrongAlert = 2131558694;
	public static final int pesdk_editor_text_somethingWentWrongAlert = 2131558688;
	public static final int pesdk_editor_button_somethingWentWrongCloseEditor = 2131558677;

	public static final int pesdk_transform_title_name = 2131558878;
	public static final int pesdk_text_title_name = 2131558871;
	public static final int pesdk_sticker_title_name = 2131558827;
	public static final int pesdk_overlay_title_name = 2131558812;
	public static final int pesdk_adjustments_title_name = 2131558638;
	public static final int pesdk_brush_title_name = 2131558646;
	public static final int pesdk_filter_title_name = 2131558775;
	public static final int pesdk_focus_title_name = 2131558781;
	public static final int pesdk_frame_title_name = 2131558792;
	public static final int pesdk_editor_title_mainMenu = 2131558692;

	//</editor-fold>

	//<editor-fold desc="OptionToolCategories">
	public static final int pesdk_frame_button_bringToFront = 2131558787;
	/**
	 * The frame option buttons hold 2131558787 and 2131558789 to 2131558791; 2131558788 goes to
	 * pesdk_frame_button_none in the static block.
	 */
	public static final int pesdk_frame_button_opacity = 2131558789;
	public static final int pesdk_frame_button_replace = 2131558790;
	public static final int pesdk_frame_button_width = 2131558791;
	public static final int pesdk_frame_title_options = 2131558793;
	//</editor-fold>

	//<editor-fold desc="ColorPicker">
	public static final int pesdk_common_title_colorPicker = 2131558659;
	//</editor-fold>

	public static final int pesdk_textDesign_title_name = 2131558854;

	//<editor-fold desc="Undo-Redo">
	public static final int pesdk_common_button_undo = 2131558655;
	public static final int pesdk_common_button_redo = 2131558654;
	public static final int pesdk_common_button_flipH = 2131558652;
	public static final int pesdk_common_button_flipV = 2131558653;
	//</editor-fold>

	public static final int pesdk_editor_text_videoTooShortAlert = 2131558689;
	/**
	 * Used as the names stand; they take 2131558680 and 2131558679 and are compile-time constants
	 * like the other initialized fields.
	 */
	public static final int pesdk_editor_compositionToShort_ok = 2131558680;
	public static final int pesdk_editor_compositionToShort_cancel = 2131558679;


	public static final int pesdk_editor_title_videoTooShortAlert = 2131558695;

	// Asset (assigned in the static initializer below)
	public static final int pesdk_frame_asset_artDecor;
	/**
	 * Blank finals, so each must be assigned exactly once in the static block and none of them can
	 * be a switch case label.
	 */
	public static final int pesdk_frame_asset_dia;
	public static final int pesdk_frame_asset_woodPassepartout;
	public static final int pesdk_frame_asset_blackPassepartout;

	// FRAME_NONE
	public static final int pesdk_frame_button_none;

	/**
	 * The color title fields take values from 2131558656 to 2131558673, listed in color groups
	 * rather than in numeric order.
	 */
	public static final int pesdk_common_title_redColor = 2131558670;
	public static final int pesdk_common_title_greenColor = 2131558662;
	public static final int pesdk_common_title_blueColor = 2131558658;
	public static final int pesdk_common_title_aquamarinColor = 2131558656;
	public static final int pesdk_common_title_lightBlueColor = 2131558663;
	public static final int pesdk_common_title_yellowColor = 2131558673;
	public static final int pesdk_common_title_pinkColor = 2131558667;
	public static final int pesdk_common_title_pipettableColor = 2131558668;

	public static final int pesdk_common_title_blackColor = 2131558657;
	public static final int pesdk_common_title_grayColor = 2131558661;
	public static final int pesdk_common_title_whiteColor = 2131558672;
	public static final int pesdk_common_title_transparentColor = 2131558671;

	public static final int pesdk_common_title_goldColor = 2131558660;
	public static final int pesdk_common_title_oliveColor = 2131558664;
	public static final int pesdk_common_title_purpleColor = 2131558669;
	public static final int pesdk_common_title_orchidColor = 2131558666;

	/**
	 * The vesdk fields are ordinary compile-time constants like the pesdk ones around them.
	 */
	public static final int vesdk_video_trim_title_name = 2131558902;
	public static final int vesdk_audio_composition_title_name = 2131558886;
	public static final int vesdk_video_composition_title_name = 2131558897;

	public static final int pesdk_common_title_orangeColor = 2131558665;

	public static final int imgly_vesdk_license_path = 2131558623;

	static {
		// Runs once at class initialization; the asset names take 2131558782, 2131558783,
		// 2131558784 and 2131558786, and the frame-none button takes 2131558788.
		pesdk_frame_asset_artDecor = 2131558782;
		pesdk_frame_asset_blackPassepartout = 2131558783;
		pesdk_frame_asset_dia = 2131558784;
		pesdk_frame_asset_woodPassepartout = 2131558786;
		pesdk_frame_button_none = 2131558788;
	}
}
