/*
 * Holds int shader identifiers for the brush code as public static final fields. Several fields
 * hold the same values as the same-named fields in AdjustmentShaderIds, for example
 * fragment_shader_alpha and vertex_shader_default.
 */
package ly.img.android.pesdk.backend.brush;

public final class BrushShaderIds {
    public final static int fragment_shader_alpha = 2131492871;
    /**
     * Blank finals such as this one get their values in the static block, so they are not inlined
     * into callers, and reading one initializes this class.
     */
    public final static int fragment_shader_brush;
    public final static int fragment_shader_chunk;
    public final static int fragment_shader_crop_mask = 2131492875;
    public final static int fragment_shader_debug = 2131492876;
    public final static int fragment_shader_default = 2131492877;
    public final static int fragment_shader_jpeg = 2131492882;
    public final static int fragment_shader_layer = 2131492883;
    public final static int fragment_shader_prepare_png_data = 2131492886;
    public final static int fragment_shader_radial_brush_face;
    public final static int fragment_shader_shift_order_and_convert_to_yuv = 2131492891;
    public final static int fragment_shader_sticker = 2131492892;
    public final static int fragment_shader_tile = 2131492893;
    public final static int vertex_shader_aspect = 2131492897;
    public final static int vertex_shader_default;
    public final static int vertex_shader_fragcoord = 2131492900;
    public final static int vertex_shader_layer = 2131492901;
    public final static int vertex_shader_particle;
    public final static int vertex_shader_tile = 2131492904;

    static {
        // Each of the five blank finals must be assigned exactly once here for the class to
        // compile.
        fragment_shader_brush = 2131492872;
        fragment_shader_chunk = 2131492873;
        fragment_shader_radial_brush_face = 2131492888;
        vertex_shader_default = 2131492899;
        vertex_shader_particle = 2131492903;
    }
}
