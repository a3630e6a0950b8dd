/*
 * Thin subclass that only passes its constructors, from a resource id or from source text, on to
 * GlFragmentShader.
 */
package ly.img.android.opengl.shader;

import ly.img.android.opengl.canvas.GlFragmentShader;

/**
 * The name of {@link GlFragmentShader} that the gl.shader program bases use.
 */
public class FragmentShader extends GlFragmentShader {
    public FragmentShader(int resourceId) {
        super(resourceId);
    }

    public FragmentShader(String source) {
        super(source);
    }
}
