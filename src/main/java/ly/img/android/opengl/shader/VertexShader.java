/*
 * Thin subclass that passes a resource id on to GlVertexShader; unlike the fragment variant it has
 * no source text constructor.
 */
package ly.img.android.opengl.shader;

import ly.img.android.opengl.canvas.GlVertexShader;

/**
 * The name of {@link GlVertexShader} that the gl.shader program bases use.
 */
public class VertexShader extends GlVertexShader {
    public VertexShader(int resourceId) {
        super(resourceId);
    }
}
