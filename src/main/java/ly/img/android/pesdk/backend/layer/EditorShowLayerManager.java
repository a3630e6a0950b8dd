/*
 * Keeps a BrushLayer in step with two editor-show events. A transformation change is handled on
 * the main thread by passing the EditorShowState model to onWorldTransformationChanged. A canceled
 * layer event is handled synchronously by invalidateChunks. The three name arrays tell the
 * inherited WeakEventListener which thread each event name goes to, and their strings must match
 * the ones add looks up in initStates. When a layer is added, each of these events already named
 * in initStates is replayed to it, so a layer added late still catches up.
 */
package ly.img.android.pesdk.backend.layer;

@Deprecated
public class EditorShowLayerManager extends ly.img.android.pesdk.backend.model.state.manager.WeakEventListener implements
  ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION.MainThread<ly.img.android.pesdk.backend.layer.BrushLayer>,
  ly.img.android.events.$EventCall_EditorShowState_CANCELED_LAYER_EVENT.Synchrony<ly.img.android.pesdk.backend.layer.BrushLayer> {
    private static final String[] synchronyEvents = new String[] {"EditorShowState.CANCELED_LAYER_EVENT"};
    private static final String[] mainThreadEvents = new String[] {"EditorShowState.TRANSFORMATION"};
    private static final String[] workerThreadEvents = new String[] {};

    @Override
    public void dispatchTransformationToMain(final ly.img.android.pesdk.backend.layer.BrushLayer brushLayer, boolean
      isInit) {
        brushLayer.onWorldTransformationChanged(getStateModel(ly.img.android.pesdk.backend.model.state
          .EditorShowState.class));
    }

    @Override
    public void notifySyncCanceledLayerEvent(ly.img.android.pesdk.backend.layer.BrushLayer brushLayer, boolean
      canceledLayerEvent) {
        brushLayer.invalidateChunks();
    }

    @Override
    public synchronized void add(Object eventListener) {
        // The cast throws ClassCastException for anything that is not a BrushLayer before
        // super.add runs, so such a listener is never registered. The variable is final because
        // the anonymous runnable below captures it.
        final ly.img.android.pesdk.backend.layer.BrushLayer layer = (ly.img.android.pesdk.backend.layer.BrushLayer)
          eventListener;
        super.add(layer);

        if (initStates.contains("EditorShowState.TRANSFORMATION")) {
            ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils
              .MainThreadRunnable() {
                @Override
                public void run() {
                    // getStateModel is evaluated when the runnable runs, not when add was called,
                    // so the layer receives the model as it stands at that moment.
                    layer.onWorldTransformationChanged(getStateModel(ly.img.android.pesdk.backend.model.state
                      .EditorShowState.class));
                }
            });
        }

        if (initStates.contains("EditorShowState.CANCELED_LAYER_EVENT")) {
            layer.invalidateChunks();
        }
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEvents;
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEvents;
    }
}
