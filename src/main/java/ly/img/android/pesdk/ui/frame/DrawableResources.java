/*
 * Defines drawable ids as int constants for other code to reference. Across the whole list the
 * values rise down the list and never repeat. Most fields take a literal at declaration, which
 * javac copies into any class that reads them. The four blank finals
 * imgly_icon_option_align_resize, imgly_icon_option_opacity, imgly_icon_replace and
 * imgly_icon_to_front are instead assigned by the static initializer at the end, and readers fetch
 * them from this class at run time.
 */
package ly.img.android.pesdk.ui.frame;

/**
 * Drawable resource ids.
 */
public final class DrawableResources {

    public static final int imgly_broken_or_missing_file = 2131165217;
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
    /**
     * imgly_icon_back, imgly_icon_backward, imgly_icon_go_back and imgly_icon_forward are four
     * separate ids with similar names. Using one in place of another selects a different drawable
     * and gives no compile error.
     */
    public static final int imgly_icon_back = 2131165291;
    public static final int imgly_icon_backward = 2131165292;
    public static final int imgly_icon_cancel = 2131165297;
    public static final int imgly_icon_color_picker = 2131165298;
    public static final int imgly_icon_color_selected = 2131165299;
    public static final int imgly_icon_confirm = 2131165300;
    /**
     * The _bg and _fill ids here are two independent constants, like the brush, sticker and text
     * pairs further down. Nothing in this class links one to the other.
     */
    public static final int imgly_icon_default_color_bg = 2131165302;
    public static final int imgly_icon_default_color_fill = 2131165303;
    public static final int imgly_icon_delete = 2131165304;
    public static final int imgly_icon_download = 2131165305;
    public static final int imgly_icon_edit = 2131165306;
    public static final int imgly_icon_forward = 2131165310;
    public static final int imgly_icon_go_back = 2131165311;
    public static final int imgly_icon_horizontal_flip = 2131165312;
    public static final int imgly_icon_item_options = 2131165314;
    /**
     * imgly_icon_mute_unmute, imgly_icon_muted and imgly_icon_unmuted are distinct ids. The same
     * holds for the play, pause, play_pause and play_pause_option ids below.
     */
    public static final int imgly_icon_mute_unmute = 2131165315;
    public static final int imgly_icon_muted = 2131165316;
    public static final int imgly_icon_option_add = 2131165317;
    /**
     * Blank final whose value, 2131165327, comes from the static initializer. It sits just below
     * imgly_icon_option_align_resize_active at 2131165328, so the rising order holds. Because it
     * is not a constant variable, it cannot be a switch case label, and readers fetch it at run
     * time.
     */
    public static final int imgly_icon_option_align_resize;
    /**
     * The base, _active and _normal ids form a family that repeats for flip, frame_none, magic,
     * opacity and rotate below. Each member is a distinct number, so code that picks one per state
     * has to name it explicitly.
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
    public static final int imgly_icon_option_frame_none = 2131165371;
    public static final int imgly_icon_option_frame_none_active = 2131165372;
    public static final int imgly_icon_option_frame_none_normal = 2131165373;
    public static final int imgly_icon_option_magic = 2131165383;
    public static final int imgly_icon_option_magic_active = 2131165384;
    public static final int imgly_icon_option_magic_normal = 2131165385;
    /**
     * Another blank final set by the static initializer. Its value, 2131165386, falls between
     * imgly_icon_option_magic_normal at 2131165385 and imgly_icon_option_opacity_active at
     * 2131165387.
     */
    public static final int imgly_icon_option_opacity;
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
    /**
     * The redo, undo and to_front groups use _disabled and _enabled suffixes rather than _normal
     * and _active. A lookup by suffix must match the naming each group actually uses.
     */
    public static final int imgly_icon_redo = 2131165436;
    public static final int imgly_icon_redo_disabled = 2131165437;
    public static final int imgly_icon_redo_enabled = 2131165438;
    /**
     * Blank final assigned 2131165439 in the static initializer, which places it between
     * imgly_icon_redo_enabled and imgly_icon_reset.
     */
    public static final int imgly_icon_replace;
    public static final int imgly_icon_reset = 2131165440;
    public static final int imgly_icon_save = 2131165442;
    public static final int imgly_icon_save_compat = 2131165443;
    public static final int imgly_icon_straighten = 2131165451;
    /**
     * Blank final assigned 2131165472 in the static initializer. Its _disabled and _enabled
     * siblings that follow are ordinary constants with literal values.
     */
    public static final int imgly_icon_to_front;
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
     * The four imgly_transparent_identity ids are consecutive numbers, but the list as a whole is
     * not contiguous. imgly_transparent_identity_image_bg is 2131165875, and adding one gives
     * 2131165876, which no field here holds, since the next id, notification_action_background, is
     * 2131165887.
     */
    public static final int imgly_transparent_identity = 2131165872;
    public static final int imgly_transparent_identity_alpha_slider = 2131165873;
    public static final int imgly_transparent_identity_color_item = 2131165874;
    public static final int imgly_transparent_identity_image_bg = 2131165875;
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
        // Runs once when the class is initialized and assigns each of the four blank finals
        // exactly once; a missing or second assignment is a compile error. Readers fetch these
        // four at run time instead of inlining them, so changing a value here reaches callers
        // without recompiling them, unlike the literal fields above.
        imgly_icon_option_align_resize = 2131165327;
        imgly_icon_option_opacity = 2131165386;
        imgly_icon_replace = 2131165439;
        imgly_icon_to_front = 2131165472;
    }
}
