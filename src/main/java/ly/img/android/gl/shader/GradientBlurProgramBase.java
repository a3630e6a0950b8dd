/*
 * Blurs an image along one direction with a radius that ramps from zero at a start point to full
 * strength at an end point. The fragment source below projects each pixel onto the start-to-end
 * vector, eases that fraction with smoothstep, and scales u_blurRadius by it. It then runs the
 * same 11-tap, triangle-weighted loop as the fixed one-direction blur. Positions go through
 * toRelativePosition and the radius through toAbsoluteSize before upload, matching the #RELATIVE
 * and #ABSOLUTE markers in the source. Uniform locations are looked up lazily and cached, with -1
 * as the not-looked-up marker, until resetUniformLocations clears them.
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
 * You have to set a blurRadius and vectors describing the blur gradient. (vec: start -> end)
 */
public abstract class GradientBlurProgramBase extends GlProgram {
    {
        // The field declarations below have no initializer, so these eight -1 markers stay in
        // place.
        endPositionLocation = -1;
        offsetLocation = -1;
        blurRadiusLocation = -1;
        startPositionLocation = -1;
        texuImageLocation = -1;
        lodRectLocation = -1;
        deltaLocation = -1;
        texSizeLocation = -1;
    }

    private int endPositionLocation;
    private int offsetLocation;
    private int blurRadiusLocation;
    private int startPositionLocation;
    private int texuImageLocation;
    private int lodRectLocation;
    private int deltaLocation;
    private int texSizeLocation;

    public GradientBlurProgramBase() {
        // The shader divides the y differences by texSize.x / texSize.y, so both axes are measured
        // in proportion to pixels. The projected fraction is clamped to 0–1: a pixel halfway along
        // the vector gets smoothstep(0.5) = 0.5 and half the radius, a pixel before the start gets
        // none, and a pixel past the end gets all of it. Start and end must differ, because the
        // fraction divides by the vector's squared length.
        super(
                new VertexShader(FocusShaders.vertex_shader_offset),
                new FragmentShader("precision highp float;\n\nvirtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\nuniform #ABSOLUTE float u_blurRadius;\n\nuniform #RELATIVE vec2 u_startPosition;\nuniform #RELATIVE vec2 u_endPosition;\n\nuniform vec2 u_delta;\nuniform vec2 u_texSize;\n\nvarying vec2 v_texCoord;\n\nconst float blurSteps = 5.0;\nconst float EPSILON = 0.000001;\n\nvoid main() {\n    vec4 color = vec4(0.0);\n    float total = 0.0;\n    float aspect = u_texSize.x / u_texSize.y;\n\n    vec2 vector = u_endPosition - u_startPosition;\n    vector.y /= aspect;\n\n    vec2 vector2 = v_texCoord - u_startPosition;\n    vector2.y /= aspect;\n\n    float radius = smoothstep(0.0, 1.0, abs(clamp(dot(vector2, vector) / dot(vector, vector), 0.0, 1.0))) * u_blurRadius;\n\n    float percent;\n    float weight;\n    vec4 samplePix;\n\n    float lod = max(log2(radius / blurSteps), 0.0);\n    for (float t = -blurSteps; t <= blurSteps; t++) {\n        percent = t / blurSteps;\n\n        samplePix = textureVirtualMipMap2D(u_image, v_texCoord + u_delta * percent * radius / u_texSize, lod);\n\n        weight = (1.0 - abs(percent));\n        color += samplePix * weight;\n        total += weight;\n    }\n\n    color /= max(total, EPSILON);\n\n    gl_FragColor = clamp(color, 0.0, 1.0);\n}\n")
        );
    }

    /**
     * End position of the vector.
     */
    public void setEndPosition(float setEndPositionX, float setEndPositionY) {
        // toRelativePosition yields the two-element array that uploadEndPosition expects.
        uploadEndPosition(toRelativePosition(setEndPositionX, setEndPositionY));
    }

    /**
     * Upload the end position of the vector as a two component array.
     */
    public void uploadEndPosition(float[] endPosition) {
        if (endPositionLocation == -1) endPositionLocation = this.getUniformLocation("u_endPosition");
        // Reads two floats from index 0 as one vec2.
        GLES20.glUniform2fv(endPositionLocation, 1, endPosition, 0);
    }

    /**
     * Set the render offset.
     */
    public void setOffset(float setOffsetX, float setOffsetY, float setOffsetZ, float setOffsetW) {
        // Looks up "offset", which the fragment source above does not declare.
        if (offsetLocation == -1) offsetLocation = this.getUniformLocation("offset");
        GLES20.glUniform4f(offsetLocation, setOffsetX, setOffsetY, setOffsetZ, setOffsetW);
    }

    /**
     * Bind the input image through the multi texture uniform.
     */
    public void bindImage(MultiTextureUniform inputUniform) {
        // The image is declared only through the virtualMipMap2D marker, so the lookups use
        // texu_image and lodRectu_image instead of u_image.
        if (texuImageLocation == -1) texuImageLocation = this.getUniformLocation("texu_image");
        if (lodRectLocation == -1) lodRectLocation = this.getUniformLocation("lodRectu_image");
        inputUniform.uploadTextures(texuImageLocation, GLES20.GL_TEXTURE0);
        inputUniform.getTextureUnit();
        int[] unitIndices = inputUniform.getUnitIndices();
        // Uploads getActiveCount() ivec4 values, so unitIndices must hold at least four ints per
        // active entry.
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
     * Start position of the vector.
     */
    public void setStartPosition(float setStartPositionX, float setStartPositionY) {
        // The start point goes through the same toRelativePosition conversion as the end point, so
        // both share one coordinate space.
        uploadStartPosition(toRelativePosition(setStartPositionX, setStartPositionY));
    }

    /**
     * Upload the start position of the vector as a two component array.
     */
    public void uploadStartPosition(float[] startPosition) {
        if (startPositionLocation == -1) startPositionLocation = this.getUniformLocation("u_startPosition");
        // Reads two floats from index 0 as one vec2.
        GLES20.glUniform2fv(startPositionLocation, 1, startPosition, 0);
    }

    /**
     * Set the blur radius.
     */
    public void setBlurRadiusRelative(float setBlurRadius) {
        // Uses toAbsoluteSize because u_blurRadius carries the #ABSOLUTE marker.
        setBlurRadius(this.toAbsoluteSize(setBlurRadius));
    }

    /**
     * Set the blur radius
     */
    public void setBlurRadius(float setBlurRadius) {
        if (blurRadiusLocation == -1) blurRadiusLocation = this.getUniformLocation("u_blurRadius");
        GLES20.glUniform1f(blurRadiusLocation, setBlurRadius);
    }

    /**
     * Set the fragment texture size.
     */
    public void setTexSize(float setTexSizeX, float setTexSizeY) {
        if (texSizeLocation == -1) texSizeLocation = this.getUniformLocation("u_texSize");
        // Neither component may be 0: the shader divides the sample offset by both, and its aspect
        // divides x by y.
        GLES20.glUniform2f(texSizeLocation, setTexSizeX, setTexSizeY);
    }

    @Override
    public void resetUniformLocations() {
        // Must clear the same eight fields the initializer sets, or a stale location would skip
        // its lookup.
        endPositionLocation = -1;
        offsetLocation = -1;
        blurRadiusLocation = -1;
        startPositionLocation = -1;
        texuImageLocation = -1;
        lodRectLocation = -1;
        deltaLocation = -1;
        texSizeLocation = -1;
    }

}
