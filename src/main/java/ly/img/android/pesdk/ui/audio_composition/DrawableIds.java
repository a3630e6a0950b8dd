/*
 * Collects drawable resource ids into public static final int fields, each equal to the R.drawable
 * field of the same name. R is neither qualified nor imported, so it resolves to the R class of
 * this same package. The class has no methods and no mutable state. Removing or renaming a
 * drawable resource removes its R field, and then this class no longer compiles.
 */
package ly.img.android.pesdk.ui.audio_composition;

/**
 * Holds resource ids.
 */
public final class DrawableIds {

  /**
   * The four imgly_transparent_identity entries are separate resources; each suffix names a
   * different drawable id, not a variant worked out at run time.
   */
  public final static int imgly_transparent_identity = R.drawable.imgly_transparent_identity;
  public final static int imgly_transparent_identity_image_bg = R.drawable.imgly_transparent_identity_image_bg;
  public final static int imgly_transparent_identity_color_item = R.drawable.imgly_transparent_identity_color_item;
  public final static int imgly_transparent_identity_alpha_slider = R.drawable.imgly_transparent_identity_alpha_slider;

  /**
   * The fields are final and cannot be reassigned, so each id stays fixed once DrawableIds is
   * initialized.
   */
  public final static int imgly_headless_processing_icon = R.drawable.imgly_headless_processing_icon;
  public final static int imgly_broken_or_missing_file = R.drawable.imgly_broken_or_missing_file;

  /**
   * The button group lists a base id alongside _normal, _disabled and _pressed ids and a click
   * overlay; each suffix is its own resource with its own id.
   */
  public final static int imgly_button = R.drawable.imgly_button;
  public final static int imgly_button_normal = R.drawable.imgly_button_normal;
  public final static int imgly_button_disabled = R.drawable.imgly_button_disabled;
  public final static int imgly_button_pressed = R.drawable.imgly_button_pressed;
  public final static int imgly_button_click_overlay = R.drawable.imgly_button_click_overlay;
  public final static int imgly_dialog_background = R.drawable.imgly_dialog_background;
  public final static int imgly_filter_preview_photo = R.drawable.imgly_filter_preview_photo;

  /**
   * The slider group follows the same pattern: a background and a progress id, then a thumb id
   * plus separate _normal, _pressed and _disabled thumb ids.
   */
  public final static int imgly_slider_background = R.drawable.imgly_slider_background;
  public final static int imgly_slider_progress = R.drawable.imgly_slider_progress;
  public final static int imgly_slider_thumb = R.drawable.imgly_slider_thumb;
  public final static int imgly_slider_thumb_normal = R.drawable.imgly_slider_thumb_normal;
  public final static int imgly_slider_thumb_pressed = R.drawable.imgly_slider_thumb_pressed;
  public final static int imgly_slider_thumb_disabled = R.drawable.imgly_slider_thumb_disabled;

  public final static int imgly_list_item_label_background = R.drawable.imgly_list_item_label_background;

  /**
   * imgly_item_folder_overlay comes with _normal and _active siblings below; all three are
   * distinct ids.
   */
  public final static int imgly_placeholder_album_cover = R.drawable.imgly_placeholder_album_cover;
  public final static int imgly_item_border = R.drawable.imgly_item_border;
  public final static int imgly_item_underline = R.drawable.imgly_item_underline;
  public final static int imgly_item_select = R.drawable.imgly_item_select;
  public final static int imgly_item_color_overlay = R.drawable.imgly_item_color_overlay;
  public final static int imgly_item_folder_overlay = R.drawable.imgly_item_folder_overlay;
  public final static int imgly_item_folder_overlay_normal = R.drawable.imgly_item_folder_overlay_normal;
  public final static int imgly_item_folder_overlay_active = R.drawable.imgly_item_folder_overlay_active;

  /**
   * Modifier order switches between "public final static" and "public static final" across the
   * class; both forms declare the same kind of constant.
   */
  public static final int imgly_audio_select_left = R.drawable.imgly_audio_select_left;
  public static final int imgly_audio_select_right = R.drawable.imgly_audio_select_right;
  /**
   * Wrapped across two lines only for length; the value is still the single R.drawable field of
   * the same name.
   */
  public final static int imgly_audio_selection_item_background =
      R.drawable.imgly_audio_selection_item_background;

