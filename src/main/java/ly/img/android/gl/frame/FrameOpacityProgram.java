/*
 * Wraps a GL program that pairs the layer vertex shader with the frame-opacity fragment shader,
 * and feeds it a texture, a 4x4 colour matrix and an RGBA colour offset. Each upload method looks
 * up its uniform location on first use and caches it in a field. onHandlesInvalidated clears every
 * cache, so the next upload queries the location again. Uniform calls act on the GL program
 * currently in use, so this program must be active before any upload.
 */
package ly.img.android.gl.frame;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.frame.ShaderResources;

public abstract class FrameOpacityProgram extends GlProgram {

    /**
     * -1 marks a location not yet looked up; each upload method checks for it before querying the
     * program.
     */
    private int imageLocation = -1;
    private int colorMatrixLocation = -1;
    private int colorOffsetLocation = -1;

    public FrameOpacityProgram() {
        super(new GlVertexShader(ShaderResources.vertex_shader_layer), new GlFragmentShader(ShaderResources.fragment_shader_frame_opacity));
    }

    public void uploadColorOffset(float r, float g, float b, float a) {
        if (colorOffsetLocation == -1) {
            colorOffsetLocation = getUniform("u_colorOffset");
        }
        GLES20.glUniform4f(colorOffsetLocation, r, g, b, a);
    }

    public void uploadImage(GlTexture image) {
        if (imageLocation == -1) {
            imageLocation = getUniform("u_image");
        }
        // The texture is bound to unit 0; another texture bound to unit 0 before drawing would
        // replace it.
        image.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
    }

    public void uploadColorMatrix(float[] matrix) {
        if (colorMatrixLocation == -1) {
            colorMatrixLocation = getUniform("u_colorMatrix");
        }
        // Count 1 with transpose false means the array must hold at least 16 floats, read in
        // column-major order from index 0.
        GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, matrix, 0);
    }

    @Override
    public void onHandlesInvalidated() {
        colorMatrixLocation = -1;
        imageLocation = -1;
        colorOffsetLocation = -1;
    }

}
