/*
 * Subscribes ToolMenuButtons to three UiStateMenu main-thread events: entering a tool, leaving it,
 * and leaving and reverting it. Every event is handled the same way: the button is put into an
 * ActionQueue whose action calls its updateVisibility. When a button is added after one of these
 * events is already in initStates, the same refresh is queued on the main thread at once, so a
 * late button still starts in the right state. The synchronous and worker-thread event lists are
 * empty.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.events.$EventCall_UiStateMenu_ENTER_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_TOOL;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ActionQueue;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Event subscriber that forwards the UiStateMenu tool events to the registered
 * {@link ToolMenuButton}s on the main thread.
 */
@Deprecated
public class UiStateMenuToolListener extends WeakEventListener implements $EventCall_UiStateMenu_ENTER_TOOL.MainThread<ToolMenuButton>,
        $EventCall_UiStateMenu_LEAVE_TOOL.MainThread<ToolMenuButton>,
        $EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL.MainThread<ToolMenuButton> {

    /**
     * Like the two other event callbacks, this enqueues the button with the same argument 30
     * instead of calling it directly; the queue's action from the constructor does the call.
     */
    @Override
    public void onEnterToolMain(final ToolMenuButton subClass, boolean actionState) {
        listeners.enqueue(30, subClass);
    }

    @Override
    public synchronized void add(Object object) {
        // Throws ClassCastException for any object that is not a ToolMenuButton.
        final ToolMenuButton subClass = (ToolMenuButton) object;
        super.add(subClass);

        // Checks the same three event names listed in M_EVENT_NAMES.
        if (initStates.contains("UiStateMenu.ENTER_TOOL") || initStates.contains("UiStateMenu.LEAVE_TOOL") ||
                initStates.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
            // Run on the main thread because updateVisibility changes a view, which Android allows
            // only on the UI thread.
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    UiStateMenuToolListener.this.listeners.enqueue(30, subClass);
                }
            });
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return S_EVENT_NAMES;
    }

    @Override
    public String[] getMainThreadEventNames() {
        return M_EVENT_NAMES;
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return W_EVENT_NAMES;
    }

    private final static String[] S_EVENT_NAMES = new String[]{
    };
    private final static String[] M_EVENT_NAMES = new String[]{
            "UiStateMenu.ENTER_TOOL",
            "UiStateMenu.LEAVE_TOOL",
            "UiStateMenu.LEAVE_AND_REVERT_TOOL",
    };
    private final static String[] W_EVENT_NAMES = new String[]{
    };

    /**
     * Set once in the constructor; every queued button is handled by the same action.
     */
    private ActionQueue<ToolMenuButton> listeners;

    public UiStateMenuToolListener() {
        ActionQueue<ToolMenuButton> queue = new ActionQueue<>();
        // The action is the single place where a queued button is refreshed.
        queue.setAction(new ActionQueue.Action<ToolMenuButton>() {

            @Override
            public void run(ToolMenuButton subClass) {
                subClass.updateVisibility();
            }
        });
        listeners = queue;
    }

    @Override
    public void onLeaveAndRevertToolMain(ToolMenuButton subClass, boolean actionState) {
        listeners.enqueue(30, subClass);
    }

    @Override
    public void onLeaveToolMain(ToolMenuButton subClass, boolean actionState) {
        listeners.enqueue(30, subClass);
    }
}
