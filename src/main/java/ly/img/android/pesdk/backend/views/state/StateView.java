package ly.img.android.pesdk.backend.views.state;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerProvider;
import ly.img.android.pesdk.backend.views.UiDrawable;

/**
 * Basic extension of {@link View} that implements
 * {@link StateHandlerProvider} to get an easy access to the nearest state.
 * <p>
 * It register itself automatic when attached to window to the state manager and will
 * found the {@link StateHandler} over the context hierarchy.
 *
 */
public abstract class StateView extends View implements UiDrawable, StateHandlerProvider {

    /**
     * Whether this view draws UI elements on the UI overlay of the show state.
     */
    protected boolean willDrawUi = false;
    /**
     * True while this view is attached to a window.
     */
    protected boolean attached = false;
    /**
     * Callback API instance of the editor.
     */
    private StateHandler stateHandler = null;
    /**
     * The current screen density of the device.
     */
    protected float uiDensity;

    /**
     * The editor show state.
     */
    protected EditorShowState showState;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler is resolved in the constructor because showState is read from it on the next
        // line. If the lookup fails, the constructor throws a NullPointerException there.
        stateHandler = getStateHandler();

        showState = stateHandler.getStateModel(EditorShowState.class);

        // The density factor for dp-to-pixel conversion. For example, 10 dp at density 3.0 gives
        // 30 px.
        uiDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * A new state handler has been attached
     *
     * @param stateHandler new attached state handler
     */
    protected void onStateHandlerAttached(StateHandler stateHandler) {
        // The overlay registration is re-synced on every attach, because setWillDrawUi only
        // touches the show state while the view is attached.
        if (willDrawUi) {
            showState.addUiOverlayDrawerOnTop(this);
        } else {
            showState.removeUiOverlayDrawer(this);
        }
    }

    /**
     * A new state handler has been detached
     *
     * @param stateHandler old detached state handler
     */
    protected void onStateHandlerDetached(StateHandler stateHandler) {
        // The view is always removed on detach, whatever willDrawUi says, so the show state never
        // keeps drawing a detached view.
        showState.removeUiOverlayDrawer(this);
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The flag is set before the hook runs, so a setWillDrawUi call made from inside the hook
        // is applied immediately.
        attached = true;

        onStateHandlerAttached(stateHandler);

        stateHandler.registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is cleared first, so setWillDrawUi calls made while detaching only store the
        // value.
        attached = false;

        stateHandler.unregisterListener(this);

        onStateHandlerDetached(stateHandler);

    }

    @Override
    public void onDrawUI(Canvas canvas) {

    }

    /**
     * Can be called at any time. If the view is not attached, the value takes effect at the next
     * attach.
     */
    public void setWillDrawUi(boolean b) {
        willDrawUi = b;
        if (attached) {
            if (willDrawUi) {
                showState.addUiOverlayDrawerOnTop(this);
            } else {
                showState.removeUiOverlayDrawer(this);
            }
        }
    }
}
