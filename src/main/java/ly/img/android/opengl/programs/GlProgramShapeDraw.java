/*
 * Pairs the default vertex and fragment shaders to copy a texture unchanged, and keeps the texture
 * last set so getTexture can return it.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.shaders.ShaderIds;
import ly.img.android.texture.GlTexture;

/**
 * Draws a texture as it is, into the shape the program is enabled on.
 */
public class GlProgramShapeDraw extends GlProgram {
    /**
     * Null until setTexture is first called.
     */
    private GlTexture texture;

    public GlProgramShapeDraw() {
        super(new GlVertexShader(ShaderIds.vertex_shader_default), new GlFragmentShader(ShaderIds.fragment_shader_default));
    }

    public GlTexture getTexture() {
        return texture;
    }

    /**
     * Binds the texture to texture unit 0; the program must be in use.
     */
    public void setTexture(GlTexture texture) {
        this.texture = texture;
        // Unit 0 is the unit u_image samples from.
        texture.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }
}
