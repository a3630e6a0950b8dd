/*
 * Relays aspect changes from TransformSettings to a FrameToolPanel on the main thread, passing the
 * current TransformSettings model to updateTransformFilter. On registration add makes the same
 * call on the main thread when initStates already contains the aspect event. No synchronous or
 * worker-thread events are declared.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards aspect change events to a {@link FrameToolPanel}.
 *
 * @see FrameToolPanel
 */
@Deprecated
public class FrameToolPanelStateManager extends WeakEventListener
        implements $EventCall_TransformSettings_ASPECT.MainThread<FrameToolPanel>
{
    private final static String[] workerThreadEventNames = {};

    private final static String[] mainThreadEventNames = {
            "TransformSettings.ASPECT",
    };

    private final static String[] synchronyEventNames = {};

    @Override
    public synchronized void add(final Object object) {
        final FrameToolPanel panel = (FrameToolPanel) object;
        super.add(panel);
        // The model is fetched inside run, so the replay reads TransformSettings as it stands when
        // the main thread executes it.
        if (initStates.contains("TransformSettings.ASPECT"))
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateTransformFilter(getStateModel(TransformSettings.class));
                }
            });
    }

    /**
     * One callback serves every aspect event; firstCall is ignored, so the first delivery
     * refreshes the panel as well.
     */
    @Override
    public void dispatchToMain(FrameToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateTransformFilter(getStateModel(TransformSettings.class));
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }
}
