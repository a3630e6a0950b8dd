package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.shader.FragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.shader.VertexShader;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.brush.BrushShaderIds;

/**
 * Use this class to make it easier to load and use the implemented program.
 * <p>
 * Brush texture and it's config have to be set before usage.
 */
abstract class BrushProgramBase extends GlProgram {
    {
        // -1 marks an unresolved uniform location, filled in lazily by the matching setter.
        stepAlphaLocation = -1;
        brushSizeLocation = -1;
        imageLocation = -1;
    }

    private int stepAlphaLocation;
    private int brushSizeLocation;
    private int imageLocation;

    /**
     * Uses the particle vertex shader; the brush texture and its settings must be set before
     * drawing.
     */
    public BrushProgramBase() {
        super(
          new VertexShader(BrushShaderIds.vertex_shader_particle),
          new FragmentShader(BrushShaderIds.fragment_shader_brush)
        );
    }

    /**
     * Set the brush texture.
     */
    public void bindImage(GlTexture texture) {
        if (imageLocation == -1) imageLocation = this.getUniformLocation("u_image");
        // The brush texture always occupies texture unit 0.
        texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
    }

    /**
     * Set the brush size.
     */
    public void setBrushSize(float brushSize) {
        if (brushSizeLocation == -1) brushSizeLocation = this.getUniformLocation("u_brushSize");
        GLES20.glUniform1f(brushSizeLocation, brushSize);
    }

    /**
     * Set a step alpha correction.
     */
    public void setStepAlpha(float stepAlpha) {
        if (stepAlphaLocation == -1) stepAlphaLocation = this.getUniformLocation("u_stepAlpha");
        // The correction value is passed to the shader unchanged, with no clamping.
        GLES20.glUniform1f(stepAlphaLocation, stepAlpha);
    }

    @Override
    public void resetUniformLocations() {
        stepAlphaLocation = -1;
        brushSizeLocation = -1;
        imageLocation = -1;
    }

}
