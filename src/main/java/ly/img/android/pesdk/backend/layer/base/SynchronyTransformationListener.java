/*
 * Delivers the EditorShowState TRANSFORMATION event to TransformLayer instances synchronously, by
 * calling updateTransformation with the current EditorShowState. The event appears only among the
 * synchrony names, so the dispatch runs on the thread that fires it.
 */
package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * This class calls the {@code EditorShowState.TRANSFORMATION} event
 * as {@link $EventCall_EditorShowState_TRANSFORMATION.Synchrony}
 *
 * @see MainThreadTransformationListener
 */
@Deprecated
public class SynchronyTransformationListener extends WeakEventListener implements $EventCall_EditorShowState_TRANSFORMATION.Synchrony<TransformLayer> {

    /**
     * The only event handled, and only in synchronous mode.
     */
    private static final String[] synchronyEventNames = {"EditorShowState.TRANSFORMATION"};
    private static final String[] mainThreadEventNames = {};
    private static final String[] workerThreadEventNames = {};

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }

    @Override
    public void dispatchTransformationSynchronously(TransformLayer layer, boolean flag) {
        StateModel stateModel = getStateModel(EditorShowState.class);
        final EditorShowState editorShowState = (EditorShowState) stateModel;
        layer.updateTransformation(editorShowState);
    }

    @Override
    public synchronized void add(Object item) {
        final TransformLayer contextListener = (TransformLayer) item;
        super.add(contextListener);
        // If the event has already fired, the new layer is brought up to date at once, on the
        // calling thread and inside the synchronized add.
        if (initStates.contains("EditorShowState.TRANSFORMATION")) {
            StateModel stateModel = getStateModel(EditorShowState.class);
            final EditorShowState editorShowState = (EditorShowState) stateModel;
            contextListener.updateTransformation(editorShowState);
        }
    }
}
