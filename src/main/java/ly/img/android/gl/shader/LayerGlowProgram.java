/*
 * Concrete subclass of BrushProgramBase with an empty constructor and no members.
 */
package ly.img.android.gl.shader;

public class LayerGlowProgram extends BrushProgramBase {
  public LayerGlowProgram() {
  }

}
