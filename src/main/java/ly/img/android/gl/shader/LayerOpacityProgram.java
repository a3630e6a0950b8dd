package ly.img.android.gl.shader;

/**
 * Adds nothing to BlurProgramBase.
 */
public class LayerOpacityProgram extends BlurProgramBase {
  public LayerOpacityProgram() {
  }
}
