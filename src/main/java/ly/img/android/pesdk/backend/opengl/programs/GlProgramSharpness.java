package ly.img.android.pesdk.backend.opengl.programs;

import ly.img.android.gl.shader.SharpnessProgram;

/**
 * Implementation for {@link SharpnessProgram}
 */
public class GlProgramSharpness extends SharpnessProgram {
}
