/*
 * Keeps a FrameOptionToolPanel in step with editor state. History events refresh its history
 * controls from HistoryState, and two of the history callbacks also update its seek bar; layer
 * list or selection changes refresh its quick options. A frame config change calls refresh
 * synchronously, and tool stack changes post the panel to an ActionQueue whose action makes it
 * re-read UiStateMenu. add replays each of these groups whose event names appear in initStates, on
 * the main thread except for the frame config refresh.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_FrameSettings_FRAME_CONFIG;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ActionQueue;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards frame, history, layer and menu state events to a {@link FrameOptionToolPanel}.
 *
 * @see FrameOptionToolPanel
 */
@Deprecated
public class FrameOptionToolPanelStateManager extends WeakEventListener
        implements $EventCall_FrameSettings_FRAME_CONFIG.Synchrony<FrameOptionToolPanel>,
        $EventCall_HistoryState_UNDO.MainThread<FrameOptionToolPanel>,
        $EventCall_HistoryState_REDO.MainThread<FrameOptionToolPanel>,
        $EventCall_HistoryState_HISTORY_CREATED.MainThread<FrameOptionToolPanel>,
        $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<FrameOptionToolPanel>,
        $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<FrameOptionToolPanel>,
        $EventCall_LayerListSettings_LAYER_LIST.MainThread<FrameOptionToolPanel>
{
    /**
     * Frame config is the only synchronous event; dispatchFrameConfig calls refresh directly.
     */
    private final static String[] synchronyEventNames = {
            "FrameSettings.FRAME_CONFIG",
    };

    private final static String[] mainThreadEventNames = {
            "HistoryState.UNDO",
            "HistoryState.REDO",
            "HistoryState.HISTORY_CREATED",
            "LayerListSettings.SELECTED_LAYER",
            "UiStateMenu.TOOL_STACK_CHANGED",
            "LayerListSettings.LAYER_LIST",
    };

    private final static String[] workerThreadEventNames = {};

    /**
     * Filled in by the initializer below with a fixed action that makes a posted panel re-read
     * UiStateMenu; only the tool stack paths post to it, always with the argument 30.
     */
    private ActionQueue<FrameOptionToolPanel> actionQueue;

    {
        ActionQueue<FrameOptionToolPanel> q = new ActionQueue<FrameOptionToolPanel>();
        q.setAction(new ActionQueue.Action<FrameOptionToolPanel>() {
            @Override
            public void run(FrameOptionToolPanel panel) {
                panel.onMenuChanged(getStateModel(UiStateMenu.class));
            }
        });
        actionQueue = q;
    }

    @Override
    public synchronized void add(final Object object) {
        // Kept final so that the runnables posted below can use the panel after add returns.
        final FrameOptionToolPanel panel = (FrameOptionToolPanel) object;
        super.add(panel);
        // Any of the three history names triggers one updateHistoryState replay; the seek bar
        // update done by dispatchOnMain2 and dispatchOnMain3 is not replayed here.
        if (initStates.contains("HistoryState.UNDO") || initStates.contains("HistoryState.REDO") || initStates.contains(
                "HistoryState.HISTORY_CREATED"))
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateHistoryState(getStateModel(HistoryState.class));
                }
            });
        // Either layer name replays updateQuickOptions, the same call made by invokeMain and
        // onSelectedLayerMain.
        if (initStates.contains("LayerListSettings.LAYER_LIST") || initStates.contains("LayerListSettings.SELECTED_LAYER"))
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateQuickOptions();
                }
            });
        // Called directly on the thread running add, not through runOnMainThread, in line with the
        // synchronous delivery of this event.
        if (initStates.contains("FrameSettings.FRAME_CONFIG")) panel.refresh();
        // Here the post itself is wrapped in runOnMainThread, so the queue is fed from the main
        // thread, as it is by onToolStackChangedMain.
        if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED"))
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    actionQueue.post(30, panel);
                }
            });
    }

    /**
     * Refreshes only the history controls, while dispatchOnMain2 and dispatchOnMain3 also update
     * the seek bar.
     */
    @Override
    public void dispatchOnMain(FrameOptionToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateHistoryState(getStateModel(HistoryState.class));
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    /**
     * History refresh comes before updateSeekBar; dispatchOnMain3 repeats the same two steps.
     */
    @Override
    public void dispatchOnMain2(FrameOptionToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateHistoryState(getStateModel(HistoryState.class));
        eventOwnInstance.updateSeekBar();
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }

    @Override
    public void dispatchOnMain3(FrameOptionToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateHistoryState(getStateModel(HistoryState.class));
        eventOwnInstance.updateSeekBar();
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }

    /**
     * This and onSelectedLayerMain both call updateQuickOptions, so list and selection changes
     * share one refresh.
     */
    @Override
    public void invokeMain(final FrameOptionToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateQuickOptions();
    }

    @Override
    public void dispatchFrameConfig(FrameOptionToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.refresh();
    }

    @Override
    public void onToolStackChangedMain(FrameOptionToolPanel eventOwnInstance, boolean firstCall) {
        // Skips calls with firstCall set; menu state present at registration reaches the panel
        // through the queued replay in add.
        if (firstCall) return;
        actionQueue.post(30, eventOwnInstance);
    }

    @Override
    public void onSelectedLayerMain(FrameOptionToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateQuickOptions();
    }
}
