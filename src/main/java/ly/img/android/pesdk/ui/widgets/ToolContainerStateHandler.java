/*
 * Relays UiStateMenu tool stack changes to registered ToolContainer objects on the main thread,
 * passing the current UiStateMenu fetched through getStateModel.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards tool stack changes to {@link ToolContainer} instances on the main thread.
 */
@Deprecated
public class ToolContainerStateHandler extends WeakEventListener implements $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<ToolContainer> {
  /**
   * Only the main-thread list has an entry; the other two lists are empty.
   */
  private final static String[] synchronyEventNames = {};
  private final static String[] mainThreadEventNames = {
      "UiStateMenu.TOOL_STACK_CHANGED",
  };
  private final static String[] workerThreadEventNames = {};

  @Override
  public void onToolStackChangedMain(ToolContainer toolContainer, boolean isInit) {
    // Initial deliveries are dropped here, while a container that registers after the event was
    // initialized gets the state through add instead.
    if (isInit) return;
    toolContainer.onToolStackChanged(getStateModel(UiStateMenu.class));
  }

  // Replays already initialized states to a newly added view.
  @Override
  public synchronized void add(Object o) {
    final ToolContainer toolContainer = (ToolContainer) o;
    super.add(toolContainer);
    // Replays only if the tool stack event has been initialized; otherwise the container waits for
    // the next change.
    if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          toolContainer.onToolStackChanged(getStateModel(UiStateMenu.class));
        }
      });
    }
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
