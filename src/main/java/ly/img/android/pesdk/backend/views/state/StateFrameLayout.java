package ly.img.android.pesdk.backend.views.state;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerProvider;

/**
 * Basic extension of {@link FrameLayout} that implements
 * {@link StateHandlerProvider} to get an easy access to the nearest state.
 * <p>
 * It register itself automatic when attached to window to the state manager and will
 * found the {@link StateHandler} over the context hierarchy.
 *
 */
public abstract class StateFrameLayout extends FrameLayout implements StateHandlerProvider {

    /**
     * StateHandler of the editor.
     */
    private StateHandler stateHandler = getStateHandler();


    public StateFrameLayout(Context context) {
        this(context, null);
    }

    public StateFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The stateHandler field is already set here, because field initializers run after the
        // super constructor and before this body.
        super(context, attrs, defStyleAttr);

        // These two locals are computed and then dropped. The lookup still fails if
        // getStateHandler returned null.
        float uiDensity = getResources().getDisplayMetrics().density;

        EditorShowState showState = stateHandler.getStateModel(EditorShowState.class);
    }

    /**
     * A new state handler has been attached
     * @param stateHandler new attached state handler
     */
    protected void onStateHandlerAttached(StateHandler stateHandler) {
    }

    /**
     * A new state handler has been detached
     * @param stateHandler old detached state handler
     */
    protected void onStateHandlerDetached(StateHandler stateHandler) {
    }

    @Override
    public StateHandler getStateHandler() {
        // The lookup runs only while no handler is cached. Once one is found, it is kept for the
        // life of the view.
        if (stateHandler == null) {
            try {
                // The layout editor preview has no editor context, so a standalone handler is
                // created for it.
                if (isInEditMode()) {
                    stateHandler = new StateHandler(getContext());
                } else {
                    stateHandler = StateHandler.findInViewContext(getContext());
                }
            } catch (StateHandler.StateManagerException e) {
                // The error is only logged and null is returned. The attach and detach calls below
                // then fail on a null handler.
                e.printStackTrace();
            }
        }
        return stateHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subclasses get the handler before this view is registered as a listener.
        onStateHandlerAttached(stateHandler);
        stateHandler.registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistration comes first, so onStateHandlerDetached runs when no more events reach
        // this view.
        stateHandler.unregisterListener(this);
        onStateHandlerDetached(stateHandler);
    }
}
