/*
 * Holds color resource IDs as int constants; its seven imgly_ names repeat those in ImglyAttr with
 * different numbers, such as imgly_transform_background_color, 0x7f050045 here against 0x7f040143
 * there.
 */
package ly.img.android;

public final class ImglyColor {
    public static final int imgly_background_color = 0x7f050010;
    public static final int imgly_editor_bounding_snap_indicator_color = 0x7f050020;
    public static final int imgly_editor_position_snap_indicator_color = 0x7f050021;
    public static final int imgly_editor_rotation_snap_indicator_color = 0x7f050022;
    public static final int imgly_sprite_handle_line_color = 0x7f050037;
    public static final int imgly_sprite_handle_thumb_color = 0x7f050038;
    public static final int imgly_transform_background_color = 0x7f050045;
    public static final int notification_action_color_filter = 0x7f050047;
    public static final int notification_icon_bg_color = 0x7f050048;
}
