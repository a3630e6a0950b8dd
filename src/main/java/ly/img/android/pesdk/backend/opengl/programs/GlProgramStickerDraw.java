/*
 * Extends StickerProgram with two switches and a color-matrix upload. uploadImage can pick the
 * texture variant from each image and always sets u_premultiplied after the base upload.
 * applyColorMatrix splits an Android ColorMatrix into a 4x4 matrix and an offset vector.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import ly.img.android.gl.shader.StickerProgram;
import ly.img.android.texture.GlTexture;

/**
 * Implementation for {@link StickerProgram}
 */
public class GlProgramStickerDraw extends StickerProgram {
    /**
     * Reused 16-float buffer for the 4x4 part of the color matrix; its contents are replaced on
     * each call.
     */
    private float[] colorMatrix = new float[16];

    /**
     * Starts as true, so u_premultiplied is 1 until setPremultiplied(false) is called.
     */
    private boolean premultiplied = true;
    private boolean useDynamicInput = false;

    /**
     * Whether the colors of the images are premultiplied by alpha, as those of bitmaps are.
     */
    public void setPremultiplied(boolean premultiplied) {
        this.premultiplied = premultiplied;
    }

    /**
     * With a dynamic input the program takes its variant, for an external or a 2D texture, from
     * each image it is given.
     */
    public void setUseDynamicInput(boolean useDynamicInput) {
        this.useDynamicInput = useDynamicInput;
    }

    @Override
    public void uploadImage(GlTexture image) {
        // After switching to the variant the texture needs, use() makes that program current,
        // since glUniform calls write to whichever program is current.
        if (useDynamicInput) {
            setExternalOes(image.isExternalTexture());
            use();
        }
        super.uploadImage(image);
        // Set after super.uploadImage on every upload, so a changed flag takes effect with the
        // next image.
        GLES20.glUniform1f(getUniform("u_premultiplied"), premultiplied ? 1f : 0f);
    }

    /**
     * Optimize Android ColorMatrix from 4x5 matrix to 4x4 and set it as uniform variable to this program.
     *
     * @param cm The Android color matrix object to convert.
     */
    public void applyColorMatrix(ColorMatrix cm) {
        // getArray gives the 4x5 matrix as 20 row-major floats, so array[5..8] lands in
        // colorMatrix[4..7] and array[9] becomes the green offset.
        float[] array = cm.getArray();
        // Copies four entries from each 5-wide row (starting at 0, 5, 10, 15) and drops the
        // translation column.
        System.arraycopy(array, 0, colorMatrix, 0, 4);
        System.arraycopy(array, 5, colorMatrix, 4, 4);
        System.arraycopy(array, 10, colorMatrix, 8, 4);
        System.arraycopy(array, 15, colorMatrix, 12, 4);
        this.uploadColorMatrix(colorMatrix);
        // The translation column (indices 4, 9, 14, 19) is scaled from 0..255 to 0..1, so an
        // offset of 127.5 becomes 0.5.
        uploadColorOffset(array[4] / 255f, array[9] / 255f, array[14] / 255f, array[19] / 255f);
    }
}
