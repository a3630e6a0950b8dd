/*
 * Routes editor events to a TextOptionToolPanel in the same pattern as the text design handler,
 * with different panel calls. History callbacks push the current HistoryState through
 * updateUndoRedoState, layer list and selection callbacks call updateLayerList, a double tap calls
 * onLayerDoubleTapped, and the synchronous config callback, invoke, calls updateText. Layer touch
 * ends post to mainThreadCallbacks, whose action runs onToolSelectionChanged. Every tool-stack
 * change posts to synchronyCallbacks, whose action runs onMenuVisibilityChanged. add replays the
 * states named in initStates with these same calls.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_EditorShowState_LAYER_DOUBLE_TAPPED;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.events.$EventCall_TextLayerSettings_CONFIG;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ActionQueue;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class TextOptionToolPanelEventHandler extends WeakEventListener implements

  $EventCall_TextLayerSettings_CONFIG.Synchrony<TextOptionToolPanel>,
  $EventCall_HistoryState_UNDO.MainThread<TextOptionToolPanel>,
  $EventCall_HistoryState_REDO.MainThread<TextOptionToolPanel>,
  $EventCall_HistoryState_HISTORY_CREATED.MainThread<TextOptionToolPanel>,
  $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED.MainThread<TextOptionToolPanel>,
  $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<TextOptionToolPanel>,
  $EventCall_EditorShowState_LAYER_TOUCH_END.Synchrony<TextOptionToolPanel>,
  $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<TextOptionToolPanel>,
  $EventCall_LayerListSettings_LAYER_LIST.MainThread<TextOptionToolPanel> {

    /**
     * Both synchronous events are handled without a main-thread hop: config calls updateText
     * directly, and touch end posts to mainThreadCallbacks.
     */
    private static final String[] synchronyEventNames = new String[]{
      //--- eventName: TextLayerSettings.CONFIG
      "TextLayerSettings.CONFIG",
      //--- eventName: EditorShowState.LAYER_TOUCH_END
      "EditorShowState.LAYER_TOUCH_END",
    };
    /**
     * Seven main-thread events, the same set the text design handler takes.
     */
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
     * Posted only for tool-stack changes; its action calls onMenuVisibilityChanged with the
     * UiStateMenu read when it runs.
     */
    private ActionQueue<TextOptionToolPanel> synchronyCallbacks;
    /**
     * Posted for layer touch ends, whether live or replayed in add; its action calls
     * onToolSelectionChanged.
     */
    private ActionQueue<TextOptionToolPanel> mainThreadCallbacks;

    public TextOptionToolPanelEventHandler() {
        ActionQueue<TextOptionToolPanel> textOptionToolPanelActionQueue = new ActionQueue<TextOptionToolPanel>();
        textOptionToolPanelActionQueue.setAction(new ActionQueue.Action<TextOptionToolPanel>() {
            @Override
            public void run(TextOptionToolPanel panel) {
                panel.onToolSelectionChanged(getStateModel(UiStateMenu.class));
            }
        });
        mainThreadCallbacks = textOptionToolPanelActionQueue;

        ActionQueue<TextOptionToolPanel> textOptionToolPanelActionQueue2 = new ActionQueue<TextOptionToolPanel>();
        textOptionToolPanelActionQueue2.setAction(new ActionQueue.Action<TextOptionToolPanel>() {
            @Override
            public void run(TextOptionToolPanel panel) {
                panel.onMenuVisibilityChanged(getStateModel(UiStateMenu.class));
            }
        });
        synchronyCallbacks = textOptionToolPanelActionQueue2;
    }

    @Override
    public void dispatchLayerDoubleTappedToMain(TextOptionToolPanel object, boolean immediate) {
        object.onLayerDoubleTapped();
    }

    @Override
    public synchronized void add(Object object) {
        final TextOptionToolPanel panel = (TextOptionToolPanel) object;
        // Registers first. The touch-end and config replays then run on the caller's thread, and
        // the others go through ThreadUtils.runOnMainThread.
        super.add(object);

        if (initStates.contains("EditorShowState.LAYER_TOUCH_END")) {
            mainThreadCallbacks.post(30, (TextOptionToolPanel)object);
        }

        if (initStates.contains("TextLayerSettings.CONFIG")) {
            panel.updateText();
        }

        // Any of the three history names gives one updateUndoRedoState call with the current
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

        // Layer list or selection state gives one updateLayerList call, as invokeMain and
        // onSelectedLayerMain make.
        if (initStates.contains("LayerListSettings.LAYER_LIST")
          || initStates.contains("LayerListSettings.SELECTED_LAYER")
          ) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateLayerList();
                }
            });
        }

        if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // The same post onToolStackChangedMain makes; neither path in this handler
                    // checks immediate.
                    synchronyCallbacks.post(30, panel);
                }
            });
        }

    }

    @Override
    public void dispatchLayerTouchEndSynchronously(TextOptionToolPanel object, boolean immediate) {
        // immediate is ignored, so every touch end posts the panel.
        mainThreadCallbacks.post(30, object);
    }

    @Override
    public void dispatchOnMain(TextOptionToolPanel object, boolean immediate) {
        // Each of the three history callbacks makes this same call.
        object.updateUndoRedoState(getStateModel(HistoryState.class));
    }

    @Override
    public void dispatchOnMain2(TextOptionToolPanel object, boolean immediate) {
        object.updateUndoRedoState(getStateModel(HistoryState.class));
    }

    @Override
    public void dispatchOnMain3(TextOptionToolPanel object, boolean immediate) {
        object.updateUndoRedoState(getStateModel(HistoryState.class));
    }

    @Override
    public void invokeMain(TextOptionToolPanel object, boolean immediate) {
        // Layer list and selection callbacks share updateLayerList.
        object.updateLayerList();
    }

    @Override
    public void onSelectedLayerMain(TextOptionToolPanel object, boolean immediate) {
        object.updateLayerList();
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
    public void invoke(TextOptionToolPanel object, boolean immediate) {
        // A config change refreshes the text directly, the same call the config replay in add
        // makes.
        object.updateText();
    }

    @Override
    public void onToolStackChangedMain(TextOptionToolPanel object, boolean immediate) {
        // Unlike in the text design handler, immediate deliveries post here too.
        synchronyCallbacks.post(30, object);
    }

}
