/*
 * Keeps a BrushToolPanel in step with editor state. History events refresh its undo and redo
 * controls from HistoryState, a brush color change refreshes its color option, and layer list or
 * layer selection changes refresh its layer-top option, all on the main thread. A layer touch end
 * arrives synchronously but only posts the panel into an ActionQueue whose action makes it re-read
 * UiStateMenu. On registration add replays each of these refreshes whose event names appear in
 * initStates.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_BrushSettings_COLOR;
import ly.img.android.events.$EventCall_EditorShowState_LAYER_TOUCH_END;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ActionQueue;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards history, brush, layer and touch events to a {@link BrushToolPanel}.
 *
 * @see BrushToolPanel
 */
@Deprecated
public class BrushToolPanelStateManager extends WeakEventListener
        implements $EventCall_HistoryState_UNDO.MainThread<BrushToolPanel>,
        $EventCall_HistoryState_REDO.MainThread<BrushToolPanel>,
        $EventCall_BrushSettings_COLOR.MainThread<BrushToolPanel>,
        $EventCall_HistoryState_HISTORY_CREATED.MainThread<BrushToolPanel>,
        $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<BrushToolPanel>,
        $EventCall_EditorShowState_LAYER_TOUCH_END.Synchrony<BrushToolPanel>,
        $EventCall_LayerListSettings_LAYER_LIST.MainThread<BrushToolPanel>
{
    /**
     * The only synchronous event; its handler does no UI work itself and hands the panel to
     * actionQueue.
     */
    private final static String[] synchronyEventNames = {
            "EditorShowState.LAYER_TOUCH_END",
    };

    private final static String[] mainThreadEventNames = {
            "HistoryState.UNDO",
            "HistoryState.REDO",
            "BrushSettings.COLOR",
            "HistoryState.HISTORY_CREATED",
            "LayerListSettings.SELECTED_LAYER",
            "LayerListSettings.LAYER_LIST",
    };

    private final static String[] workerThreadEventNames = {};

    /**
     * Its action is set once in the initializer below: it receives a posted panel and has it
     * re-read UiStateMenu. Both add and the touch-end handler post to this queue with the same
     * argument, 30.
     */
    private ActionQueue<BrushToolPanel> actionQueue;
    {
        ActionQueue<BrushToolPanel> q = new ActionQueue<BrushToolPanel>();
        q.setAction(new ActionQueue.Action<BrushToolPanel>() {
            @Override
            public void run(BrushToolPanel panel) {
                panel.onMenuStateChanged(getStateModel(UiStateMenu.class));
            }
        });
        actionQueue = q;
    }
    @Override
    public synchronized void add(final Object object) {
        final BrushToolPanel panel = (BrushToolPanel) object;
        super.add(panel);
        // Either layer name is enough to replay updateLayerTopOption, the one method both layer
        // handlers call.
        if (initStates.contains("LayerListSettings.LAYER_LIST") || initStates.contains("LayerListSettings.SELECTED_LAYER"))
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateLayerTopOption();
                }
            });
        // Any of the three history names leads to one replay that passes the current HistoryState
        // model to updateUndoRedoState.
        if (initStates.contains("HistoryState.UNDO") || initStates.contains("HistoryState.REDO") || initStates.contains(
                "HistoryState.HISTORY_CREATED"))
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateUndoRedoState(getStateModel(HistoryState.class));
                }
            });
        // Unlike the other replays this one is not wrapped in runOnMainThread; the panel goes
        // straight to the queue with the same argument the touch-end handler uses.
        if (initStates.contains("EditorShowState.LAYER_TOUCH_END")) actionQueue.post(30, panel);
        // Color replay on the main thread, using the same updateColorOption call as the color
        // handler.
        if (initStates.contains("BrushSettings.COLOR"))
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.updateColorOption();
                }
            });
    }

    /**
     * Re-reads HistoryState to update the undo and redo controls; dispatchOnMain2 and
     * dispatchOnMain3 do the same, and none of them check firstCall.
     */
    @Override
    public void dispatchOnMain(BrushToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateUndoRedoState(getStateModel(HistoryState.class));
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public void dispatchOnMain2(BrushToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateUndoRedoState(getStateModel(HistoryState.class));
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }

    @Override
    public void dispatchOnMain3(BrushToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateUndoRedoState(getStateModel(HistoryState.class));
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }

    /**
     * Calls updateColorOption, the same refresh add replays for BrushSettings.COLOR.
     */
    @Override
    public void deliver(BrushToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateColorOption();
    }

    /**
     * This and invokeMain both call updateLayerTopOption, so selection and list changes lead to
     * one refresh.
     */
    @Override
    public void onSelectedLayerMain(final BrushToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateLayerTopOption();
    }

    @Override
    public void invokeMain(final BrushToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.updateLayerTopOption();
    }

    @Override
    public void dispatchLayerTouchEndSynchronously(BrushToolPanel eventOwnInstance,
            boolean firstCall) {
        // Posts rather than refreshing directly, so the menu refresh goes through actionQueue;
        // firstCall is not checked here, so the first call is posted as well.
        actionQueue.post(30,eventOwnInstance);
    }
}
