package ly.img.android.pesdk.backend.opengl.programs;

import ly.img.android.gl.shader.RadialBlurProgram;

/**
 * Implementation for {@link RadialBlurProgram}
 */
public class GlProgramRadialBlur extends RadialBlurProgram {
}
