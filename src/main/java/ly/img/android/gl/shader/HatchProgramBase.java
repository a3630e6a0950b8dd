package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.shader.FragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.shader.VertexShader;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.filter.ShaderResources;

/**
 * Use this class to make it easier to load and use the implemented program.
 */
abstract class HatchProgramBase extends GlProgram {
    {
        // The fields width and delta hold uniform locations despite their names; -1 means they are
        // not looked up yet.
        width = -1;
        delta = -1;
        imageLocation = -1;
        heightLocation = -1;
    }

    private int width;
    private int delta;
    private int imageLocation;
    private int heightLocation;

    public HatchProgramBase() {
        super(
                new VertexShader(ShaderResources.vertex_shader_default),
                new FragmentShader(ShaderResources.fragment_shader_hatch)
        );
    }

    /**
     * Set the input texture.
     */
    public void bindImage(GlTexture texture) {
        if (imageLocation == -1) imageLocation = this.getUniformLocation("u_image");
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
    }

    /**
     * Set the width of the input texture.
     */
    public void setWidth(float width) {
        // The field is compared and filled as a location, while the parameter of the same name is
        // the value uploaded.
        if (this.width == -1) this.width = this.getUniformLocation("width");
        GLES20.glUniform1f(this.width, width);
    }

    /**
     * Set the delta factor value
     */
    public void setDelta(float delta) {
        // Same as setWidth: this.delta caches the location and the parameter is the value sent to
        // the shader.
        if (this.delta == -1) this.delta = this.getUniformLocation("delta");
        GLES20.glUniform1f(this.delta, delta);
    }

    /**
     * Set the height of the input texture.
     */
    public void setHeight(float height) {
        // The uniform names width, delta and height have no u_ prefix and must match the shader
        // exactly.
        if (this.heightLocation == -1) this.heightLocation = this.getUniformLocation("height");
        GLES20.glUniform1f(this.heightLocation, height);
    }

    @Override
    public void resetUniformLocations() {
        width = -1;
        delta = -1;
        imageLocation = -1;
        heightLocation = -1;
    }

}
