/*
 * Routes video composition, trim, playback, history and menu events to a
 * VideoCompositionToolPanel. Four events arrive synchronously, and each schedules the panel's
 * onSaveState through one shared ActionQueue with a delay of 100. Ten main-thread events refresh
 * the history-dependent items, the time labels or the menu state. add registers a panel and posts
 * the matching refreshes for any of those events named in initStates. The four synchronous
 * handlers and the tool-stack handler return early when wasAlreadyDispatched is true; the other
 * handlers ignore it.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_TrimSettings_END_TIME;
import ly.img.android.events.$EventCall_TrimSettings_MUTE_STATE;
import ly.img.android.events.$EventCall_TrimSettings_START_TIME;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.events.$EventCall_VideoCompositionSettings_VIDEO_LIST_CHANGED;
import ly.img.android.events.$EventCall_VideoCompositionSettings_VIDEO_START_TIME;
import ly.img.android.events.$EventCall_VideoState_PRESENTATION_TIME;
import ly.img.android.events.$EventCall_VideoState_VIDEO_START;
import ly.img.android.events.$EventCall_VideoState_VIDEO_STOP;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.ActionQueue;

/**
 * VideoCompositionTool event handel implementation
 */
@Deprecated
public class VideoCompositionToolEventHandler extends WeakEventListener implements $EventCall_TrimSettings_END_TIME.Synchrony<VideoCompositionToolPanel>, $EventCall_TrimSettings_END_TIME.MainThread<VideoCompositionToolPanel>, $EventCall_VideoState_VIDEO_START.MainThread<VideoCompositionToolPanel>, $EventCall_VideoCompositionSettings_VIDEO_LIST_CHANGED.Synchrony<VideoCompositionToolPanel>, $EventCall_TrimSettings_MUTE_STATE.MainThread<VideoCompositionToolPanel>, $EventCall_VideoState_VIDEO_STOP.MainThread<VideoCompositionToolPanel>, $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<VideoCompositionToolPanel>, $EventCall_VideoCompositionSettings_VIDEO_START_TIME.Synchrony<VideoCompositionToolPanel>, $EventCall_TrimSettings_START_TIME.MainThread<VideoCompositionToolPanel>, $EventCall_TrimSettings_START_TIME.Synchrony<VideoCompositionToolPanel>, $EventCall_HistoryState_UNDO.MainThread<VideoCompositionToolPanel>, $EventCall_HistoryState_REDO.MainThread<VideoCompositionToolPanel>, $EventCall_HistoryState_HISTORY_CREATED.MainThread<VideoCompositionToolPanel>, $EventCall_VideoState_PRESENTATION_TIME.MainThread<VideoCompositionToolPanel> {

    /**
     * TrimSettings.END_TIME and TrimSettings.START_TIME appear both here and in the main-thread
     * list. One change of a trim time can therefore both queue a save and refresh the time labels.
     */
    private static final String[] synchronyEvents = {
            "TrimSettings.END_TIME",
            "VideoCompositionSettings.VIDEO_LIST_CHANGED",
            "VideoCompositionSettings.VIDEO_START_TIME",
            "TrimSettings.START_TIME",
    };
    /**
     * Six of these lead to updateItemsForHistory, three to updateTimeLabels and one to
     * onMenuStateChanged.
     */
    private static final String[] mainThreadEvents = {
            "TrimSettings.END_TIME",
            "VideoState.VIDEO_START",
            "TrimSettings.MUTE_STATE",
            "VideoState.VIDEO_STOP",
            "UiStateMenu.TOOL_STACK_CHANGED",
            "TrimSettings.START_TIME",
            "HistoryState.UNDO",
            "HistoryState.REDO",
            "HistoryState.HISTORY_CREATED",
            "VideoState.PRESENTATION_TIME",
    };
    private static final String[] workerThreadEvents = {
    };
    /**
     * Collapses bursts of composition-related changes into one delayed onSaveState call
     * per panel.
     */
    private ActionQueue<VideoCompositionToolPanel> panelDispatcher = new ActionQueue<>();

