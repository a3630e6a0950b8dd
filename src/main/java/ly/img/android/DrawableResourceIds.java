/*
 * Holds drawable resource IDs as int constants; names are in string order, the values rise in that
 * same order with gaps, and no two fields share a value.
 */
package ly.img.android;

/**
 * Each field is a static final int set from a literal, so the compiler copies the number into
 * every class that reads it; a changed value here reaches other classes only after they are
 * recompiled too.
 */
public final class DrawableResourceIds {
    public static final int imgly_broken_or_missing_file = 0x7f070021;
    public static final int imgly_dct_table_lut = 0x7f070032;
    public static final int imgly_filter_preview_photo = 0x7f070037;
    public static final int imgly_headless_processing_icon = 0x7f070066;
    public static final int imgly_layer_element_color_pipette = 0x7f070146;
    public static final int imgly_layer_element_color_pipette_mask = 0x7f070147;
    public static final int imgly_transparent_identity = 0x7f0702b0;
    public static final int imgly_transparent_identity_image_bg = 0x7f0702b3;
    public static final int notification_action_background = 0x7f0702bf;
    public static final int notification_bg = 0x7f0702c0;
    public static final int notification_bg_low = 0x7f0702c1;
    public static final int notification_bg_low_normal = 0x7f0702c2;
    public static final int notification_bg_low_pressed = 0x7f0702c3;
    public static final int notification_bg_normal = 0x7f0702c4;
    public static final int notification_bg_normal_pressed = 0x7f0702c5;
    public static final int notification_icon_background = 0x7f0702c6;
    public static final int notification_template_icon_bg = 0x7f0702c7;
    public static final int notification_template_icon_low_bg = 0x7f0702c8;
    public static final int notification_tile_bg = 0x7f0702c9;
    public static final int notify_panel_notification_icon_bg = 0x7f0702ca;
}
