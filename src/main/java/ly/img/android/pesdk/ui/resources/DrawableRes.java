/*
 * Maps drawable names to fixed int identifiers that other UI code uses wherever a drawable id is
 * expected; each field's Javadoc repeats its name. Most fields are initialized where they are
 * declared, which makes them constant variables whose values are copied directly into the classes
 * that use them. Eight fields are blank finals that get their values in the static block at the
 * end. Callers read those eight from this class at run time, and the first such read runs the
 * block. No other state is held here, and no calls have to happen in any order.
 */
package ly.img.android.pesdk.ui.resources;

/**
 * Final, with only static members, so it serves purely as a namespace of ints. The split between
 * initialized fields and blank finals matters when changing values. Editing an initialized
 * constant only reaches classes compiled against it afterwards. Editing one of the eight
 * assignments below reaches every reader without rebuilding it. Only the initialized fields are
 * constant expressions, so only they can appear as switch case labels or annotation values.
 */
public final class DrawableRes {

/** imgly_broken_or_missing_file */
public static final int imgly_broken_or_missing_file = 2131165217;

/** imgly_headless_processing_icon */
public static final int imgly_headless_processing_icon = 2131165286;

/** imgly_transparent_identity */
public static final int imgly_transparent_identity = 2131165872;

/** imgly_transparent_identity_alpha_slider */
public static final int imgly_transparent_identity_alpha_slider = 2131165873;

/** imgly_transparent_identity_color_item */
public static final int imgly_transparent_identity_color_item = 2131165874;

/** imgly_transparent_identity_image_bg */
public static final int imgly_transparent_identity_image_bg = 2131165875;

/** imgly_filter_preview_photo */
public static final int imgly_filter_preview_photo = 2131165239;

/** imgly_dct_table_lut */
public static final int imgly_dct_table_lut = 2131165234;

/** imgly_slider_thumb */
public static final int imgly_slider_thumb = 2131165598;

/** imgly_slider_progress */
public static final int imgly_slider_progress = 2131165597;

/** imgly_slider_background */
public static final int imgly_slider_background = 2131165596;

/** imgly_slider_thumb_normal */
public static final int imgly_slider_thumb_normal = 2131165600;

/** imgly_slider_thumb_pressed */
public static final int imgly_slider_thumb_pressed = 2131165601;

/** imgly_slider_thumb_disabled */
public static final int imgly_slider_thumb_disabled = 2131165599;

/** imgly_list_thumb */
public static final int imgly_list_thumb = 2131165513;

/** imgly_list_thumb_handle */
public static final int imgly_list_thumb_handle = 2131165514;

/** imgly_list_thumb_normal */
public static final int imgly_list_thumb_normal = 2131165515;

/** imgly_list_thumb_pressed */
public static final int imgly_list_thumb_pressed = 2131165516;

/** imgly_button */
public static final int imgly_button = 2131165218;

/** imgly_button_click_overlay */
public static final int imgly_button_click_overlay = 2131165219;

/** imgly_button_normal */
public static final int imgly_button_normal = 2131165221;

/** imgly_button_pressed */
public static final int imgly_button_pressed = 2131165222;

/** imgly_button_disabled */
public static final int imgly_button_disabled = 2131165220;

/** imgly_dialog_background */
public static final int imgly_dialog_background = 2131165238;

/** imgly_list_item_label_background */
public static final int imgly_list_item_label_background = 2131165512;

/** imgly_item_border */
public static final int imgly_item_border = 2131165497;

/** imgly_item_color_overlay */
public static final int imgly_item_color_overlay = 2131165498;

/** imgly_item_folder_overlay */
public static final int imgly_item_folder_overlay = 2131165499;

/** imgly_item_folder_overlay_active */
public static final int imgly_item_folder_overlay_active = 2131165500;

/** imgly_item_folder_overlay_normal */
public static final int imgly_item_folder_overlay_normal = 2131165501;

/** imgly_item_select */
public static final int imgly_item_select = 2131165502;

/** imgly_item_underline */
public static final int imgly_item_underline = 2131165509;

/** imgly_layer_element_color_pipette */
public static final int imgly_layer_element_color_pipette = 2131165510;

/** imgly_layer_element_color_pipette_mask */
public static final int imgly_layer_element_color_pipette_mask = 2131165511;

/** imgly_icon_color_picker */
public static final int imgly_icon_color_picker = 2131165298;

/** imgly_icon_back */
public static final int imgly_icon_back = 2131165291;

/** imgly_icon_backward */
public static final int imgly_icon_backward = 2131165292;

/** imgly_icon_cancel */
public static final int imgly_icon_cancel = 2131165297;

/** imgly_icon_confirm */
public static final int imgly_icon_confirm = 2131165300;

/** imgly_icon_default_color_bg */
public static final int imgly_icon_default_color_bg = 2131165302;

/** imgly_icon_default_color_fill */
public static final int imgly_icon_default_color_fill = 2131165303;

/** imgly_icon_forward */
public static final int imgly_icon_forward = 2131165310;

/** imgly_icon_go_back */
public static final int imgly_icon_go_back = 2131165311;

/** imgly_icon_horizontal_flip */
public static final int imgly_icon_horizontal_flip = 2131165312;

/** imgly_icon_item_options */
public static final int imgly_icon_item_options = 2131165314;

/** imgly_icon_option_bring_to_front */
public static final int imgly_icon_option_bring_to_front = 2131165339;

/** imgly_icon_option_color_pipette */
public static final int imgly_icon_option_color_pipette = 2131165343;

/** imgly_icon_option_flip_horizontal */
public static final int imgly_icon_option_flip_horizontal = 2131165350;

/** imgly_icon_option_flip_horizontal_active */
public static final int imgly_icon_option_flip_horizontal_active = 2131165351;

/** imgly_icon_option_flip_horizontal_normal */
public static final int imgly_icon_option_flip_horizontal_normal = 2131165352;

/** imgly_icon_option_flip_vertical */
public static final int imgly_icon_option_flip_vertical = 2131165353;

/** imgly_icon_option_flip_vertical_active */
public static final int imgly_icon_option_flip_vertical_active = 2131165354;

/** imgly_icon_option_flip_vertical_normal */
public static final int imgly_icon_option_flip_vertical_normal = 2131165355;

/** imgly_icon_option_hardness_active */
public static final int imgly_icon_option_hardness_active = 2131165378;

/** imgly_icon_option_hardness_normal */
public static final int imgly_icon_option_hardness_normal = 2131165379;

/** imgly_icon_option_magic */
public static final int imgly_icon_option_magic = 2131165383;

/** imgly_icon_option_magic_active */
public static final int imgly_icon_option_magic_active = 2131165384;

/** imgly_icon_option_magic_normal */
public static final int imgly_icon_option_magic_normal = 2131165385;

/** imgly_icon_option_opacity */
public static final int imgly_icon_option_opacity = 2131165386;

/** imgly_icon_option_opacity_active */
public static final int imgly_icon_option_opacity_active = 2131165387;

/** imgly_icon_option_opacity_normal */
public static final int imgly_icon_option_opacity_normal = 2131165388;

/** imgly_icon_option_rotate_left */
public static final int imgly_icon_option_rotate_left = 2131165390;

/** imgly_icon_option_rotate_left_active */
public static final int imgly_icon_option_rotate_left_active = 2131165391;

/** imgly_icon_option_rotate_left_normal */
public static final int imgly_icon_option_rotate_left_normal = 2131165392;

/** imgly_icon_option_rotate_right */
public static final int imgly_icon_option_rotate_right = 2131165393;

/** imgly_icon_option_rotate_right_active */
public static final int imgly_icon_option_rotate_right_active = 2131165394;

/** imgly_icon_option_rotate_right_normal */
public static final int imgly_icon_option_rotate_right_normal = 2131165395;

/** imgly_icon_option_sticker_color_bg */
public static final int imgly_icon_option_sticker_color_bg = 2131165410;

/** imgly_icon_option_sticker_color_fill */
public static final int imgly_icon_option_sticker_color_fill = 2131165411;

/** imgly_icon_option_text_background_color_bg */
public static final int imgly_icon_option_text_background_color_bg = 2131165421;

/** imgly_icon_option_text_background_color_fill */
public static final int imgly_icon_option_text_background_color_fill = 2131165422;

/** imgly_icon_option_text_color_bg */
public static final int imgly_icon_option_text_color_bg = 2131165423;

/** imgly_icon_option_text_color_fill */
public static final int imgly_icon_option_text_color_fill = 2131165424;

/** imgly_icon_option_add */
public static final int imgly_icon_option_add = 2131165317;

/** imgly_icon_option_undo */
public static final int imgly_icon_option_undo = 2131165427;

/** imgly_icon_pause */
public static final int imgly_icon_pause = 2131165431;

/** imgly_icon_photoroll */
public static final int imgly_icon_photoroll = 2131165432;

/** imgly_icon_play_pause */
public static final int imgly_icon_play_pause = 2131165434;

/** imgly_icon_play_pause_option */
public static final int imgly_icon_play_pause_option = 2131165435;

/** imgly_icon_play */
public static final int imgly_icon_play = 2131165433;

/** imgly_icon_reset */
public static final int imgly_icon_reset = 2131165440;

/** imgly_icon_replace */
public static final int imgly_icon_replace = 2131165439;

/** imgly_icon_option_align_resize */
public static final int imgly_icon_option_align_resize;

/** imgly_icon_option_align_resize_active */
public static final int imgly_icon_option_align_resize_active = 2131165328;

/** imgly_icon_option_align_resize_normal */
public static final int imgly_icon_option_align_resize_normal = 2131165329;

/** imgly_icon_option_hardness */
public static final int imgly_icon_option_hardness;

/** imgly_icon_save */
public static final int imgly_icon_save = 2131165442;

/** imgly_icon_save_compat */
public static final int imgly_icon_save_compat = 2131165443;

/** imgly_icon_straighten */
public static final int imgly_icon_straighten = 2131165451;

/** imgly_icon_to_front */
public static final int imgly_icon_to_front;

/** imgly_icon_to_front_disabled */
public static final int imgly_icon_to_front_disabled = 2131165473;

/** imgly_icon_to_front_enabled */
public static final int imgly_icon_to_front_enabled = 2131165474;

/** imgly_icon_tool_adjust */
public static final int imgly_icon_tool_adjust = 2131165475;

/** imgly_icon_tool_audio */
public static final int imgly_icon_tool_audio = 2131165476;

/** imgly_icon_tool_brush */
public static final int imgly_icon_tool_brush = 2131165477;

/** imgly_icon_tool_filters */
public static final int imgly_icon_tool_filters = 2131165478;

/** imgly_icon_tool_focus */
public static final int imgly_icon_tool_focus = 2131165479;

/** imgly_icon_tool_frame */
public static final int imgly_icon_tool_frame = 2131165480;

/** imgly_icon_tool_overlay */
public static final int imgly_icon_tool_overlay = 2131165481;

/** imgly_icon_tool_sticker */
public static final int imgly_icon_tool_sticker = 2131165482;

/** imgly_icon_tool_text */
public static final int imgly_icon_tool_text = 2131165483;

/** imgly_icon_tool_text_design */
public static final int imgly_icon_tool_text_design = 2131165484;

/** imgly_icon_tool_transform */
public static final int imgly_icon_tool_transform = 2131165485;

/** imgly_icon_tool_trim */
public static final int imgly_icon_tool_trim = 2131165486;

/** imgly_icon_tool_video_composition */
public static final int imgly_icon_tool_video_composition = 2131165487;

/** imgly_icon_undo */
public static final int imgly_icon_undo;

/** imgly_icon_redo */
public static final int imgly_icon_redo;

/** imgly_icon_undo_enabled */
public static final int imgly_icon_undo_enabled = 2131165490;

/** imgly_icon_undo_disabled */
public static final int imgly_icon_undo_disabled = 2131165489;

/** imgly_icon_redo_enabled */
public static final int imgly_icon_redo_enabled = 2131165438;

/** imgly_icon_redo_disabled */
public static final int imgly_icon_redo_disabled = 2131165437;

/** imgly_icon_vertical_flip */
public static final int imgly_icon_vertical_flip = 2131165492;

/** imgly_icon_muted */
public static final int imgly_icon_muted = 2131165316;

/** imgly_icon_unmuted */
public static final int imgly_icon_unmuted = 2131165491;

/** imgly_icon_mute_unmute */
public static final int imgly_icon_mute_unmute = 2131165315;

/** imgly_icon_wait */
public static final int imgly_icon_wait = 2131165496;

/** imgly_icon_option_selected_brush_color_fill */
public static final int imgly_icon_option_selected_brush_color_fill;

/** imgly_icon_option_selected_brush_color_bg */
public static final int imgly_icon_option_selected_brush_color_bg;

/** imgly_icon_delete */
public static final int imgly_icon_delete;

/** imgly_icon_download */
public static final int imgly_icon_download = 2131165305;

/** imgly_icon_edit */
public static final int imgly_icon_edit = 2131165306;

/** imgly_icon_color_selected */
public static final int imgly_icon_color_selected = 2131165299;

/** imgly_icon_add */
public static final int imgly_icon_add = 2131165287;

/** notification_template_icon_bg */
public static final int notification_template_icon_bg = 2131165895;

/** notification_template_icon_low_bg */
public static final int notification_template_icon_low_bg = 2131165896;

/** notification_icon_background */
public static final int notification_icon_background = 2131165894;

/** notify_panel_notification_icon_bg */
public static final int notify_panel_notification_icon_bg = 2131165898;

/** notification_bg */
public static final int notification_bg = 2131165888;

/** notification_bg_low */
public static final int notification_bg_low = 2131165889;

/** notification_bg_low_normal */
public static final int notification_bg_low_normal = 2131165890;

/** notification_bg_low_pressed */
public static final int notification_bg_low_pressed = 2131165891;

/** notification_bg_normal */
public static final int notification_bg_normal = 2131165892;

/** notification_bg_normal_pressed */
public static final int notification_bg_normal_pressed = 2131165893;

/** notification_tile_bg */
public static final int notification_tile_bg = 2131165897;

/** notification_action_background */
public static final int notification_action_background = 2131165887;

static {
    // Every blank final declared above must be assigned exactly once here, on the single path
    // through this block. Dropping this line, or assigning imgly_icon_delete a second time, is a
    // compile error, and nothing can reassign the field later. The block runs once, when
    // DrawableRes is first initialized, for example when some caller first reads
    // imgly_icon_delete.
    imgly_icon_delete = 2131165304;
    // Unlike its _active and _normal neighbours, imgly_icon_option_align_resize is assigned here
    // rather than at its declaration, so it is not a constant expression. Code that reads it goes
    // through DrawableRes at run time. It cannot be a switch case label, while
    // imgly_icon_option_align_resize_active can.
    imgly_icon_option_align_resize = 2131165327;
    // The assignments are sorted by field name, not by declaration order. The order has no effect,
    // because no line in this block reads another field, so each value is fixed and visible to
    // readers once class initialization completes. imgly_icon_option_hardness follows the same
    // pattern as the align-resize entry above.
    imgly_icon_option_hardness = 2131165377;
    // imgly_icon_option_selected_brush_color_bg and the fill entry on the next line are both blank
    // finals set in this block. The first outside read of either one triggers the whole block,
    // which sets all eight fields in one step.
    imgly_icon_option_selected_brush_color_bg = 2131165399;
    // Changing this value takes effect for every reader without recompiling it, because no reader
    // holds a copied constant. The same edit to an initialized field such as
    // imgly_icon_color_selected would leave classes compiled earlier using the old number.
    imgly_icon_option_selected_brush_color_fill = 2131165400;
    // imgly_icon_redo is set here, while imgly_icon_redo_enabled and imgly_icon_redo_disabled are
    // constants at their declarations. A switch over these ids could use the latter two as case
    // labels but not this one.
    imgly_icon_redo = 2131165436;
    // imgly_icon_to_front follows the same rule as the other assignments: it gets its value only
    // here, exactly once. Another class reading it performs a field access on DrawableRes rather
    // than using a literal.
    imgly_icon_to_front = 2131165472;
    // Last of the eight blank finals. A new blank final added to the field list above needs its
    // own assignment in this block, or the class will not compile. Once initialization returns,
    // all fields hold their final values.
    imgly_icon_undo = 2131165488;
}

}
