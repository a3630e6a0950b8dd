/*
 * Sets up an EGL display, an RGBA8888 ES 2 config, a context and a 1x1 pbuffer on its own thread.
 * It then loops, waiting on the GlResource.Companion monitor until tasks are runnable or quit is
 * called. The companion is both the task queue and the lock the loop waits on, so any wakeup has
 * to notify that same object. The EGL getters return null until run has called setupEgl, and the
 * EGL objects are destroyed when the loop ends.
 */
package ly.img.android.opengl.thread;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

import ly.img.android.opengl.canvas.GlResource;

/**
 * The thread that owns the GL context of the editor and runs the GL tasks queued on
 * {@link GlResource#Companion}. Surfaces and exports draw through it; every task starts with the
 * context current on a small offscreen surface.
 */
public class RenderThread extends Thread {
    private static final String TAG = "RenderThread";
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * Volatile so that the loop sees a quit from another thread even where it reads the flag
     * outside the lock.
     */
    private volatile boolean running = true;

    /**
     * The EGL objects are assigned only on this thread, in setupEgl; before that the getters
     * return null.
     */
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;
    private EGLSurface offscreenSurface;

    public RenderThread() {
        super("GlRenderThread");
    }

    /**
     * Queues the task for this thread.
     */
    public void post(Runnable task) {
        // Does not check whether this thread is alive; the task waits in the shared queue until
        // some render thread runs it.
        GlResource.Companion.enqueue(task);
    }

    /**
     * Runs the queued tasks now, if called on this thread; elsewhere it does nothing.
     */
    public void processTasks() {
        // Keeps task execution on this thread, the only one that makes the context current.
        if (Thread.currentThread() == this) {
            GlResource.Companion.runTasks();
        }
    }

    /**
     * Ends the thread after the task it runs; tasks still queued wait for the next render thread.
     */
    public void quit() {
        running = false;
        // Notifies under the monitor the loop waits on, so a blocked thread wakes, sees running
        // false and leaves; notifyAll without holding this lock would throw
        // IllegalMonitorStateException.
        synchronized (GlResource.Companion) {
            GlResource.Companion.notifyAll();
        }
    }

    public EGLDisplay getEglDisplay() {
        return display;
    }

    public EGLConfig getEglConfig() {
        return config;
    }

    public EGLContext getEglContext() {
        return context;
    }

    /**
     * Makes the context current on the offscreen surface.
     */
    public void makeCurrent() {
        // Called before each batch, so every task starts from the offscreen surface whatever
        // surface an earlier task left current.
        EGL14.eglMakeCurrent(display, offscreenSurface, offscreenSurface, context);
    }

    @Override
    public void run() {
        // Must run on this thread, because an EGL context is current only on the thread that made
        // it current.
        setupEgl();
        GlResource.Companion.startRenderStage();
        try {
            while (running) {
                synchronized (GlResource.Companion) {
                    // The loop guards against spurious wakeups and checks running again, so a quit
                    // during the wait ends it.
                    while (running && !GlResource.Companion.isRunnable()) {
                        GlResource.Companion.wait();
                    }
                }
                // Checked again because quit may have arrived while waiting; in that case the
                // queued tasks are left unrun.
                if (running) {
                    makeCurrent();
                    GlResource.Companion.runTasks();
                }
            }
        } catch (InterruptedException ignored) {
            // An interrupt ends the thread like quit.
        } finally {
            // Runs also after an interrupt, and on this thread, where the context is current.
            releaseEgl();
        }
    }

    private void setupEgl() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Failure is only logged, and setup goes on.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            Log.e(TAG, "eglInitialize failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        // Recordable, so that encoder input surfaces can be drawn with the same context.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT | EGL14.EGL_WINDOW_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // A count of zero means no config matched; configs[0] then stays null, and so does config.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            Log.e(TAG, "No EGL config: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        config = configs[0];
        // Client version 2 matches the ES2 renderable bit asked for in the attributes.
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // A 1x1 pbuffer, so the context can be made current without any window.
        offscreenSurface = EGL14.eglCreatePbufferSurface(display, config,
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        makeCurrent();
    }

    private void releaseEgl() {
        // Unbinds first, because EGL defers destroying a surface or context that is still current.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, offscreenSurface);
        EGL14.eglDestroyContext(display, context);
        // Frees the per-thread EGL state this thread holds.
        EGL14.eglReleaseThread();
    }
}
