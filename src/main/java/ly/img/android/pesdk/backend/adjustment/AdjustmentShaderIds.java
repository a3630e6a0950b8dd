/*
 * Holds int identifiers for the fragment and vertex shaders used by adjustment code, as public
 * static final fields with no behavior.
 */
package ly.img.android.pesdk.backend.adjustment;

public final class AdjustmentShaderIds {
    public final static int fragment_shader_alpha = 2131492871;
    /**
     * Fields declared without an initializer and set in the static block are not compile-time
     * constants. Other classes read them at run time instead of copying the value in, and the
     * first such read runs the static block.
     */
    public final static int fragment_shader_clarity;
    public final static int fragment_shader_crop_mask = 2131492875;
    public final static int fragment_shader_debug = 2131492876;
    public final static int fragment_shader_default = 2131492877;
    public final static int fragment_shader_jpeg = 2131492882;
    public final static int fragment_shader_layer = 2131492883;
    public final static int fragment_shader_prepare_png_data = 2131492886;
    public final static int fragment_shader_sharpness;
    public final static int fragment_shader_shift_order_and_convert_to_yuv = 2131492891;
    public final static int fragment_shader_sticker = 2131492892;
    public final static int fragment_shader_tile = 2131492893;
    public final static int vertex_shader_aspect = 2131492897;
    public final static int vertex_shader_default;
    public final static int vertex_shader_fragcoord = 2131492900;
    public final static int vertex_shader_layer = 2131492901;
    public final static int vertex_shader_particle = 2131492903;
    public final static int vertex_shader_tile = 2131492904;
    public final static int fragment_shader_adjust;

    static {
        // Each blank final above must be assigned exactly once here, or the class does not
        // compile.
        fragment_shader_adjust = 2131492870;
        fragment_shader_clarity = 2131492874;
        fragment_shader_sharpness = 2131492890;
        vertex_shader_default = 2131492899;
    }
}
