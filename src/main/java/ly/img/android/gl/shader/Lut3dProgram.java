package ly.img.android.gl.shader;

/**
 * Implementation for {@link Lut3dProgramBase}
 */
public class Lut3dProgram extends Lut3dProgramBase {
}
