/*
 * Concrete subclass of HatchProgramBase with an empty constructor and no members.
 */
package ly.img.android.gl.shader;

public class LayerBlendProgram extends HatchProgramBase {
  public LayerBlendProgram() {
  }
}