  /**
   * imgly_icon_play_pause_option and the imgly_icon_play_pause further down are two different
   * resources with two different ids.
   */
  public static final int imgly_icon_audio_category = R.drawable.imgly_icon_audio_category;
  public static final int imgly_icon_play_pause_option =
      R.drawable.imgly_icon_play_pause_option;

  /**
   * The audio category icon comes as a base id plus separate _normal and _active ids.
   */
  public final static int imgly_icon_tool_audio = R.drawable.imgly_icon_tool_audio;
  public final static int imgly_icon_audio_category_normal = R.drawable.imgly_icon_audio_category_normal;
  public final static int imgly_icon_audio_category_active = R.drawable.imgly_icon_audio_category_active;

  /**
   * Each text color option pairs a _bg id with a _fill id, and text color and text background
   * color use separate pairs.
   */
  public final static int imgly_icon_option_text_color_bg = R.drawable.imgly_icon_option_text_color_bg;
  public final static int imgly_icon_option_text_color_fill = R.drawable.imgly_icon_option_text_color_fill;
  public final static int imgly_icon_option_text_background_color_bg = R.drawable.imgly_icon_option_text_background_color_bg;
  public final static int imgly_icon_option_text_background_color_fill = R.drawable.imgly_icon_option_text_background_color_fill;

  /**
   * Brush and sticker colors follow the same _bg and _fill pairing, while the pipette option has a
   * single id.
   */
  public final static int imgly_icon_option_selected_brush_color_bg = R.drawable.imgly_icon_option_selected_brush_color_bg;
  public final static int imgly_icon_option_selected_brush_color_fill = R.drawable.imgly_icon_option_selected_brush_color_fill;
  public final static int imgly_icon_option_sticker_color_bg = R.drawable.imgly_icon_option_sticker_color_bg;
  public final static int imgly_icon_option_sticker_color_fill = R.drawable.imgly_icon_option_sticker_color_fill;
  public final static int imgly_icon_option_color_pipette = R.drawable.imgly_icon_option_color_pipette;

  /**
   * The undo icon has a base id and separate _enabled and _disabled ids; redo below follows the
   * same three-id pattern.
   */
  public final static int imgly_icon_color_picker = R.drawable.imgly_icon_color_picker;
  public final static int imgly_icon_color_selected = R.drawable.imgly_icon_color_selected;
  public final static int imgly_icon_undo = R.drawable.imgly_icon_undo;
  public final static int imgly_icon_undo_enabled = R.drawable.imgly_icon_undo_enabled;
  public final static int imgly_icon_undo_disabled = R.drawable.imgly_icon_undo_disabled;

  public final static int imgly_icon_reset = R.drawable.imgly_icon_reset;

  public final static int imgly_icon_back = R.drawable.imgly_icon_back;
  public final static int imgly_icon_redo = R.drawable.imgly_icon_redo;
  public final static int imgly_icon_redo_enabled = R.drawable.imgly_icon_redo_enabled;
  public final static int imgly_icon_redo_disabled = R.drawable.imgly_icon_redo_disabled;

  /**
   * The default color icon pairs _fill and _bg ids in the same way as the option colors above.
   */
  public final static int imgly_icon_default_color_fill = R.drawable.imgly_icon_default_color_fill;
  public final static int imgly_icon_default_color_bg = R.drawable.imgly_icon_default_color_bg;

  /**
   * The list thumb ids are a base id, a handle id, and separate _normal and _pressed ids.
   */
  public final static int imgly_list_thumb = R.drawable.imgly_list_thumb;
  public final static int imgly_list_thumb_handle = R.drawable.imgly_list_thumb_handle;
  public final static int imgly_list_thumb_normal = R.drawable.imgly_list_thumb_normal;
  public final static int imgly_list_thumb_pressed = R.drawable.imgly_list_thumb_pressed;

