/*
 * Pairs the default vertex shader with the PNG data fragment shader. It remembers the last texture
 * bound, so callers can ask which texture the program reads.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.shaders.ShaderIds;
import ly.img.android.texture.GlTexture;

/**
 * Draws a texture as the pixels of a PNG bitmap: without premultiplied alpha, and in an order that
 * the bytes read back from the framebuffer form ARGB ints.
 */
public class GlProgramPreparePNGData extends GlProgram {
    /**
     * Null until setDataProviderTexture is first called.
     */
    private GlTexture dataProviderTexture;

    public GlProgramPreparePNGData() {
        super(new GlVertexShader(ShaderIds.vertex_shader_default), new GlFragmentShader(ShaderIds.fragment_shader_prepare_png_data));
    }

    public GlTexture getDataProviderTexture() {
        return dataProviderTexture;
    }

    /**
     * Binds the texture to texture unit 0; the program must be in use.
     */
    public void setDataProviderTexture(GlTexture texture) {
        dataProviderTexture = texture;
        // Unit 0 is the unit u_image samples from.
        texture.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }
}
