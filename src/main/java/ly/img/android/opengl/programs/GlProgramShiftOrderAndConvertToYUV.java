/*
 * Single-texture program over the default vertex shader and the YUV fragment shader; its only
 * setter binds the chunk to unit 0. The swap and the colour conversion both happen in the shader,
 * so the caller only sizes the target, e.g. a chunk 256 wide and 64 high needs a target 64 wide
 * and 256 high.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.shaders.ShaderIds;
import ly.img.android.texture.GlTexture;

/**
 * Prepares a chunk for the JPEG encoder: draws it with x and y swapped, so the rows of the target
 * are the columns of the chunk, and converted to Y, Cb and Cr. The target must be sized height x
 * width of the chunk.
 */
public class GlProgramShiftOrderAndConvertToYUV extends GlProgram {

    public GlProgramShiftOrderAndConvertToYUV() {
        super(new GlVertexShader(ShaderIds.vertex_shader_default), new GlFragmentShader(ShaderIds.fragment_shader_shift_order_and_convert_to_yuv));
    }

    /**
     * Binds the chunk texture to texture unit 0; the program must be in use.
     */
    public void setTexture(GlTexture texture) {
        texture.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }
}
