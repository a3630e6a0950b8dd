/*
 * Keeps a stack of opened tool panels, with the ground menu at index 0 and the visible tool on
 * top, and announces each change through dispatched events. onBind must run first: it builds the
 * stack and pushes the main menu, and until then every stack accessor throws an
 * uninitialized-property exception. switchTool replaces everything above ground, pushTool stacks
 * on top, leaveCurrentTool pops one entry, and resetToGround pops all but the ground. Each stack
 * change dispatches TOOL_STACK_CHANGED before the matching enter, leave or ground event. Close and
 * save clicks are dropped while the progress state reports an export.
 */
package ly.img.android.pesdk.ui.model.state;

import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

/**
 * Holds the stack of opened tool panels and dispatches the menu events.
 */
public final class UiStateMenu extends ImglyState {

    static {
        // Creates a Companion instance that holds no state and is not kept.
        new Companion(null);
    }

    // The event names that can be fired by this state.
    public final static String TOOL_STACK_CHANGED = "UiStateMenu.TOOL_STACK_CHANGED";
    public final static String ENTER_GROUND = "UiStateMenu.ENTER_GROUND";
    public final static String LEAVE_TOOL = "UiStateMenu.LEAVE_TOOL";
    public final static String ENTER_TOOL = "UiStateMenu.ENTER_TOOL";
    public final static String REFRESH_PANEL = "UiStateMenu.REFRESH_PANEL";
    public final static String LEAVE_AND_REVERT_TOOL = "UiStateMenu.LEAVE_AND_REVERT_TOOL";
    public final static String SAVE_CLICKED = "UiStateMenu.SAVE_CLICKED";
    public final static String CLOSE_CLICKED = "UiStateMenu.CLOSE_CLICKED";
    public final static String ACCEPT_CLICKED = "UiStateMenu.ACCEPT_CLICKED";
    public final static String ACCEPT_AND_LEAVE = "UiStateMenu.ACCEPT_AND_LEAVE";
    public final static String CANCEL_CLICKED = "UiStateMenu.CANCEL_CLICKED";
    public final static String CANCEL_AND_LEAVE = "UiStateMenu.CANCEL_AND_LEAVE";
    /**
     * ProgressState is looked up only on the first getProgressState call, through
     * ProgressStateProvider, and then cached by the Lazy.
     */
    private final Lazy progressState$delegate = LazyKt.lazy(
            new ProgressStateProvider(this));
    /**
     * Null until onBind runs; a new stack is created on each bind.
     */
    private ToolStack toolStack;

    public final ToolPanelItem getActiveToolItem() {
        ToolStack toolStack = this.toolStack;
        if (toolStack != null) {
            if (toolStack != null) {
                // On an empty stack this get(-1) throws IndexOutOfBoundsException.
                return ((ToolEntry) toolStack.get(toolStack.size() - 1)).toolItem;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolStack");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolStack");
        throw null;
    }

    private final ProgressState getProgressState() {
        return (ProgressState) this.progressState$delegate.getValue();
    }

    /**
     * Returns the entry directly below the given panel, found by identity with Intrinsics.areEqual.
     */
    public final ToolEntry getEntryBefore(AbstractToolPanel abstractToolPanel) {
        Intrinsics.checkNotNullParameter(abstractToolPanel, "toolPanel");
        List list = this.toolStack;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolStack");
            throw null;
        }
        ToolStack toolStack = this.toolStack;
        if (toolStack != null) {
            Iterator it = toolStack.iterator();
            // Walks the stack from the bottom; i ends as the index of the first entry whose panel
            // equals the argument. For [main, A, B] and panel B, i is 2 and the entry at 1 (A) is
            // returned.
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                if (Intrinsics.areEqual(((ToolEntry) it.next()).panel, abstractToolPanel)) {
                    break;
                }
                i++;
            }
            // Index -1 for a panel not in the stack gives i - 1 = -2, and the bottom panel gives
            // -1; getOrNull then looks up a negative index, so a null result here means no earlier
            // entry.
            return (ToolEntry) CollectionsKt.getOrNull(list, i - 1);
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolStack");
        throw null;
    }

