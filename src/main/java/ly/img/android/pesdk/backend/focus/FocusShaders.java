/*
 * Holds integer constants, one per shader name, including blur and offset entries that
 * ShaderResources lacks. The values are inlined into callers at compile time.
 */
package ly.img.android.pesdk.backend.focus;

public final class FocusShaders {
  /**
   * Shares its name and value with ShaderResources.fragment_shader_alpha, but the two fields are
   * independent, so keeping them equal takes a matching edit in both.
   */
  public static final int fragment_shader_alpha = 2131492871;

  public static final int fragment_shader_crop_mask = 2131492875;

  public static final int fragment_shader_debug = 2131492876;

  public static final int fragment_shader_default = 2131492877;

  /**
   * This and the other blur fields appear only here, not in ShaderResources.
   */
  public static final int fragment_shader_gaussian_blur = 2131492880;

  public static final int fragment_shader_jpeg = 2131492882;

  public static final int fragment_shader_layer = 2131492883;

  public static final int fragment_shader_linear_blur = 2131492884;

  public static final int fragment_shader_mirrored_blur = 2131492885;

  public static final int fragment_shader_prepare_png_data = 2131492886;

  public static final int fragment_shader_radial_blur = 2131492887;

  public static final int fragment_shader_shift_order_and_convert_to_yuv = 2131492891;

  public static final int fragment_shader_sticker = 2131492892;

  public static final int fragment_shader_tile = 2131492893;

  public static final int vertex_shader_aspect = 2131492897;

  public static final int vertex_shader_default = 2131492899;

  public static final int vertex_shader_fragcoord = 2131492900;

  public static final int vertex_shader_layer = 2131492901;

  public static final int vertex_shader_offset = 2131492902;

  public static final int vertex_shader_particle = 2131492903;

  public static final int vertex_shader_tile = 2131492904;
}
