/*
 * Holds int resource identifiers for the brush code as public static final fields, with no
 * behavior.
 */
package ly.img.android.pesdk.backend.brush;

public final class BrushResourceIds {
    public final static int PACKAGE__ly_img_android = 2131558401;
    public final static int PACKAGE__ly_img_android_pesdk_backend_brush = 2131558414;
    public final static int app_name = 2131558449;
    public final static int imgly_no_gallery_found = 2131558472;
    public final static int imgly_pesdk_license_path = 2131558473;
    public final static int imgly_pesdk_module_package = 2131558474;
    public final static int imgly_unknown_source_from_gallery = 2131558622;
    public final static int imgly_vesdk_license_path = 2131558623;
    public final static int status_bar_notification_info_overflow = 2131558880;
    /**
     * Assigned in the static block, so unlike the other fields it is not a compile-time constant
     * and is read from this class at run time.
     */
    public final static int pesdk_brush_text_bufferOverflowWarning;

    static {
        pesdk_brush_text_bufferOverflowWarning = 2131558644;
    }
}
