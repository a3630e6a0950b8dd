/*
 * Ties a SurfaceView to the shared render thread. UI-side calls such as render post one frame
 * task, which makes the EGL window surface of the view current, sets a full-view viewport, runs
 * the subclass hooks and swaps. framePending merges repeated requests, and drawing with
 * frameAfterDrawing keeps a frame from nesting inside another. The surface callbacks track whether
 * a window surface exists and tear down the EGL surface before the window surface is destroyed.
 * Attaching and detaching register the view with its state handler and reset the drawing setup.
 */
package ly.img.android.opengl.canvas;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

import ly.img.android.opengl.thread.RenderThread;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerProvider;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * A surface view that draws with the GL render thread of {@link ThreadUtils}.
 * <p>
 * Each frame runs on the render thread with the surface current and the viewport set to the view:
 * {@link #createRoxOperator()} until it succeeds, then {@link #setupGl()} and {@link #drawFrame()}.
 * Without a surface a frame is drawn offscreen while {@link #getAllowBackgroundRender()} is true,
 * and skipped otherwise. The view finds its {@link StateHandler} in the context and registers for
 * its events while attached.
 */
public abstract class GlSurface extends SurfaceView implements StateHandlerProvider {
    /**
     * Upper bound on how long surfaceDestroyed blocks the UI thread while it waits for the render
     * thread.
     */
    private static final long SURFACE_RELEASE_TIMEOUT_MS = 1000;

    private StateHandler stateHandler;
    private boolean attached;
    /**
     * The screen density the view was made for.
     */
    private float uiDensity;

    private final Viewport viewport = new Viewport();
    /**
     * True from a request until its frame starts, so render posts at most one unforced frame task
     * at a time.
     */
    private final AtomicBoolean framePending = new AtomicBoolean(false);
    private volatile boolean surfaceReady;
    /**
     * Set by release and cleared by surfaceCreated; while it is set, render posts nothing and
     * frames skip the window surface.
     */
    private volatile boolean released;
    /**
     * Written on the UI thread on detach and read on the render thread, hence volatile.
     */
    private volatile boolean needsRoxOperator = true;

    // Only touched on the render thread that made it.
    private EGLSurface eglSurface;
    private RenderThread eglSurfaceThread;
    // Only touched on the render thread.
    private boolean drawing;
    private boolean frameAfterDrawing;

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // Cleared before drawing, so a request made during this frame posts a new one and its
            // change is not lost.
            framePending.set(false);
            // Tasks can run inside a frame, e.g. while a texture is allocated; a frame asked for
            // then is drawn after the current one, not inside it.
            if (drawing) {
                frameAfterDrawing = true;
                return;
            }
            drawing = true;
            try {
                drawGlFrame();
            } finally {
                drawing = false;
            }
            // Draws the frame that was asked for during the one just finished; render still merges
            // it with any frame already queued.
            if (frameAfterDrawing) {
                frameAfterDrawing = false;
                render(false);
            }
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A new surface after release lets frames be posted again.
            released = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Before this point, frames run offscreen or are skipped; each size change also
            // requests a frame.
            surfaceReady = true;
            render(false);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
            // Blocks here because the window surface may be destroyed once this callback returns.
            releaseEglSurfaceAndWait();
        }
    };

    public GlSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor a fresh StateHandler is made; otherwise it comes from the context
        // of the view. If the lookup fails, the field stays null and the next call tries again.
        stateHandler = getStateHandler();
        getHolder().addCallback(surfaceCallback);
    }

    @Override
    public final StateHandler getStateHandler() {
        if (stateHandler == null) {
            try {
                if (isInEditMode()) {
                    stateHandler = new StateHandler(getContext());
                } else {
                    stateHandler = StateHandler.findInViewContext(getContext());
                }
            } catch (StateHandler.StateManagerException e) {
                e.printStackTrace();
            }
        }
        return stateHandler;
    }

    public final EditorShowState getShowState() {
        return getStateHandler().getStateModel(EditorShowState.class);
    }

    protected final void setUiDensity(float uiDensity) {
        this.uiDensity = uiDensity;
    }

    public final boolean isAttached() {
        return attached;
    }

    public final boolean isSurfaceReady() {
        return surfaceReady;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        onAttachStateHandler(stateHandler);
        // Registering after onAttachStateHandler lets subclasses set up before events arrive;
        // detach undoes both steps in reverse order.
        stateHandler.registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // What the frames draw is made again for the next attach.
        needsRoxOperator = true;
        stateHandler.unregisterListener(this);
        onDetachStateHandler(stateHandler);
    }

    /**
     * The view was attached and gets the events of this state handler from now on.
     */
    protected void onAttachStateHandler(StateHandler stateHandler) {
    }

    /**
     * The view was detached and gets no more events of this state handler.
     */
    protected void onDetachStateHandler(StateHandler stateHandler) {
    }

    /**
     * Requests a frame on the render thread. Requests made while a frame waits are drawn by that
     * frame, unless forced.
     */
    public void render(boolean force) {
        RenderThread thread = ThreadUtils.getRenderThread();
        // No render thread yet, or a released view, means no frame. For example, three unforced
        // calls made before the render thread runs post one task; a forced call posts another task
        // even when one is waiting.
        if (thread != null && !released && (framePending.compareAndSet(false, true) || force)) {
            thread.post(frameTask);
        }
    }

    public void setRenderAllowed(boolean force) {
        render(force);
    }

    protected final void performDraw() {
        render(false);
    }

    protected final void performRedraw() {
        render(true);
    }

    /**
     * Redraws when the editor pauses.
     */
    public final void redrawBase() {
        render(true);
    }

    /**
     * Draws the current state when the editor resumes.
     */
    public final void updateBase() {
        render(false);
    }

    /**
     * Asks for another frame if {@link #requestRedraw()} agrees.
     */
    public final void redraw() {
        if (requestRedraw()) {
            render(false);
        }
    }

    public final void updatePreview() {
        redraw();
    }

    /**
     * Called by {@link #redraw()} before a frame is requested.
     *
     * @return false to skip the frame.
     */
    public boolean requestRedraw() {
        return true;
    }

    /**
     * @return true while a requested frame has not started drawing.
     */
    public final boolean needsRedraw() {
        return framePending.get();
    }

    /**
     * @return true to draw frames offscreen while the view has no surface.
     */
    protected boolean getAllowBackgroundRender() {
        return false;
    }

    /**
     * Makes what the frames draw; called on the render thread before each frame until it returns
     * true.
     */
    public boolean createRoxOperator() {
        return true;
    }

    /**
     * Sets up the GL state of a frame, on the render thread.
     */
    public void setupGl() {
    }

    /**
     * Draws a frame, on the render thread, after {@link #setupGl()}.
     */
    public void drawFrame() {
    }

    /**
     * Stops drawing and lets go of the GL surface.
     */
    public void release() {
        released = true;
        // Does not wait; frames already queued see released and skip the window surface.
        RenderThread thread = ThreadUtils.getRenderThread();
        if (thread != null) {
            thread.post(new Runnable() {
                @Override
                public void run() {
                    releaseEglSurface();
                }
            });
        }
    }

    private void drawGlFrame() {
        // Must run on the render thread, whose EGL display, config and context it uses.
        RenderThread thread = (RenderThread) Thread.currentThread();
        // ensureEglSurface is reached only while a window surface exists, so no EGL window surface
        // is made for a view without one.
        boolean onScreen = surfaceReady && !released && ensureEglSurface(thread);
        if (!onScreen && !getAllowBackgroundRender()) {
            return;
        }
        if (onScreen) {
            // Offscreen frames keep whatever surface is already current on the thread.
            EGL14.eglMakeCurrent(thread.getEglDisplay(), eglSurface, eglSurface, thread.getEglContext());
        }
        // Sizes the viewport to the view and enables it; the reset below gives GL back the
        // viewport that was current before the frame.
        viewport.set(getWidth(), getHeight());
        if (needsRoxOperator) {
            // Retried on every frame until it returns true. Until then nothing is drawn and, on
            // screen, no buffers are swapped.
            needsRoxOperator = !createRoxOperator();
        }
        boolean drawn = !needsRoxOperator;
        if (drawn) {
            setupGl();
            drawFrame();
        }
        viewport.reset();
        if (onScreen) {
            if (drawn) {
                EGL14.eglSwapBuffers(thread.getEglDisplay(), eglSurface);
            }
            // Gives the thread its own surface back, so the window surface is not current outside
            // the frame.
            thread.makeCurrent();
        }
    }

    private boolean ensureEglSurface(RenderThread thread) {
        // Also true on the first call, when both are null; releaseEglSurface then does nothing.
        if (eglSurfaceThread != thread) {
            // A surface of an ended render thread is gone with its context.
            releaseEglSurface();
        }
        if (eglSurface == null) {
            eglSurface = EGL14.eglCreateWindowSurface(thread.getEglDisplay(), thread.getEglConfig(),
                    getHolder().getSurface(), new int[]{EGL14.EGL_NONE}, 0);
            eglSurfaceThread = thread;
        }
        // EGL_NO_SURFACE from a failed create makes the frame count as offscreen.
        return eglSurface != null && eglSurface != EGL14.EGL_NO_SURFACE;
    }

    private void releaseEglSurface() {
        if (eglSurface != null) {
            // Frames leave the offscreen surface current, so this one is not current here.
            EGL14.eglDestroySurface(eglSurfaceThread.getEglDisplay(), eglSurface);
            eglSurface = null;
            eglSurfaceThread = null;
        }
    }

    /**
     * The EGL surface must be gone before the surface it draws to is destroyed.
     */
    private void releaseEglSurfaceAndWait() {
        RenderThread thread = ThreadUtils.getRenderThread();
        if (thread != null) {
            final CountDownLatch done = new CountDownLatch(1);
            thread.post(new Runnable() {
                @Override
                public void run() {
                    releaseEglSurface();
                    done.countDown();
                }
            });
            try {
                // If the render thread is still busy when the timeout runs out, the callback
                // returns without the release having run.
                done.await(SURFACE_RELEASE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for callers further up the UI thread instead of
                // swallowing it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * A value of the view made by its initializer on first read, on the render thread.
     */
    public static class ViewProperty<T> extends GlResource.LazyHolder<T> {
        public ViewProperty(Function0<? extends T> initializer) {
            super(initializer);
        }
    }
}
