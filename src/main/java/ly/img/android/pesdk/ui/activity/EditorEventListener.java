/*
 * Relays editor state events to an EditorActivity: each implemented event-call interface is
 * answered by a method that calls the matching activity callback. Three name arrays tell the
 * inherited WeakEventListener which events belong on the main thread, which run synchronously, and
 * that none go to a worker thread. When an activity is attached through add, the same callbacks
 * are also run for each matching event name already present in the inherited initStates
 * collection. Only UiStateMenu.SAVE_CLICKED is delivered synchronously; every other callback is
 * posted to the main thread.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.events.$EventCall_EditorSaveState_EXPORT_START_IN_BACKGROUND;
import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT;
import ly.img.android.events.$EventCall_LoadState_IS_READY;
import ly.img.android.events.$EventCall_LoadState_SOURCE_IS_BROKEN;
import ly.img.android.events.$EventCall_LoadState_SOURCE_IS_UNSUPPORTED;
import ly.img.android.events.$EventCall_UiStateMenu_ACCEPT_CLICKED;
import ly.img.android.events.$EventCall_UiStateMenu_CANCEL_CLICKED;
import ly.img.android.events.$EventCall_UiStateMenu_CLOSE_CLICKED;
import ly.img.android.events.$EventCall_UiStateMenu_ENTER_GROUND;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_SAVE_CLICKED;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * The EditorEventListener forwards the editor state events to the EditorActivity,
 * on the main thread or synchronously.
 */