  /**
   * imgly_icon_mute_unmute sits beside the separate imgly_icon_unmuted and imgly_icon_muted ids;
   * all three are distinct resources.
   */
  public final static int imgly_icon_mute_unmute = R.drawable.imgly_icon_mute_unmute;
  public final static int imgly_icon_unmuted = R.drawable.imgly_icon_unmuted;
  public final static int imgly_icon_muted = R.drawable.imgly_icon_muted;
  public final static int imgly_icon_edit = R.drawable.imgly_icon_edit;
  public final static int imgly_icon_forward = R.drawable.imgly_icon_forward;
  public final static int imgly_icon_backward = R.drawable.imgly_icon_backward;
  public final static int imgly_icon_pause =  R.drawable.imgly_icon_pause;

  public final static int imgly_icon_play_pause =  R.drawable.imgly_icon_play_pause;

  public static final int imgly_icon_tool_video_composition = R.drawable.imgly_icon_tool_video_composition;
  public static final int imgly_icon_photoroll = R.drawable.imgly_icon_photoroll;

  /**
   * imgly_icon_to_front_enabled and _disabled are listed here, and imgly_icon_to_front further
   * down is a third, separate id.
   */
  public static final int imgly_icon_delete = R.drawable.imgly_icon_delete;
  public static final int imgly_icon_to_front_enabled = R.drawable.imgly_icon_to_front_enabled;
  public static final int imgly_icon_to_front_disabled = R.drawable.imgly_icon_to_front_disabled;

  /**
   * The notification_ names carry no imgly prefix but resolve through the same R class, so the
   * build's merged resources must contain them for this class to compile.
   */
  public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
  public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;

  /**
   * These horizontal and vertical flip icons are separate ids from the imgly_icon_option_flip_
   * groups below.
   */
  public static final int imgly_icon_horizontal_flip = R.drawable.imgly_icon_horizontal_flip;
  public static final int imgly_icon_vertical_flip = R.drawable.imgly_icon_vertical_flip;

  /**
   * Each option icon from here through magic comes as a base id plus _normal and _active ids: flip
   * vertical, flip horizontal, rotate left, rotate right, align resize, opacity and magic, which
   * makes seven triples.
   */
  public static final int imgly_icon_option_flip_vertical = R.drawable.imgly_icon_option_flip_vertical;
  public static final int imgly_icon_option_flip_vertical_normal = R.drawable.imgly_icon_option_flip_vertical_normal;
  public static final int imgly_icon_option_flip_vertical_active = R.drawable.imgly_icon_option_flip_vertical_active;

  public static final int imgly_icon_option_flip_horizontal = R.drawable.imgly_icon_option_flip_horizontal;
  public static final int imgly_icon_option_flip_horizontal_normal = R.drawable.imgly_icon_option_flip_horizontal_normal;
  public static final int imgly_icon_option_flip_horizontal_active = R.drawable.imgly_icon_option_flip_horizontal_active;

  public static final int imgly_icon_option_rotate_left = R.drawable.imgly_icon_option_rotate_left;
  public static final int imgly_icon_option_rotate_left_normal = R.drawable.imgly_icon_option_rotate_left_normal;
  public static final int imgly_icon_option_rotate_left_active = R.drawable.imgly_icon_option_rotate_left_active;

  public static final int imgly_icon_option_rotate_right = R.drawable.imgly_icon_option_rotate_right;
  public static final int imgly_icon_option_rotate_right_normal = R.drawable.imgly_icon_option_rotate_right_normal;
  public static final int imgly_icon_option_rotate_right_active = R.drawable.imgly_icon_option_rotate_right_active;

  public static final int imgly_icon_option_align_resize = R.drawable.imgly_icon_option_align_resize;
  public static final int imgly_icon_option_align_resize_normal = R.drawable.imgly_icon_option_align_resize_normal;
  public static final int imgly_icon_option_align_resize_active = R.drawable.imgly_icon_option_align_resize_active;

  public static final int imgly_icon_option_opacity = R.drawable.imgly_icon_option_opacity;
  public static final int imgly_icon_option_opacity_normal = R.drawable.imgly_icon_option_opacity_normal;
  public static final int imgly_icon_option_opacity_active = R.drawable.imgly_icon_option_opacity_active;