    /**
     * An unknown id does not fail; it clears the stack back to the ground menu.
     */
    public final void switchToolById(String toolId) {
        Intrinsics.checkNotNullParameter(toolId, "toolId");
        ToolPanelItem toolPanelItemById = UiState.Companion.getToolPanelItemById(toolId);
        if (toolPanelItemById != null) {
            switchTool(toolPanelItemById);
        } else {
            resetToGround();
        }
    }

    /**
     * The selected layer's name is used as the tool id. A selected layer with a null name leaves
     * the menu unchanged, and no selection resets to ground.
     */
    public final void switchToSelectedLayer(LayerListSettings layerListSettings) {
        Intrinsics.checkNotNullParameter(layerListSettings, "listSettings");
        AbsLayerSettings selected = layerListSettings.getSelected();
        if (selected != null) {
            String name = selected.getName();
            if (name != null) {
                switchToolById(name);
                return;
            }
            return;
        }
        resetToGround();
    }

    public final void switchTool(ToolPanelItem toolPanelItem) {
        Intrinsics.checkNotNullParameter(toolPanelItem, "newTool");
        ToolEntry currentEntry = getCurrentEntry();
        // Equality uses ToolPanelItem.equals; picking the tool already on top only refreshes its
        // panel, with no stack events.
        if (!Intrinsics.areEqual(currentEntry.toolItem, toolPanelItem)) {
            boolean noneRemoved = true;

            ToolStack toolStack = this.toolStack;
            if (toolStack != null) {
                // Index of the top entry; the loop walks down to index 1 so the ground entry at 0
                // is kept. Example: [main, A, B] switching to C detaches and removes B, then A,
                // pushes C, gives [main, C] and chooses LEAVE_TOOL. From [main] the loop is
                // skipped and ENTER_TOOL is chosen.
                int size = toolStack.size() - 1;
                // Detach every tool above the ground level.
                if (size >= 1) {
                    while (true) {
                        if (toolStack == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolStack");
                            throw null;
                        }
                        // Each panel is detached without reverting before its entry is removed.
                        toolStack.get(size).panel.detach(false);
                        // The int argument selects ArrayList.remove(int index), not the
                        // remove(Object) override below.
                        toolStack.remove(size);
                        noneRemoved = false;
                        if (size == 1) {
                            break;
                        } else {
                            size--;
                        }
                    }
                }
                if (toolStack == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolStack");
                    throw null;
                }
                // The boolean result is ignored: if the panel cannot be created the stack is left
                // without the new tool, yet both events are still dispatched.
                toolStack.pushTool(toolPanelItem);
                dispatchEvent(TOOL_STACK_CHANGED);
                dispatchEvent(noneRemoved ? ENTER_TOOL : LEAVE_TOOL);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("toolStack");
                throw null;
            }
        } else {
            currentEntry.panel.refresh();
        }
    }

