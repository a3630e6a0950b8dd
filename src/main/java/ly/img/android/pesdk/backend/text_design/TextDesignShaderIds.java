/*
 * Holds fixed int ids of fragment and vertex shader resources and nothing else. Because they are
 * static final int constants, a changed value only reaches callers once those callers are
 * recompiled.
 */
package ly.img.android.pesdk.backend.text_design;

/**
 * Fixed shader resource id constants. They are inlined into callers at compile time, just like the
 * drawable ids.
 */
public final class TextDesignShaderIds {
    /**
     * The fragment ids here run from 2131492871 to 2131492893 with gaps (none is 2131492872, for
     * example), so an id cannot be found by adding one to its neighbour.
     */
    public static final int fragment_shader_alpha = 2131492871;
    public static final int fragment_shader_crop_mask = 2131492875;
    public static final int fragment_shader_debug = 2131492876;
    public static final int fragment_shader_default = 2131492877;
    public static final int fragment_shader_jpeg = 2131492882;
    public static final int fragment_shader_layer = 2131492883;
    public static final int fragment_shader_rect_color_cut = 2131492889;
    /**
     * The values here are not in the order the names are listed. For example, this one is lower
     * than the rect_color_cut entry above it, so do not rely on the list order.
     */
    public static final int fragment_shader_prepare_png_data = 2131492886;
    public static final int fragment_shader_shift_order_and_convert_to_yuv = 2131492891;
    public static final int fragment_shader_sticker = 2131492892;
    public static final int fragment_shader_tile = 2131492893;
    /**
     * The vertex shader ids follow the fragment shader ids and have gaps between them as well.
     */
    public static final int vertex_shader_aspect = 2131492897;
    /**
     * Compare ids against these constants by name. Every value in this class differs from every
     * other, so no two constants are equal.
     */
    public static final int vertex_shader_default = 2131492899;
    public static final int vertex_shader_fragcoord = 2131492900;
    public static final int vertex_shader_layer = 2131492901;
    public static final int vertex_shader_particle = 2131492903;
    public static final int vertex_shader_tile = 2131492904;
}