  public static final int imgly_icon_option_magic = R.drawable.imgly_icon_option_magic;
  public static final int imgly_icon_option_magic_normal = R.drawable.imgly_icon_option_magic_normal;
  public static final int imgly_icon_option_magic_active = R.drawable.imgly_icon_option_magic_active;

  /**
   * Save has a base id and a _compat id, and both are plain resource references.
   */
  public static final int imgly_icon_save = R.drawable.imgly_icon_save;
  public static final int imgly_icon_save_compat = R.drawable.imgly_icon_save_compat;

  public static final int imgly_icon_cancel = R.drawable.imgly_icon_cancel;
  public static final int imgly_icon_confirm = R.drawable.imgly_icon_confirm;

  /**
   * imgly_icon_option_undo is a different id from imgly_icon_undo above, although the names are
   * close.
   */
  public static final int imgly_icon_tool_trim = R.drawable.imgly_icon_tool_trim;
  public static final int imgly_icon_tool_overlay = R.drawable.imgly_icon_tool_overlay;
  public static final int imgly_icon_tool_brush = R.drawable.imgly_icon_tool_brush;
  public static final int imgly_icon_option_undo = R.drawable.imgly_icon_option_undo;
  public static final int imgly_icon_option_bring_to_front = R.drawable.imgly_icon_option_bring_to_front;

  /**
   * imgly_dct_table_lut is read the same way as the icons, as the int id of an R.drawable entry.
   */
  public static final int imgly_dct_table_lut = R.drawable.imgly_dct_table_lut;
  public static final int imgly_icon_item_options = R.drawable.imgly_icon_item_options;
  public static final int imgly_icon_option_add = R.drawable.imgly_icon_option_add;
  public static final int imgly_icon_tool_filters = R.drawable.imgly_icon_tool_filters;
  public static final int imgly_icon_tool_adjust = R.drawable.imgly_icon_tool_adjust;
  public static final int imgly_icon_tool_sticker = R.drawable.imgly_icon_tool_sticker;
  public static final int imgly_icon_tool_text = R.drawable.imgly_icon_tool_text;
  public static final int imgly_icon_tool_text_design = R.drawable.imgly_icon_tool_text_design;
  public static final int imgly_icon_tool_frame = R.drawable.imgly_icon_tool_frame;
  public static final int imgly_icon_tool_focus = R.drawable.imgly_icon_tool_focus;
  public static final int imgly_icon_tool_transform = R.drawable.imgly_icon_tool_transform;
  /**
   * The pipette layer element has a separate _mask id next to it.
   */
  public static final int imgly_layer_element_color_pipette = R.drawable.imgly_layer_element_color_pipette;
  public static final int imgly_layer_element_color_pipette_mask = R.drawable.imgly_layer_element_color_pipette_mask;
  public static final int imgly_icon_replace = R.drawable.imgly_icon_replace;
  public static final int imgly_icon_straighten = R.drawable.imgly_icon_straighten;
  public static final int imgly_icon_to_front = R.drawable.imgly_icon_to_front;

  public static final int imgly_icon_go_back = R.drawable.imgly_icon_go_back;
  public static final int imgly_icon_add = R.drawable.imgly_icon_add;
  public static final int imgly_icon_download = R.drawable.imgly_icon_download;
  public static final int imgly_icon_wait = R.drawable.imgly_icon_wait;

  /**
   * notification_bg_low has _pressed and _normal variants, and notification_bg_normal has only a
   * _pressed one. imgly_icon_play sits among these but is an ordinary drawable id like the rest.
   */
  public static final int notification_bg = R.drawable.notification_bg;
  public static final int imgly_icon_play = R.drawable.imgly_icon_play;
  public static final int notification_bg_low = R.drawable.notification_bg_low;
  public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
  public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
  public static final int notification_bg_normal = R.drawable.notification_bg_normal;
  public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
  public static final int notification_icon_background = R.drawable.notification_icon_background;
  public static final int notification_tile_bg = R.drawable.notification_tile_bg;
  public static final int notification_action_background = R.drawable.notification_action_background;
  public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;

}
