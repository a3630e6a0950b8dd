/*
 * Keeps an OverlayLayer in step with the overlay settings and export completion, with all five
 * events delivered synchronously. Intensity and blend-mode changes only call requestRender.
 * Backdrop changes, reverted overlay state and finished exports call clearBitmapLoaded. When a
 * layer is added, add runs these calls for the events already named in initStates, grouping the
 * names so that each call runs at most once.
 */
package ly.img.android.pesdk.backend.layer;

@Deprecated
public class OverlayLayerManager extends ly.img.android.pesdk.backend.model.state.manager.WeakEventListener implements
  ly.img.android.events.$EventCall_OverlaySettings_INTENSITY.Synchrony<ly.img.android.pesdk.backend.layer.OverlayLayer
    >,
  ly.img.android.events.$EventCall_OverlaySettings_BLEND_MODE.Synchrony<ly.img.android.pesdk.backend.layer
    .OverlayLayer>,
  ly.img.android.events.$EventCall_OverlaySettings_BACKDROP.Synchrony<ly.img.android.pesdk.backend.layer.OverlayLayer
    >,
  ly.img.android.events.$EventCall_EditorSaveState_EXPORT_DONE.Synchrony<ly.img.android.pesdk.backend.layer
    .OverlayLayer>,
  ly.img.android.events.$EventCall_OverlaySettings_STATE_REVERTED.Synchrony<ly.img.android.pesdk.backend.layer
    .OverlayLayer> {
    /**
     * The split literal joins to "OverlaySettings.BLEND_MODE", which must match the name add
     * checks.
     */
    private static final String[] synchronyEvents = new String[] {"OverlaySettings.INTENSITY", "OverlaySettings" +
      ".BLEND_MODE", "OverlaySettings.BACKDROP", "EditorSaveState.EXPORT_DONE", "OverlaySettings.STATE_REVERTED"};
    private static final String[] mainThreadEvents = new String[] {};
    private static final String[] workerThreadEvents = new String[] {};

    @Override
    public void notifySyncExportDone(ly.img.android.pesdk.backend.layer.OverlayLayer overlayLayer, boolean isInit) {
        overlayLayer.clearBitmapLoaded();
    }

    @Override
    public synchronized void add(Object eventListener) {
        final ly.img.android.pesdk.backend.layer.OverlayLayer layer = (ly.img.android.pesdk.backend.layer
          .OverlayLayer) eventListener;
        // A listener that is not an OverlayLayer fails the cast above with ClassCastException
        // before it is registered.
        super.add(layer);
        // requestRender runs before clearBitmapLoaded. For example, with initStates holding
        // BLEND_MODE and BACKDROP, add calls requestRender once and then clearBitmapLoaded once.
        if (initStates.contains("OverlaySettings.INTENSITY") || initStates.contains("OverlaySettings.BLEND_MODE")) {
            layer.requestRender();
        }

        // Any of these three names leads to a single clearBitmapLoaded, even when all three are
        // present.
        if (initStates.contains("OverlaySettings.STATE_REVERTED") || initStates.contains("OverlaySettings.BACKDROP") ||
          initStates.contains("EditorSaveState.EXPORT_DONE")) {
            layer.clearBitmapLoaded();
        }
    }

    @Override
    public void dispatchStateReverted(ly.img.android.pesdk.backend.layer.OverlayLayer overlayLayer, boolean
      reverted) {
        // A reverted overlay state is handled the same way as a backdrop change or a finished
        // export.
        overlayLayer.clearBitmapLoaded();
    }

    @Override
    public void dispatchOverlayIntensity(ly.img.android.pesdk.backend.layer.OverlayLayer overlayLayer, boolean isInit) {
        overlayLayer.requestRender();
    }

    @Override
    public void dispatchBlendMode(ly.img.android.pesdk.backend.layer.OverlayLayer overlayLayer, boolean isInit) {
        overlayLayer.requestRender();
    }

    @Override
    public void dispatchBackdrop(ly.img.android.pesdk.backend.layer.OverlayLayer overlayLayer, boolean isInit) {
        overlayLayer.clearBitmapLoaded();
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
