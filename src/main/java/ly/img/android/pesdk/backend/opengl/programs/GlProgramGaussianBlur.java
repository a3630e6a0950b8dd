/*
 * Exposes BlurProgramBase as a class with a public no-argument constructor.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import ly.img.android.gl.shader.BlurProgramBase;

/**
 * Adds nothing to BlurProgramBase.
 */
public class GlProgramGaussianBlur extends BlurProgramBase {
  public GlProgramGaussianBlur() {
  }
}
