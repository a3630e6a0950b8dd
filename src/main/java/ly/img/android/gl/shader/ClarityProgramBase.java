/*
 * Pairs the default adjustment vertex shader with the clarity fragment shader and exposes setters
 * for the input texture, clarity amount, pixel dimension, and a colour matrix plus offset. Each
 * setter caches its uniform location on first call, using -1 as the not-looked-up marker.
 * resetUniformLocations returns all five caches to -1 so the next call queries again. Values only
 * reach the shader while this program is the current one.
 */
package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.shader.FragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.shader.VertexShader;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.adjustment.AdjustmentShaderIds;

/**
 * Use this class to make it easier to load and use the implemented program.
 */
abstract class ClarityProgramBase extends GlProgram {
    {
        imageLocation = -1;
        pixelDimensionLocation = -1;
        clarityLocation = -1;
        colorMatrixLocation = -1;
        colorOffsetLocation = -1;
    }

    private int imageLocation;
    private int pixelDimensionLocation;
    private int clarityLocation;
    private int colorMatrixLocation;
    private int colorOffsetLocation;

    public ClarityProgramBase() {
        super(
                new VertexShader(AdjustmentShaderIds.vertex_shader_default),
                new FragmentShader(AdjustmentShaderIds.fragment_shader_clarity)
        );
    }

    /**
     * Set the color offset per rgba channel.
     */
    public void setColorOffset(float setColorOffsetR, float setColorOffsetG, float setColorOffsetB, float setColorOffsetA) {
        if (colorOffsetLocation == -1) colorOffsetLocation = this.getUniformLocation("u_colorOffset");
        // The offset goes up as one vec4 in r, g, b, a order.
        GLES20.glUniform4f(colorOffsetLocation, setColorOffsetR, setColorOffsetG, setColorOffsetB, setColorOffsetA);
    }

    /**
     * Set the input texture.
     */
    public void bindImage(GlTexture texture) {
        if (imageLocation == -1) imageLocation = this.getUniformLocation("u_image");
        // Binds the image on texture unit 0.
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
    }

    /**
     * Set the 4x4 color matrix.
     */
    public void setColorMatrix(float[] setColorMatrix) {
        if (colorMatrixLocation == -1) colorMatrixLocation = this.getUniformLocation("u_colorMatrix");
        // Reads 16 floats from index 0 as one column-major matrix, since transpose is false.
        GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, setColorMatrix, 0);
    }

    public void setPixelDimension(float x, float y) {
        if (pixelDimensionLocation == -1) pixelDimensionLocation = this.getUniformLocation("u_pixelDimension");
        // Uploads x and y together as one vec2 uniform.
        GLES20.glUniform2f(pixelDimensionLocation, x, y);
    }

    public void setClarity(float setClarity) {
        if (clarityLocation == -1) clarityLocation = this.getUniformLocation("u_clarity");
        GLES20.glUniform1f(clarityLocation, setClarity);
    }

    @Override
    public void resetUniformLocations() {
        imageLocation = -1;
        pixelDimensionLocation = -1;
        clarityLocation = -1;
        colorMatrixLocation = -1;
        colorOffsetLocation = -1;
    }
}
