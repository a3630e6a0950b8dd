/*
 * Holds attribute resource IDs as int constants, in string order of name with values rising and
 * gapped.
 */
package ly.img.android;

public final class ImglyAttr {
    public static final int alpha = 0x7f0400f6;
    public static final int font = 0x7f040102;
    public static final int fontProviderAuthority = 0x7f040103;
    public static final int fontProviderCerts = 0x7f040104;
    public static final int fontProviderFetchStrategy = 0x7f040105;
    public static final int fontProviderFetchTimeout = 0x7f040106;
    public static final int fontProviderPackage = 0x7f040107;
    public static final int fontProviderQuery = 0x7f040108;
    public static final int fontStyle = 0x7f040109;
    public static final int fontVariationSettings = 0x7f04010a;
    public static final int fontWeight = 0x7f04010b;
    /**
     * The seven imgly_ color names here also appear in ImglyColor with other values, e.g.
     * imgly_background_color is 0x7f040115 here but 0x7f050010 there, so a static import from the
     * wrong class compiles and silently yields a different ID.
     */
    public static final int imgly_background_color = 0x7f040115;
    public static final int imgly_editor_bounding_snap_indicator_color = 0x7f040122;
    public static final int imgly_editor_position_snap_indicator_color = 0x7f040123;
    public static final int imgly_editor_rotation_snap_indicator_color = 0x7f040124;
    public static final int imgly_sprite_handle_line_color = 0x7f040138;
    public static final int imgly_sprite_handle_thumb_color = 0x7f040139;
    public static final int imgly_transform_background_color = 0x7f040143;
    public static final int ttcIndex = 0x7f040157;
}
