/*
 * Each factory returns a new android ColorMatrix, a 4x5 row-major matrix whose last column adds an
 * offset per channel. The alpha row stays untouched except in the opacity matrix.
 */
package ly.img.android.pesdk.utils;

import android.graphics.ColorMatrix;

/**
 * Creates color matrices for the color adjustments. Every value is an offset from neutral, so 0
 * gives the identity matrix; offsets are on the 0..255 scale of {@link ColorMatrix}.
 */
public final class ColorMatrixFactory {
    private ColorMatrixFactory() {
    }

    /**
     * Scales red, green and blue by 2 to the power of the exposure, so +1 doubles the light.
     */
    public static ColorMatrix exposureMatrix(float exposure) {
        // For example, exposure -1 gives scale 0.5 and halves each channel, while exposure 0 gives
        // 1.
        float scale = (float) Math.pow(2.0, exposure);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(scale, scale, scale, 1f);
        return matrix;
    }

    /**
     * -1 gives grayscale, +1 doubles the saturation.
     */
    public static ColorMatrix saturationMatrix(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // setSaturation takes 1 as unchanged and 0 as grayscale, hence the shift by 1.
        matrix.setSaturation(saturation + 1f);
        return matrix;
    }

    /**
     * Scales red, green and blue by 1 + contrast around the middle gray, so -1 gives flat gray.
     */
    public static ColorMatrix contrastMatrix(float contrast) {
        float scale = contrast + 1f;
        // The offset keeps 127.5 fixed. Contrast 0.5 gives scale 1.5 and offset -63.75, so 127.5
        // times 1.5 minus 63.75 stays 127.5, while 255 maps to 318.75.
        float offset = (1f - scale) * 127.5f;
        return new ColorMatrix(new float[]{
            scale, 0f, 0f, 0f, offset,
            0f, scale, 0f, 0f, offset,
            0f, 0f, scale, 0f, offset,
            0f, 0f, 0f, 1f, 0f
        });
    }

    /**
     * Adds the brightness to red, green and blue, so +1 gives white and -1 gives black.
     */
    public static ColorMatrix brightnessMatrix(float brightness) {
        // For example, brightness 0.2 adds 51 to red, green and blue.
        float offset = brightness * 255f;
        return new ColorMatrix(new float[]{
            1f, 0f, 0f, 0f, offset,
            0f, 1f, 0f, 0f, offset,
            0f, 0f, 1f, 0f, offset,
            0f, 0f, 0f, 1f, 0f
        });
    }

    /**
     * Scales alpha by the opacity; unlike the other values, 1 is neutral here.
     */
    public static ColorMatrix opacityMatrix(float opacity) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1f, 1f, 1f, opacity);
        return matrix;
    }
}
