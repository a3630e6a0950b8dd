/*
 * Holds int resource IDs named for fragment and vertex shaders, in name order with values rising
 * and gapped.
 */
package ly.img.android;

public final class ShaderResourceIds {
    public static final int fragment_shader_alpha = 0x7f0c0007;
    public static final int fragment_shader_crop_mask = 0x7f0c000b;
    public static final int fragment_shader_debug = 0x7f0c000c;
    public static final int fragment_shader_default = 0x7f0c000d;
    public static final int fragment_shader_jpeg = 0x7f0c0012;
    public static final int fragment_shader_layer = 0x7f0c0013;
    public static final int fragment_shader_prepare_png_data = 0x7f0c0016;
    public static final int fragment_shader_shift_order_and_convert_to_yuv = 0x7f0c001b;
    public static final int fragment_shader_sticker = 0x7f0c001c;
    public static final int fragment_shader_tile = 0x7f0c001d;
    /**
     * The vertex_ values start at 0x7f0c0021, above the highest fragment_ value 0x7f0c001d, so IDs
     * of the two groups never coincide; gaps like 0x7f0c0007 to 0x7f0c000b mean no ID follows from
     * another by adding one.
     */
    public static final int vertex_shader_aspect = 0x7f0c0021;
    public static final int vertex_shader_default = 0x7f0c0023;
    public static final int vertex_shader_fragcoord = 0x7f0c0024;
    public static final int vertex_shader_layer = 0x7f0c0025;
    public static final int vertex_shader_particle = 0x7f0c0027;
    public static final int vertex_shader_tile = 0x7f0c0028;
}
