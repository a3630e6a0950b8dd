package ly.img.android.pesdk.backend.views.state;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.util.concurrent.atomic.AtomicBoolean;

import ly.img.android.pesdk.backend.views.UiDrawable;
import ly.img.android.opengl.canvas.GlSurface;

/**
 * Render surface view that can additionally draw UI elements
 * on the UI overlay of the editor show state.
 */
public abstract class SurfaceDrawView extends GlSurface implements UiDrawable,
        SurfaceHolder.Callback {

    @SuppressLint("WrongThread")
    public final void updateDrawState() {
        // The surface is rendered first, then the UI overlay is invalidated, and only for views
        // that opted in through setWillDrawUi.
        super.render(false);
        if (getWillDrawUi()) {
            invalidateShowState();
        }
    }

    private boolean willDrawUi;

    /**
     * Returns whether this view draws UI elements.
     */
    protected final boolean getWillDrawUi() {
        return willDrawUi;
    }

    /**
     * Requests a redraw of the UI overlay of the show state.
     */
    public final void invalidateShowState() {
        // This only requests a redraw. The overlay drawer list decides whether this view gets
        // drawn.
        getShowState().invalidateUiOverlay();
    }

    /**
     * Render yor ui elements here
     *
     * @param canvas the canvas to draw on
     */
    @Override
    public void onDrawUI(Canvas canvas) {

    }

    public SurfaceDrawView(Context context) {
        this(context, null, 0);
    }

    public SurfaceDrawView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SurfaceDrawView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        setUiDensity(getResources().getDisplayMetrics().density);

        // Needed so the regular draw pass is not skipped for this surface view.
        setWillNotDraw(false);
        // Registers this view for surface lifecycle callbacks. This is what lets surfaceCreated
        // trigger the first render.
        getHolder().addCallback(this);
    }

    /**
     * Set this, if your state is valid to draw ui elements.
     */
    protected final void setWillDrawUi(boolean b) {
        willDrawUi = b;
        // While detached, only the flag is stored. Applying it to the show state is left to the
        // attach path.
        if (isAttached()) {
            if (willDrawUi) {
                getShowState().addUiOverlayDrawerOnTop(this);
            } else {
                getShowState().removeUiOverlayDrawer(this);
            }
        }
    }

    /**
     * An atomic flag, because the surface callbacks and the rendering may run on different
     * threads.
     */
    private final AtomicBoolean surfaceDestroyed = new AtomicBoolean(false);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceDestroyed.set(false);
        // A new surface starts empty, so a full render is forced as soon as it exists.
        render(true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceDestroyed.set(true);
    }
}
