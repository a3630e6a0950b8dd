/*
 * Blurs an image along one direction, keeping a band around the line through the start and end
 * points sharp and ramping the blur up with distance from it. The fragment source below measures
 * each pixel's distance to that line along its normal, subtracts u_size, and divides by
 * u_gradientSize. It eases the result with smoothstep, scales u_blurRadius by it, then runs an
 * 11-tap, triangle-weighted loop along u_delta. Positions pass through toRelativePosition, sizes
 * through toRelativeSize, and the radius through toAbsoluteSize, in line with the #RELATIVE and
 * #ABSOLUTE markers. Each uniform location is looked up on first use and cached, with -1 as the
 * not-looked-up marker, until resetUniformLocations clears it.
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
public abstract class LineBlurProgramBase extends GlProgram {
    {
        // The ten field declarations below have no initializer, so these -1 markers stay in place.
        gradientSizeLocation = -1;
        endPositionLocation = -1;
        offsetLocation = -1;
        blurRadiusLocation = -1;
        startPositionLocation = -1;
        texuImageLocation = -1;
        lodRectLocation = -1;
        deltaLocation = -1;
        sizeLocation = -1;
        texSizeLocation = -1;
    }

    private int gradientSizeLocation;
    private int endPositionLocation;
    private int offsetLocation;
    private int blurRadiusLocation;
    private int startPositionLocation;
    private int texuImageLocation;
    private int lodRectLocation;
    private int deltaLocation;
    private int sizeLocation;
    private int texSizeLocation;

    public LineBlurProgramBase() {
        // With u_size 0.1 and u_gradientSize 0.2, a pixel 0.2 from the line gives (0.2 - 0.1) /
        // 0.2 = 0.5, which smoothstep maps to 0.5, so the pixel gets half the radius. Within 0.1
        // of the line a pixel gets no blur, and beyond 0.3 it gets all of it. Unlike the gradient
        // variant, this distance is not corrected for aspect. Start and end must differ so the
        // normal can be normalized.
        super(
                new VertexShader(FocusShaders.vertex_shader_offset),
                new FragmentShader("precision highp float;\n\nvirtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\nuniform #ABSOLUTE float u_blurRadius;\nuniform #RELATIVE float u_gradientSize;\nuniform #RELATIVE float u_size;\n\nuniform #RELATIVE vec2 u_startPosition;\nuniform #RELATIVE vec2 u_endPosition;\nuniform vec2 u_delta;\nuniform vec2 u_texSize;\n\nvarying vec2 v_texCoord;\n\nconst float blurSteps = 5.0;\nconst float EPSILON = 0.000001;\n\nvoid main() {\n    vec4 color = vec4(0.0);\n    float total = 0.0;\n    vec2 normal = normalize(vec2(u_startPosition.y - u_endPosition.y, u_endPosition.x - u_startPosition.x));\n\n    float radius = u_blurRadius * smoothstep(\n    0.0,\n    1.0,\n    (abs(dot(v_texCoord - u_startPosition, normal)) - u_size) / u_gradientSize\n    );\n\n    float percent;\n    float weight;\n    vec4 samplePix;\n\n    float lod = max(log2(radius / blurSteps), 0.0);\n    for (float t = -blurSteps; t <= blurSteps; t++) {\n        percent = t / blurSteps;\n\n        samplePix = textureVirtualMipMap2D(u_image, v_texCoord + u_delta * percent * radius / u_texSize, lod);\n\n        weight = (1.0 - abs(percent));\n        color += samplePix * weight;\n        total += weight;\n    }\n\n    color /= max(total, EPSILON);\n\n    gl_FragColor = clamp(color, 0.0, 1.0);\n}\n")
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
        // The start point goes through the same conversion as the end point, and the shader builds
        // the line's normal from the two.
        uploadStartPosition(toRelativePosition(setStartPositionX, setStartPositionY));
    }

    /**
     * Upload the start position of the vector as a two component array.
     */
    public void uploadStartPosition(float[] startPosition) {
        if (startPositionLocation == -1) startPositionLocation = this.getUniformLocation("u_startPosition");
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
     * Set the fragment texture size.
     */
    public void setTexSize(float setTexSizeX, float setTexSizeY) {
        if (texSizeLocation == -1) texSizeLocation = this.getUniformLocation("u_texSize");
        // Neither component may be 0, since the shader divides the sample offset by this size.
        GLES20.glUniform2f(texSizeLocation, setTexSizeX, setTexSizeY);
    }

    /**
     * Set the gradient size.
     */
    public void setGradientSizeRelative(float setGradientSizeRelative) {
        // Uses toRelativeSize, not toAbsoluteSize, because u_gradientSize carries the #RELATIVE
        // marker. Keep the result above 0, since the shader divides by it.
        setGradientSize(toRelativeSize(setGradientSizeRelative));
    }

    /**
     * Set the blur radius
     */
    public void setBlurRadius(float setBlurRadius) {
        if (blurRadiusLocation == -1) blurRadiusLocation = this.getUniformLocation("u_blurRadius");
        GLES20.glUniform1f(blurRadiusLocation, setBlurRadius);
    }

    /**
     * Set the gradient size.
     */
    public void setGradientSize(float setGradientSize) {
        if (gradientSizeLocation == -1) gradientSizeLocation = this.getUniformLocation("u_gradientSize");
        // Sets the width of the ramp beyond u_size over which the blur grows from none to full.
        GLES20.glUniform1f(gradientSizeLocation, setGradientSize);
    }

    /**
     * Set the size.
     */
    public void setSizeRelative(float setSizeRelative) {
        // Also uses toRelativeSize, matching the #RELATIVE marker on u_size.
        setSize(toRelativeSize(setSizeRelative));
    }

    public void setSize(float setSize) {
        if (sizeLocation == -1) sizeLocation = this.getUniformLocation("u_size");
        // Sets the half-width of the sharp band. Pixels closer to the line than this get radius 0.
        GLES20.glUniform1f(sizeLocation, setSize);
    }

    @Override
    public void resetUniformLocations() {
        // Must clear the same ten fields the initializer sets, or a stale location would skip its
        // lookup.
        gradientSizeLocation = -1;
        endPositionLocation = -1;
        offsetLocation = -1;
        blurRadiusLocation = -1;
        startPositionLocation = -1;
        texuImageLocation = -1;
        lodRectLocation = -1;
        deltaLocation = -1;
        sizeLocation = -1;
        texSizeLocation = -1;
    }

}
