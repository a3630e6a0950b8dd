package ly.img.android.gl.shader;

/**
 * Implementation for {@link RadialBlurProgram}
 */
public class PlainAdjustmentProgram extends RadialBlurProgram {
}
