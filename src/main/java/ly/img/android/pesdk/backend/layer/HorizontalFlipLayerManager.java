/*
 * Keeps a TextLayer in step with the editor's world transformation and the horizontal flip
 * setting. A transformation change goes to onWorldTransformationChanged with the EditorShowState
 * model on the main thread. A horizontal flip goes synchronously to syncHorizontalFlip with the
 * TransformSettings model. add replays each of the two events already named in initStates to a
 * newly added layer, keeping the same thread split as the handlers.
 */
package ly.img.android.pesdk.backend.layer;

@Deprecated
public class HorizontalFlipLayerManager extends ly.img.android.pesdk.backend.model.state.manager.WeakEventListener
  implements
  ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION.MainThread<ly.img.android.pesdk.backend.layer.TextLayer>,
  ly.img.android.events.$EventCall_TransformSettings_HORIZONTAL_FLIP.Synchrony<ly.img.android.pesdk.backend.layer.TextLayer> {
    private static final String[] synchronyEvents = new String[] {"TransformSettings.HORIZONTAL_FLIP"};
    private static final String[] mainThreadEvents = new String[] {"EditorShowState.TRANSFORMATION"};
    private static final String[] workerThreadEvents = new String[] {};

    @Override
    public void dispatchTransformationToMain(final ly.img.android.pesdk.backend.layer.TextLayer brushLayer, boolean
      isInit) {
        brushLayer.onWorldTransformationChanged(getStateModel(ly.img.android.pesdk.backend.model.state
          .EditorShowState.class));
    }

    @Override
    public void dispatchToSynchrony(ly.img.android.pesdk.backend.layer.TextLayer brushLayer, boolean isInit) {
        // Reads from the TransformSettings model at the moment the event fires, on the thread that
        // fires it.
        brushLayer.syncHorizontalFlip(getStateModel(ly.img.android.pesdk.backend.model.state.TransformSettings
          .class));
    }

    @Override
    public synchronized void add(Object eventListener) {
        // The cast throws ClassCastException for a listener that is not a TextLayer, before
        // super.add runs. The final variable lets the runnable below capture it.
        final ly.img.android.pesdk.backend.layer.TextLayer layer = (ly.img.android.pesdk.backend.layer.TextLayer)
          eventListener;
        super.add(layer);

        if (initStates.contains("EditorShowState.TRANSFORMATION")) {
            ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils
              .MainThreadRunnable() {
                @Override
                public void run() {
                    // The EditorShowState model is looked up when the runnable runs on the main
                    // thread, not at the time of the add call.
                    layer.onWorldTransformationChanged(getStateModel(ly.img.android.pesdk.backend.model.state
                      .EditorShowState.class));
                }
            });
        }
        // The flip replay is synchronous: it runs on the caller's thread inside the synchronized
        // add, before add returns.
        if (initStates.contains("TransformSettings.HORIZONTAL_FLIP")) {
            layer.syncHorizontalFlip(getStateModel(ly.img.android.pesdk.backend.model.state.TransformSettings
              .class));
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
