package ly.img.android.gl.shader;

/**
 * Implementation for {@link RectColorCutProgram}
 */
public class ExposureProgram extends RectColorCutProgram {
}
