/*
 * Keeps TitleBarReplacement listeners in step with the menu's tool stack, using only main-thread
 * handlers from the WeakEventListener base. Entering a tool animates a title refresh. Leaving a
 * tool, with or without revert, refreshes the title without animation. A tool-stack change passes
 * the current UiStateMenu to updateForMenuState. The add method replays past events through
 * ThreadUtils.runOnMainThread, because add itself may run on another thread.
 */
package com.lanterix.android.app;

import ly.img.android.events.$EventCall_UiStateMenu_ENTER_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class TitleBarStateEventManager extends ly.img.android.pesdk.backend.model.state.manager.WeakEventListener implements $EventCall_UiStateMenu_ENTER_TOOL.MainThread<TitleBarReplacement>, $EventCall_UiStateMenu_LEAVE_TOOL.MainThread<TitleBarReplacement>, $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<TitleBarReplacement>, $EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL.MainThread<TitleBarReplacement> {
    private static final String[] synchronyEventNames = new String[0];
    /**
     * Unlike the editor manager, all four events are registered for main-thread delivery, which is
     * why the handlers below touch the listener directly.
     */
    private static final String[] mainThreadEventNames = {"UiStateMenu.ENTER_TOOL", "UiStateMenu.LEAVE_TOOL", "UiStateMenu.TOOL_STACK_CHANGED", "UiStateMenu.LEAVE_AND_REVERT_TOOL"};
    private static final String[] workerThreadEventNames = new String[0];

    @Override
    public void onEnterToolMain(final TitleBarReplacement listener, boolean wasCalledFromSave) {
        // Only entering a tool uses the animated refresh; both leave handlers use the plain
        // refreshTitle.
        listener.refreshTitleAnimated();
    }

    @Override
    public synchronized void add(final Object replacement0) {
        final TitleBarReplacement replacement = ((TitleBarReplacement) replacement0);
        super.add(replacement);
        if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // The menu state is read when the runnable runs on the main thread, not when
                    // add is called.
                    replacement.updateForMenuState(getStateModel(UiStateMenu.class));
                }
            });
        }
        if (initStates.contains("UiStateMenu.ENTER_TOOL")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    replacement.refreshTitleAnimated();
                }
            });
        }
        // Both leave events map to the same refreshTitle call, so one replay covers either.
        if (initStates.contains("UiStateMenu.LEAVE_TOOL") || initStates.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    replacement.refreshTitle();
                }
            });
        }
    }

    @Override
    public void onLeaveToolMain(TitleBarReplacement listener, boolean wasCalledFromSave) {
        // Unlike the editor manager, these handlers ignore wasCalledFromSave and always update the
        // title.
        listener.refreshTitle();
    }

    @Override
    public void onLeaveAndRevertToolMain(TitleBarReplacement listener, boolean wasCalledFromSave) {
        listener.refreshTitle();
    }

    @Override
    public void onToolStackChangedMain(TitleBarReplacement listener, boolean wasCalledFromSave) {
        // This handler reads the same state model as the replay in add, so live and replayed
        // updates pass the listener the same kind of object.
        listener.updateForMenuState(getStateModel(UiStateMenu.class));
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