@Deprecated
@SuppressWarnings("unused")
public class EditorEventListener extends WeakEventListener implements
        $EventCall_UiStateMenu_ACCEPT_CLICKED.MainThread<EditorActivity>,
        $EventCall_LoadState_SOURCE_IS_UNSUPPORTED.MainThread<EditorActivity>,
        $EventCall_LoadState_SOURCE_IS_BROKEN.MainThread<EditorActivity>,
        $EventCall_UiStateMenu_ENTER_GROUND.MainThread<EditorActivity>,
        $EventCall_LoadState_IS_READY.MainThread<EditorActivity>,
        $EventCall_EditorSaveState_EXPORT_START_IN_BACKGROUND.MainThread<EditorActivity>,
        $EventCall_UiStateMenu_CLOSE_CLICKED.MainThread<EditorActivity>,
        $EventCall_EditorShowState_IMAGE_RECT.MainThread<EditorActivity>,
        $EventCall_UiStateMenu_LEAVE_TOOL.MainThread<EditorActivity>,
        $EventCall_UiStateMenu_SAVE_CLICKED.Synchrony<EditorActivity>,
        $EventCall_UiStateMenu_CANCEL_CLICKED.MainThread<EditorActivity>{
    /**
     * Pairs with the single Synchrony interface in the implements list, whose handler is
     * onSaveClickedSynchrony; add also calls onSaveClicked directly instead of posting it.
     */
    private final static String[] SYNCHRONY_EVENT_NAMES = new String[]{
            "UiStateMenu.SAVE_CLICKED",
    };
    /**
     * The ten event names that match the ten MainThread interfaces in the implements list; a name
     * added here without its interface, or the other way round, leaves the two out of step.
     */
    private final static String[] MAIN_THREAD_EVENT_NAMES = new String[]{
            "UiStateMenu.ACCEPT_CLICKED",
            "LoadState.SOURCE_IS_UNSUPPORTED",
            "LoadState.SOURCE_IS_BROKEN",
            "UiStateMenu.ENTER_GROUND",
            "LoadState.IS_READY",
            "EditorSaveState.EXPORT_START_IN_BACKGROUND",
            "UiStateMenu.CLOSE_CLICKED",
            "EditorShowState.IMAGE_RECT",
            "UiStateMenu.LEAVE_TOOL",
            "UiStateMenu.CANCEL_CLICKED",
    };
    /**
     * Empty, so no event of this listener is handled on a worker thread.
     */
    private final static String[] WORKER_THREAD_EVENT_NAMES = new String[]{

    };

    public EditorEventListener() {
    }

    /**
     * Handler for EditorSaveState.EXPORT_START_IN_BACKGROUND; like every handler in this class it
     * ignores the immediate flag.
     */
    @Override
    public void notifyMainExportStartInBackground(EditorActivity editorActivity, boolean immediate) {
        editorActivity.onExportStartInBackground();
    }

    /**
     * Synchronized, so two add calls cannot interleave their checks of initStates. The argument
     * must be an EditorActivity; anything else fails the cast with ClassCastException before
     * super.add registers it.
     */
    @Override
    public synchronized void add(Object activity) {
        final EditorActivity editorActivity = (EditorActivity) activity;
        super.add(editorActivity);

        // Either source error state leads to a single onSourceError post, even when both names are
        // present.
        if (initStates.contains("LoadState.SOURCE_IS_BROKEN") || initStates.contains("LoadState.SOURCE_IS_UNSUPPORTED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    editorActivity.onSourceError();
                }
            });
        }
        if (initStates.contains("LoadState.IS_READY")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    editorActivity.onLoadReady();
                }
            });
        }
        // IMAGE_RECT and LEAVE_TOOL share onImageRectChanged, matching notifyMainImageRect and
        // onLeaveToolMain below, and one post covers both.
        if (initStates.contains("EditorShowState.IMAGE_RECT") || initStates.contains("UiStateMenu.LEAVE_TOOL")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    editorActivity.onImageRectChanged();
                }
            });
        }
        if (initStates.contains("UiStateMenu.ENTER_GROUND")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // The LayerListSettings model is looked up when the runnable runs on the main
                    // thread, not at the time add is called.
                    editorActivity.onEnterGround(getStateModel(LayerListSettings.class));

                }
            });
        }
        if (initStates.contains("UiStateMenu.ACCEPT_CLICKED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    editorActivity.onAcceptClicked();
                }
            });
        }
        if (initStates.contains("UiStateMenu.CANCEL_CLICKED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    editorActivity.onCancelClicked();
                }
            });
        }
        if (initStates.contains("UiStateMenu.CLOSE_CLICKED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    editorActivity.onCloseClicked();
                }
            });
        }

        if (initStates.contains("EditorSaveState.EXPORT_START_IN_BACKGROUND")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    editorActivity.onExportStartInBackground();
                }
            });
        }
        // Not posted: SAVE_CLICKED is registered as synchronous, so onSaveClicked runs on the
        // thread calling add, still inside the synchronized block.
        if (initStates.contains("UiStateMenu.SAVE_CLICKED")) {
            editorActivity.onSaveClicked();
        }
    }

    @Override
    public void notifyMainImageRect(EditorActivity editorActivity, boolean immediate) {
        editorActivity.onImageRectChanged();
    }

    @Override
    public void onLoadStateReadyMain(EditorActivity editorActivity, boolean immediate) {
        editorActivity.onLoadReady();
    }

    @Override
    public void onSourceBrokenMain(EditorActivity editorActivity, boolean immediate) {
        editorActivity.onSourceError();
    }

    @Override
    public void onSourceUnsupportedMain(EditorActivity editorActivity, boolean immediate) {
        // Broken and unsupported sources both end in the same onSourceError call.
        editorActivity.onSourceError();
    }

    /**
     * Calls onAcceptClicked, the same target add uses for UiStateMenu.ACCEPT_CLICKED.
     */
    @Override
    public void notifyMain(EditorActivity editorActivity, boolean immediate) {
        editorActivity.onAcceptClicked();
    }

    @Override
    public void onCancelClickedMain(EditorActivity editorActivity, boolean immediate) {
        editorActivity.onCancelClicked();
    }

    /**
     * Each of the three getters returns the shared static array, not a copy, so a change made
     * through it affects every instance.
     */
    @Override
    public String[] getMainThreadEventNames() {
        return MAIN_THREAD_EVENT_NAMES;
    }

    @Override
    public String[] getSynchronyEventNames() {
        return SYNCHRONY_EVENT_NAMES;
    }


    @Override
    public String[] getWorkerThreadEventNames() {
        return WORKER_THREAD_EVENT_NAMES;
    }


    @Override
    public void onCloseClickedMain(EditorActivity editorActivity, boolean immediate) {
        editorActivity.onCloseClicked();
    }

    @Override
    public void onEnterGroundMain(EditorActivity editorActivity, boolean immediate) {
        // The LayerListSettings model is fetched again on each event and passed to the activity.
        editorActivity.onEnterGround(getStateModel(LayerListSettings.class));
    }

    @Override
    public void onLeaveToolMain(EditorActivity editorActivity, boolean immediate) {
        editorActivity.onImageRectChanged();
    }


    /**
     * The only synchronous handler; it runs on whatever thread dispatches SAVE_CLICKED.
     */
    @Override
    public void onSaveClickedSynchrony(EditorActivity editorActivity, boolean immediate) {
        editorActivity.onSaveClicked();
    }
}
