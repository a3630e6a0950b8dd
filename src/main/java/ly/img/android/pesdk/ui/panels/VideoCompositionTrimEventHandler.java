/*
 * Routes trim, playback and history events to a VideoCompositionTrimToolPanel, all on the main
 * thread. Each handler either refreshes the option states from the current HistoryState or
 * refreshes the time labels. No handler saves state, and every handler ignores
 * wasAlreadyDispatched. add registers a panel and posts those same two refreshes when their events
 * appear in initStates.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_TrimSettings_END_TIME;
import ly.img.android.events.$EventCall_TrimSettings_MUTE_STATE;
import ly.img.android.events.$EventCall_TrimSettings_START_TIME;
import ly.img.android.events.$EventCall_VideoState_PRESENTATION_TIME;
import ly.img.android.events.$EventCall_VideoState_VIDEO_START;
import ly.img.android.events.$EventCall_VideoState_VIDEO_STOP;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * VideoCompositionTrimTool event handel implementation
 */
@Deprecated
public class VideoCompositionTrimEventHandler extends WeakEventListener implements $EventCall_TrimSettings_START_TIME.MainThread<VideoCompositionTrimToolPanel>, $EventCall_HistoryState_UNDO.MainThread<VideoCompositionTrimToolPanel>, $EventCall_HistoryState_REDO.MainThread<VideoCompositionTrimToolPanel>, $EventCall_HistoryState_HISTORY_CREATED.MainThread<VideoCompositionTrimToolPanel>, $EventCall_TrimSettings_END_TIME.MainThread<VideoCompositionTrimToolPanel>, $EventCall_VideoState_VIDEO_START.MainThread<VideoCompositionTrimToolPanel>, $EventCall_TrimSettings_MUTE_STATE.MainThread<VideoCompositionTrimToolPanel>, $EventCall_VideoState_PRESENTATION_TIME.MainThread<VideoCompositionTrimToolPanel>, $EventCall_VideoState_VIDEO_STOP.MainThread<VideoCompositionTrimToolPanel> {

    /**
     * There are no synchronous events, so unlike VideoCompositionToolEventHandler no save is
     * queued here.
     */
    private static final String[] synchronyEvents = {
    };
    /**
     * Undo, redo, history creation, mute, and video start and stop all map to updateOptionStates.
     * Start time, end time and presentation time map to updateTimeLabels.
     */
    private static final String[] mainThreadEvents = {
            "TrimSettings.START_TIME",
            "HistoryState.UNDO",
            "HistoryState.REDO",
            "HistoryState.HISTORY_CREATED",
            "TrimSettings.END_TIME",
            "VideoState.VIDEO_START",
            "TrimSettings.MUTE_STATE",
            "VideoState.PRESENTATION_TIME",
            "VideoState.VIDEO_STOP",
    };
    /**
     * Nothing runs on a worker thread.
     */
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

    /**
     * HistoryState is looked up on each call, so the option states follow the newest history
     * model.
     */
    @Override
    public void dispatchOnMain(VideoCompositionTrimToolPanel panel, boolean wasAlreadyDispatched) {
        panel.updateOptionStates(getStateModel(HistoryState.class));
    }

    /**
     * super.add runs first, so the panel is registered before the initial refreshes are posted.
     */
    @Override
    public synchronized void add(Object pobject) {
        // Any other object type fails here with a ClassCastException.
        final VideoCompositionTrimToolPanel panel = (VideoCompositionTrimToolPanel) pobject;

        super.add(panel);

        // These six names match the events whose handlers call updateOptionStates; one match is
        // enough to post one refresh.
        if (initStates.contains("HistoryState.UNDO")
                || initStates.contains("HistoryState.REDO")
                || initStates.contains("HistoryState.HISTORY_CREATED")
                || initStates.contains("TrimSettings.MUTE_STATE")
                || initStates.contains("VideoState.VIDEO_START")
                || initStates.contains("VideoState.VIDEO_STOP")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // Fetched inside the runnable, so the model is read on the main thread at the
                    // moment the refresh runs.
                    HistoryState historyStageModel = getStateModel(HistoryState.class);
                    panel.updateOptionStates(historyStageModel);
                }
            });
        }

        // The same applies to the three time events, which share updateTimeLabels.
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
    public void dispatchOnMain2(VideoCompositionTrimToolPanel panel, boolean wasAlreadyDispatched) {
        // Same history refresh as dispatchOnMain.
        panel.updateOptionStates(getStateModel(HistoryState.class));
    }

    @Override
    public void dispatchOnMain3(VideoCompositionTrimToolPanel panel, boolean wasAlreadyDispatched) {
        // Same history refresh as dispatchOnMain.
        panel.updateOptionStates(getStateModel(HistoryState.class));
    }

    @Override
    public void onMuteStateMain(VideoCompositionTrimToolPanel panel, boolean wasAlreadyDispatched) {
        // A mute change takes the same option refresh as the history events.
        panel.updateOptionStates(getStateModel(HistoryState.class));
    }

    @Override
    public void notifyMainThread(VideoCompositionTrimToolPanel panel, boolean wasAlreadyDispatched) {
        // Updates the time labels only; the option states are left untouched.
        panel.updateTimeLabels();
    }

    @Override
    public void onEndTimeMain(VideoCompositionTrimToolPanel panel, boolean wasAlreadyDispatched) {
        // Same label refresh as for the start time.
        panel.updateTimeLabels();
    }

    @Override
    public void onPresentationTimeMain(VideoCompositionTrimToolPanel panel, boolean wasAlreadyDispatched) {
        // Fires for each presentation-time event, so the labels are refreshed as often as that
        // event arrives.
        panel.updateTimeLabels();
    }

    @Override
    public void notifyMainVideoStart(VideoCompositionTrimToolPanel panel, boolean wasAlreadyDispatched) {
        // Playback start takes the same option refresh as the history events.
        panel.updateOptionStates(getStateModel(HistoryState.class));
    }

    @Override
    public void notifyMainVideoStop(VideoCompositionTrimToolPanel panel, boolean wasAlreadyDispatched) {
        // Playback stop takes the same option refresh as playback start.
        panel.updateOptionStates(getStateModel(HistoryState.class));
    }
}
