/*
 * Routes editor events to a TextDesignOptionToolPanel. History callbacks push the current
 * HistoryState through updateUndoRedoState, layer list and selection callbacks call
 * updateLayerOrderOptions, a double tap calls updateMenuIfAttached, and the synchronous config
 * callback calls setSelection. Two queues built in the constructor carry the UiStateMenu work.
 * Layer touch ends post to mainThreadCallbacks, which runs onToolSelectionChanged. Non-immediate
 * tool-stack changes post to synchronyCallbacks, which runs onMenuVisibilityChanged. add replays
 * any state named in initStates with the same calls.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_EditorShowState_LAYER_DOUBLE_TAPPED;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.events.$EventCall_TextDesignLayerSettings_CONFIG;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ActionQueue;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class TextDesignOptionToolPanelEventHandler extends WeakEventListener implements
  $EventCall_HistoryState_UNDO.MainThread<TextDesignOptionToolPanel>,
  $EventCall_HistoryState_REDO.MainThread<TextDesignOptionToolPanel>,
  $EventCall_HistoryState_HISTORY_CREATED.MainThread<TextDesignOptionToolPanel>,
  $EventCall_TextDesignLayerSettings_CONFIG.Synchrony<TextDesignOptionToolPanel>,
  $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED.MainThread<TextDesignOptionToolPanel>,
  $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<TextDesignOptionToolPanel>,
  $EventCall_EditorShowState_LAYER_TOUCH_END.Synchrony<TextDesignOptionToolPanel>,
  $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<TextDesignOptionToolPanel>,
  $EventCall_LayerListSettings_LAYER_LIST.MainThread<TextDesignOptionToolPanel> {

    /**
     * Config and touch end come through the Synchrony interfaces: config calls setSelection
     * directly, and touch end posts to mainThreadCallbacks.
     */
    private static final String[] synchronyEventNames = new String[]{
      //--- eventName: TextDesignLayerSettings.CONFIG
      "TextDesignLayerSettings.CONFIG",
      //--- eventName: EditorShowState.LAYER_TOUCH_END
      "EditorShowState.LAYER_TOUCH_END",
    };
    private static final String[] mainThreadEventNames = new String[]{
      //--- pes eventName: HistoryState.UNDO
      "HistoryState.UNDO",
      //--- pes eventName: HistoryState.REDO
      "HistoryState.REDO",
      //--- pes eventName: HistoryState.HISTORY_CREATED
      "HistoryState.HISTORY_CREATED",
      //--- pes eventName: EditorShowState.LAYER_DOUBLE_TAPPED
      "EditorShowState.LAYER_DOUBLE_TAPPED",
      //--- pes eventName: LayerListSettings.SELECTED_LAYER
      "LayerListSettings.SELECTED_LAYER",
      //--- pes eventName: UiStateMenu.TOOL_STACK_CHANGED
      "UiStateMenu.TOOL_STACK_CHANGED",
      //--- pes eventName: LayerListSettings.LAYER_LIST
      "LayerListSettings.LAYER_LIST",
    };
    private static final String[] workerThreadEventNames = new String[]{};
    /**
     * Posted only for tool-stack changes, from onToolStackChangedMain and the replay in add; its
     * action calls onMenuVisibilityChanged.
     */
    private ActionQueue<TextDesignOptionToolPanel> synchronyCallbacks;
    /**
     * Posted for layer touch ends, whether live or replayed; its action calls
     * onToolSelectionChanged with the UiStateMenu read when it runs.
     */
    private ActionQueue<TextDesignOptionToolPanel> mainThreadCallbacks;

    public TextDesignOptionToolPanelEventHandler() {
        ActionQueue<TextDesignOptionToolPanel> textDesignOptionToolPanelActionQueue = new ActionQueue<TextDesignOptionToolPanel>();
        textDesignOptionToolPanelActionQueue.setAction(new ActionQueue.Action<TextDesignOptionToolPanel>() {
            @Override
            public void run(TextDesignOptionToolPanel panel) {
                panel.onToolSelectionChanged(getStateModel(UiStateMenu.class));
            }
        });
        mainThreadCallbacks = textDesignOptionToolPanelActionQueue;

        ActionQueue<TextDesignOptionToolPanel> textDesignOptionToolPanelActionQueue2 = new ActionQueue<TextDesignOptionToolPanel>();
        textDesignOptionToolPanelActionQueue2.setAction(new ActionQueue.Action<TextDesignOptionToolPanel>() {
            @Override
            public void run(TextDesignOptionToolPanel panel) {
                panel.onMenuVisibilityChanged(getStateModel(UiStateMenu.class));
            }
        });
        synchronyCallbacks = textDesignOptionToolPanelActionQueue2;
    }

    @Override
    public void dispatchLayerDoubleTappedToMain(TextDesignOptionToolPanel object, boolean immediate) {
        object.updateMenuIfAttached();
    }

    @Override
    public synchronized void add(Object object) {
        final TextDesignOptionToolPanel panel = (TextDesignOptionToolPanel) object;
        // Base registration runs first. The next two replays run on the thread calling add, and
        // the rest are handed to ThreadUtils.runOnMainThread.
        super.add(object);

        if (initStates.contains("EditorShowState.LAYER_TOUCH_END")) {
            mainThreadCallbacks.post(30, (TextDesignOptionToolPanel)object);
        }

        // A config name is replayed with setSelection right away, the same call
        // dispatchSynchronously makes.
        if (initStates.contains("TextDesignLayerSettings.CONFIG")) {
            panel.setSelection();
        }

        // Any of the three history names gives a single updateUndoRedoState call with the current
        // HistoryState.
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

        // Layer list or selection state gives one updateLayerOrderOptions call, as invokeMain and
        // onSelectedLayerMain make.
        if (initStates.contains("LayerListSettings.LAYER_LIST")
          || initStates.contains("LayerListSettings.SELECTED_LAYER")
          ) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateLayerOrderOptions();
                }
            });
        }

        // This replay posts without the immediate check that onToolStackChangedMain makes.
        if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    synchronyCallbacks.post(30, panel);
                }
            });
        }

    }

    @Override
    public void dispatchLayerTouchEndSynchronously(TextDesignOptionToolPanel object, boolean immediate) {
        // immediate is ignored, so every touch end posts to the queue whose action calls
        // onToolSelectionChanged.
        mainThreadCallbacks.post(30, object);
    }

    @Override
    public void dispatchOnMain(TextDesignOptionToolPanel object, boolean immediate) {
        // All three history callbacks make this same call and ignore immediate.
        object.updateUndoRedoState(getStateModel(HistoryState.class));
    }

    @Override
    public void dispatchOnMain2(TextDesignOptionToolPanel object, boolean immediate) {
        object.updateUndoRedoState(getStateModel(HistoryState.class));
    }

    @Override
    public void dispatchOnMain3(TextDesignOptionToolPanel object, boolean immediate) {
        object.updateUndoRedoState(getStateModel(HistoryState.class));
    }

    @Override
    public void invokeMain(TextDesignOptionToolPanel object, boolean immediate) {
        // Layer list and selection callbacks share updateLayerOrderOptions.
        object.updateLayerOrderOptions();
    }

    @Override
    public void onSelectedLayerMain(TextDesignOptionToolPanel object, boolean immediate) {
        object.updateLayerOrderOptions();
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
    public void dispatchSynchronously(TextDesignOptionToolPanel object, boolean immediate) {
        object.setSelection();
    }

    @Override
    public void onToolStackChangedMain(TextDesignOptionToolPanel object, boolean immediate) {

        // With immediate true, this returns without posting. With false, it posts the panel, and
        // onMenuVisibilityChanged then runs with the current UiStateMenu.
        if (immediate) {
            return;
        }

        synchronyCallbacks.post(30, object);
    }

}
