package ly.img.android.gl.shader;

/**
 * Adds nothing to GradientBlurProgramBase.
 */
public class LayerMaskProgram extends GradientBlurProgramBase {

  public LayerMaskProgram() {
  }

}
