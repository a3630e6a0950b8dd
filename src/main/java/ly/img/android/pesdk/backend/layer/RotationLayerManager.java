/*
 * Keeps a CropOverlayLayer in step with the editor transformation, the aspect setting and the
 * rotation setting. The transformation is handled synchronously: the inherited
 * SynchronyTransformationListener handling runs first, and then updateTransformation is called
 * with EditorShowState. Aspect and rotation are handled on the main thread by refreshTransform and
 * updateView. When a layer is added, add replays each of these events already named in initStates
 * with the same layer calls.
 */
package ly.img.android.pesdk.backend.layer;

@Deprecated
public class RotationLayerManager
  extends ly.img.android.pesdk.backend.layer.base.SynchronyTransformationListener implements
  ly.img.android.events.$EventCall_TransformSettings_ASPECT.MainThread<ly.img.android.pesdk.backend.layer
    .CropOverlayLayer>,
  ly.img.android.events.$EventCall_TransformSettings_ROTATION.MainThread<ly.img.android.pesdk.backend.layer
    .CropOverlayLayer> {
    private static final String[] synchronyEvents = new String[] {"EditorShowState.TRANSFORMATION"};
    private static final String[] mainThreadEvents = new String[] {"TransformSettings.ASPECT", "TransformSettings" +
      ".ROTATION"};
    private static final String[] workerThreadEvents = new String[] {};

    @Override
    public void dispatchTransformationSynchronously(ly.img.android.pesdk.backend.layer.base.TransformLayer
                                                              transformLayer, boolean isInit) {
        // The parent's handling runs before the crop-specific update. The cast is needed because
        // the inherited signature takes a TransformLayer, and it throws ClassCastException for a
        // TransformLayer that is not a CropOverlayLayer.
        super.dispatchTransformationSynchronously(transformLayer, isInit);
        ((ly.img.android.pesdk.backend.layer.CropOverlayLayer) transformLayer).updateTransformation
          (getStateModel(ly.img.android.pesdk.backend.model.state.EditorShowState.class));
    }

    @Override
    public void dispatchToMain(ly.img.android.pesdk.backend.layer.CropOverlayLayer layer, boolean isInit) {
        // Calls refreshTransform, which add also replays when TransformSettings.ASPECT is pending.
        layer.refreshTransform();
    }

    @Override
    public void notifyMainRotation(ly.img.android.pesdk.backend.layer.CropOverlayLayer layer, boolean hasChanged) {
        layer.updateView();
    }

    @Override
    public synchronized void add(Object eventListener) {
        final ly.img.android.pesdk.backend.layer.CropOverlayLayer layer = (ly.img.android.pesdk.backend.layer
          .CropOverlayLayer) eventListener;
        // A listener that is not a CropOverlayLayer throws ClassCastException at the cast above,
        // before it reaches super.add.
        super.add(layer);


        // The transformation replay calls updateTransformation inline on the thread calling add,
        // while the lock is held.
        if (initStates.contains("EditorShowState.TRANSFORMATION")) {
            layer.updateTransformation(getStateModel(ly.img.android.pesdk.backend.model.state.EditorShowState.class));
        }

        // The aspect replay is posted to the main thread, where the runnable calls
        // refreshTransform on the captured final layer.
        if (initStates.contains("TransformSettings.ASPECT")) {
            ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils
              .MainThreadRunnable() {
                @Override
                public void run() {
                    layer.refreshTransform();
                }
            });
        }

        // Rotation is replayed with updateView, the same call the main-thread rotation event makes
        // through notifyMainRotation.
        if (initStates.contains("TransformSettings.ROTATION")) {
            ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils
              .MainThreadRunnable() {
                @Override
                public void run() {
                    layer.updateView();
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
