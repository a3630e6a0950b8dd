/*
 * Keeps a FocusLayer in step with the focus settings and the editor transformation. The
 * transformation event is the only synchronous one: it passes EditorShowState to
 * updateTransformation. Intensity and mode changes restart the layer's animation through
 * startAnimation, and gradient radius and position changes call refresh, all four on the main
 * thread. When a layer is added, add replays any of these events already named in initStates, with
 * the same calls the handlers make, so a new layer starts from the current settings.
 */
package ly.img.android.pesdk.backend.layer;

@Deprecated
public class FocusLayerManager extends ly.img.android.pesdk.backend.model.state.manager.WeakEventListener implements
  ly.img.android.events.$EventCall_FocusSettings_INTENSITY.MainThread<ly.img.android.pesdk.backend.layer.FocusLayer>,
  ly.img.android.events.$EventCall_FocusSettings_GRADIENT_RADIUS.MainThread<ly.img.android.pesdk.backend.layer.FocusLayer>,
  ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION.Synchrony<ly.img.android.pesdk.backend.layer.FocusLayer>,
  ly.img.android.events.$EventCall_FocusSettings_MODE.MainThread<ly.img.android.pesdk.backend.layer.FocusLayer>,
  ly.img.android.events.$EventCall_FocusSettings_POSITION.MainThread<ly.img.android.pesdk.backend.layer.FocusLayer> {
    private static final String[] synchronyEvents = new String[] {"EditorShowState.TRANSFORMATION"};
    /**
     * The concatenation forms the single string "FocusSettings.GRADIENT_RADIUS", which is the name
     * add checks.
     */
    private static final String[] mainThreadEvents = new String[] {"FocusSettings.INTENSITY", "FocusSettings" +
      ".GRADIENT_RADIUS", "FocusSettings.MODE", "FocusSettings.POSITION"};
    private static final String[] workerThreadEvents = new String[] {};

    @Override
    public void dispatchTransformationSynchronously(ly.img.android.pesdk.backend.layer.FocusLayer focusLayer, boolean
      isInit) {
        // Runs on the thread that fires the event, not on the main thread, because this name is
        // listed in synchronyEvents.
        focusLayer.updateTransformation(getStateModel(ly.img.android.pesdk.backend.model.state.EditorShowState.class));
    }

    @Override
    public synchronized void add(Object eventListener) {
        final ly.img.android.pesdk.backend.layer.FocusLayer layer = (ly.img.android.pesdk.backend.layer
          .FocusLayer) eventListener;
        // The cast above fails with ClassCastException for a listener that is not a FocusLayer, so
        // such a listener never reaches super.add.
        super.add(layer);
        // The transformation replay runs inline on the calling thread while add holds the lock.
        // Every later replay in this method is handed to the main thread.
        if (initStates.contains("EditorShowState.TRANSFORMATION")) {
            layer.updateTransformation(getStateModel(ly.img.android.pesdk.backend.model.state.EditorShowState.class));
        }

        // Mode and intensity are checked separately, so when initStates holds both, startAnimation
        // is posted twice.
        if (initStates.contains("FocusSettings.MODE")) {
            ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils
              .MainThreadRunnable() {
                @Override
                public void run() {
                    layer.startAnimation();
                }
            });
        }
        // The two names share one check, so a single refresh is posted even when both are present.
        // For example, with initStates holding MODE and POSITION, add posts one startAnimation and
        // one refresh.
        if (initStates.contains("FocusSettings.GRADIENT_RADIUS") || initStates.contains("FocusSettings.POSITION")) {
            ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils
              .MainThreadRunnable() {
                @Override
                public void run() {
                    layer.refresh();
                }
            });
        }
        if (initStates.contains("FocusSettings.INTENSITY")) {
            ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils
              .MainThreadRunnable() {
                @Override
                public void run() {
                    layer.startAnimation();
                }
            });
        }
    }

    @Override
    public void dispatchGradientRadius(ly.img.android.pesdk.backend.layer.FocusLayer focusLayer, boolean isInit) {
        focusLayer.refresh();
    }

    @Override
    public void dispatchIntensity(ly.img.android.pesdk.backend.layer.FocusLayer focusLayer, boolean isInit) {
        focusLayer.startAnimation();
    }

    @Override
    public void dispatchMode(ly.img.android.pesdk.backend.layer.FocusLayer focusLayer, boolean isInit) {
        focusLayer.startAnimation();
    }

    @Override
    public void dispatchPosition(ly.img.android.pesdk.backend.layer.FocusLayer focusLayer, boolean isInit) {
        focusLayer.refresh();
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
