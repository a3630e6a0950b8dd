/*
 * Base for editor layers. It keeps the StateHandler, the display density and the enabled and
 * attached flags, and it registers or removes the layer as a UI overlay drawer on the
 * EditorShowState. getShowState reads that state through a Kotlin lazy delegate, so the state
 * handler current at first access decides the value for the rest of the layer's life. The
 * isAttached flag guards attach and detach, so a repeated call does nothing and returns false.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.content.res.Resources;
import android.graphics.Canvas;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.views.UiDrawable;

public abstract class LayerBase implements UiDrawable, Layer, StateHandlerOwner {
    private StateHandler stateHandler;

    /**
     * ShowStateProvider is evaluated once, on the first getShowState call, and the result is
     * cached.
     */
    private final Lazy showState$delegate = LazyKt.lazy(new ShowStateProvider(this));
    protected boolean isEnabled;

    /**
     * Whether this layer is attached to the ui.
     * This flag gets changed by {@link #onAttached()} and {@link #onDetached()}.
     */
    protected boolean isAttached;
    /**
     * Read once in the constructor from the application display metrics.
     */
    protected float uiDensity;

    /**
     * If this flag has been set true the layer wants to draw on the ui
     * If this flag has been set false the layer don't wants to draw anything on the ui
     */
    private boolean willDrawUi;

    @Keep
    public LayerBase(StateHandler stateHandler) {
        this.stateHandler = stateHandler;

        Resources appResource = AppContext.getResources();
        uiDensity = appResource.getDisplayMetrics().density;

    }

    @SuppressWarnings("unused")
    public void bindStateHandler(@NonNull StateHandler stateHandler) {
        StateHandlerOwner.StateHandlerHelper.assignStateHandler(this, stateHandler);
    }

    protected final EditorShowState getShowState() {
        return (EditorShowState) showState$delegate.getValue();
    }

    @NonNull
    @Override
    public StateHandler getStateHandler() {
        return stateHandler;
    }

    protected final boolean getWillDrawUi() {
        return this.willDrawUi;
    }

    @Override
    public void onActivated() {
        isEnabled = true;
    }

    @Override
    public boolean onAttached() {
        // Only the first attach since the last detach does any work; a second call returns false.
        boolean didAttach = !isAttached;
        if (didAttach) {
            isAttached = true;
            // Overlay registration comes before listener registration, and detach undoes them in
            // the reverse order.
            onAttachedToUI(getStateHandler());
            getStateHandler().registerListener(this);
        }
        return didAttach;
    }

    @Keep
    protected void onAttachedToUI(@NonNull StateHandler stateHandler) {
        // Applies any willDrawUi value stored while the layer was detached.
        if (willDrawUi) {
            getShowState().addUiOverlayDrawerOnTop(this);
        } else {
            getShowState().removeUiOverlayDrawer(this);
        }
    }

    @Override
    public void onDeactivated() {
        isEnabled = false;
    }

    @Override
    public boolean onDetached() {
        // Returns false when the layer is already detached, so the listener is never unregistered
        // twice.
        boolean didDetach = isAttached;
        if (didDetach) {
            isAttached = false;
            getStateHandler().unregisterListener(this);
            onDetachedFromUI(getStateHandler());

        }
        return didDetach;
    }

    /**
     * Removes the layer from the UI.
     *
     * @param stateHandler the state handler of this layer
     */
    @Keep
    protected void onDetachedFromUI(@NonNull StateHandler stateHandler) {
        getShowState().removeUiOverlayDrawer(this);
    }

    @Override
    public void onDrawUI(Canvas canvas) {
    }

    @Override
    public void onSizeChanged(int displayWidth, int displayHeight) {
    }

    public final void postInvalidateUi() {
        getShowState().invalidateUiOverlay();
    }

    @Override
    public void setStateHandler(@NonNull StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    protected final void setWillDrawUi(boolean willDraw) {
        this.willDrawUi = willDraw;

        // While detached, only the flag is stored, and onAttachedToUI applies it at the next
        // attach.
        if (this.isAttached) {
            if (willDraw) {
                getShowState().addUiOverlayDrawerOnTop(this);
            } else {
                getShowState().removeUiOverlayDrawer(this);
            }
        }
    }

}
