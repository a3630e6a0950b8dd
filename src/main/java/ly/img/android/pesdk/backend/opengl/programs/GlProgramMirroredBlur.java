/*
 * Exposes LineBlurProgramBase as a class with a public no-argument constructor.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import ly.img.android.gl.shader.LineBlurProgramBase;

/**
 * Adds nothing to LineBlurProgramBase.
 */
public class GlProgramMirroredBlur extends LineBlurProgramBase {
  public GlProgramMirroredBlur() {
  }

}
