/*
 * Wraps the chunk brush shader pair and sets its colour and input-texture uniforms. Each location
 * is looked up on first use and cached, with -1 meaning not yet looked up. resetUniformLocations
 * returns both caches to -1.
 */
package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.shader.FragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.shader.VertexShader;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.brush.BrushShaderIds;

/**
 * Use this class to make it easier to load and use the implemented program.
 */
abstract class ChunkBrushProgramBase extends GlProgram {
    {
        colorLocation = -1;
        imageLocation = -1;
    }

    private int colorLocation;
    private int imageLocation;

    public ChunkBrushProgramBase() {
        super(
          new VertexShader(BrushShaderIds.vertex_shader_default),
          new FragmentShader(BrushShaderIds.fragment_shader_chunk)
        );
    }

    /**
     * Set the color.
     */
    public void setColor(float r, float g, float b, float a) {
        if (colorLocation == -1) colorLocation = this.getUniformLocation("u_color");
        // The colour goes up as one vec4 in r, g, b, a order.
        GLES20.glUniform4f(colorLocation, r, g, b, a);
    }

    /**
     * Set the input texture.
     */
    public void bindImage(GlTexture texture) {
        if (imageLocation == -1) imageLocation = this.getUniformLocation("u_image");
        // Binds the image on texture unit 0.
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
    }

    @Override
    public void resetUniformLocations() {
        colorLocation = -1;
        imageLocation = -1;
    }

}
