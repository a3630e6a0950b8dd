/*
 * Keeps an ImageStickerLayer in step with the editor's world transformation. Its one event is
 * delivered on the main thread and passes the EditorShowState model to
 * onWorldTransformationChanged. When the transformation event is already named in initStates, add
 * schedules the same call on the main thread for a newly added layer.
 */
package ly.img.android.pesdk.backend.layer;

@Deprecated
public class WorldTransformLayerManager extends ly.img.android.pesdk.backend.model.state.manager.WeakEventListener
  implements
  ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION.MainThread<ly.img.android.pesdk.backend.layer.ImageStickerLayer> {
    /**
     * Empty synchrony and worker-thread lists leave the transformation as the only event this
     * manager takes.
     */
    private static final String[] synchronyEvents = new String[] {};
    private static final String[] mainThreadEvents = new String[] {"EditorShowState.TRANSFORMATION"};
    private static final String[] workerThreadEvents = new String[] {};

    @Override
    public void dispatchTransformationToMain(final ly.img.android.pesdk.backend.layer.ImageStickerLayer brushLayer,
                                             boolean isInit) {
        brushLayer.onWorldTransformationChanged(getStateModel(ly.img.android.pesdk.backend.model.state
          .EditorShowState.class));
    }

    @Override
    public synchronized void add(Object eventListener) {
        // The cast throws ClassCastException for a listener that is not an ImageStickerLayer, so
        // that listener is never added. The variable is final so that the runnable below can
        // capture it.
        final ly.img.android.pesdk.backend.layer.ImageStickerLayer layer = (ly.img.android.pesdk.backend.layer
          .ImageStickerLayer) eventListener;
        super.add(layer);

        if (initStates.contains("EditorShowState.TRANSFORMATION")) {
            ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils
              .MainThreadRunnable() {
                @Override
                public void run() {
                    // The model is fetched when the runnable runs on the main thread, not when add
                    // was called.
                    layer.onWorldTransformationChanged(getStateModel(ly.img.android.pesdk.backend.model.state
                      .EditorShowState.class));
                }
            });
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
