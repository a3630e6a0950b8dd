/*
 * Copies raw resource identifiers from R.raw into static final int fields of the same names, so
 * other code can refer to them through this one class. Field initializers and the static blocks
 * run in source order when the class loads, after which the values do not change.
 */
package ly.img.android.opengl.shaders;

public final class ShaderIds {
    public static final int vertex_shader_default = R.raw.vertex_shader_default;
    public static final int fragment_shader_default = R.raw.fragment_shader_default;
    public static final int fragment_shader_alpha = R.raw.fragment_shader_alpha;
    public static final int fragment_shader_layer = R.raw.fragment_shader_layer;
    /**
     * Declared without a value and assigned in the static block that follows, which has the same
     * result as an inline initializer.
     */
    public static final int vertex_shader_layer;

    static {
        vertex_shader_layer = R.raw.vertex_shader_layer;
    }
    public static final int vertex_shader_fragcoord = R.raw.vertex_shader_fragcoord;
    public static final int vertex_shader_particle = R.raw.vertex_shader_particle;
    public static final int vertex_shader_aspect = R.raw.vertex_shader_aspect;
    public static final int fragment_shader_sticker;

    static {
        fragment_shader_sticker = R.raw.fragment_shader_sticker;
    }
    public static final int fragment_shader_tile = R.raw.fragment_shader_tile;
    public static final int vertex_shader_tile = R.raw.vertex_shader_tile;
    public static final int fragment_shader_jpeg = R.raw.fragment_shader_jpeg;
    public static final int fragment_shader_prepare_png_data = R.raw.fragment_shader_prepare_png_data;
    public static final int fragment_shader_shift_order_and_convert_to_yuv = R.raw.fragment_shader_shift_order_and_convert_to_yuv;
    public static final int fragment_shader_debug = R.raw.fragment_shader_debug;
    public static final int fragment_shader_crop_mask = R.raw.fragment_shader_crop_mask;
}
