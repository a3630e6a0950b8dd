/*
 * Routes trim and playback events to a VideoTrimToolPanel on the main thread, using only two panel
 * calls: updateTimeLabels and updatePlayPauseToggle. No history model is read, no state is saved,
 * and every handler ignores wasAlreadyDispatched. add registers a panel and posts each refresh
 * once when any of its events appears in initStates.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_TrimSettings_END_TIME;
import ly.img.android.events.$EventCall_TrimSettings_START_TIME;
import ly.img.android.events.$EventCall_VideoState_PRESENTATION_TIME;
import ly.img.android.events.$EventCall_VideoState_VIDEO_START;
import ly.img.android.events.$EventCall_VideoState_VIDEO_STOP;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * VideoTrimTool event handel implementation
 */
@Deprecated
public class VideoTrimEventHandler extends WeakEventListener implements $EventCall_TrimSettings_START_TIME.MainThread<VideoTrimToolPanel>, $EventCall_TrimSettings_END_TIME.MainThread<VideoTrimToolPanel>, $EventCall_VideoState_VIDEO_START.MainThread<VideoTrimToolPanel>, $EventCall_VideoState_PRESENTATION_TIME.MainThread<VideoTrimToolPanel>, $EventCall_VideoState_VIDEO_STOP.MainThread<VideoTrimToolPanel> {

    /**
     * This list and the worker-thread list are empty, so every event here is handled on the main
     * thread.
     */
    private static final String[] synchronyEvents = {
    };
    /**
     * Start time and end time drive updateTimeLabels, as does presentation time. Video start and stop
     * drive updatePlayPauseToggle.
     */
    private static final String[] mainThreadEvents = {
            "TrimSettings.START_TIME",
            "TrimSettings.END_TIME",
            "VideoState.VIDEO_START",
            "VideoState.PRESENTATION_TIME",
            "VideoState.VIDEO_STOP",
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
    public synchronized void add(Object pobject) {
        // The cast fails with a ClassCastException for any other panel type.
        final VideoTrimToolPanel panel = (VideoTrimToolPanel) pobject;

        // The panel is registered before the initial refreshes are posted.
        super.add(panel);

        // Either playback event is enough to post one toggle refresh to the main thread, as the
        // events themselves are dispatched there.
        if (initStates.contains("VideoState.VIDEO_START")
                || initStates.contains("VideoState.VIDEO_STOP")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updatePlayPauseToggle();
                }
            });
        }

        // Any of the three time events posts a single label refresh.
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
    public void notifyMainThread(VideoTrimToolPanel panel, boolean wasAlreadyDispatched) {
        // Updates the time labels only; the play/pause toggle is left alone.
        panel.updateTimeLabels();
    }

    @Override
    public void onEndTimeMain(VideoTrimToolPanel panel, boolean wasAlreadyDispatched) {
        panel.updateTimeLabels();
    }

    @Override
    public void onPresentationTimeMain(VideoTrimToolPanel panel, boolean wasAlreadyDispatched) {
        // Runs for every presentation-time event, so updateTimeLabels is called as often as that
        // event arrives.
        panel.updateTimeLabels();
    }

    @Override
    public void notifyMainVideoStart(VideoTrimToolPanel panel, boolean wasAlreadyDispatched) {
        // Start and stop share this call, which takes no argument, so the panel itself determines
        // the toggle state rather than receiving it from the event.
        panel.updatePlayPauseToggle();
    }

    @Override
    public void notifyMainVideoStop(VideoTrimToolPanel panel, boolean wasAlreadyDispatched) {
        panel.updatePlayPauseToggle();
    }
}
