/*
 * Package-private abstract base that links the default brush vertex shader with the radial
 * brush-face fragment shader. It uploads an RGBA colour and a single hardness value. Each uniform
 * location is looked up on first use and cached until onHandlesInvalidated resets both caches to
 * -1, which forces a fresh lookup on the next upload.
 */
package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.pesdk.backend.brush.BrushShaderIds;

abstract class BrushRadialProgram extends GlProgram {

  public BrushRadialProgram() {
    super(new GlVertexShader(BrushShaderIds.vertex_shader_default),
            new GlFragmentShader(BrushShaderIds.fragment_shader_radial_brush_face));
  }

  private int hardnessLocation = -1;
  private int colorLocation = -1;

  public void uploadColor(float r, float g, float b, float a) {
    if (colorLocation == -1) {
      colorLocation = getUniform("u_color");
    }
    GLES20.glUniform4f(colorLocation, r, g, b, a);
  }

  /**
   * The hardness value goes to u_hardness unchanged as one float; no clamping or scaling happens
   * here.
   */
  public void uploadHardness(float hardnessCenter) {
    if (hardnessLocation == -1) {
      hardnessLocation = getUniform("u_hardness");
    }
    GLES20.glUniform1f(hardnessLocation, hardnessCenter);
  }

  @Override
  public void onHandlesInvalidated() {
    hardnessLocation = -1;
    colorLocation = -1;
  }
}
