/*
 * Feeds an Android ColorMatrix into the adjustment shader's matrix and offset uniforms.
 */
package ly.img.android.gl.shader;

import android.graphics.ColorMatrix;

/**
 * Implementation for {@link AdjustmentProgramBase}
 */
public class ColorMatrixTintProgram extends AdjustmentProgramBase {
    private float[] colorMatrix = new float[16];

    public void applyColorMatrix(ColorMatrix cm) {
        float[] array = cm.getArray();
        // Takes the first four values of each 5-wide row, skipping the offsets at indices 4, 9, 14
        // and 19.
        System.arraycopy(array, 0, colorMatrix, 0, 4);
        System.arraycopy(array, 5, colorMatrix, 4, 4);
        System.arraycopy(array, 10, colorMatrix, 8, 4);
        System.arraycopy(array, 15, colorMatrix, 12, 4);
        this.setColorMatrix(colorMatrix);
        // Scales the offsets from 0–255 to 0–1, so 51 becomes 0.2.
        setColorOffset(array[4] / 255f, array[9] / 255f, array[14] / 255f, array[19] / 255f);
    }
}
