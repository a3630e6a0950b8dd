/*
 * Wraps shader source, from a raw resource id or a string, as the fragment stage, so GlProgram
 * compiles it as GL_FRAGMENT_SHADER.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

/**
 * Fragment shader source, from a raw resource or given as text. The source may use the markers
 * that {@link GlProgram} processes.
 */
public class GlFragmentShader extends GlShader {
    public GlFragmentShader(int resourceId) {
        super(resourceId);
    }

    public GlFragmentShader(String source) {
        super(source);
    }

    @Override
    final int getType() {
        return GLES20.GL_FRAGMENT_SHADER;
    }
}
