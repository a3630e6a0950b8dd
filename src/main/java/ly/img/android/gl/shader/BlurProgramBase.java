/*
 * Blurs an image along one direction with an 11-tap, triangle-weighted filter defined in the
 * fragment source string below. Callers set the direction with setDelta, the reach with
 * setBlurRadius or setBlurRadiusRelative, and the texture size with setTexSize. The shader divides
 * the sample offset by that size to turn the radius into texture coordinates. Each uniform
 * location is looked up on first use and cached in a private int, with -1 meaning not looked up,
 * until resetUniformLocations sets it back to -1.
 */
package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.shader.FragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.shader.VertexShader;
import ly.img.android.texture.MultiTextureUniform;
import ly.img.android.pesdk.backend.focus.FocusShaders;

/**
 * Use this class to make it easier to load and use the implemented program.
 * <p>
 * You have to set a blur radius, the shader only blurs in one direction with the given delta
 */
public abstract class BlurProgramBase extends GlProgram {
    {
        // The field declarations below have no initializer, so these -1 markers stay in place.
        offsetLocation = -1;
        blurRadiusLocation = -1;
        texuImageLocation = -1;
        lodRectLocation = -1;
        deltaLocation = -1;
        texSizeLocation = -1;
    }

    private int offsetLocation;
    private int blurRadiusLocation;
    private int texuImageLocation;
    private int lodRectLocation;
    private int deltaLocation;
    private int texSizeLocation;

    public BlurProgramBase() {
        // The loop samples t from -5 to 5 with weights 1 - |t/5|: 0, 0.2, 0.4, …, 1, …, 0.2, 0.
        // These sum to 5 and the colour is divided by that sum, so the two outermost taps add
        // nothing. The mip level is log2(radius / 5) clamped at 0: a radius of 40 reads level 3,
        // and any radius under 5 reads level 0.
        super(
                new VertexShader(FocusShaders.vertex_shader_offset),
                new FragmentShader("precision highp float;\n\nvirtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\n\nuniform #ABSOLUTE float u_blurRadius;\n\nuniform vec2 u_delta;\nuniform vec2 u_texSize;\n\nvarying vec2 v_texCoord;\n\nconst float blurSteps = 5.0;\nconst float EPSILON = 0.000001;\n\nvoid main() {\n    vec4 color = vec4(0.0);\n    float total = 0.0;\n\n    float radius = u_blurRadius;\n\n    float percent;\n    float weight;\n    vec4 samplePix;\n\n    float lod = max(log2(radius / blurSteps), 0.0);\n    for (float t = -blurSteps; t <= blurSteps; t++) {\n        percent = t / blurSteps;\n\n        samplePix = textureVirtualMipMap2D(u_image, v_texCoord + u_delta * percent * radius / u_texSize, lod);\n\n        weight = (1.0 - abs(percent));\n        color += samplePix * weight;\n        total += weight;\n    }\n\n    color /= max(total, EPSILON);\n\n    gl_FragColor = clamp(color, 0.0, 1.0);\n}\n")
        );
    }

    /**
     * Set the render offset.
     */
    public void setOffset(float setOffsetI, float setOffsetJ, float setOffsetK, float setOffsetL) {
        // Looks up "offset", which the fragment source above does not declare.
        if (offsetLocation == -1) offsetLocation = this.getUniformLocation("offset");
        GLES20.glUniform4f(offsetLocation, setOffsetI, setOffsetJ, setOffsetK, setOffsetL);
    }

    /**
     * Bind the input image through the multi texture uniform.
     */
    public void bindImage(MultiTextureUniform inputUniform) {
        // The source declares the image only through the virtualMipMap2D marker, so the lookups
        // use texu_image and lodRectu_image rather than u_image.
        if (texuImageLocation == -1) texuImageLocation = this.getUniformLocation("texu_image");
        if (lodRectLocation == -1) lodRectLocation = this.getUniformLocation("lodRectu_image");
        inputUniform.uploadTextures(texuImageLocation, GLES20.GL_TEXTURE0);
        inputUniform.getTextureUnit();
        int[] unitIndices = inputUniform.getUnitIndices();
        // Uploads getActiveCount() ivec4 values from unitIndices, so the array must hold at least
        // four ints per active entry.
        GLES20.glUniform4iv(lodRectLocation, inputUniform.getActiveCount(), unitIndices, 0);
    }

    /**
     * Set the move delta. Only Blur in this direction.
     */
    public void setDelta(float setDeltaX, float setDeltaY) {
        if (deltaLocation == -1) deltaLocation = this.getUniformLocation("u_delta");
        GLES20.glUniform2f(deltaLocation, setDeltaX, setDeltaY);
    }

    /**
     * Set the blur radius
     */
    public void setBlurRadiusRelative(float setBlurRadiusRelative) {
        // Goes through toAbsoluteSize because u_blurRadius carries the #ABSOLUTE marker in the
        // shader.
        setBlurRadius(toAbsoluteSize(setBlurRadiusRelative));
    }

    /**
     * Set the fragment texture size.
     */
    public void setTexSize(float setTexSizeX, float setTexSizeY) {
        if (texSizeLocation == -1) texSizeLocation = this.getUniformLocation("u_texSize");
        // Neither component may be 0, since the shader divides the sample offset by this size.
        GLES20.glUniform2f(texSizeLocation, setTexSizeX, setTexSizeY);
    }

    /**
     * Set the blur radius
     */
    public void setBlurRadius(float setBlurRadius) {
        if (blurRadiusLocation == -1) blurRadiusLocation = this.getUniformLocation("u_blurRadius");
        GLES20.glUniform1f(blurRadiusLocation, setBlurRadius);
    }

    @Override
    public void resetUniformLocations() {
        // Clears all six caches that the initializer set, so each setter looks its location up
        // again.
        offsetLocation = -1;
        blurRadiusLocation = -1;
        texuImageLocation = -1;
        lodRectLocation = -1;
        deltaLocation = -1;
        texSizeLocation = -1;
    }

}
