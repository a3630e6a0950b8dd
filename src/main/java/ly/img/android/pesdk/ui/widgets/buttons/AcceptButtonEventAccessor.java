/*
 * Passes the UiStateMenu TOOL_STACK_CHANGED event to AcceptButton.updateVisibility on the main
 * thread. The three name arrays tell the WeakEventListener base in which delivery mode each event
 * is wanted, and only the main thread list is filled. add refreshes a newly added button at once
 * when initStates already lists the event.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards tool stack changes to {@link AcceptButton} instances on the main thread.
 */
@Deprecated
public class AcceptButtonEventAccessor extends WeakEventListener implements $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<AcceptButton> {
    private final static String[] S_EVENT_NAMES = new String[]{
    };
    private final static String[] M_EVENT_NAMES = new String[]{
            "UiStateMenu.TOOL_STACK_CHANGED",
    };
    private final static String[] W_EVENT_NAMES = new String[]{
    };

    @Override
    public void onToolStackChangedMain(AcceptButton button, boolean isInit) {
        // isInit is ignored, so a first delivery and a later change refresh the button the same
        // way.
        button.updateVisibility();
    }

    // Replays the current tool stack to a newly added button.
    @Override
    public synchronized void add(Object object) {
        // An object of another type throws ClassCastException here, before super.add, so it is
        // never added.
        final AcceptButton button = (AcceptButton) object;
        super.add(button);
        if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
            // Posted through ThreadUtils so the view is updated on the main thread, as in the
            // regular delivery.
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    button.updateVisibility();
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
}
