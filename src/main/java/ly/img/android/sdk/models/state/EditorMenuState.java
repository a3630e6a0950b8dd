package ly.img.android.sdk.models.state;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.sdk.models.config.interfaces.ToolConfigInterface;
import ly.img.android.sdk.models.state.manager.OnEvent;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.EditorToolMenu;
import ly.img.sdk.android.events.Events;

/**
 * Controls which tool is enabled and how the tools are stacked.
 * Events to open a new tool, closes all other tools (prevents multiple active tools).
 */
public class EditorMenuState extends StateObservable<EditorMenuState.Event> {
    /**
     * The tool menu is always the bottom entry of the stack and is never popped, since popTool
     * stops at size one.
     */
    private final EditorToolMenu toolMenu;
    private Map<Class<? extends AbstractEditorTool>, AbstractEditorTool> toolInstances;
    private ArrayList<AbstractEditorTool> toolStack;

    public enum Event {
        ACCEPT_AND_LEAVE,
        CANCEL_AND_LEAVE,
        TOOL_STACK_CHANGED,
        ENTER_TOOL,
        LEAVE_TOOL,
        LEAVE_AND_REVERT_TOOL,
        ACCEPT_CLICKED,
        CANCEL_CLICKED,
        CLOSE_CLICKED,
        SAVE_CLICKED,
    }

    public EditorMenuState() {
        // The stack starts with only the tool menu, and the menu is announced as entered at once.
        super(Event.class);
        toolMenu = new EditorToolMenu();
        toolInstances = new ConcurrentHashMap<>();
        toolStack = new ArrayList<>();
        toolStack.add(toolMenu);
        dispatchEvent(Event.ENTER_TOOL);
        dispatchEvent(Event.TOOL_STACK_CHANGED);
    }

    /**
     * This will return the current stack of EditorTools
     *
     * @return the stack
     */
    public ArrayList<AbstractEditorTool> getToolStack() {
        return toolStack;
    }

