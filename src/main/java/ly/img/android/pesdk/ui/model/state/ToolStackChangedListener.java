/*
 * Keeps a UiState's selected menu pointing at the UiStateMenu state whenever the tool stack
 * changes. Only the synchrony list names an event, so the handler runs on the dispatching thread.
 * Adding a UiState while the inherited initStates holds the tool-stack event sets its menu at
 * once, in the calling thread.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * This is a part of the primary PESDK state. It listens to changes of the tool stack and keeps track
 * of the current opened menu.
 */
@Deprecated
public class ToolStackChangedListener extends WeakEventListener implements $EventCall_UiStateMenu_TOOL_STACK_CHANGED.Synchrony<UiState> {

    private static final String[] mainThreadEventNames = new String[]{};
    private static final String[] synchronyEventNames = new String[]{
            "UiStateMenu.TOOL_STACK_CHANGED"
    };
    private static final String[] workerThreadEventNames = new String[]{};

    @Override
    public void onToolStackChangedSynchrony(UiState uiState, boolean initStateFire) {
        // A true flag skips the update entirely.
        if (initStateFire) {
            return;
        }
        UiStateMenu menu = getStateModel(UiStateMenu.class);
        uiState.setSelectedMenu(menu);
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
    public synchronized void add(Object item) {
        // Items must be UiState instances; any other type fails this cast with ClassCastException.
        UiState state = (UiState) item;
        super.add(state);

        if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
            UiStateMenu menu = getStateModel(UiStateMenu.class);
            state.setSelectedMenu(menu);
        }
    }
}
