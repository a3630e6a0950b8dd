/*
 * Holds the text of one shader stage, either passed in or loaded from a raw resource and cached on
 * the first request; subclasses report the GL stage type.
 */
package ly.img.android.opengl.canvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ly.img.android.AppContext;

/**
 * The source text of one shader stage, given directly or as a raw resource that is read on first
 * use. {@link GlProgram} processes and compiles it for each variant it is used in.
 */
abstract class GlShader {
    /**
     * 0 when the text was given directly, because then the resource is never read.
     */
    private final int resourceId;
    private String source;

    GlShader(int resourceId) {
        this.resourceId = resourceId;
    }

    GlShader(String source) {
        this.resourceId = 0;
        this.source = source;
    }

    /**
     * @return GLES20.GL_VERTEX_SHADER or GLES20.GL_FRAGMENT_SHADER.
     */
    abstract int getType();

    /**
     * Synchronized so that concurrent first calls read the resource only once.
     */
    final synchronized String getSource() {
        if (source == null) {
            try (InputStream stream = AppContext.getResources().openRawResource(resourceId)) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = stream.read(buffer)) != -1) {
                    text.write(buffer, 0, count);
                }
                // The bytes are gathered whole and decoded once, so a multi-byte character split
                // across two 4096-byte reads stays intact.
                source = text.toString("UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException("Shader resource " + resourceId + " can't be read", e);
            }
        }
        return source;
    }
}
