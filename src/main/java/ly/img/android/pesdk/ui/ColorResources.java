/*
 * Exposes the library's color resource ids as public int constants, each one copied from the
 * R.color field of the same name in the generated R class of this package, so callers can
 * reference the ids through this class. The class has no methods and no mutable state; its values
 * are set once, when the class is initialized.
 */
package ly.img.android.pesdk.ui;

/**
 * Color resource ids.
 */
public final class ColorResources {
	/**
	 * The two androidx_core entries have no imgly_ prefix, but they resolve through the same
	 * R.color class as the imgly_ entries below.
	 */
	public static final int androidx_core_ripple_material_light = R.color.androidx_core_ripple_material_light;
	public static final int androidx_core_secondary_text_default_material_light = R.color.androidx_core_secondary_text_default_material_light;
	/**
	 * Entries are sorted alphabetically by name, and each constant keeps the exact name of the
	 * R.color field it copies; a new entry should follow both rules.
	 */
	public static final int imgly_actionBar_background_color = R.color.imgly_actionBar_background_color;
	public static final int imgly_audio_selection_background_color = R.color.imgly_audio_selection_background_color;
	public static final int imgly_audio_selection_background_color_selected = R.color.imgly_audio_selection_background_color_selected;
	public static final int imgly_background_color = R.color.imgly_background_color;
	public static final int imgly_brush_preview_background_color = R.color.imgly_brush_preview_background_color;
	/**
	 * These three button ids differ only by suffix: the plain id, _disabled and _pressed. Several
	 * later groups use the same base-plus-suffix pattern, such as the icon, crop icon fill and
	 * slider thumb ids.
	 */
	public static final int imgly_button_color = R.color.imgly_button_color;
	public static final int imgly_button_color_disabled = R.color.imgly_button_color_disabled;
	public static final int imgly_button_color_pressed = R.color.imgly_button_color_pressed;
	/**
	 * The camera_ group has five ids: background, footer background, header background, icon and
	 * text.
	 */
	public static final int imgly_camera_background_color = R.color.imgly_camera_background_color;
	public static final int imgly_camera_footer_background_color = R.color.imgly_camera_footer_background_color;
	public static final int imgly_camera_header_background_color = R.color.imgly_camera_header_background_color;
	public static final int imgly_camera_icon_color = R.color.imgly_camera_icon_color;
	public static final int imgly_camera_text_color = R.color.imgly_camera_text_color;
	public static final int imgly_crop_icon_fill_color = R.color.imgly_crop_icon_fill_color;
	public static final int imgly_crop_icon_fill_color_active = R.color.imgly_crop_icon_fill_color_active;
	/**
	 * Ids ending in _states are stored here as plain ints like every other entry; this class does
	 * not tell whether a resource is a single color or a state list.
	 */
	public static final int imgly_crop_item_color_states = R.color.imgly_crop_item_color_states;
	public static final int imgly_dialog_background_color = R.color.imgly_dialog_background_color;
	/**
	 * These three snap indicator ids, for bounding, position and rotation, share the imgly_editor_
	 * prefix.
	 */
	public static final int imgly_editor_bounding_snap_indicator_color = R.color.imgly_editor_bounding_snap_indicator_color;
	public static final int imgly_editor_position_snap_indicator_color = R.color.imgly_editor_position_snap_indicator_color;
	public static final int imgly_editor_rotation_snap_indicator_color = R.color.imgly_editor_rotation_snap_indicator_color;
	public static final int imgly_editor_text_color = R.color.imgly_editor_text_color;
	public static final int imgly_editor_text_color_secondary = R.color.imgly_editor_text_color_secondary;
	public static final int imgly_highlight_color = R.color.imgly_highlight_color;
	public static final int imgly_icon_border_color_active = R.color.imgly_icon_border_color_active;
	public static final int imgly_icon_color = R.color.imgly_icon_color;
	public static final int imgly_icon_color_active = R.color.imgly_icon_color_active;
	public static final int imgly_icon_color_disabled = R.color.imgly_icon_color_disabled;
	/**
	 * The _on_canvas icon ids form their own pair with a _disabled variant, separate from the
	 * plain icon ids above.
	 */
	public static final int imgly_icon_color_on_canvas = R.color.imgly_icon_color_on_canvas;
	public static final int imgly_icon_color_on_canvas_disabled = R.color.imgly_icon_color_on_canvas_disabled;
	public static final int imgly_icon_color_secondary = R.color.imgly_icon_color_secondary;
	public static final int imgly_lable_color_states = R.color.imgly_lable_color_states;
	public static final int imgly_optionToolBar_background_color = R.color.imgly_optionToolBar_background_color;
	public static final int imgly_quickOptionToolBar_background_color = R.color.imgly_quickOptionToolBar_background_color;
	public static final int imgly_shuffle_icon_color = R.color.imgly_shuffle_icon_color;
	public static final int imgly_shuffle_icon_overlay_color = R.color.imgly_shuffle_icon_overlay_color;
	/**
	 * Slider ids split into a background id, a thumb id with a disabled variant, and a track id
	 * with a progress variant.
	 */
	public static final int imgly_slider_background_color = R.color.imgly_slider_background_color;
	public static final int imgly_slider_thumb_color = R.color.imgly_slider_thumb_color;
	public static final int imgly_slider_thumb_color_disabled = R.color.imgly_slider_thumb_color_disabled;
	public static final int imgly_slider_track_color = R.color.imgly_slider_track_color;
	public static final int imgly_slider_track_color_progress = R.color.imgly_slider_track_color_progress;
	public static final int imgly_sprite_handle_line_color = R.color.imgly_sprite_handle_line_color;
	public static final int imgly_sprite_handle_thumb_color = R.color.imgly_sprite_handle_thumb_color;
	public static final int imgly_sticker_selection_background_color = R.color.imgly_sticker_selection_background_color;
	public static final int imgly_text_color = R.color.imgly_text_color;
	public static final int imgly_text_color_active = R.color.imgly_text_color_active;
	public static final int imgly_text_input_background_color = R.color.imgly_text_input_background_color;
	public static final int imgly_text_on_image_background_color = R.color.imgly_text_on_image_background_color;
	public static final int imgly_text_on_image_color = R.color.imgly_text_on_image_color;
	public static final int imgly_text_on_image_color_secondary = R.color.imgly_text_on_image_color_secondary;
	/**
	 * Thumb handle and time line range each have a _limit_reached id next to their base id.
	 */
	public static final int imgly_thumb_handle_color = R.color.imgly_thumb_handle_color;
	public static final int imgly_thumb_handle_limit_reached_color = R.color.imgly_thumb_handle_limit_reached_color;
	public static final int imgly_time_line_range_color = R.color.imgly_time_line_range_color;
	public static final int imgly_time_line_range_limit_reached_color = R.color.imgly_time_line_range_limit_reached_color;
	public static final int imgly_tooltip_background_color = R.color.imgly_tooltip_background_color;
	public static final int imgly_transform_background_color = R.color.imgly_transform_background_color;
	public static final int imgly_transparent_color = R.color.imgly_transparent_color;
	/**
	 * The notification_ entries, like the androidx_core ones, carry no imgly_ prefix and sort
	 * after every imgly_ name.
	 */
	public static final int notification_action_color_filter = R.color.notification_action_color_filter;
	public static final int notification_icon_bg_color = R.color.notification_icon_bg_color;
}
