/*
 * Routes editor events to a StickerOptionToolPanel. The dispatchOnMain callbacks push the current
 * HistoryState to the panel, config and color callbacks call updateConfig or updateColor, and
 * layer list and selection callbacks call updateLayerSelection. Tool-stack changes post to
 * mainThreadCallbacks, whose action calls onMenuVisibilityChanged. Layer touch ends and
 * reselections arrive through the Synchrony interfaces and post to synchronyCallbacks, whose
 * action calls onToolSelectionChanged. Both queues are built in the constructor, and add replays
 * any state named in initStates with the same calls the event callbacks make.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_COLORIZE_COLOR;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_CONFIG;
import ly.img.android.events.$EventCall_ImageStickerLayerSettings_SOLID_COLOR;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_RESELECTED_LAYER;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ActionQueue;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class StickerOptionToolPanelEventHandler extends WeakEventListener implements
  $EventCall_LayerListSettings_RESELECTED_LAYER.Synchrony<StickerOptionToolPanel>,
  $EventCall_EditorShowState_LAYER_TOUCH_END.Synchrony<StickerOptionToolPanel>,
  $EventCall_ImageStickerLayerSettings_CONFIG.MainThread<StickerOptionToolPanel>,
  $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<StickerOptionToolPanel>,
  $EventCall_LayerListSettings_LAYER_LIST.MainThread<StickerOptionToolPanel>,
  $EventCall_ImageStickerLayerSettings_COLORIZE_COLOR.MainThread<StickerOptionToolPanel>,
  $EventCall_HistoryState_UNDO.MainThread<StickerOptionToolPanel>,
  $EventCall_HistoryState_REDO.MainThread<StickerOptionToolPanel>,
  $EventCall_HistoryState_HISTORY_CREATED.MainThread<StickerOptionToolPanel>,
  $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<StickerOptionToolPanel>,
  $EventCall_ImageStickerLayerSettings_SOLID_COLOR.MainThread<StickerOptionToolPanel> {

    /**
     * The two events taken through the Synchrony interfaces; both of their callbacks post the
     * panel to synchronyCallbacks.
     */
    private static final String[] synchronyEventNames = new String[]{
      //--- eventName: LayerListSettings.RESELECTED_LAYER
      "LayerListSettings.RESELECTED_LAYER",
      //--- eventName: EditorShowState.LAYER_TOUCH_END
      "EditorShowState.LAYER_TOUCH_END",
    };
    /**
     * Nine events taken through the MainThread interfaces; none of their callbacks uses
     * synchronyCallbacks.
     */
    private static final String[] mainThreadEventNames = new String[]{
      //--- pes eventName: ImageStickerLayerSettings.CONFIG
      "ImageStickerLayerSettings.CONFIG",
      //--- pes eventName: UiStateMenu.TOOL_STACK_CHANGED
      "UiStateMenu.TOOL_STACK_CHANGED",
      //--- pes eventName: LayerListSettings.LAYER_LIST
      "LayerListSettings.LAYER_LIST",
      //--- pes eventName: ImageStickerLayerSettings.COLORIZE_COLOR
      "ImageStickerLayerSettings.COLORIZE_COLOR",
      //--- pes eventName: HistoryState.UNDO
      "HistoryState.UNDO",
      //--- pes eventName: HistoryState.REDO
      "HistoryState.REDO",
      //--- pes eventName: HistoryState.HISTORY_CREATED
      "HistoryState.HISTORY_CREATED",
      //--- pes eventName: LayerListSettings.SELECTED_LAYER
      "LayerListSettings.SELECTED_LAYER",
      //--- pes eventName: ImageStickerLayerSettings.SOLID_COLOR
      "ImageStickerLayerSettings.SOLID_COLOR",
    };
    private static final String[] workerThreadEventNames = new String[]{};
    /**
     * Posted from the touch-end and reselection callbacks and from add; its action calls
     * onToolSelectionChanged with the UiStateMenu read when it runs.
     */
    private ActionQueue<StickerOptionToolPanel> synchronyCallbacks;
    /**
     * Posted only for tool-stack changes, whether live or replayed in add; its action calls
     * onMenuVisibilityChanged.
     */
    private ActionQueue<StickerOptionToolPanel> mainThreadCallbacks;

    public StickerOptionToolPanelEventHandler() {
        ActionQueue<StickerOptionToolPanel> stickerOptionToolPanelActionQueue = new ActionQueue<StickerOptionToolPanel>();
        stickerOptionToolPanelActionQueue.setAction(new ActionQueue.Action<StickerOptionToolPanel>() {
            @Override
            public void run(StickerOptionToolPanel panel) {
                // The state model is looked up inside run, so each posted panel sees the
                // UiStateMenu current when the action executes, not the one current at
                // construction.
                panel.onMenuVisibilityChanged(getStateModel(UiStateMenu.class));
            }
        });
        mainThreadCallbacks = stickerOptionToolPanelActionQueue;

        ActionQueue<StickerOptionToolPanel> stickerOptionToolPanelActionQueue2 = new ActionQueue<StickerOptionToolPanel>();
        stickerOptionToolPanelActionQueue2.setAction(new ActionQueue.Action<StickerOptionToolPanel>() {
            @Override
            public void run(StickerOptionToolPanel panel) {
                panel.onToolSelectionChanged(getStateModel(UiStateMenu.class));
            }
        });
        synchronyCallbacks = stickerOptionToolPanelActionQueue2;
    }

    @Override
    public void dispatchLayerTouchEndSynchronously(StickerOptionToolPanel layer, boolean immediate) {
        // immediate is not checked, so every touch end posts the panel.
        synchronyCallbacks.post(30, layer);
    }

    @Override
    public synchronized void add(Object layer) {
        final StickerOptionToolPanel panel = (StickerOptionToolPanel) layer;
        // The base registers the panel first. Each replay below runs at most once per add, however
        // many of its names are present.
        super.add(layer);

        // UNDO, REDO or HISTORY_CREATED: push the current HistoryState, as dispatchOnMain does.
        if (initStates.contains("HistoryState.UNDO")
          || initStates.contains("HistoryState.REDO")
          || initStates.contains("HistoryState.HISTORY_CREATED")
          ) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateUndoRedoState(getStateModel(HistoryState.class));
                }
            });
        }

        // Layer list or selection state: refresh the layer selection, the same call invokeMain and
        // onSelectedLayerMain make.
        if (initStates.contains("LayerListSettings.LAYER_LIST")
          || initStates.contains("LayerListSettings.SELECTED_LAYER")
          ) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateLayerSelection();
                }
            });
        }

        if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    mainThreadCallbacks.post(30, panel);
                }
            });
        }

        // Only UNDO or REDO reach this step. If initStates holds just HISTORY_CREATED,
        // updateUndoRedoState runs once above and refreshHistoryControls does not run.
        if (initStates.contains("HistoryState.REDO")
          || initStates.contains("HistoryState.UNDO")
          ) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.refreshHistoryControls();
                }
            });
        }

        if (initStates.contains("ImageStickerLayerSettings.CONFIG")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateConfig();
                }
            });
        }

        // Both color names share one updateColor call, as the two color callbacks do.
        if (initStates.contains("ImageStickerLayerSettings.COLORIZE_COLOR")
          || initStates.contains("ImageStickerLayerSettings.SOLID_COLOR")
          ) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateColor();
                }
            });
        }

        // Unlike the steps above, this post is made directly on the thread calling add, not
        // through ThreadUtils.runOnMainThread.
        if (initStates.contains("EditorShowState.LAYER_TOUCH_END") || initStates.contains("LayerListSettings.RESELECTED_LAYER")) {
            synchronyCallbacks.post(30, (StickerOptionToolPanel) layer);
        }

    }

    @Override
    public void dispatchOnMain(StickerOptionToolPanel layer, boolean immediate) {
        // Updates undo/redo state only; dispatchOnMain2 and dispatchOnMain3 also call
        // refreshHistoryControls after it.
        layer.updateUndoRedoState(getStateModel(HistoryState.class));
    }

    @Override
    public void dispatchOnMain2(StickerOptionToolPanel layer, boolean immediate) {
        layer.updateUndoRedoState(getStateModel(HistoryState.class));
        layer.refreshHistoryControls();
    }

    @Override
    public void dispatchOnMain3(StickerOptionToolPanel layer, boolean immediate) {
        layer.updateUndoRedoState(getStateModel(HistoryState.class));
        layer.refreshHistoryControls();
    }

    @Override
    public void onStickerColorMain(StickerOptionToolPanel object, boolean immediate) {
        object.updateColor();
    }

    @Override
    public void onStickerConfigMain(StickerOptionToolPanel object, boolean immediate) {
        object.updateConfig();
    }

    @Override
    public void onStickerColorUpdateMain(StickerOptionToolPanel object, boolean immediate) {
        object.updateColor();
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

    @Override
    public void invokeMain(StickerOptionToolPanel panel, boolean immediate) {
        // The same refresh as onSelectedLayerMain and the layer replay in add.
        panel.updateLayerSelection();
    }

    @Override
    public void onReselectedLayerSync(StickerOptionToolPanel panel, boolean immediate) {
        // Reselecting a layer takes the same path as a touch end: the panel is posted to
        // synchronyCallbacks whatever the value of immediate.
        synchronyCallbacks.post(30, panel);
    }

    @Override
    public void onSelectedLayerMain(StickerOptionToolPanel panel, boolean immediate) {
        panel.updateLayerSelection();
    }

    @Override
    public void onToolStackChangedMain(StickerOptionToolPanel object, boolean immediate) {
        // There is no immediate check here, so every tool-stack delivery posts to
        // mainThreadCallbacks.
        mainThreadCallbacks.post(30, object);
    }

}