    /**
     * create a new event handler instance
     */
    public VideoCompositionToolEventHandler() {
        // This is the only action queued, so every runAction call below ends in
        // onSaveState.
        panelDispatcher.addAction(new ActionQueue.Action<VideoCompositionToolPanel>() {
            @Override
            public void run(VideoCompositionToolPanel panel) {
                // This is the only place this handler reaches onSaveState.
                panel.onSaveState();
            }
        });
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

    @Override
    public void dispatchOnMain(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        // HistoryState is looked up at call time, so the panel is given the current history model.
        panel.updateItemsForHistory(getStateModel(HistoryState.class));
    }

    @Override
    public synchronized void add(Object pobject) {
        final VideoCompositionToolPanel panel = (VideoCompositionToolPanel) pobject;

        super.add(panel);

        // The refresh is posted to the main thread, and the UiStateMenu model is looked up inside
        // the runnable, so the panel gets the model that is current when the runnable runs.
        if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.onMenuStateChanged(getStateModel(UiStateMenu.class));
                }
            });
        }

        // Any one of these six names is enough; the block posts a single history refresh, not one
        // per matching name.
        if (initStates.contains("HistoryState.UNDO")
                || initStates.contains("HistoryState.REDO")
                || initStates.contains("HistoryState.HISTORY_CREATED")
                || initStates.contains("TrimSettings.MUTE_STATE")
                || initStates.contains("VideoState.VIDEO_START")
                || initStates.contains("VideoState.VIDEO_STOP")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    HistoryState historyStageModel = getStateModel(HistoryState.class);
                    panel.updateItemsForHistory(historyStageModel);
                }
            });
        }

        // Likewise, any of the three time events leads to a single label refresh.
        if (initStates.contains("VideoState.PRESENTATION_TIME")
                || initStates.contains("TrimSettings.START_TIME")
                || initStates.contains("TrimSettings.END_TIME")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateTimeLabels();
                }
            });
        }
    }

    @Override
    public void dispatchOnMain2(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        panel.updateItemsForHistory(getStateModel(HistoryState.class));
    }

    @Override
    public void notifySynchronous(VideoCompositionToolPanel panel, boolean isAlreadyDispatched) {
        // Returns without queuing anything when the event comes flagged as already dispatched.
        if (isAlreadyDispatched) {
            return;
        }
        // All four synchronous handlers call runAction with the same 100 and the same panel. For
        // example, a start-time change and a video-list change fired back to back each reach a
        // runAction call. Per the panelDispatcher field, they collapse into one delayed
        // onSaveState.
        panelDispatcher.runAction(100, panel);
    }

    @Override
    public void onStartTimeSync(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        if (wasAlreadyDispatched) {
            return;
        }

        // Same early return and delayed save as notifySynchronous.
        panelDispatcher.runAction(100, panel);
    }

    @Override
    public void notifyMainThread(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        // Updates the labels only; saving trim times is left to the synchronous path.
        panel.updateTimeLabels();
    }

    @Override
    public void onMuteStateMain(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        panel.updateItemsForHistory(getStateModel(HistoryState.class));
    }

    @Override
    public void onEndTimeMain(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        panel.updateTimeLabels();
    }

    @Override
    public void dispatchOnMain3(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        panel.updateItemsForHistory(getStateModel(HistoryState.class));
    }

    @Override
    public void onToolStackChangedMain(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        // This is the one main-thread handler here that honours wasAlreadyDispatched; the refresh
        // posted from add calls onMenuStateChanged without such a check.
        if (wasAlreadyDispatched) {
            return;
        }
        panel.onMenuStateChanged(getStateModel(UiStateMenu.class));
    }

    @Override
    public void onVideoListChangedSync(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        if (wasAlreadyDispatched) {
            return;
        }

        // A change of the video list goes through the same delayed save as the trim times.
        panelDispatcher.runAction(100, panel);
    }

    @Override
    public void onVideoStartTimeSync(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        if (wasAlreadyDispatched) {
            return;
        }

        // Same early return and delayed save as the other synchronous handlers.
        panelDispatcher.runAction(100, panel);
    }

    @Override
    public void notifyMainVideoStart(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        // Starting and stopping playback refresh the same history-dependent items as the undo and
        // redo events.
        panel.updateItemsForHistory(getStateModel(HistoryState.class));
    }

    @Override
    public void notifyMainVideoStop(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        panel.updateItemsForHistory(getStateModel(HistoryState.class));
    }

    @Override
    public void onPresentationTimeMain(VideoCompositionToolPanel panel, boolean wasAlreadyDispatched) {
        // Called on the main thread for every presentation-time event, so updateTimeLabels runs as
        // often as that event arrives.
        panel.updateTimeLabels();
    }
}
