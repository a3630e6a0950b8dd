/*
 * Wraps the duo-tone shader pair and feeds it a dark colour, a light colour, an intensity and the
 * input texture. Each setter looks up its uniform on first use and caches the location in a
 * private int, with -1 meaning not yet looked up. resetUniformLocations sets all four back to -1
 * so later calls query again. glUniform calls apply to the current program, so this one must be in
 * use when the setters run.
 */
package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.shader.FragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.shader.VertexShader;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.filter.ShaderResources;

/**
 * Use this class to make it easier to load and use the implemented program.
 * It uses different colors for light and dark.
 */
abstract class DuoToneProgramBase extends GlProgram {
    {
        lightLocation = -1;
        intensityLocation = -1;
        darkLocation = -1;
        imageLocation = -1;
    }

    private int lightLocation;
    private int intensityLocation;
    private int darkLocation;
    private int imageLocation;

    public DuoToneProgramBase() {
        super(
          new VertexShader(ShaderResources.vertex_shader_default),
          new FragmentShader(ShaderResources.fragment_shader_duo_tone)
        );
    }

    /**
     * Set the dark color.
     */
    public void setDarkColor(float r, float g, float b, float a) {
        if (darkLocation == -1) darkLocation = this.getUniformLocation("u_dark");
        // The dark and light colours each go up as one vec4 in r, g, b, a order.
        GLES20.glUniform4f(darkLocation, r, g, b, a);
    }

    /**
     * Set the input image texture.
     */
    public void bindImage(GlTexture texture) {
        if (imageLocation == -1) imageLocation = this.getUniformLocation("u_image");
        // Binds the image on texture unit 0.
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
    }

    /**
     * Set the light color.
     */
    public void setLightColor(float r, float g, float b, float a) {
        if (lightLocation == -1) lightLocation = this.getUniformLocation("u_light");
        GLES20.glUniform4f(lightLocation, r, g, b, a);
    }

    /**
     * Set the intensity.
     */
    public void setIntensity(float setIntensity) {
        if (intensityLocation == -1) intensityLocation = this.getUniformLocation("u_intensity");
        GLES20.glUniform1f(intensityLocation, setIntensity);
    }

    @Override
    public void resetUniformLocations() {
        lightLocation = -1;
        intensityLocation = -1;
        darkLocation = -1;
        imageLocation = -1;
    }

}
