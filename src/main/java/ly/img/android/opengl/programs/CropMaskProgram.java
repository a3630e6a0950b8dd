/*
 * Feeds the crop mask fragment shader the uniforms it needs. setCrop writes region, image bounds
 * and target size. setTransformation inverts the image-to-region matrix so the shader can map
 * region points back into image coordinates. Radius, scale and centre describe the circle. Every
 * setter writes straight to a uniform of this program, and the two scratch fields are reused by
 * each setTransformation call.
 */
package ly.img.android.opengl.programs;

import android.graphics.Matrix;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.shaders.ShaderIds;
import ly.img.android.pool.MultiRect;
import ly.img.android.texture.GlTexture;

/**
 * Masks an image to a round crop: only the circle around the centre, and only where the image is,
 * stays visible. Centre and radius are in the coordinates of the region the target shows. Drawn
 * between {@link #activate()} and {@link #deactivate()}.
 */
public class CropMaskProgram extends GlProgram {
    /**
     * Scratch matrix, overwritten on every setTransformation so that uploads allocate nothing.
     */
    private final Matrix inverse = new Matrix();
    /**
     * The nine entries of the 3x3 inverse, in the row order that Matrix.getValues fills them.
     */
    private final float[] values = new float[9];

    public CropMaskProgram() {
        super(new GlVertexShader(ShaderIds.vertex_shader_default), new GlFragmentShader(ShaderIds.fragment_shader_crop_mask));
    }

    /**
     * @param region      the region the target shows.
     * @param imageBounds the bounds of the image, in image coordinates.
     * @param width       target width in pixels.
     * @param height      target height in pixels.
     */
    public void setCrop(MultiRect region, MultiRect imageBounds, float width, float height) {
        // The region goes as left, top, width, height; the image bounds below go as left, top,
        // right, bottom, so the shader has to read the two differently.
        GLES20.glUniform4f(getUniform("u_region"), region.getLeft(), region.getTop(), region.getWidth(), region.getHeight());
        GLES20.glUniform4f(getUniform("u_imageBounds"), imageBounds.getLeft(), imageBounds.getTop(), imageBounds.getRight(), imageBounds.getBottom());
        // setCrop also sets u_size, and a later setSize call replaces it.
        setSize(width, height);
    }

    /**
     * @param transformation maps image coordinates to the coordinates of the region.
     */
    public void setTransformation(Matrix transformation) {
        // Matrix.invert returns false for a matrix that can't be inverted and then leaves inverse
        // unchanged, so the previous inverse would be uploaded.
        transformation.invert(inverse);
        inverse.getValues(values);
        // Uploaded by rows; the shader multiplies a row vector with it.
        GLES20.glUniformMatrix3fv(getUniform("u_transformation"), 1, false, values, 0);
    }

    public void setSize(float width, float height) {
        GLES20.glUniform2f(getUniform("u_size"), width, height);
    }

    public void setRadius(float radius) {
        GLES20.glUniform1f(getUniform("u_radius"), radius);
    }

    public void setScale(float scale) {
        GLES20.glUniform1f(getUniform("u_scale"), scale);
    }

    public void setCenter(float x, float y) {
        GLES20.glUniform2f(getUniform("u_center"), x, y);
    }

    public void bindImage(GlTexture texture) {
        // Unit 0 is the unit u_image samples from.
        texture.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }
}
