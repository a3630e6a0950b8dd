/*
 * Bridges two TransformSettings events to a TransformToolPanel on the main thread. A horizontal
 * flip refreshes the slider value, and an aspect change refreshes the selected option. add
 * registers a panel and, for each of these events named in the inherited initStates, posts the
 * same refresh so the panel shows current state at once.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.events.$EventCall_TransformSettings_HORIZONTAL_FLIP;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * TransformTool event handel implementation
 */
@Deprecated
public class TransformToolEventHandler extends WeakEventListener implements $EventCall_TransformSettings_HORIZONTAL_FLIP.MainThread<TransformToolPanel>, $EventCall_TransformSettings_ASPECT.MainThread<TransformToolPanel> {

    /**
     * There are no synchronous or worker-thread events, so this list and the worker-thread list
     * stay empty.
     */
    private static final String[] synchronyEvents = {
    };
    private static final String[] mainThreadEvents = {
            "TransformSettings.HORIZONTAL_FLIP",
            "TransformSettings.ASPECT",
    };
    private static final String[] workerThreadEvents = {
    };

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

    @Override
    public void dispatchToMain(TransformToolPanel panel, boolean wasAlreadyDispatched) {
        // This is the same refresh that add posts for the ASPECT entry.
        panel.updateSelectedOption();
    }

    @Override
    public synchronized void add(Object pobject) {
        final TransformToolPanel panel = (TransformToolPanel) pobject;

        super.add(panel);

        // The update goes through runOnMainThread, matching the main-thread dispatch of the events
        // themselves.
        if (initStates.contains("TransformSettings.HORIZONTAL_FLIP")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateSliderValue();
                }
            });
        }

        if (initStates.contains("TransformSettings.ASPECT")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateSelectedOption();
                }
            });
        }

    }

    @Override
    public void notifyMainHorizontalFlip(TransformToolPanel panel, boolean wasAlreadyDispatched) {
        // This is the same refresh that add posts for the HORIZONTAL_FLIP entry.
        panel.updateSliderValue();
    }
}
