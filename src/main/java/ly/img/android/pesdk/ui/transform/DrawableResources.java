/*
 * Gives every drawable resource id in this package's R.drawable a public static final int field of
 * the same name, so the ids can be reached through this class. Each field holds exactly the int
 * value of its R.drawable entry. No method, constructor body or mutable state exists. The class is
 * final, so it cannot be extended. Every field is static, so an instance made through the implicit
 * constructor carries nothing.
 */
package ly.img.android.pesdk.ui.transform;

/**
 * SuppressWarnings has source retention, so the compiler drops it. It only silences warnings about
 * fields that nothing reads, and it changes neither which fields exist nor their values.
 */
@SuppressWarnings("unused")
public final class DrawableResources {
    /**
     * R is neither imported nor qualified, so it must resolve to the R class in this same package;
     * moving this class to another package breaks every reference below at compile time. If an
     * R.drawable field is a constant variable, the matching field here is one too, and the Java
     * compiler inlines its value into callers, so callers must be recompiled to see a changed id.
     */
    public static final int imgly_broken_or_missing_file = R.drawable.imgly_broken_or_missing_file;
    /**
     * Fields are kept in character order of their names, and a name that is a prefix of another
     * comes first. Here imgly_button precedes imgly_button_click_overlay, and
     * imgly_broken_or_missing_file precedes both because 'r' sorts before 'u'.
     */
    public static final int imgly_button = R.drawable.imgly_button;
    public static final int imgly_button_click_overlay = R.drawable.imgly_button_click_overlay;
    public static final int imgly_button_disabled = R.drawable.imgly_button_disabled;
    public static final int imgly_button_normal = R.drawable.imgly_button_normal;
    public static final int imgly_button_pressed = R.drawable.imgly_button_pressed;
    public static final int imgly_dct_table_lut = R.drawable.imgly_dct_table_lut;
    public static final int imgly_dialog_background = R.drawable.imgly_dialog_background;
    public static final int imgly_filter_preview_photo = R.drawable.imgly_filter_preview_photo;
    public static final int imgly_headless_processing_icon = R.drawable.imgly_headless_processing_icon;
    /**
     * imgly_icon_add comes before imgly_icon_back by the same ordering, since 'a' sorts before
     * 'b'. New entries should go where their names fall in that ordering.
     */
    public static final int imgly_icon_add = R.drawable.imgly_icon_add;
    public static final int imgly_icon_back = R.drawable.imgly_icon_back;
    public static final int imgly_icon_backward = R.drawable.imgly_icon_backward;
    public static final int imgly_icon_cancel = R.drawable.imgly_icon_cancel;
    public static final int imgly_icon_color_picker = R.drawable.imgly_icon_color_picker;
    public static final int imgly_icon_color_selected = R.drawable.imgly_icon_color_selected;
    public static final int imgly_icon_confirm = R.drawable.imgly_icon_confirm;
    public static final int imgly_icon_custom_crop = R.drawable.imgly_icon_custom_crop;
    /**
     * The _bg and _fill names in a pair are two separate resources with their own ids; taking one
     * does not give the other.
     */
    public static final int imgly_icon_default_color_bg = R.drawable.imgly_icon_default_color_bg;
    public static final int imgly_icon_default_color_fill = R.drawable.imgly_icon_default_color_fill;
    public static final int imgly_icon_delete = R.drawable.imgly_icon_delete;
    public static final int imgly_icon_download = R.drawable.imgly_icon_download;
    public static final int imgly_icon_edit = R.drawable.imgly_icon_edit;
    public static final int imgly_icon_forward = R.drawable.imgly_icon_forward;
    public static final int imgly_icon_go_back = R.drawable.imgly_icon_go_back;
    public static final int imgly_icon_horizontal_flip = R.drawable.imgly_icon_horizontal_flip;
    /**
     * imgly_icon_horizontal_flip_transform is a distinct entry from imgly_icon_horizontal_flip
     * above it. It sorts after that one because it extends that name.
     */
    public static final int imgly_icon_horizontal_flip_transform = R.drawable.imgly_icon_horizontal_flip_transform;
    public static final int imgly_icon_item_options = R.drawable.imgly_icon_item_options;
    public static final int imgly_icon_mute_unmute = R.drawable.imgly_icon_mute_unmute;
    public static final int imgly_icon_muted = R.drawable.imgly_icon_muted;
    /**
     * imgly_icon_option_add precedes imgly_icon_option_align_resize because the two names first
     * differ at 'd' versus 'l'.
     */
    public static final int imgly_icon_option_add = R.drawable.imgly_icon_option_add;
    /**
     * The base name, its _active form and its _normal form are three separate fields and three
     * separate ids. Code that needs one particular form must reference that exact field.
     */
    public static final int imgly_icon_option_align_resize = R.drawable.imgly_icon_option_align_resize;
    public static final int imgly_icon_option_align_resize_active = R.drawable.imgly_icon_option_align_resize_active;
    public static final int imgly_icon_option_align_resize_normal = R.drawable.imgly_icon_option_align_resize_normal;
    public static final int imgly_icon_option_bring_to_front = R.drawable.imgly_icon_option_bring_to_front;
    public static final int imgly_icon_option_color_pipette = R.drawable.imgly_icon_option_color_pipette;
    public static final int imgly_icon_option_flip_horizontal = R.drawable.imgly_icon_option_flip_horizontal;
    public static final int imgly_icon_option_flip_horizontal_active = R.drawable.imgly_icon_option_flip_horizontal_active;
    public static final int imgly_icon_option_flip_horizontal_normal = R.drawable.imgly_icon_option_flip_horizontal_normal;
    public static final int imgly_icon_option_flip_vertical = R.drawable.imgly_icon_option_flip_vertical;
    public static final int imgly_icon_option_flip_vertical_active = R.drawable.imgly_icon_option_flip_vertical_active;
    public static final int imgly_icon_option_flip_vertical_normal = R.drawable.imgly_icon_option_flip_vertical_normal;
    public static final int imgly_icon_option_magic = R.drawable.imgly_icon_option_magic;
    public static final int imgly_icon_option_magic_active = R.drawable.imgly_icon_option_magic_active;
    public static final int imgly_icon_option_magic_normal = R.drawable.imgly_icon_option_magic_normal;
    public static final int imgly_icon_option_opacity = R.drawable.imgly_icon_option_opacity;
    public static final int imgly_icon_option_opacity_active = R.drawable.imgly_icon_option_opacity_active;
    public static final int imgly_icon_option_opacity_normal = R.drawable.imgly_icon_option_opacity_normal;
    public static final int imgly_icon_option_rotate_left = R.drawable.imgly_icon_option_rotate_left;
    public static final int imgly_icon_option_rotate_left_active = R.drawable.imgly_icon_option_rotate_left_active;
    public static final int imgly_icon_option_rotate_left_normal = R.drawable.imgly_icon_option_rotate_left_normal;
    public static final int imgly_icon_option_rotate_right = R.drawable.imgly_icon_option_rotate_right;
    public static final int imgly_icon_option_rotate_right_active = R.drawable.imgly_icon_option_rotate_right_active;
    public static final int imgly_icon_option_rotate_right_normal = R.drawable.imgly_icon_option_rotate_right_normal;
    /**
     * As with the other _bg and _fill pairs, each half here is its own id under its own name.
     */
    public static final int imgly_icon_option_selected_brush_color_bg = R.drawable.imgly_icon_option_selected_brush_color_bg;
    public static final int imgly_icon_option_selected_brush_color_fill = R.drawable.imgly_icon_option_selected_brush_color_fill;
    public static final int imgly_icon_option_sticker_color_bg = R.drawable.imgly_icon_option_sticker_color_bg;
    public static final int imgly_icon_option_sticker_color_fill = R.drawable.imgly_icon_option_sticker_color_fill;
    public static final int imgly_icon_option_text_background_color_bg = R.drawable.imgly_icon_option_text_background_color_bg;
    public static final int imgly_icon_option_text_background_color_fill = R.drawable.imgly_icon_option_text_background_color_fill;
    public static final int imgly_icon_option_text_color_bg = R.drawable.imgly_icon_option_text_color_bg;
    public static final int imgly_icon_option_text_color_fill = R.drawable.imgly_icon_option_text_color_fill;
    public static final int imgly_icon_option_undo = R.drawable.imgly_icon_option_undo;
    public static final int imgly_icon_pause = R.drawable.imgly_icon_pause;
    public static final int imgly_icon_photoroll = R.drawable.imgly_icon_photoroll;
    /**
     * imgly_icon_play, imgly_icon_play_pause and imgly_icon_play_pause_option show the prefix rule
     * twice over: each shorter name sorts before every name it begins.
     */
    public static final int imgly_icon_play = R.drawable.imgly_icon_play;
    public static final int imgly_icon_play_pause = R.drawable.imgly_icon_play_pause;
    public static final int imgly_icon_play_pause_option = R.drawable.imgly_icon_play_pause_option;
    /**
     * The plain, _disabled and _enabled names are three independent ids. Nothing in this class
     * links them, so a caller must choose among them itself.
     */
    public static final int imgly_icon_redo = R.drawable.imgly_icon_redo;
    public static final int imgly_icon_redo_disabled = R.drawable.imgly_icon_redo_disabled;
    public static final int imgly_icon_redo_enabled = R.drawable.imgly_icon_redo_enabled;
    public static final int imgly_icon_replace = R.drawable.imgly_icon_replace;
    public static final int imgly_icon_reset = R.drawable.imgly_icon_reset;
    public static final int imgly_icon_rotate = R.drawable.imgly_icon_rotate;
    public static final int imgly_icon_save = R.drawable.imgly_icon_save;
    public static final int imgly_icon_save_compat = R.drawable.imgly_icon_save_compat;
    public static final int imgly_icon_straighten = R.drawable.imgly_icon_straighten;
    public static final int imgly_icon_swap = R.drawable.imgly_icon_swap;
    public static final int imgly_icon_swap_active = R.drawable.imgly_icon_swap_active;
    public static final int imgly_icon_swap_normal = R.drawable.imgly_icon_swap_normal;
    public static final int imgly_icon_to_front = R.drawable.imgly_icon_to_front;
    public static final int imgly_icon_to_front_disabled = R.drawable.imgly_icon_to_front_disabled;
    public static final int imgly_icon_to_front_enabled = R.drawable.imgly_icon_to_front_enabled;
    /**
     * The imgly_icon_tool_ entries each name one drawable id per tool name, from adjust to
     * video_composition, in character order.
     */
    public static final int imgly_icon_tool_adjust = R.drawable.imgly_icon_tool_adjust;
    public static final int imgly_icon_tool_audio = R.drawable.imgly_icon_tool_audio;
    public static final int imgly_icon_tool_brush = R.drawable.imgly_icon_tool_brush;
    public static final int imgly_icon_tool_filters = R.drawable.imgly_icon_tool_filters;
    public static final int imgly_icon_tool_focus = R.drawable.imgly_icon_tool_focus;
    public static final int imgly_icon_tool_frame = R.drawable.imgly_icon_tool_frame;
    public static final int imgly_icon_tool_overlay = R.drawable.imgly_icon_tool_overlay;
    public static final int imgly_icon_tool_sticker = R.drawable.imgly_icon_tool_sticker;
    public static final int imgly_icon_tool_text = R.drawable.imgly_icon_tool_text;
    public static final int imgly_icon_tool_text_design = R.drawable.imgly_icon_tool_text_design;
    public static final int imgly_icon_tool_transform = R.drawable.imgly_icon_tool_transform;
    public static final int imgly_icon_tool_trim = R.drawable.imgly_icon_tool_trim;
    public static final int imgly_icon_tool_video_composition = R.drawable.imgly_icon_tool_video_composition;
    public static final int imgly_icon_undo = R.drawable.imgly_icon_undo;
    public static final int imgly_icon_undo_disabled = R.drawable.imgly_icon_undo_disabled;
    public static final int imgly_icon_undo_enabled = R.drawable.imgly_icon_undo_enabled;
    public static final int imgly_icon_unmuted = R.drawable.imgly_icon_unmuted;
    public static final int imgly_icon_vertical_flip = R.drawable.imgly_icon_vertical_flip;
    public static final int imgly_icon_wait = R.drawable.imgly_icon_wait;
    public static final int imgly_item_border = R.drawable.imgly_item_border;
    public static final int imgly_item_color_overlay = R.drawable.imgly_item_color_overlay;
    public static final int imgly_item_folder_overlay = R.drawable.imgly_item_folder_overlay;
    public static final int imgly_item_folder_overlay_active = R.drawable.imgly_item_folder_overlay_active;
    public static final int imgly_item_folder_overlay_normal = R.drawable.imgly_item_folder_overlay_normal;
    public static final int imgly_item_select = R.drawable.imgly_item_select;
    public static final int imgly_item_underline = R.drawable.imgly_item_underline;
    public static final int imgly_layer_element_color_pipette = R.drawable.imgly_layer_element_color_pipette;
    public static final int imgly_layer_element_color_pipette_mask = R.drawable.imgly_layer_element_color_pipette_mask;
    public static final int imgly_list_item_label_background = R.drawable.imgly_list_item_label_background;
    public static final int imgly_list_thumb = R.drawable.imgly_list_thumb;
    public static final int imgly_list_thumb_handle = R.drawable.imgly_list_thumb_handle;
    public static final int imgly_list_thumb_normal = R.drawable.imgly_list_thumb_normal;
    public static final int imgly_list_thumb_pressed = R.drawable.imgly_list_thumb_pressed;
    public static final int imgly_slider_background = R.drawable.imgly_slider_background;
    public static final int imgly_slider_progress = R.drawable.imgly_slider_progress;
    public static final int imgly_slider_thumb = R.drawable.imgly_slider_thumb;
    public static final int imgly_slider_thumb_disabled = R.drawable.imgly_slider_thumb_disabled;
    public static final int imgly_slider_thumb_normal = R.drawable.imgly_slider_thumb_normal;
    public static final int imgly_slider_thumb_pressed = R.drawable.imgly_slider_thumb_pressed;
    /**
     * The four imgly_transparent_identity names are distinct resources. The base name sorts first
     * as the common prefix of the other three.
     */
    public static final int imgly_transparent_identity = R.drawable.imgly_transparent_identity;
    public static final int imgly_transparent_identity_alpha_slider = R.drawable.imgly_transparent_identity_alpha_slider;
    public static final int imgly_transparent_identity_color_item = R.drawable.imgly_transparent_identity_color_item;
    public static final int imgly_transparent_identity_image_bg = R.drawable.imgly_transparent_identity_image_bg;
    /**
     * The notification_ and notify_ names come from the same R.drawable but carry no imgly_
     * prefix. They sort after every imgly_ name because 'n' follows 'i'.
     */
    public static final int notification_action_background = R.drawable.notification_action_background;
    public static final int notification_bg = R.drawable.notification_bg;
    public static final int notification_bg_low = R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = R.drawable.notification_tile_bg;
    /**
     * notify_panel_notification_icon_bg is last because, after the shared "notif", 'y' sorts after
     * the 'i' of every notification_ name.
     */
    public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
}
