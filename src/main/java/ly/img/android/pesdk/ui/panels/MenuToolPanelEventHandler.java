/*
 * Routes editor events to a MenuToolPanel. History, mute and video start/stop callbacks all end in
 * refreshItemStates. Tool-stack changes go through an ActionQueue whose action calls
 * updateVisibility with the current UiStateMenu. The three name arrays tell the WeakEventListener
 * base which events this handler takes and how each is delivered; only the main-thread list has
 * entries. When a panel is added, add makes the matching refresh for any of those names already
 * present in the inherited initStates.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_TrimSettings_MUTE_STATE;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.events.$EventCall_VideoState_VIDEO_START;
import ly.img.android.events.$EventCall_VideoState_VIDEO_STOP;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ActionQueue;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class MenuToolPanelEventHandler extends WeakEventListener implements
  $EventCall_HistoryState_UNDO.MainThread<MenuToolPanel>,
  $EventCall_HistoryState_REDO.MainThread<MenuToolPanel>,
  $EventCall_HistoryState_HISTORY_CREATED.MainThread<MenuToolPanel>,
  $EventCall_VideoState_VIDEO_START.MainThread<MenuToolPanel>,
  $EventCall_TrimSettings_MUTE_STATE.MainThread<MenuToolPanel>,
  $EventCall_VideoState_VIDEO_STOP.MainThread<MenuToolPanel>,
  $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<MenuToolPanel> {

    /**
     * Empty, as is the worker-thread list, so every event this handler takes is in the main-thread
     * list below.
     */
    private static final String[] synchronyEventNames = new String[]{};
    /**
     * Seven names, one for each $EventCall MainThread interface the class implements.
     */
    private static final String[] mainThreadEventNames = new String[]{
      //--- pes eventName: HistoryState.UNDO
      "HistoryState.UNDO",
      //--- pes eventName: HistoryState.REDO
      "HistoryState.REDO",
      //--- pes eventName: HistoryState.HISTORY_CREATED
      "HistoryState.HISTORY_CREATED",
      //--- pes eventName: VideoState.VIDEO_START
      "VideoState.VIDEO_START",
      //--- pes eventName: TrimSettings.MUTE_STATE
      "TrimSettings.MUTE_STATE",
      //--- pes eventName: VideoState.VIDEO_STOP
      "VideoState.VIDEO_STOP",
      //--- pes eventName: UiStateMenu.TOOL_STACK_CHANGED
      "UiStateMenu.TOOL_STACK_CHANGED",
    };
    private static final String[] workerThreadEventNames = new String[]{};
    /**
     * A single queue shared by add and onToolStackChangedMain; the constructor sets its action
     * once, and that action runs for each panel posted to it.
     */
    private ActionQueue<MenuToolPanel> panelCallbacks;

    public MenuToolPanelEventHandler() {
        ActionQueue<MenuToolPanel> menuToolPanelActionQueue = new ActionQueue<MenuToolPanel>();
        menuToolPanelActionQueue.setAction(new ActionQueue.Action<MenuToolPanel>() {
            @Override
            public void run(MenuToolPanel panel) {
                // getStateModel is called when the action runs, not when it is built, so the panel
                // gets the UiStateMenu current at that moment.
                panel.updateVisibility(getStateModel(UiStateMenu.class));
            }
        });
        panelCallbacks = menuToolPanelActionQueue;
    }

    @Override
    public void dispatchOnMain(MenuToolPanel object, boolean immediate) {
        object.refreshItemStates();
    }

    @Override
    public synchronized void add(final Object object) {
        final MenuToolPanel panel = (MenuToolPanel) object;
        // The base registration runs first, inside this synchronized method, before any refresh
        // below is scheduled.
        super.add(object);

        // A tool-stack name in initStates is replayed through the same queue the live event uses;
        // this path does not check immediate as onToolStackChangedMain does.
        if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panelCallbacks.post(30, panel);
                }
            });
        }

        // Any of the six other names gives one refreshItemStates call, not one per name; with both
        // UNDO and VIDEO_STOP present, the panel is still refreshed once.
        if (initStates.contains("HistoryState.UNDO")
          || initStates.contains("HistoryState.REDO")
          || initStates.contains("HistoryState.HISTORY_CREATED")
          || initStates.contains("TrimSettings.MUTE_STATE")
          || initStates.contains("VideoState.VIDEO_START")
          || initStates.contains("VideoState.VIDEO_STOP")
          ) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.refreshItemStates();
                }
            });
        }

    }

    @Override
    public void dispatchOnMain2(MenuToolPanel object, boolean immediate) {
        object.refreshItemStates();
    }

    @Override
    public void dispatchOnMain3(MenuToolPanel object, boolean immediate) {
        object.refreshItemStates();
    }

    @Override
    public void onMuteStateMain(MenuToolPanel object, boolean immediate) {
        object.refreshItemStates();
    }

    @Override
    public void onToolStackChangedMain(MenuToolPanel object, boolean immediate) {

        // Immediate deliveries return here without posting; non-immediate ones post the panel, and
        // the queue's action then calls updateVisibility.
        if (immediate) {
            return;
        }

        panelCallbacks.post(30, object);
    }

    @Override
    public void notifyMainVideoStart(MenuToolPanel object, boolean immediate) {
        object.refreshItemStates();
    }

    @Override
    public void notifyMainVideoStop(MenuToolPanel object, boolean immediate) {
        object.refreshItemStates();
    }

    /**
     * Returns the static array itself, so a change made by any caller is seen by every handler
     * instance.
     */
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
