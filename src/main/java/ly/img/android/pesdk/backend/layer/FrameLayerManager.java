/*
 * Keeps a FrameLayer in step with the frame settings, the crop and aspect transform settings, and
 * export completion, with all seven events delivered synchronously. Changes to opacity, aspect and
 * crop translation only call requestRender. Changes to frame config and frame scale, and export
 * completion, call reloadFrame. A crop-rect change calls both. When a layer is added, add runs the
 * same calls for events already named in initStates, grouping the names so that each call runs at
 * most once.
 */
package ly.img.android.pesdk.backend.layer;

@Deprecated
public class FrameLayerManager extends ly.img.android.pesdk.backend.model.state.manager.WeakEventListener implements
  ly.img.android.events.$EventCall_FrameSettings_FRAME_CONFIG.Synchrony<ly.img.android.pesdk.backend.layer.FrameLayer>,
  ly.img.android.events.$EventCall_EditorSaveState_EXPORT_DONE.Synchrony<ly.img.android.pesdk.backend.layer.FrameLayer
    >,
  ly.img.android.events.$EventCall_FrameSettings_FRAME_SCALE.Synchrony<ly.img.android.pesdk.backend.layer.FrameLayer>,
  ly.img.android.events.$EventCall_FrameSettings_FRAME_OPACITY.Synchrony<ly.img.android.pesdk.backend.layer.FrameLayer
    >,
  ly.img.android.events.$EventCall_TransformSettings_ASPECT.Synchrony<ly.img.android.pesdk.backend.layer.FrameLayer>,
  ly.img.android.events.$EventCall_TransformSettings_CROP_RECT_TRANSLATE.Synchrony<ly.img.android.pesdk.backend.layer
    .FrameLayer>,
  ly.img.android.events.$EventCall_TransformSettings_CROP_RECT.Synchrony<ly.img.android.pesdk.backend.layer
    .FrameLayer> {
    /**
     * The split literal joins to "EditorSaveState.EXPORT_DONE", the same name add checks.
     */
    private static final String[] synchronyEvents = new String[] {"FrameSettings.FRAME_CONFIG", "EditorSaveState" +
      ".EXPORT_DONE", "FrameSettings.FRAME_SCALE", "FrameSettings.FRAME_OPACITY", "TransformSettings.ASPECT",
      "TransformSettings.CROP_RECT_TRANSLATE", "TransformSettings.CROP_RECT"};
    /**
     * With no main-thread or worker-thread names, every handler here runs on the thread that fires
     * the event.
     */
    private static final String[] mainThreadEvents = new String[] {};
    private static final String[] workerThreadEvents = new String[] {};

    @Override
    public void notifySyncExportDone(ly.img.android.pesdk.backend.layer.FrameLayer frameLayer, boolean isInit) {
        frameLayer.reloadFrame();
    }

    @Override
    public synchronized void add(Object eventListener) {
        final ly.img.android.pesdk.backend.layer.FrameLayer layer = (ly.img.android.pesdk.backend.layer.FrameLayer)
          eventListener;
        // A listener that is not a FrameLayer fails the cast above with ClassCastException and is
        // never registered.
        super.add(layer);
        // CROP_RECT appears in both checks. With initStates holding only
        // TransformSettings.CROP_RECT, add calls requestRender and then reloadFrame, the same
        // order as dispatchCropRect. If it holds ASPECT and FRAME_OPACITY, requestRender still
        // runs only once.
        if (initStates.contains("TransformSettings.ASPECT") || initStates.contains("TransformSettings.CROP_RECT") ||
          initStates.contains("TransformSettings.CROP_RECT_TRANSLATE") || initStates.contains("FrameSettings" +
          ".FRAME_OPACITY")) {
            layer.requestRender();
        }

        // Export completion is replayed with reloadFrame, the same call notifySyncExportDone
        // makes.
        if (initStates.contains("FrameSettings.FRAME_SCALE") || initStates.contains("FrameSettings.FRAME_CONFIG") ||
          initStates.contains("TransformSettings.CROP_RECT") || initStates.contains("EditorSaveState.EXPORT_DONE")) {
            layer.reloadFrame();
        }
    }

    @Override
    public void dispatchFrameConfig(ly.img.android.pesdk.backend.layer.FrameLayer frameLayer, boolean isInit) {
        frameLayer.reloadFrame();
    }

    @Override
    public void dispatchFrameOpacity(ly.img.android.pesdk.backend.layer.FrameLayer frameLayer, boolean isInit) {
        frameLayer.requestRender();
    }

    @Override
    public void dispatchFrameScale(ly.img.android.pesdk.backend.layer.FrameLayer frameLayer, boolean isInit) {
        frameLayer.reloadFrame();
    }

    @Override
    public void dispatchAspect(ly.img.android.pesdk.backend.layer.FrameLayer frameLayer, boolean isInit) {
        frameLayer.requestRender();
    }

    /**
     * A crop-rect change needs both a new render request and a reload of the frame, in this order.
     */
    @Override
    public void dispatchCropRect(ly.img.android.pesdk.backend.layer.FrameLayer frameLayer, boolean isInit) {
        frameLayer.requestRender();
        frameLayer.reloadFrame();
    }

    @Override
    public void dispatchCropRectTranslate(ly.img.android.pesdk.backend.layer.FrameLayer frameLayer, boolean isInit) {
        frameLayer.requestRender();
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
