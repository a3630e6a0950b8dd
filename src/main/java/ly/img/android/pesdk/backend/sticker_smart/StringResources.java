/*
 * Integer ids of string resources, kept as compile-time constants. When one is passed to a Context
 * or Resources string lookup, it yields text only if it matches the resource table of the packaged
 * app.
 */
package ly.img.android.pesdk.backend.sticker_smart;

public final class StringResources {
    public static final int PACKAGE__ly_img_android = 2131558401;
    public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131558412;
    public static final int PACKAGE__ly_img_android_pesdk_backend_sticker = 2131558421;
    public static final int PACKAGE__ly_img_android_pesdk_backend_stickerUsmart = 2131558423;
    public static final int PACKAGE__ly_img_android_pesdk_backend_text = 2131558424;
    public static final int app_name = 2131558449;
    public static final int imgly_no_gallery_found = 2131558472;
    public static final int imgly_pesdk_license_path = 2131558473;
    public static final int imgly_pesdk_module_package = 2131558474;
    public static final int imgly_smart_sticker_temperature_default_text = 2131558475;
    public static final int imgly_unknown_source_from_gallery = 2131558622;
    public static final int imgly_vesdk_license_path = 2131558623;
    public static final int status_bar_notification_info_overflow = 2131558880;
}
