package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.shader.FragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.shader.VertexShader;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.filter.ShaderResources;

/**
 * Use this class to make it easier to load and use the implemented program.
 * <p>
 * You have to bind a 3D LUT texture.
 */
abstract class Lut3dProgramBase extends GlProgram {
    {
        // -1 marks a uniform location that has not been looked up yet; every setter resolves it
        // lazily on first use.
        hTileCountLocation = -1;
        texResLocation = -1;
        lutTextureLocation = -1;
        vTileCountLocation = -1;
        intensityLocation = -1;
        imageLocation = -1;
    }

    private int hTileCountLocation;
    private int texResLocation;
    private int lutTextureLocation;
    private int vTileCountLocation;
    private int intensityLocation;
    private int imageLocation;

    /**
     * Uniforms can only be set while this program is in use on the current GL context.
     */
    public Lut3dProgramBase() {
        super(
          new VertexShader(ShaderResources.vertex_shader_default),
          new FragmentShader(ShaderResources.fragment_shader_3d_lut)
        );
    }

    /**
     * Set the horizontal tiles count of the LUT texture.
     */
    public void setHTileCount(float setHTileCount) {
        // The tile counts, texture resolution and intensity are uploaded as single floats, even
        // for counts.
        if (hTileCountLocation == -1) hTileCountLocation = this.getUniformLocation("u_hTileCount");
        GLES20.glUniform1f(hTileCountLocation, setHTileCount);
    }

    /**
     * Set the texture resolution.
     */
    public void setTexRes(float setTexRes) {
        if (texResLocation == -1) texResLocation = this.getUniformLocation("u_texRes");
        GLES20.glUniform1f(texResLocation, setTexRes);
    }

    /**
     * Bind the LUT texture to texture unit 0.
     */
    public void bindLutTexture(GlTexture texture) {
        if (lutTextureLocation == -1) lutTextureLocation = this.getUniformLocation("u_lutTexture");
        // The LUT uses unit 0, so the image must go to a different unit; bindImage uses unit 1.
        texture.bindTexture(lutTextureLocation, GLES20.GL_TEXTURE0);
    }

    /**
     * Set the vertical tiles count of the LUT texture.
     */
    public void setVTileCount(float setVTileCount) {
        if (vTileCountLocation == -1) vTileCountLocation = this.getUniformLocation("u_vTileCount");
        GLES20.glUniform1f(vTileCountLocation, setVTileCount);
    }

    /**
     * Set the intensity.
     */
    public void setIntensity(float setIntensity) {
        if (intensityLocation == -1) intensityLocation = this.getUniformLocation("u_intensity");
        GLES20.glUniform1f(intensityLocation, setIntensity);
    }

    /**
     * Bind the input image texture to texture unit 1.
     */
    public void bindImage(GlTexture texture) {
        if (imageLocation == -1) imageLocation = this.getUniformLocation("u_image");
        // Unit 1 keeps the image apart from the LUT on unit 0; both may be bound before drawing.
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE1);
    }

    @Override
    public void resetUniformLocations() {
        hTileCountLocation = -1;
        texResLocation = -1;
        lutTextureLocation = -1;
        vTileCountLocation = -1;
        intensityLocation = -1;
        imageLocation = -1;
    }

}
