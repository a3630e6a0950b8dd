/*
 * Integer ids of drawable resources, kept as compile-time constants. Stickers in this package pass
 * them to resource decoding or to weather sticker constructors. Decoding finds an image only when
 * the id matches the resource table of the packaged app.
 */
package ly.img.android.pesdk.backend.sticker_smart;

public final class DrawableResources {
    public static final int imgly_broken_or_missing_file = 2131165217;
    public static final int imgly_dct_table_lut = 2131165234;
    public static final int imgly_filter_preview_photo = 2131165239;
    public static final int imgly_headless_processing_icon = 2131165286;
    public static final int imgly_layer_element_color_pipette = 2131165510;
    public static final int imgly_layer_element_color_pipette_mask = 2131165511;
    /**
     * DualTextLeafSticker.draw decodes this id on every call and paints the result once under each
     * number.
     */
    public static final int imgly_smart_time_leafes = 2131165602;
    /**
     * Weather icon ids. CloudWhite, ThermostatBlack and both white thermostat stickers each pass
     * one of these to SmartWeatherSticker.
     */
    public static final int imgly_smart_weather_cloud_black = 2131165603;
    public static final int imgly_smart_weather_cloud_white = 2131165604;
    public static final int imgly_smart_weather_thermostat_black = 2131165605;
    public static final int imgly_smart_weather_thermostat_white = 2131165606;
    public static final int imgly_transparent_identity = 2131165872;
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
}
