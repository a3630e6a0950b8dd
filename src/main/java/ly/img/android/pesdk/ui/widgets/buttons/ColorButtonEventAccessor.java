/*
 * Keeps MainMenuButton instances in step with the editor state on the main thread. Entering a
 * tool, leaving it, or leaving it with a revert each make the button update its label. A broken
 * source makes the button update its visibility from the current LoadState. All four events sit in
 * the main thread list, while the synchrony and worker thread lists stay empty. For a newly added
 * button, add repeats whichever of these updates the events already listed in initStates call for.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import ly.img.android.events.$EventCall_LoadState_SOURCE_IS_BROKEN;
import ly.img.android.events.$EventCall_UiStateMenu_ENTER_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_TOOL;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards tool changes and a broken source to {@link MainMenuButton} instances on the main
 * thread.
 */
@Deprecated
public class ColorButtonEventAccessor extends WeakEventListener implements
        $EventCall_UiStateMenu_ENTER_TOOL.MainThread<MainMenuButton>,
        $EventCall_UiStateMenu_LEAVE_TOOL.MainThread<MainMenuButton>,
        $EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL.MainThread<MainMenuButton>,
        $EventCall_LoadState_SOURCE_IS_BROKEN.MainThread<MainMenuButton> {
    private final static String[] S_EVENT_NAMES = new String[]{
    };
    private final static String[] M_EVENT_NAMES = new String[]{
            "UiStateMenu.ENTER_TOOL",
            "UiStateMenu.LEAVE_TOOL",
            "UiStateMenu.LEAVE_AND_REVERT_TOOL",
            "LoadState.SOURCE_IS_BROKEN",
    };
    private final static String[] W_EVENT_NAMES = new String[]{
    };

    @Override
    public void onEnterToolMain(MainMenuButton button, boolean isInit) {
        // All three tool events run the same label update and ignore isInit, so which of them
        // arrived makes no difference to the button.
        button.updateLabel();
    }

    @Override
    public void onLeaveToolMain(MainMenuButton button, boolean isInit) {
        button.updateLabel();
    }

    @Override
    public void onLeaveAndRevertToolMain(MainMenuButton button, boolean isInit) {
        button.updateLabel();
    }

    @Override
    public void onSourceBrokenMain(MainMenuButton button, boolean isInit) {
        // The LoadState model is fetched at each delivery, so the button sees the state as it is
        // at that moment.
        button.updateVisibility(getStateModel(LoadState.class));
    }

    // Replays the events already seen to a newly added button.
    @Override
    public synchronized void add(Object object) {
        final MainMenuButton button = (MainMenuButton) object;
        super.add(button);
        // Any one of the three tool events is enough, and the label update is posted once even
        // when all three are listed.
        if (initStates.contains("UiStateMenu.ENTER_TOOL") || initStates.contains("UiStateMenu.LEAVE_TOOL")
                || initStates.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    button.updateLabel();
                }
            });
        }
        // Checked on its own, so a new button may get both a label and a visibility update, each
        // in its own posted runnable.
        if (initStates.contains("LoadState.SOURCE_IS_BROKEN")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // getStateModel runs inside the runnable, so the model is read when the update
                    // runs, not when the button was added.
                    button.updateVisibility(getStateModel(LoadState.class));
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
