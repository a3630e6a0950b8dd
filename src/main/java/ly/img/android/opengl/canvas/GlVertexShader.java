/*
 * Marks raw-resource shader text as a vertex stage by reporting GL_VERTEX_SHADER.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

/**
 * Vertex shader source, read from a raw resource.
 */
public class GlVertexShader extends GlShader {
    public GlVertexShader(int resourceId) {
        super(resourceId);
    }

    @Override
    final int getType() {
        return GLES20.GL_VERTEX_SHADER;
    }
}
