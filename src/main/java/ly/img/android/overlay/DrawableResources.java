/*
 * Maps each name to a fixed int identifier; OverlayAssetRegistry reads six of the imgly_overlay_
 * entries and hands each to an OverlaySticker together with an id string. Most fields carry their
 * value in the declaration and are compile-time constants. Thirteen are blank finals filled in by
 * the static block at the end, so those are read at run time through the field and make this class
 * initialize before their values are seen. Values rise with declaration order and are therefore
 * all distinct.
 */
package ly.img.android.overlay;

/**
 * Final, so it cannot be subclassed; its state is only the static int fields below, fixed once
 * class initialization has finished.
 */
public final class DrawableResources {

	/**
	 * A field with a constant initializer like this is a compile-time constant, so javac copies
	 * the number into every class that reads it; after changing such a value, each reader must be
	 * recompiled or it keeps the old number.
	 */
	public static final int imgly_blend_mode_background_bottom = 2131165215;
	public static final int imgly_blend_mode_background_top = 2131165216;
	public static final int imgly_broken_or_missing_file = 2131165217;
	public static final int imgly_button = 2131165218;
	public static final int imgly_button_click_overlay = 2131165219;
	public static final int imgly_button_disabled = 2131165220;
	public static final int imgly_button_normal = 2131165221;
	public static final int imgly_button_pressed = 2131165222;
	public static final int imgly_dct_table_lut = 2131165234;
	public static final int imgly_dialog_background = 2131165238;
	/**
	 * Blank final: it has no initializer and gets its value in the static block, so it is not a
	 * constant expression. Readers load it through the field, so it cannot be used as a switch
	 * case label, and removing its assignment below is a compile error.
	 */
	public static final int imgly_filter_preview_photo;
	public static final int imgly_headless_processing_icon = 2131165286;
	public static final int imgly_icon_add = 2131165287;
	public static final int imgly_icon_back = 2131165291;
	public static final int imgly_icon_backward = 2131165292;
	public static final int imgly_icon_cancel = 2131165297;
	public static final int imgly_icon_color_picker = 2131165298;
	public static final int imgly_icon_color_selected = 2131165299;
	public static final int imgly_icon_confirm = 2131165300;
	public static final int imgly_icon_default_color_bg = 2131165302;
	public static final int imgly_icon_default_color_fill = 2131165303;
	public static final int imgly_icon_delete = 2131165304;
	public static final int imgly_icon_download = 2131165305;
	public static final int imgly_icon_edit = 2131165306;
	public static final int imgly_icon_forward = 2131165310;
	public static final int imgly_icon_go_back = 2131165311;
	public static final int imgly_icon_horizontal_flip = 2131165312;
	public static final int imgly_icon_item_options = 2131165314;
	public static final int imgly_icon_mute_unmute = 2131165315;
	public static final int imgly_icon_muted = 2131165316;
	public static final int imgly_icon_option_add = 2131165317;
	/**
	 * The base, _active and _normal variants are separate values (2131165327, 2131165328,
	 * 2131165329), so changing one leaves the other two as they are.
	 */
	public static final int imgly_icon_option_align_resize = 2131165327;
	public static final int imgly_icon_option_align_resize_active = 2131165328;
	public static final int imgly_icon_option_align_resize_normal = 2131165329;
	public static final int imgly_icon_option_bring_to_front = 2131165339;
	public static final int imgly_icon_option_color_pipette = 2131165343;
	public static final int imgly_icon_option_flip_horizontal = 2131165350;
	public static final int imgly_icon_option_flip_horizontal_active = 2131165351;
	public static final int imgly_icon_option_flip_horizontal_normal = 2131165352;
	public static final int imgly_icon_option_flip_vertical = 2131165353;
	public static final int imgly_icon_option_flip_vertical_active = 2131165354;
	public static final int imgly_icon_option_flip_vertical_normal = 2131165355;
	public static final int imgly_icon_option_magic = 2131165383;
	public static final int imgly_icon_option_magic_active = 2131165384;
	public static final int imgly_icon_option_magic_normal = 2131165385;
	public static final int imgly_icon_option_opacity = 2131165386;
	public static final int imgly_icon_option_opacity_active = 2131165387;
	public static final int imgly_icon_option_opacity_normal = 2131165388;
	public static final int imgly_icon_option_overlay_none = 2131165389;
	public static final int imgly_icon_option_rotate_left = 2131165390;
	public static final int imgly_icon_option_rotate_left_active = 2131165391;
	public static final int imgly_icon_option_rotate_left_normal = 2131165392;
	public static final int imgly_icon_option_rotate_right = 2131165393;
	public static final int imgly_icon_option_rotate_right_active = 2131165394;
	public static final int imgly_icon_option_rotate_right_normal = 2131165395;
	public static final int imgly_icon_option_selected_brush_color_bg = 2131165399;
	public static final int imgly_icon_option_selected_brush_color_fill = 2131165400;
	public static final int imgly_icon_option_sticker_color_bg = 2131165410;
	public static final int imgly_icon_option_sticker_color_fill = 2131165411;
	public static final int imgly_icon_option_text_background_color_bg = 2131165421;
	public static final int imgly_icon_option_text_background_color_fill = 2131165422;
	public static final int imgly_icon_option_text_color_bg = 2131165423;
	public static final int imgly_icon_option_text_color_fill = 2131165424;
	public static final int imgly_icon_option_undo = 2131165427;
	public static final int imgly_icon_pause = 2131165431;
	public static final int imgly_icon_photoroll = 2131165432;
	public static final int imgly_icon_play = 2131165433;
	public static final int imgly_icon_play_pause = 2131165434;
	public static final int imgly_icon_play_pause_option = 2131165435;
	public static final int imgly_icon_redo = 2131165436;
	public static final int imgly_icon_redo_disabled = 2131165437;
	public static final int imgly_icon_redo_enabled = 2131165438;
	public static final int imgly_icon_replace = 2131165439;
	public static final int imgly_icon_reset = 2131165440;
	public static final int imgly_icon_save = 2131165442;
	public static final int imgly_icon_save_compat = 2131165443;
	public static final int imgly_icon_shuffle_light = 2131165447;
	public static final int imgly_icon_shuffle_light_active = 2131165448;
	public static final int imgly_icon_shuffle_light_normal = 2131165449;
	public static final int imgly_icon_straighten = 2131165451;
	public static final int imgly_icon_to_front = 2131165472;
	public static final int imgly_icon_to_front_disabled = 2131165473;
	public static final int imgly_icon_to_front_enabled = 2131165474;
	public static final int imgly_icon_tool_adjust = 2131165475;
	public static final int imgly_icon_tool_audio = 2131165476;
	public static final int imgly_icon_tool_brush = 2131165477;
	public static final int imgly_icon_tool_filters = 2131165478;
	public static final int imgly_icon_tool_focus = 2131165479;
	public static final int imgly_icon_tool_frame = 2131165480;
	public static final int imgly_icon_tool_overlay = 2131165481;
	public static final int imgly_icon_tool_sticker = 2131165482;
	public static final int imgly_icon_tool_text = 2131165483;
	public static final int imgly_icon_tool_text_design = 2131165484;
	public static final int imgly_icon_tool_transform = 2131165485;
	public static final int imgly_icon_tool_trim = 2131165486;
	public static final int imgly_icon_tool_video_composition = 2131165487;
	public static final int imgly_icon_undo = 2131165488;
	public static final int imgly_icon_undo_disabled = 2131165489;
	public static final int imgly_icon_undo_enabled = 2131165490;
	public static final int imgly_icon_unmuted = 2131165491;
	public static final int imgly_icon_vertical_flip = 2131165492;
	public static final int imgly_icon_wait = 2131165496;
	public static final int imgly_item_border = 2131165497;
	public static final int imgly_item_color_overlay = 2131165498;
	public static final int imgly_item_folder_overlay = 2131165499;
	public static final int imgly_item_folder_overlay_active = 2131165500;
	public static final int imgly_item_folder_overlay_normal = 2131165501;
	public static final int imgly_item_select = 2131165502;
	public static final int imgly_item_selected_overlay_dark = 2131165505;
	public static final int imgly_item_selected_overlay_dark_active = 2131165506;
	public static final int imgly_item_selected_overlay_dark_normal = 2131165507;
	public static final int imgly_item_underline = 2131165509;
	public static final int imgly_layer_element_color_pipette = 2131165510;
	public static final int imgly_layer_element_color_pipette_mask = 2131165511;
	public static final int imgly_list_item_label_background = 2131165512;
	public static final int imgly_list_thumb = 2131165513;
	public static final int imgly_list_thumb_handle = 2131165514;
	public static final int imgly_list_thumb_normal = 2131165515;
	public static final int imgly_list_thumb_pressed = 2131165516;
	/**
	 * Each overlay has a full entry and a _thumb entry, both blank finals set in the static block;
	 * in every pair the thumb value is one above the full one, for example golden 2131165583 and
	 * thumb 2131165584. Values are not contiguous across the class, so none can be computed from a
	 * neighbour.
	 */
	public static final int imgly_overlay_golden;
	public static final int imgly_overlay_golden_thumb;
	public static final int imgly_overlay_lightleak1;
	public static final int imgly_overlay_lightleak1_thumb;
	public static final int imgly_overlay_mosaic;
	public static final int imgly_overlay_mosaic_thumb;
	public static final int imgly_overlay_paper;
	public static final int imgly_overlay_paper_thumb;
	public static final int imgly_overlay_rain;
	public static final int imgly_overlay_rain_thumb;
	public static final int imgly_overlay_vintage;
	public static final int imgly_overlay_vintage_thumb;
	/**
	 * Declared values resume at 2131165596, above the largest static-block value 2131165594, so
	 * the rising order holds across the overlay group.
	 */
	public static final int imgly_slider_background = 2131165596;
	public static final int imgly_slider_progress = 2131165597;
	public static final int imgly_slider_thumb = 2131165598;
	public static final int imgly_slider_thumb_disabled = 2131165599;
	public static final int imgly_slider_thumb_normal = 2131165600;
	public static final int imgly_slider_thumb_pressed = 2131165601;
	public static final int imgly_transparent_identity = 2131165872;
	public static final int imgly_transparent_identity_alpha_slider = 2131165873;
	public static final int imgly_transparent_identity_color_item = 2131165874;
	public static final int imgly_transparent_identity_image_bg = 2131165875;
	/**
	 * This group has no imgly_ prefix but keeps the same rising order, ending at 2131165898, the
	 * largest value in the class.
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

	static {
		// Runs once, in textual order, when the class initializes, and each blank final must be
		// assigned exactly once here. The value 2131165239 lies between imgly_dialog_background
		// (2131165238) and imgly_headless_processing_icon (2131165286), so the rising order is
		// preserved.
		imgly_filter_preview_photo = 2131165239;
		// Class initialization completes these assignments before OverlayAssetRegistry can read
		// the golden, lightleak1, rain, mosaic, paper and vintage entries, so the registry never
		// sees them unassigned.
		imgly_overlay_golden = 2131165583;
		imgly_overlay_golden_thumb = 2131165584;
		imgly_overlay_lightleak1 = 2131165585;
		imgly_overlay_lightleak1_thumb = 2131165586;
		imgly_overlay_mosaic = 2131165587;
		imgly_overlay_mosaic_thumb = 2131165588;
		imgly_overlay_paper = 2131165589;
		imgly_overlay_paper_thumb = 2131165590;
		imgly_overlay_rain = 2131165591;
		imgly_overlay_rain_thumb = 2131165592;
		imgly_overlay_vintage = 2131165593;
		imgly_overlay_vintage_thumb = 2131165594;
	}

}
