package ly.img.android.opengl.canvas;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Draws the content of a GL surface, on its GL thread.
 */
public interface GlRenderer {
    /**
     * The surface was created or recreated with the given config; earlier GL state is gone.
     */
    void onSurfaceCreated(EGLConfig config);

    /**
     * Draws one frame.
     */
    void draw();
}
