/*
 * Routes the EditorShowState TRANSFORMATION event to RenderableLayer instances on the main thread.
 * Three name arrays tell the event system which events it handles in each delivery mode, and this
 * event appears only in the main-thread list. Each dispatch looks up the current EditorShowState
 * and passes it to the layer's onWorldTransformationChanged.
 */
package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class calls the {@code EditorShowState.TRANSFORMATION} event
 * as {@link $EventCall_EditorShowState_TRANSFORMATION.MainThread}
 *
 * @see SynchronyTransformationListener
 */
@Deprecated
public class MainThreadTransformationListener extends WeakEventListener implements $EventCall_EditorShowState_TRANSFORMATION.MainThread<RenderableLayer> {

    /**
     * An empty array means no events in that delivery mode.
     */
    private static final String[] synchronyEventNames = {};
    private static final String[] mainThreadEventNames = {"EditorShowState.TRANSFORMATION"};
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
    public void dispatchTransformationToMain(RenderableLayer layer, boolean flag) {
        StateModel stateModel = getStateModel(EditorShowState.class);
        final EditorShowState editorShowState = (EditorShowState) stateModel;
        layer.onWorldTransformationChanged(editorShowState);
    }

    @Override
    public synchronized void add(Object item) {
        final RenderableLayer contextListener = (RenderableLayer) item;
        super.add(contextListener);
        // If the event has already fired, a layer added later gets one call with the current
        // state, so it does not wait for the next change.
        if (initStates.contains("EditorShowState.TRANSFORMATION")) {
            // The add itself happens under the lock, while the catch-up call is posted to the main
            // thread.
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    StateModel stateModel = getStateModel(EditorShowState.class);
                    final EditorShowState editorShowState = (EditorShowState) stateModel;
                    contextListener.onWorldTransformationChanged(editorShowState);
                }
            });
        }
    }
}
