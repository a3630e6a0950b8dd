/*
 * Takes the display and context that are current on the calling thread, so the constructor must
 * run where that context is current. bind swaps this surface in and keeps the previous draw and
 * read surfaces. Frames are timed with setPresentationTime and handed on with swapBuffers. release
 * restores the previous surfaces, destroys the EGL surface and releases the Surface it was given.
 */
package ly.img.android.video.encoder;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface on a surface such as the input of a video encoder, drawn with the GL
 * context of the thread that creates it.
 */
public class EglSurface {
    private final Surface surface;
    private final EGLDisplay display;
    private final EGLContext context;
    private final EGLSurface eglSurface;

    private EGLSurface previousDraw;
    private EGLSurface previousRead;

    public EglSurface(Surface surface) {
        this.surface = surface;
        display = EGL14.eglGetCurrentDisplay();
        context = EGL14.eglGetCurrentContext();
        // The surface takes the config the current context was made with.
        int[] configId = new int[1];
        EGL14.eglQueryContext(display, context, EGL14.EGL_CONFIG_ID, configId, 0);
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Choosing by EGL_CONFIG_ID yields exactly the context's own config, so the window surface
        // and the context can be made current together.
        EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_CONFIG_ID, configId[0], EGL14.EGL_NONE}, 0, configs, 0, 1, count, 0);
        eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
    }

    /**
     * Makes this surface current and remembers the surfaces that were, for {@link #release()}.
     */
    public void bind() {
        // Only the first bind saves them, so a later bind never records this surface as the one to
        // return to.
        if (previousDraw == null) {
            previousDraw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
            previousRead = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        }
        makeCurrent();
    }

    /**
     * Unlike bind, saves nothing; used to switch back to this surface after other work.
     */
    public void makeCurrent() {
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
    }

    /**
     * @param nanoseconds time stamp of the frame drawn next, handed on to the encoder.
     */
    public void setPresentationTime(long nanoseconds) {
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, nanoseconds);
    }

    public boolean swapBuffers() {
        // Hands the drawn frame to the surface; returns false when EGL reports an error.
        return EGL14.eglSwapBuffers(display, eglSurface);
    }

    /**
     * Makes the surfaces current again that were before {@link #bind()}, then destroys this one.
     */
    public void release() {
        if (previousDraw != null) {
            // The old surfaces are restored before the destroy, so the context is not left current
            // on a destroyed surface. Without a prior bind, nothing is restored.
            EGL14.eglMakeCurrent(display, previousDraw, previousRead, context);
            previousDraw = null;
            previousRead = null;
        }
        EGL14.eglDestroySurface(display, eglSurface);
        surface.release();
    }
}
