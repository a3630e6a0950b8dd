/*
 * Concrete subclass of ChunkBrushProgramBase with an empty constructor and no members.
 */
package ly.img.android.gl.shader;

public class LayerBorderProgram extends ChunkBrushProgramBase {
  public LayerBorderProgram() {
  }
}
