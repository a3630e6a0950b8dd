/*
 * Wraps the adjustment vertex and fragment shader pair in a GlProgram and gives each fragment
 * uniform its own setter. Every setter follows the same pattern: on first use it looks up the
 * uniform location, caches it in a private int, then uploads the value with the matching GLES20
 * call. The value -1 marks a location that has not been looked up yet, and resetUniformLocations
 * puts all nine caches back to -1 so the next setter call queries again. glUniform calls write to
 * whichever program is current, so the setters only take effect while this program is in use.
 */
package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.shader.FragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.shader.VertexShader;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.adjustment.AdjustmentShaderIds;

/**
 * Use this class to make it easier to load and use the implemented program.
 */
abstract class AdjustmentProgramBase extends GlProgram {
    {
        // Marks every cache as not yet looked up. The field declarations below have no
        // initializer, so they keep these -1 values even though they come later in the source.
        imageLocation = -1;
        whitesLocation = -1;
        temperatureLocation = -1;
        gammaLocation = -1;
        highlightsLocation = -1;
        shadowsLocation = -1;
        colorMatrixLocation = -1;
        blacksLocation = -1;
        colorOffsetLocation = -1;
    }

    private int imageLocation;
    private int whitesLocation;
    private int temperatureLocation;
    private int gammaLocation;
    private int highlightsLocation;
    private int shadowsLocation;
    private int colorMatrixLocation;
    private int blacksLocation;
    private int colorOffsetLocation;

    /**
     * Pairs the default adjustment vertex shader with the adjustment fragment shader by their ids.
     */
    public AdjustmentProgramBase() {
        super(
                new VertexShader(AdjustmentShaderIds.vertex_shader_default),
                new FragmentShader(AdjustmentShaderIds.fragment_shader_adjust)
        );
    }

    /**
     * Set the color offset per rgba channel.
     */
    public void setColorOffset(float setColorOffsetR, float setColorOffsetG, float setColorOffsetB, float setColorOffsetA) {
        if (colorOffsetLocation == -1) colorOffsetLocation = this.getUniformLocation("u_colorOffset");
        // The four arguments go into one vec4 uniform in r, g, b, a order.
        GLES20.glUniform4f(colorOffsetLocation, setColorOffsetR, setColorOffsetG, setColorOffsetB, setColorOffsetA);
    }

    /**
     * Set the input texture.
     */
    public void bindImage(GlTexture texture) {
        if (imageLocation == -1) imageLocation = this.getUniformLocation("u_image");
        // Binds the image on texture unit 0, so any other texture this program samples must use a
        // different unit.
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
    }

    /**
     * Set the white value.
     */
    public void setWhites(float setWhites) {
        if (whitesLocation == -1) whitesLocation = this.getUniformLocation("u_whites");
        GLES20.glUniform1f(whitesLocation, setWhites);
    }

    /**
     * Set the temperature value.
     */
    public void setTemperature(float setTemperature) {
        if (temperatureLocation == -1) temperatureLocation = this.getUniformLocation("u_temperature");
        GLES20.glUniform1f(temperatureLocation, setTemperature);
    }

    /**
     * Set the gamma value.
     */
    public void setGamma(float setGamma) {
        if (gammaLocation == -1) gammaLocation = this.getUniformLocation("u_gamma");
        GLES20.glUniform1f(gammaLocation, setGamma);
    }

    /**
     * Set the highlights value.
     */
    public void setHighlights(float setHighlights) {
        if (highlightsLocation == -1) highlightsLocation = this.getUniformLocation("u_highlights");
        GLES20.glUniform1f(highlightsLocation, setHighlights);
    }

    /**
     * Set the shadow value.
     */
    public void setShadows(float setShadows) {
        if (shadowsLocation == -1) shadowsLocation = this.getUniformLocation("u_shadows");
        GLES20.glUniform1f(shadowsLocation, setShadows);
    }

    /**
     * Set the 4x4 color matrix.
     */
    public void setColorMatrix(float[] setColorMatrix) {
        if (colorMatrixLocation == -1) colorMatrixLocation = this.getUniformLocation("u_colorMatrix");
        // Uploads one matrix without transposing, so GL reads the first 16 floats of the array in
        // column-major order. The array must hold at least 16 floats from index 0.
        GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, setColorMatrix, 0);
    }

    /**
     * Set the black value.
     */
    public void setBlacks(float setBlacks) {
        if (blacksLocation == -1) blacksLocation = this.getUniformLocation("u_blacks");
        GLES20.glUniform1f(blacksLocation, setBlacks);
    }

    @Override
    public void resetUniformLocations() {
        // Must clear the same nine fields the initializer sets. A field left out here would keep
        // its cached value and skip the fresh lookup.
        imageLocation = -1;
        whitesLocation = -1;
        temperatureLocation = -1;
        gammaLocation = -1;
        highlightsLocation = -1;
        shadowsLocation = -1;
        colorMatrixLocation = -1;
        blacksLocation = -1;
        colorOffsetLocation = -1;
    }

}
