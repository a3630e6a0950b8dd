/*
 * Lists color identifiers as public static final int literals, so every reader has the number
 * built in at compile time and must be recompiled after a value here changes. Names run in ASCII
 * order, with the androidx_core entries first, then the imgly entries, then the notification
 * entries, and the values rise in that order.
 */
package ly.img.android.pesdk.ui.video_trim;

/**
 * Holds only static constants; the class is final and keeps no state, so any instance is empty.
 */
public final class ColorResourceIds {
    /**
     * The two androidx_core values are consecutive, but the next entry jumps twelve to 2131034125,
     * so a value cannot be inferred from its position.
     */
    public static final int androidx_core_ripple_material_light = 2131034112;
    public static final int androidx_core_secondary_text_default_material_light = 2131034113;
    public static final int imgly_actionBar_background_color = 2131034125;
    public static final int imgly_audio_selection_background_color = 2131034126;
    public static final int imgly_audio_selection_background_color_selected = 2131034127;
    public static final int imgly_background_color = 2131034128;
    public static final int imgly_brush_preview_background_color = 2131034129;
    /**
     * Variants of one name sit next to the base entry because they share its prefix:
     * imgly_button_color is 2131034130, _disabled is 2131034131 and _pressed is 2131034132. The
     * icon, slider and text color entries follow the same pattern.
     */
    public static final int imgly_button_color = 2131034130;
    public static final int imgly_button_color_disabled = 2131034131;
    public static final int imgly_button_color_pressed = 2131034132;
    public static final int imgly_camera_background_color = 2131034133;
    public static final int imgly_camera_footer_background_color = 2131034134;
    public static final int imgly_camera_header_background_color = 2131034135;
    public static final int imgly_camera_icon_color = 2131034136;
    public static final int imgly_camera_text_color = 2131034137;
    public static final int imgly_crop_icon_fill_color = 2131034138;
    public static final int imgly_crop_icon_fill_color_active = 2131034139;
    public static final int imgly_crop_item_color_states = 2131034140;
    /**
     * After imgly_crop_item_color_states at 2131034140, the values skip to 2131034143 here. That
     * is the only gap inside the imgly block, so every other imgly entry is exactly one above its
     * predecessor.
     */
    public static final int imgly_dialog_background_color = 2131034143;
    public static final int imgly_editor_bounding_snap_indicator_color = 2131034144;
    public static final int imgly_editor_position_snap_indicator_color = 2131034145;
    public static final int imgly_editor_rotation_snap_indicator_color = 2131034146;
    public static final int imgly_editor_text_color = 2131034147;
    public static final int imgly_editor_text_color_secondary = 2131034148;
    public static final int imgly_highlight_color = 2131034149;
    public static final int imgly_icon_border_color_active = 2131034150;
    public static final int imgly_icon_color = 2131034151;
    public static final int imgly_icon_color_active = 2131034152;
    public static final int imgly_icon_color_disabled = 2131034153;
    public static final int imgly_icon_color_on_canvas = 2131034154;
    public static final int imgly_icon_color_on_canvas_disabled = 2131034155;
    public static final int imgly_icon_color_secondary = 2131034156;
    public static final int imgly_lable_color_states = 2131034157;
    public static final int imgly_optionToolBar_background_color = 2131034158;
    public static final int imgly_quickOptionToolBar_background_color = 2131034159;
    public static final int imgly_shuffle_icon_color = 2131034160;
    public static final int imgly_shuffle_icon_overlay_color = 2131034161;
    public static final int imgly_slider_background_color = 2131034162;
    public static final int imgly_slider_thumb_color = 2131034163;
    public static final int imgly_slider_thumb_color_disabled = 2131034164;
    public static final int imgly_slider_track_color = 2131034165;
    public static final int imgly_slider_track_color_progress = 2131034166;
    public static final int imgly_sprite_handle_line_color = 2131034167;
    public static final int imgly_sprite_handle_thumb_color = 2131034168;
    public static final int imgly_sticker_selection_background_color = 2131034169;
    public static final int imgly_text_color = 2131034170;
    public static final int imgly_text_color_active = 2131034171;
    public static final int imgly_text_input_background_color = 2131034172;
    public static final int imgly_text_on_image_background_color = 2131034173;
    public static final int imgly_text_on_image_color = 2131034174;
    public static final int imgly_text_on_image_color_secondary = 2131034175;
    /**
     * The thumb handle and time line range entries each pair a base name with a
     * _limit_reached_color variant one value above it: 2131034176 with 2131034177, and 2131034178
     * with 2131034179.
     */
    public static final int imgly_thumb_handle_color = 2131034176;
    public static final int imgly_thumb_handle_limit_reached_color = 2131034177;
    public static final int imgly_time_line_range_color = 2131034178;
    public static final int imgly_time_line_range_limit_reached_color = 2131034179;
    public static final int imgly_tooltip_background_color = 2131034180;
    public static final int imgly_transform_background_color = 2131034181;
    public static final int imgly_transparent_color = 2131034182;
    /**
     * The notification entries continue directly from imgly_transparent_color (2131034182) with
     * 2131034183 and 2131034184, so the table ends without a further gap.
     */
    public static final int notification_action_color_filter = 2131034183;
    public static final int notification_icon_bg_color = 2131034184;
}
