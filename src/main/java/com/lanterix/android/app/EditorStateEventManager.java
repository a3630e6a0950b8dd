/*
 * Relays eight editor, camera, export and menu events to CustomEventTracker listeners through the
 * synchrony handlers of the WeakEventListener base. Each handler returns at once when
 * wasCalledFromSave is true, and otherwise calls the matching tracker method. Camera-ready and
 * tool-stack events are not called directly: they are posted to one of two ActionQueue fields that
 * the constructor builds. The add method replays events whose names are already in initStates, so
 * a tracker registered after an event still hears of it.
 */
package com.lanterix.android.app;

import ly.img.android.events.$EventCall_CameraState_IS_READY;
import ly.img.android.events.$EventCall_CameraState_PICTURE_TAKEN;
import ly.img.android.events.$EventCall_EditorShowState_IS_READY;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_FINISH;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_START;
import ly.img.android.events.$EventCall_UiStateMenu_ACCEPT_AND_LEAVE;
import ly.img.android.events.$EventCall_UiStateMenu_CANCEL_AND_LEAVE;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ActionQueue;

@Deprecated
public class EditorStateEventManager extends ly.img.android.pesdk.backend.model.state.manager.WeakEventListener implements $EventCall_EditorShowState_IS_READY.Synchrony<CustomEventTracker>, $EventCall_ProgressState_EXPORT_FINISH.Synchrony<CustomEventTracker>, $EventCall_CameraState_IS_READY.Synchrony<CustomEventTracker>, $EventCall_UiStateMenu_TOOL_STACK_CHANGED.Synchrony<CustomEventTracker>, $EventCall_UiStateMenu_ACCEPT_AND_LEAVE.Synchrony<CustomEventTracker>, $EventCall_CameraState_PICTURE_TAKEN.Synchrony<CustomEventTracker>, $EventCall_ProgressState_EXPORT_START.Synchrony<CustomEventTracker>, $EventCall_UiStateMenu_CANCEL_AND_LEAVE.Synchrony<CustomEventTracker> {
    /**
     * These strings are the same ones that add checks against initStates, so a renamed event must
     * change in both places or late listeners lose its replay.
     */
    private static final String[] synchronyEventNames = {"EditorShowState.IS_READY", "ProgressState.EXPORT_FINISH", "CameraState.IS_READY", "UiStateMenu.TOOL_STACK_CHANGED", "UiStateMenu.ACCEPT_AND_LEAVE", "CameraState.PICTURE_TAKEN", "ProgressState.EXPORT_START", "UiStateMenu.CANCEL_AND_LEAVE"};
    /**
     * With this array and the worker-thread one empty, every event this class handles is delivered
     * only through the synchrony handlers below.
     */
    private static final String[] mainThreadEventNames = new String[0];
    private static final String[] workerThreadEventNames = new String[0];
    /**
     * Each field is assigned once in the constructor and holds a queue with a single action:
     * readyCaller calls onCameraReady, and menuCaller calls onToolStackChanged.
     */
    private ActionQueue<CustomEventTracker> readyCaller;
    private ActionQueue<CustomEventTracker> menuCaller;

    public EditorStateEventManager() {
        // Two single-action queues are built here so tool-stack and camera-ready calls go through
        // ActionQueue with a number argument instead of being called directly.
        ActionQueue<CustomEventTracker> actionQueue = new ActionQueue<CustomEventTracker>();
        actionQueue.setAction(new ActionQueue.Action<CustomEventTracker>() {
            @Override
            public void run(CustomEventTracker eventTracker) {
                // getStateModel is read inside run, so the tracker receives the menu state as it
                // is when the queued action runs, not when it was posted.
                eventTracker.onToolStackChanged(getStateModel(UiStateMenu.class));
            }
        });
        menuCaller = actionQueue;
        actionQueue = new ActionQueue<CustomEventTracker>();
        actionQueue.setAction(new ActionQueue.Action<CustomEventTracker>() {
            @Override
            public void run(CustomEventTracker eventTracker) {
                eventTracker.onCameraReady();
            }
        });
        readyCaller = actionQueue;
    }

    @Override
    public void notifySyncCameraReady(CustomEventTracker listener, boolean wasCalledFromSave) {
        // The same early return for wasCalledFromSave appears in every handler of this class, so
        // no tracker method is called for such calls.
        if (wasCalledFromSave) return;
        // add replays camera-ready through this same readyCaller.post(60, listener) call, so live
        // and replayed camera-ready events take the same queued path.
        readyCaller.post(60, listener);
    }

    @Override
    public synchronized void add(Object listener0) {
        CustomEventTracker listener = ((CustomEventTracker) listener0);
        super.add(listener);
        if (initStates.contains("CameraState.IS_READY")) {
            readyCaller.post(60, listener);
        }
        if (initStates.contains("EditorShowState.IS_READY")) {
            listener.onEditorReady();
        }
        if (initStates.contains("CameraState.PICTURE_TAKEN")) {
            listener.onPictureTaken();
        }
        // Both leave events read the current UiStateMenu at replay time, so the tracker sees the
        // present menu state rather than the state when the event fired.
        if (initStates.contains("UiStateMenu.CANCEL_AND_LEAVE")) {
            listener.onCancelAndLeave(getStateModel(UiStateMenu.class));
        }
        if (initStates.contains("UiStateMenu.ACCEPT_AND_LEAVE")) {
            listener.onAcceptAndLeave(getStateModel(UiStateMenu.class));
        }
        if (initStates.contains("ProgressState.EXPORT_START")) {
            listener.onExportStart();
        }
        if (initStates.contains("ProgressState.EXPORT_FINISH")) {
            listener.onExportFinish();
        }
    }

    @Override
    public void notifySyncPictureTaken(CustomEventTracker listener, boolean wasCalledFromSave) {
        if (wasCalledFromSave) return;
        listener.onPictureTaken();
    }

    @Override
    public void notifySyncIsReady(CustomEventTracker listener, boolean wasCalledFromSave) {
        if (wasCalledFromSave) return;
        listener.onEditorReady();
    }

    @Override
    public void onProgressExportFinish(CustomEventTracker listener, boolean wasCalledFromSave) {
        if (wasCalledFromSave) return;
        listener.onExportFinish();
    }

    @Override
    public void onProgressExportStart(CustomEventTracker listener, boolean wasCalledFromSave) {
        if (wasCalledFromSave) return;
        listener.onExportStart();
    }

    @Override
    public void onToolStackChangedSynchrony(CustomEventTracker listener, boolean wasCalledFromSave) {
        if (wasCalledFromSave) return;
        // Tool-stack changes go through menuCaller with argument 30, and camera-ready uses 60 on
        // its own queue; the two queues are independent.
        menuCaller.post(30, listener);
    }

    @Override
    public void notifySynchrony(CustomEventTracker listener, boolean wasCalledFromSave) {
        if (wasCalledFromSave) return;
        // This handler belongs to the accept-and-leave event, as the tracker method it calls
        // shows.
        listener.onAcceptAndLeave(getStateModel(UiStateMenu.class));
    }

    @Override
    public void onCancelAndLeaveSynchrony(CustomEventTracker listener, boolean wasCalledFromSave) {
        if (wasCalledFromSave) return;
        listener.onCancelAndLeave(getStateModel(UiStateMenu.class));
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }
}
