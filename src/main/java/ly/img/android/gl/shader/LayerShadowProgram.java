package ly.img.android.gl.shader;

/**
 * Adds nothing to LineBlurProgramBase.
 */
public class LayerShadowProgram extends LineBlurProgramBase {
  public LayerShadowProgram() {
  }

}