    public final void leaveCurrentTool(boolean revert) {
        ToolStack toolStack = this.toolStack;
        if (toolStack != null) {
            // On ground (one entry) nothing happens and no event is sent.
            if (toolStack.size() > 1) {
                ToolEntry currentEntry = getCurrentEntry();
                // The panel may refuse to close; it is then told through onDetachPrevented and the
                // stack stays unchanged.
                if (currentEntry.panel.canDetach()) {
                    // Dispatched while the entry is still on top, so listeners still see the panel
                    // as current.
                    dispatchEvent(revert ? CANCEL_AND_LEAVE : ACCEPT_AND_LEAVE);
                    ToolStack toolStack2 = this.toolStack;
                    if (toolStack2 != null) {
                        // The entry leaves the stack only after detach and revert, which work
                        // out the panel's history level from the entries below it.
                        currentEntry.panel.detach(revert);
                        if (revert) {
                            currentEntry.panel.revertChanges();
                        }
                        // Removes by object; ToolEntry has no equals override, so this finds this
                        // very entry.
                        toolStack2.remove(currentEntry);
                        currentEntry.panel.onDetach();
                        dispatchEvent(TOOL_STACK_CHANGED);
                        dispatchEvent(revert ? LEAVE_AND_REVERT_TOOL : LEAVE_TOOL);
                        ToolStack toolStack3 = this.toolStack;
                        if (toolStack3 != null) {
                            // ENTER_GROUND follows only when the pop leaves just the main menu.
                            if (toolStack3.size() == 1) {
                                dispatchEvent(ENTER_GROUND);
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("toolStack");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("toolStack");
                    throw null;
                }
                currentEntry.panel.onDetachPrevented(revert);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolStack");
            throw null;
        }
    }

    /**
     * Also the top-of-stack lookup used by switchTool and pushTool; an empty stack throws
     * IndexOutOfBoundsException here.
     */
    public final ToolEntry getCurrentEntry() {
        ToolStack toolStack = this.toolStack;
        if (toolStack != null) {
            if (toolStack != null) {
                Object obj = toolStack.get(toolStack.size() - 1);
                Intrinsics.checkNotNullExpressionValue(obj, "toolStack[toolStack.size - 1]");
                return (ToolEntry) obj;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolStack");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolStack");
        throw null;
    }

    public final void pushToolById(String toolId) {
        Intrinsics.checkNotNullParameter(toolId, "toolId");
        ToolPanelItem toolPanelItemById = UiState.Companion.getToolPanelItemById(toolId);
        if (toolPanelItemById != null) {
            pushTool(toolPanelItemById);
        } else {
            resetToGround();
        }
    }

    /**
     * Unlike switchTool this keeps every entry below and stacks the new tool on top. Pushing the
     * tool already on top leaves the stack unchanged and dispatches only REFRESH_PANEL.
     */
    public final void pushTool(ToolPanelItem toolPanelItem) {
        Intrinsics.checkNotNullParameter(toolPanelItem, "newTool");
        String event;

        if (!Intrinsics.areEqual((ToolPanelItem) toolPanelItem, getCurrentEntry().toolItem)) {
            ToolStack toolStack = this.toolStack;
            if (toolStack != null) {
                toolStack.pushTool(toolPanelItem);
                dispatchEvent(TOOL_STACK_CHANGED);
                event = ENTER_TOOL;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("toolStack");
                throw null;
            }
        } else {
            event = REFRESH_PANEL;
        }
        dispatchEvent(event);
    }

    public final AbstractToolPanel getCurrentPanel() {
        ToolStack toolStack = this.toolStack;
        if (toolStack != null) {
            if (toolStack != null) {
                return ((ToolEntry) toolStack.get(toolStack.size() - 1)).panel;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolStack");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolStack");
        throw null;
    }

    public final ToolStack getToolStack() {
        ToolStack toolStack = this.toolStack;
        if (toolStack != null) {
            return toolStack;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolStack");
        throw null;
    }

    public final boolean isOnGround() {
        ToolStack toolStack = this.toolStack;
        if (toolStack != null) {
            // True for one entry, and also for an empty stack.
            return toolStack.size() <= 1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolStack");
        throw null;
    }

    public final void onAcceptClicked() {
        dispatchEvent(ACCEPT_CLICKED);
    }

    public final void onCancelClicked() {
        dispatchEvent(CANCEL_CLICKED);
    }

    public final void onCloseClicked() {
        // While an export is running, the close click is dropped without any event.
        if (!getProgressState().isExporting()) {
            dispatchEvent(CLOSE_CLICKED);
        }
    }

    public final void onSaveClicked() {
        if (!getProgressState().isExporting()) {
            dispatchEvent(SAVE_CLICKED);
        }
    }

    public final void resetToGround() {
        ToolStack toolStack = this.toolStack;
        if (toolStack != null) {
            // Already on ground: no detaching and no events.
            if (toolStack.size() > 1) {
                boolean noneRemoved = true;
                ToolStack toolStack2 = this.toolStack;
                if (toolStack2 != null) {
                    // The stack has at least two entries here, so the loop removes at least one
                    // and LEAVE_TOOL is always the event chosen below, followed by ENTER_GROUND.
                    int size = toolStack2.size() - 1;
                    // Detach every tool above the ground level.
                    if (size >= 1) {
                        while (true) {
                            if (toolStack2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("toolStack");
                                throw null;
                            }
                            toolStack2.get(size).panel.detach(false);
                            // The int argument selects ArrayList.remove(int index).
                            toolStack2.remove(size);
                            noneRemoved = false;
                            if (size == 1) {
                                break;
                            } else {
                                size--;
                            }
                        }
                    }
                    dispatchEvent(TOOL_STACK_CHANGED);
                    dispatchEvent(noneRemoved ? ENTER_TOOL : LEAVE_TOOL);
                    dispatchEvent(ENTER_GROUND);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("toolStack");
                throw null;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolStack");
        throw null;
    }

    @Override
    protected void onBind(StateHandler stateHandler) {
        Intrinsics.checkNotNullParameter(stateHandler, "stateHandler");
        super.onBind(stateHandler);
        // Any stack from an earlier bind is replaced without detaching its panels.
        this.toolStack = new ToolStack(stateHandler);
        ToolStack toolStack = this.toolStack;
        if (toolStack != null) {
            // The main menu must be registered; checkNotNull fails on a missing item so the stack never
            // starts empty.
            ToolPanelItem uiMenu = UiState.Companion.getToolPanelItemById("imgly_tool_mainmenu");
            Intrinsics.checkNotNull(uiMenu);
            toolStack.pushTool(uiMenu);
            dispatchEvent(TOOL_STACK_CHANGED);
            dispatchEvent(ENTER_TOOL);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolStack");
        throw null;
    }

    /**
     * Array list of entries that also builds each entry's panel through the state handler it was
     * given.
     */
    public static final class ToolStack extends ArrayList<ToolEntry> {
        private final StateHandler stateHandler;

        public ToolStack(StateHandler stateHandler) {
            Intrinsics.checkNotNullParameter(stateHandler, "stateHandler");
            this.stateHandler = stateHandler;
        }

        public final boolean pushTool(ToolPanelItem toolPanelItem) {
            Intrinsics.checkNotNullParameter(toolPanelItem, "panelData");
            // A null panel is logged and false returned, leaving the stack unchanged.
            AbstractToolPanel createPanel = toolPanelItem.createPanel(this.stateHandler);
            if (createPanel != null) {
                return super.add(new ToolEntry(toolPanelItem, createPanel));
            }
            Log.e("IMGLY", "Panel class not found, you may not have included the package");
            return false;
        }

        public boolean containsEntry(ToolEntry entry) {
            return super.contains(entry);
        }

        public int entryCount() {
            return super.size();
        }

        public int indexOfEntry(ToolEntry entry) {
            return super.indexOf(entry);
        }

        public boolean removeEntry(ToolEntry entry) {
            return super.remove(entry);
        }

        public int lastIndexOfEntry(ToolEntry entry) {
            return super.lastIndexOf(entry);
        }

        /**
         * contains, indexOf, lastIndexOf and remove(Object) return not-found results for
         * non-ToolEntry arguments without searching, and pass ToolEntry arguments on to ArrayList
         * through the helper methods.
         */
        @Override
        public final boolean contains(Object obj) {
            if (obj instanceof ToolEntry) {
                return containsEntry((ToolEntry) obj);
            }
            return false;
        }

        @Override
        public final int indexOf(Object obj) {
            if (obj instanceof ToolEntry) {
                return indexOfEntry((ToolEntry) obj);
            }
            return -1;

        }

        @Override
        public final int lastIndexOf(Object obj) {
            if (obj instanceof ToolEntry) {
                return lastIndexOfEntry((ToolEntry) obj);
            }
            return -1;
        }

        @Override
        public final boolean remove(Object obj) {
            if (obj instanceof ToolEntry) {
                return removeEntry((ToolEntry) obj);
            }
            return false;
        }

        @Override
        public final int size() {
            // Delegates to ArrayList.size through entryCount.
            return entryCount();
        }
    }




    /**
     * Pairs a tool item with the panel created for it. Without an equals override, list lookups
     * compare entries by identity.
     */
    public static final class ToolEntry {
        public final ToolPanelItem toolItem;
        public final AbstractToolPanel panel;

        public ToolEntry(ToolPanelItem toolPanelItem, AbstractToolPanel abstractToolPanel) {
            Intrinsics.checkNotNullParameter(toolPanelItem, "panelData");
            Intrinsics.checkNotNullParameter(abstractToolPanel, "toolPanel");
            this.toolItem = toolPanelItem;
            this.panel = abstractToolPanel;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Function0 handed to LazyKt.lazy; invoke asks the owning state model for its ProgressState.
     */
    private static final class ProgressStateProvider extends Lambda implements Function0 {
        final StateModel $stateModel;

        public ProgressStateProvider(StateModel stateModel) {
            super(0);
            this.$stateModel = stateModel;
        }

        @Override
        public final StateModel invoke() {
            return this.$stateModel.getStateModel(ProgressState.class);
        }
    }

}
