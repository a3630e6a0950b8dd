package ly.img.android.gl.shader;

/**
 * Implementation for {@link SharpnessProgram}
 */
public class SaturationProgram extends SharpnessProgram {
}
