package ly.img.android.pesdk.backend.views.state;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerProvider;

/**
 * Basic extension of {@link RelativeLayout} that implements
 * {@link StateHandlerProvider} to get an easy access to the nearest state.
 * <p>
 * It register itself automatic when attached to window to the state manager and will
 * found the {@link StateHandler} over the context hierarchy.
 *
 */
public abstract class StateRelativeLayout extends RelativeLayout implements StateHandlerProvider {

    /**
     * StateHandler of the editor.
     */
    private StateHandler stateHandler = null;

    /**
     * The current screen density of the device.
     */
    protected float uiDensity;

    public StateRelativeLayout(Context context) {
        this(context, null);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resolved eagerly in the constructor, so a missing handler surfaces at inflation rather
        // than at attach time.
        stateHandler = getStateHandler();

        // The density factor converts dp values to pixels. For example, 8 dp at density 2.0 gives
        // 16 px.
        uiDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * A new state handler has been attached
     *
     * @param stateHandler new attached state handler
     */
    protected void onStateHandlerAttached(StateHandler stateHandler) {
    }

    /**
     * A new state handler has been detached
     *
     * @param stateHandler old detached state handler
     */
    protected void onStateHandlerDetached(StateHandler stateHandler) {
    }

    @Override
    public StateHandler getStateHandler() {
        if (stateHandler == null) {
            try {
                if (isInEditMode()) {
                    stateHandler = new StateHandler(getContext());
                } else {
                    stateHandler = StateHandler.findInViewContext(getContext());
                }
            } catch (StateHandler.StateManagerException e) {
                // Unlike the frame layout variant, a failed lookup is rethrown unchecked. This
                // means the handler is never null once the constructor has finished.
                throw new RuntimeException(e);
            }
        }
        return stateHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hook runs before registration, and on detach it runs after unregistration. This
        // keeps the hooks outside the window in which the view receives events.
        onStateHandlerAttached(stateHandler);
        stateHandler.registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stateHandler.unregisterListener(this);
        onStateHandlerDetached(stateHandler);
    }
}
