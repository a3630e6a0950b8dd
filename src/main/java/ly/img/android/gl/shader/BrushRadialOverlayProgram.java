/*
 * Concrete, publicly constructible form of BrushRadialProgram that adds nothing of its own.
 */
package ly.img.android.gl.shader;

public class BrushRadialOverlayProgram extends BrushRadialProgram {

  public BrushRadialOverlayProgram() {
  }

}
