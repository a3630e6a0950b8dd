/*
 * Keeps an AudioOverlayOptionsToolPanel in step with editor state. Undo, redo, history creation,
 * mute changes and video start or stop all make it re-read the HistoryState model, a tool stack
 * change makes it re-read UiStateMenu, and selecting an audio overlay updates its title. Only the
 * overlay selection is delivered synchronously; the rest go to the main thread. When a panel is
 * registered, add replays the menu refresh and the history refresh for any of these event names
 * found in the inherited initStates.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_AudioOverlaySettings_AUDIO_OVERLAY_SELECTED;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_TrimSettings_MUTE_STATE;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.events.$EventCall_VideoState_VIDEO_START;
import ly.img.android.events.$EventCall_VideoState_VIDEO_STOP;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards history, video, trim, audio overlay and menu state events to an {@link AudioOverlayOptionsToolPanel}.
 *
 * @see AudioOverlayOptionsToolPanel
 */
@Deprecated
public class AudioOverlayOptionsToolPanelStateManager extends WeakEventListener
        implements $EventCall_HistoryState_UNDO.MainThread<AudioOverlayOptionsToolPanel>,
        $EventCall_HistoryState_REDO.MainThread<AudioOverlayOptionsToolPanel>,
        $EventCall_HistoryState_HISTORY_CREATED.MainThread<AudioOverlayOptionsToolPanel>,
        $EventCall_VideoState_VIDEO_START.MainThread<AudioOverlayOptionsToolPanel>,
        $EventCall_TrimSettings_MUTE_STATE.MainThread<AudioOverlayOptionsToolPanel>,
        $EventCall_AudioOverlaySettings_AUDIO_OVERLAY_SELECTED.Synchrony<AudioOverlayOptionsToolPanel>,
        $EventCall_VideoState_VIDEO_STOP.MainThread<AudioOverlayOptionsToolPanel>,
        $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<AudioOverlayOptionsToolPanel>
{
    /**
     * The single synchronous event; its handler, runSynchronously, only calls updateTitle and does
     * no history refresh.
     */
    private final static String[] synchronyEventNames = {
            "AudioOverlaySettings.AUDIO_OVERLAY_SELECTED",
    };

    /**
     * Six of the main-thread handlers below call onHistoryStateChanged and one calls
     * onMenuStateChanged, so the seven names split into those two refreshes.
     */
    private final static String[] mainThreadEventNames = {
            "HistoryState.UNDO",
            "HistoryState.REDO",
            "HistoryState.HISTORY_CREATED",
            "VideoState.VIDEO_START",
            "TrimSettings.MUTE_STATE",
            "VideoState.VIDEO_STOP",
            "UiStateMenu.TOOL_STACK_CHANGED",
    };

    private final static String[] workerThreadEventNames = {};

    @Override
    public synchronized void add(final Object object) {
        // Held in a final local so the anonymous runnables can still reach the panel after add has
        // returned.
        final AudioOverlayOptionsToolPanel panel = (AudioOverlayOptionsToolPanel) object;
        super.add(panel);
        // onToolStackChangedMain returns early when firstCall is true, so a menu state present
        // when the panel is added reaches it through this replay instead.
        if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED"))
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // getStateModel is called inside run, so the panel gets the UiStateMenu model
                    // as it is when the main thread executes this, not as it was during add.
                    panel.onMenuStateChanged(getStateModel(UiStateMenu.class));
                }
            });
        // Any one of the six names is enough, because the panel re-reads the whole HistoryState
        // model and a single refresh covers them all.
        if (initStates.contains("HistoryState.UNDO") || initStates.contains("HistoryState.REDO") || initStates.contains(
                "HistoryState.HISTORY_CREATED") || initStates.contains("TrimSettings.MUTE_STATE") || initStates.contains(
                "VideoState.VIDEO_START") || initStates.contains("VideoState.VIDEO_STOP"))
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.onHistoryStateChanged(getStateModel(HistoryState.class));
                }
            });
    }

    /**
     * A mute change is handled exactly like a history change: the panel re-reads HistoryState on
     * the main thread.
     */
    @Override
    public void onMuteStateMain(AudioOverlayOptionsToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.onHistoryStateChanged(getStateModel(HistoryState.class));
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    /**
     * Same history refresh as the other main-thread callbacks; it passes the current HistoryState
     * model and ignores firstCall.
     */
    @Override
    public void dispatchOnMain(AudioOverlayOptionsToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.onHistoryStateChanged(getStateModel(HistoryState.class));
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }

    @Override
    public void dispatchOnMain2(AudioOverlayOptionsToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.onHistoryStateChanged(getStateModel(HistoryState.class));
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }

    @Override
    public void dispatchOnMain3(AudioOverlayOptionsToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.onHistoryStateChanged(getStateModel(HistoryState.class));
    }

    /**
     * Synchronous path for overlay selection; only the title changes, and firstCall is ignored.
     */
    @Override
    public void runSynchronously(AudioOverlayOptionsToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateTitle();
    }

    /**
     * Video start and video stop both fall back to the same HistoryState refresh as undo and redo.
     */
    @Override
    public void notifyMainVideoStart(AudioOverlayOptionsToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.onHistoryStateChanged(getStateModel(HistoryState.class));
    }

    @Override
    public void notifyMainVideoStop(AudioOverlayOptionsToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.onHistoryStateChanged(getStateModel(HistoryState.class));
    }

    @Override
    public void onToolStackChangedMain(AudioOverlayOptionsToolPanel eventOwnInstance,
            boolean firstCall) {
        // Skipping the first call leaves the initial menu refresh to the replay in add; later tool
        // stack changes pass the current UiStateMenu model.
        if (firstCall) return;
        eventOwnInstance.onMenuStateChanged(getStateModel(UiStateMenu.class));
    }
}
