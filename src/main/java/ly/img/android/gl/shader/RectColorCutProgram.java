/*
 * Package-private abstract base that links the text-design layer vertex shader with the rect
 * colour-cut fragment shader. It exposes a single upload, an RGBA background colour. That colour's
 * location is cached after the first lookup and cleared by onHandlesInvalidated.
 */
package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.pesdk.backend.text_design.TextDesignShaderIds;

abstract class RectColorCutProgram extends GlProgram {

    private int backgroundColorLocation = -1;

    public RectColorCutProgram() {
        super(new GlVertexShader(TextDesignShaderIds.vertex_shader_layer), new GlFragmentShader(TextDesignShaderIds.fragment_shader_rect_color_cut));
    }

    /**
     * The four components go to u_background_color as one vec4, unchanged; no clamping or
     * premultiplying happens here.
     */
    public void uploadBackgroundColor(float red, float green, float blue, float alpha) {
        if (backgroundColorLocation == -1) {
            backgroundColorLocation = getUniform("u_background_color");
        }
        GLES20.glUniform4f(backgroundColorLocation, red, green, blue, alpha);
    }

    @Override
    public void onHandlesInvalidated() {
        backgroundColorLocation = -1;
    }
}
