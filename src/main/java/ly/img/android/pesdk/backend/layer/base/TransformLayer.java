/*
 * Base for UI overlay layers that follow the editor's display transformation. It always asks to
 * draw UI, keeps a Transformation that updateTransformation refreshes from the show state, and
 * tracks the display bounds. Activation, deactivation and each transformation update invalidate
 * the UI overlay.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import ly.img.android.pool.Transformation;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.TouchGesture;

public abstract class TransformLayer extends LayerBase {

    /**
     * updateTransformation copies into this object in place and never replaces it.
     */
    protected Transformation transformation = Transformation.obtainPermanent();
    /**
     * The display bounds, updated on every size change
     */
    protected Rect bounds = new Rect();

    public TransformLayer(StateHandler stateHandler) {
        super(stateHandler);
        // Set before any attach, so onAttachedToUI registers the layer as an overlay drawer.
        setWillDrawUi(true);
    }

    public void invalidateUi() {
        postInvalidateUi();
    }

    /**
     * This listener synchronously update the {@link #transformation} field with the {@link EditorShowState}
     *
     * @param showState the state to read the display transformation from
     */
    protected void updateTransformation(EditorShowState showState) {
        Transformation transformation = showState.getDisplayTransformation();
        this.transformation.set(transformation);
        // The values are copied first, because the fetched object is recycled right after.
        transformation.recycle();
        postInvalidateUi();
    }

    @Override
    public void onActivated() {
        super.onActivated();
        invalidateUi();
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        invalidateUi();
    }

    @Override
    public void onSizeChanged(int displayWidth, int displayHeight) {
        super.onSizeChanged(displayWidth, displayHeight);
        // The bounds always start at the origin, for example (0, 0, 1080, 1920) for a 1080 by 1920
        // display.
        bounds.set(0, 0, displayWidth, displayHeight);
    }

    @Override
    public void onMotionEvent(TouchGesture event) {
    }
}
