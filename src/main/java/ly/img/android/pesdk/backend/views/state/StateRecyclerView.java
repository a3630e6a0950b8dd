/*
 * RecyclerView that obtains the editor StateHandler once, at construction, and is registered as a
 * listener on it only between being attached to and detached from a window, with hooks for
 * subclasses around both steps. It also keeps a display density that subclasses can read and
 * replace.
 */
package ly.img.android.pesdk.backend.views.state;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerProvider;

/**
 * See {@link StateHandlerProvider} for further information
 */
public class StateRecyclerView extends RecyclerView implements StateHandlerProvider {
    /**
     * Set once in the constructor and never replaced, so every attach and detach registers and
     * unregisters with the same handler.
     */
    private final StateHandler stateHandler;
    private float uiDensity;

    public StateRecyclerView(Context context) {
        this(context, null, 0);
    }

    public StateRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        uiDensity = getResources().getDisplayMetrics().density;
        // In edit mode a new StateHandler is built from the context instead of searching the view
        // context for an existing one.
        stateHandler = isInEditMode() ? new StateHandler(context) :
                StateHandler.findInViewContext(context);
    }

    /**
     * Called when this view gets attached, before it registers itself at the state handler.
     */
    protected void onStateHandlerAttached(StateHandler stateHandler) {
    }

    /**
     * Called when this view gets detached, after it unregistered itself from the state handler.
     */
    protected void onStateHandlerDetached(StateHandler stateHandler) {
    }

    @Override
    public StateHandler getStateHandler() {
        return stateHandler;
    }

    protected final float getUiDensity() {
        return uiDensity;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onStateHandlerAttached(getStateHandler());
        getStateHandler().registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getStateHandler().unregisterListener(this);
        onStateHandlerDetached(getStateHandler());
    }

    /**
     * Replaces the density read from the display metrics at construction; getUiDensity then
     * returns this value.
     */
    protected final void setUiDensity(float f) {
        this.uiDensity = f;
    }
}
