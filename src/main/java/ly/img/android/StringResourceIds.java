/*
 * Holds string resource IDs as int constants in name order; PACKAGE__ly_img_android, the only name
 * in capitals, sorts first by character code and has the lowest value, 0x7f0d0001.
 */
package ly.img.android;

public final class StringResourceIds {
    public static final int PACKAGE__ly_img_android = 0x7f0d0001;
    public static final int app_name = 0x7f0d0031;
    public static final int imgly_no_gallery_found = 0x7f0d0048;
    public static final int imgly_pesdk_license_path = 0x7f0d0049;
    public static final int imgly_pesdk_module_package = 0x7f0d004a;
    public static final int imgly_unknown_source_from_gallery = 0x7f0d00de;
    public static final int imgly_vesdk_license_path = 0x7f0d00df;
    public static final int status_bar_notification_info_overflow = 0x7f0d01e0;
}
