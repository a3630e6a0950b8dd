/*
 * Wraps the tile vertex and fragment shaders for drawing one chunk of a texture. The flip state
 * that drawing sees combines the base class flag with the texture's own orientation. setTexture
 * uploads the texture and the wholeImage flag together, so setWholeImage has to come before
 * setTexture for the shader to get the new value.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.shaders.ShaderIds;
import ly.img.android.texture.GlTexture;

/**
 * Draws a chunk of a texture. {@link #setFlipped(boolean)} turns the drawing upside down,
 * {@link #setTextureFlipped(boolean)} tells that the texture itself holds its rows bottom up; the
 * two add up. A texture that is not the whole image stays transparent outside its own area.
 */
public class ChunkShader extends GlProgram {
    /**
     * Combined with the base class flip in isFlipped; false leaves the base flag unchanged.
     */
    private boolean textureFlipped = false;
    private boolean wholeImage = true;

    public ChunkShader() {
        super(new GlVertexShader(ShaderIds.vertex_shader_tile), new GlFragmentShader(ShaderIds.fragment_shader_tile));
    }

    public void setTextureFlipped(boolean textureFlipped) {
        this.textureFlipped = textureFlipped;
    }

    @Override
    public boolean isFlipped() {
        // Exclusive or of the two flags: a flipped drawing of a texture stored bottom up comes out
        // upright, since true != true gives false.
        return super.isFlipped() != textureFlipped;
    }

    public void setWholeImage(boolean wholeImage) {
        this.wholeImage = wholeImage;
    }

    /**
     * Binds the texture to texture unit 0; the program must be in use.
     */
    public void setTexture(GlTexture texture) {
        texture.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
        // The flag is read only here, so a later setWholeImage reaches the shader only once the
        // texture is set again; 1f means the chunk is the whole image.
        GLES20.glUniform1f(getUniform("u_wholeImage"), wholeImage ? 1f : 0f);
    }
}
