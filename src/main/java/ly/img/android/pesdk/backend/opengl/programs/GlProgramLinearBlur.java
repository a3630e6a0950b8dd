/*
 * Exposes GradientBlurProgramBase as a class with a public no-argument constructor.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import ly.img.android.gl.shader.GradientBlurProgramBase;

/**
 * Adds nothing to GradientBlurProgramBase.
 */
public class GlProgramLinearBlur extends GradientBlurProgramBase {

  public GlProgramLinearBlur() {
  }

}
