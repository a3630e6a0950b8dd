/*
 * Holds the layer shader pair and exposes its uniforms: the overlay texture on unit 0, the input
 * texture on unit 1, a float intensity and the blend mode as an int. The two textures need
 * different units so that both can be sampled in the same draw.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.shaders.ShaderIds;
import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.texture.GlTexture;

/**
 * Blends a layer texture over the input texture below it, with a blend mode and an intensity. It
 * draws on a GlLayerRect whose context coordinates place the layer in the input texture. The
 * setters need the program in use.
 */
public class GlProgramLayerDraw extends GlProgram {

    public GlProgramLayerDraw() {
        super(new GlVertexShader(ShaderIds.vertex_shader_layer), new GlFragmentShader(ShaderIds.fragment_shader_layer));
    }

    public void setOverlayTexture(GlTexture texture) {
        texture.bindTexture(getUniform("u_image"), GLES20.GL_TEXTURE0);
    }

    public void setInputTexture(GlTexture texture) {
        // Unit 1, so it does not replace the overlay bound to unit 0.
        texture.bindTexture(getUniform("u_inputImage"), GLES20.GL_TEXTURE1);
    }

    public void setIntensity(float intensity) {
        GLES20.glUniform1f(getUniform("u_intensity"), intensity);
    }

    public void setBlendMode(BlendMode blendMode) {
        // The shader gets the enum ordinal, so the order of the BlendMode constants is part of the
        // contract with the fragment shader; reordering them changes which mode is drawn.
        GLES20.glUniform1i(getUniform("u_blendMode"), blendMode.ordinal());
    }
}
