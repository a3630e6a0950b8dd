package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.texture.GlTexture;
import ly.img.android.opengl.shaders.ShaderIds;

/**
 * Drives the sticker fragment shader paired with the layer vertex shader. It uploads the sticker
 * texture, a 4x4 colour matrix with an RGBA offset, and the uniforms for the outside range: a
 * rectangle, a line colour and a line aspect. Every upload caches its uniform location the first
 * time it runs. onHandlesInvalidated resets all six caches together, so a changed program handle
 * never keeps a stale location. Uploads act on whichever GL program is current, so this program
 * must be in use before they run.
 */
public abstract class StickerProgram extends GlProgram {

    /**
     * Six lazily filled uniform locations, each set to -1 until its upload method first queries
     * it.
     */
    private int imageLocation = -1;
    private int colorMatrixLocation = -1;
    private int colorOffsetLocation = -1;
    private int outsideRangeRectLocation = -1;
    private int outsideLineAspectLocation = -1;
    private int outsideLineColorLocation = -1;

    public StickerProgram() {
      super(new GlVertexShader(ShaderIds.vertex_shader_layer),
              new GlFragmentShader(ShaderIds.fragment_shader_sticker));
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
        // The sticker texture is bound to texture unit 0.
        image.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
    }

    public void uploadColorMatrix(float[] matrix) {
        if (colorMatrixLocation == -1) {
            colorMatrixLocation = getUniform("u_colorMatrix");
        }
        // The matrix array must supply 16 floats from index 0, read column-major because transpose
        // is false.
        GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, matrix, 0);
    }

    /**
     * The visible area goes to one vec4 as centre x, centre y, width and height, relative to the
     * viewport.
     */
    public void uploadOutsideRangeRect(float centerX, float centerY, float width, float height) {
        if (outsideRangeRectLocation == -1) {
            outsideRangeRectLocation = getUniform("u_outsideRangeRect");
        }
        GLES20.glUniform4f(outsideRangeRectLocation, centerX, centerY, width, height);
    }

    /**
     * rgba must hold at least four floats from index 0; they become one vec4.
     */
    public void uploadOutsideLineColor(float[] rgba) {
        if (outsideLineColorLocation == -1) {
            outsideLineColorLocation = getUniform("u_outsideLineColor");
        }
        GLES20.glUniform4fv(outsideLineColorLocation, 1, rgba, 0);
    }

    public void uploadOutsideLineAspect(float aspect) {
        if (outsideLineAspectLocation == -1) {
            outsideLineAspectLocation = getUniform("u_outsideLineAspect");
        }
        // The aspect is sent to u_outsideLineAspect as a single float, with no clamping.
        GLES20.glUniform1f(outsideLineAspectLocation, aspect);
    }

    @Override
    public void onHandlesInvalidated() {
        outsideRangeRectLocation = -1;
        outsideLineAspectLocation = -1;
        imageLocation = -1;
        outsideLineColorLocation = -1;
        colorMatrixLocation = -1;
        colorOffsetLocation = -1;
    }

}
