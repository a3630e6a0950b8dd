/*
 * Maps names of icons, buttons, sliders, frame pieces and notification backgrounds to fixed int
 * identifiers, held as public static final fields with no methods and no instance state. Most
 * fields get their value from an initializer on the declaration, which makes them compile-time
 * constants that the Java compiler copies into every class that reads them. The four frame sets
 * and the frame-none icon are instead declared blank and assigned in the static initializer at the
 * end, so readers fetch them from this class after it is initialized rather than using an inlined
 * copy. Nothing here changes once class initialization is done.
 */
package ly.img.android.frame.main;

/**
 * Declared final, so it cannot be subclassed. Every member is a static int, so callers use the
 * class name and never need an instance.
 */
public final class DrawableIds {

	/* Default Colors: */
	public static final int imgly_icon_default_color_bg = 2131165302;
	/**
	 * The bg and fill pair here sit one apart (2131165302 and 2131165303), the same bg/fill
	 * pairing that recurs further down for brush, sticker and text colors.
	 */
	public static final int imgly_icon_default_color_fill = 2131165303;

	// Color Picker
	public static final int imgly_icon_color_picker = 2131165298;

	// Frames (assigned in the static initializer below)
	public static final int imgly_frame_art_decor_bottom;
	/**
	 * These fields have no initializer, so Java requires the static block at the end to assign
	 * each one exactly once; a field left unassigned, or assigned twice, is a compile error.
	 * Because they are not compile-time constants, they cannot be used as case labels in a switch
	 * statement.
	 */
	public static final int imgly_frame_art_decor_bottom_left;
	public static final int imgly_frame_art_decor_bottom_right;
	public static final int imgly_frame_art_decor_left;
	/**
	 * The thumb field is declared between left and top_left, but declaration order has no effect;
	 * the value comes only from the assignment in the static block.
	 */
	public static final int imgly_frame_art_decor_thumb;
	public static final int imgly_frame_art_decor_top_left;
	public static final int imgly_frame_art_decor_right;
	public static final int imgly_frame_art_decor_top;
	public static final int imgly_frame_art_decor_top_right;
	/**
	 * Each frame set has nine fields: four edges, four corners and a thumb, and the set names are
	 * the same across art_decor, black_passepartout, dia and wood_passepartout.
	 */
	public static final int imgly_frame_black_passepartout_bottom;
	public static final int imgly_frame_black_passepartout_bottom_left;
	public static final int imgly_frame_black_passepartout_bottom_right;
	public static final int imgly_frame_black_passepartout_left;
	public static final int imgly_frame_black_passepartout_thumb;
	public static final int imgly_frame_black_passepartout_top_left;
	public static final int imgly_frame_black_passepartout_right;
	public static final int imgly_frame_black_passepartout_top;
	public static final int imgly_frame_black_passepartout_top_right;
	/**
	 * Same nine-field layout as the sets above, again assigned in the static block.
	 */
	public static final int imgly_frame_dia_bottom;
	public static final int imgly_frame_dia_bottom_left;
	public static final int imgly_frame_dia_bottom_right;
	public static final int imgly_frame_dia_left;
	public static final int imgly_frame_dia_top_left;
	public static final int imgly_frame_dia_thumb;
	public static final int imgly_frame_dia_right;
	public static final int imgly_frame_dia_top;
	public static final int imgly_frame_dia_top_right;
	/**
	 * Last frame set, also nine fields assigned in the static block.
	 */
	public static final int imgly_frame_wood_passepartout_bottom;
	public static final int imgly_frame_wood_passepartout_bottom_left;
	public static final int imgly_frame_wood_passepartout_bottom_right;
	public static final int imgly_frame_wood_passepartout_left;
	public static final int imgly_frame_wood_passepartout_thumb;
	public static final int imgly_frame_wood_passepartout_top_left;
	public static final int imgly_frame_wood_passepartout_right;
	public static final int imgly_frame_wood_passepartout_top;
	public static final int imgly_frame_wood_passepartout_top_right;

	// Option Frame
	public static final int imgly_icon_option_frame_none_normal = 2131165373;
	/**
	 * Here the active value (2131165372) is one lower than the normal value (2131165373).
	 */
	public static final int imgly_icon_option_frame_none_active = 2131165372;
	/**
	 * Blank like the frame fields, so it is not a compile-time constant, unlike the normal and
	 * active fields just above, which can be switch case labels.
	 */
	public static final int imgly_icon_option_frame_none;

	public static final int imgly_broken_or_missing_file = 2131165217;