    /**
     * This return the tool instance for the given class reference
     *
     * @param toolClass the Editor Tool Class
     * @return a tool instance of the given class
     * @see AbstractEditorTool
     */
    @SuppressWarnings("unused")
    protected AbstractEditorTool getToolInstance(Class<? extends AbstractEditorTool> toolClass) {
        AbstractEditorTool toolInstance = null;
        if (toolClass != null) {
            // Instances are cached per class, so repeated lookups return the same tool object.
            if (!toolInstances.containsKey(toolClass)) {

                // Search for exiting tool instances.
                boolean foundInstance = false;
                for (ToolConfigInterface tci : getStateModel(ImgLyConfig.class).getTools()) {
                    // A configured tool counts only if its runtime class matches exactly;
                    // subclasses are not matched.
                    if (tci instanceof AbstractEditorTool && tci.getClass() == toolClass) {
                        toolInstances.put(toolClass, (AbstractEditorTool) tci);
                        foundInstance = true;
                        break;
                    }
                }

                // create a instance of the tool if no instance was found in the ImgLyConfig
                if (!foundInstance) {
                    try {
                        // Needs a public no-argument constructor; if creation fails the error is
                        // only printed and null is returned.
                        toolInstances.put(toolClass, toolClass.newInstance());
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            toolInstance = toolInstances.get(toolClass);
        }
        return toolInstance;
    }

    /**
     * Push a tool to the stack.
     * If the tool is already on top of the stack, it is notified by {@link AbstractEditorTool#onReselected()} instead.
     *
     * @param tool The tool you want to push to the stack
     */
    public synchronized void pushTool(AbstractEditorTool tool) {
        AbstractEditorTool currentTool = getCurrentTool();
        // Pushing the tool that is already on top does not stack it twice; it gets a reselect
        // notice instead.
        if (!tool.equals(currentTool)) {
            toolStack.add(tool);
            dispatchEvent(Event.TOOL_STACK_CHANGED);
            dispatchEvent(Event.ENTER_TOOL);
        } else {
            currentTool.onReselected();
        }

    }

    /**
     * Pops the top tool out of the stack.
     * The popped tool will be notified by {@link AbstractEditorTool#onPopped(boolean)}
     *
     * @param toolResetModifications true to revert the modifications the tool has made
     */
    public synchronized void popTool(boolean toolResetModifications) {
        // With only the tool menu left nothing is popped and no event fires.
        if (toolStack.size() > 1) {
            // Fired before removal, so listeners still see the leaving tool as the current tool.
            dispatchEvent(toolResetModifications ? Event.CANCEL_AND_LEAVE : Event.ACCEPT_AND_LEAVE);

            AbstractEditorTool tool = getCurrentTool();
            toolStack.remove(tool);

            // Notify the tool that it was removed
            tool.onPopped(toolResetModifications);

            // Revert the changes of the tool
            if (toolResetModifications) {
                // Revert runs after onPopped, so the tool learns it was removed before its changes
                // are undone.
                tool.revertChanges();
            }

            dispatchEvent(Event.TOOL_STACK_CHANGED);
            dispatchEvent(toolResetModifications ? Event.LEAVE_AND_REVERT_TOOL : Event.LEAVE_TOOL);
        }
    }

    /**
     * Fires Event.SAVE_CLICKED
     */
    public void onSaveClicked() {
        dispatchEvent(Event.SAVE_CLICKED);
    }

    /**
     * Will force the stack to reset to show the given tool
     * Will add the clickTool instance to the stack.
     * The tool will be notified about all tools that are removed by {@link AbstractEditorTool#onPopped(boolean)}
     *
     * @param toolClass Class Reference of the tool to show, or <code>null</code> to clear the tools stack
     */
    public void enterTool(Class<? extends AbstractEditorTool> toolClass) {
        // A null class, or a class that cannot be created, clears the stack back to the tool menu.
        AbstractEditorTool toolInstance = getToolInstance(toolClass);

        if (toolInstance != null) {
            resetStackTo(toolInstance);
        } else {
            clearToolStack();
        }
    }

    /**
     * Will force the stack to reset to show the given tool
     * Will add the clickTool instance to the stack.
     * The tool will be notified about all tools that are removed by {@link AbstractEditorTool#onPopped(boolean)}
     *
     * @param tool the tool to show on top of the tool menu
     */
    public synchronized void resetStackTo(AbstractEditorTool tool) {
        AbstractEditorTool currentTool = getCurrentTool();
        // Asking for the tool already on top only reselects it and leaves the stack as it is.
        if (!currentTool.equals(tool)) {
            ArrayList<AbstractEditorTool> newStack = new ArrayList<>();
            newStack.add(toolMenu);
            newStack.add(tool);

            boolean wasEntered = true;
            // Every tool above the menu is popped without revert; wasEntered stays true only when
            // the old stack held just the menu.
            for (int i = 1; i < toolStack.size(); i++) {
                toolStack.get(i).onPopped(false);
                wasEntered = false;
            }

            // The new stack is always menu plus the given tool, whatever depth the old one had.
            toolStack = newStack;
            dispatchEvent(Event.TOOL_STACK_CHANGED);
            dispatchEvent(wasEntered ? Event.ENTER_TOOL : Event.LEAVE_TOOL);
        } else {
            currentTool.onReselected();
        }
    }

    /**
     * Fires Event.CLOSE_CLICKED
     */
    public void onCloseClicked() {
        dispatchEvent(Event.CLOSE_CLICKED);
    }

    /**
     * Fires Event.ACCEPT_CLICKED
     */
    public void onAcceptClicked() {
        dispatchEvent(Event.ACCEPT_CLICKED);
    }

    /**
     * Fires Event.CANCEL_CLICKED
     */
    public void onCancelClicked() {
        dispatchEvent(Event.CANCEL_CLICKED);
    }

    /**
     * Get the current tool on top of the tool stack
     * @return the top tool, the tool menu if no other tool is open
     */
    public AbstractEditorTool getCurrentTool() {
        // The stack is never empty, so this returns at least the tool menu.
        return toolStack.get(toolStack.size() - 1);
    }

    /**
     * Clears all tools from the tool stack
     */
    public synchronized void clearToolStack() {
        boolean wasEntered = true;
        // The loop always runs here, so this method always fires LEAVE_TOOL when it acts.
        if (toolStack.size() > 1) {
            ArrayList<AbstractEditorTool> newStack = new ArrayList<>();
            newStack.add(toolMenu);
            for (int i = 1; i < toolStack.size(); i++) {
                toolStack.get(i).onPopped(false);
                wasEntered = false;
            }
            toolStack = newStack;
            dispatchEvent(Event.TOOL_STACK_CHANGED);
            dispatchEvent(wasEntered ? Event.ENTER_TOOL : Event.LEAVE_TOOL);
        }
    }

    @OnEvent(Events.LayerListSettings_SELECTED_LAYER)
    @SuppressWarnings("unused")
    protected void onLayerListSettingsChanged(LayerListSettings layerListState) {
        LayerListSettings.LayerSettings selectedLayerSettings = layerListState.getSelected();
        // No selected layer, or a layer without an editor tool, clears the stack.
        enterTool(selectedLayerSettings != null ? selectedLayerSettings.getEditorToolClass() : null);
    }
}