	/**
	 * From here to the static block every field has an initializer and is therefore a compile-time
	 * constant. Because the compiler inlines such values into referencing classes, changing a
	 * number here only reaches those classes once they are recompiled too.
	 */
	public static final int imgly_button = 2131165218;
	public static final int imgly_button_click_overlay = 2131165219;
	public static final int imgly_button_disabled = 2131165220;
	public static final int imgly_button_normal = 2131165221;
	public static final int imgly_button_pressed = 2131165222;
	public static final int imgly_dct_table_lut = 2131165234;
	public static final int imgly_dialog_background = 2131165238;
	public static final int imgly_filter_preview_photo = 2131165239;
	public static final int imgly_headless_processing_icon = 2131165286;
	public static final int imgly_icon_add = 2131165287;
	public static final int imgly_icon_back = 2131165291;
	public static final int imgly_icon_backward = 2131165292;
	public static final int imgly_icon_cancel = 2131165297;
	public static final int imgly_icon_color_selected = 2131165299;
	public static final int imgly_icon_confirm = 2131165300;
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
	public static final int imgly_icon_option_align_resize = 2131165327;
	/**
	 * Option icons with state variants come in triples whose values run base, active, normal in
	 * sequence, for example align_resize 2131165327, then 2131165328 for active, then 2131165329
	 * for normal.
	 */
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
	/**
	 * Undo, redo and to_front follow the same pattern with disabled and enabled variants: redo is
	 * 2131165436, disabled 2131165437, enabled 2131165438.
	 */
	public static final int imgly_icon_redo_disabled = 2131165437;
	public static final int imgly_icon_redo_enabled = 2131165438;
	public static final int imgly_icon_replace = 2131165439;
	public static final int imgly_icon_reset = 2131165440;
	public static final int imgly_icon_save = 2131165442;
	public static final int imgly_icon_save_compat = 2131165443;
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
	public static final int imgly_item_underline = 2131165509;
	public static final int imgly_layer_element_color_pipette = 2131165510;
	public static final int imgly_layer_element_color_pipette_mask = 2131165511;
	public static final int imgly_list_item_label_background = 2131165512;
	public static final int imgly_list_thumb = 2131165513;
	public static final int imgly_list_thumb_handle = 2131165514;
	public static final int imgly_list_thumb_normal = 2131165515;
	public static final int imgly_list_thumb_pressed = 2131165516;
	public static final int imgly_slider_background = 2131165596;
	public static final int imgly_slider_progress = 2131165597;
	public static final int imgly_slider_thumb = 2131165598;
	public static final int imgly_slider_thumb_disabled = 2131165599;
	public static final int imgly_slider_thumb_normal = 2131165600;
	public static final int imgly_slider_thumb_pressed = 2131165601;
	/**
	 * The four transparent_identity entries run in sequence from 2131165872 to 2131165875.
	 */
	public static final int imgly_transparent_identity = 2131165872;
	public static final int imgly_transparent_identity_alpha_slider = 2131165873;
	public static final int imgly_transparent_identity_color_item = 2131165874;
	public static final int imgly_transparent_identity_image_bg = 2131165875;
	/**
	 * The notification entries use the unprefixed names as they stand and run in sequence from
	 * 2131165887 to 2131165898.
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
		// Runs once, when the class is initialized, before any blank field can be read. Within
		// each set the values rise in alphabetical order of the suffix: for art_decor, bottom is
		// 2131165240, bottom_left 241, bottom_right 242, left 243, right 244, thumb 245, top 246,
		// top_left 247 and top_right 248 (last three digits shown).
		imgly_frame_art_decor_bottom = 2131165240;
		imgly_frame_art_decor_bottom_left = 2131165241;
		imgly_frame_art_decor_bottom_right = 2131165242;
		imgly_frame_art_decor_left = 2131165243;
		imgly_frame_art_decor_right = 2131165244;
		imgly_frame_art_decor_thumb = 2131165245;
		imgly_frame_art_decor_top = 2131165246;
		imgly_frame_art_decor_top_left = 2131165247;
		imgly_frame_art_decor_top_right = 2131165248;
		// black_passepartout continues straight on from art_decor, covering 2131165249 to
		// 2131165257 in the same suffix order.
		imgly_frame_black_passepartout_bottom = 2131165249;
		imgly_frame_black_passepartout_bottom_left = 2131165250;
		imgly_frame_black_passepartout_bottom_right = 2131165251;
		imgly_frame_black_passepartout_left = 2131165252;
		imgly_frame_black_passepartout_right = 2131165253;
		imgly_frame_black_passepartout_thumb = 2131165254;
		imgly_frame_black_passepartout_top = 2131165255;
		imgly_frame_black_passepartout_top_left = 2131165256;
		imgly_frame_black_passepartout_top_right = 2131165257;
		// dia covers 2131165258 to 2131165266 in the same suffix order.
		imgly_frame_dia_bottom = 2131165258;
		imgly_frame_dia_bottom_left = 2131165259;
		imgly_frame_dia_bottom_right = 2131165260;
		imgly_frame_dia_left = 2131165261;
		imgly_frame_dia_right = 2131165262;
		imgly_frame_dia_thumb = 2131165263;
		imgly_frame_dia_top = 2131165264;
		imgly_frame_dia_top_left = 2131165265;
		imgly_frame_dia_top_right = 2131165266;
		// The wood_passepartout set does not continue from dia's last value of 2131165266; it
		// starts at 2131165277 and runs to 2131165285.
		imgly_frame_wood_passepartout_bottom = 2131165277;
		imgly_frame_wood_passepartout_bottom_left = 2131165278;
		imgly_frame_wood_passepartout_bottom_right = 2131165279;
		imgly_frame_wood_passepartout_left = 2131165280;
		imgly_frame_wood_passepartout_right = 2131165281;
		imgly_frame_wood_passepartout_thumb = 2131165282;
		imgly_frame_wood_passepartout_top = 2131165283;
		imgly_frame_wood_passepartout_top_left = 2131165284;
		imgly_frame_wood_passepartout_top_right = 2131165285;
		// The frame-none icon gets 2131165371, one below its active variant (372) and two below
		// its normal variant (373).
		imgly_icon_option_frame_none = 2131165371;
	}
}
