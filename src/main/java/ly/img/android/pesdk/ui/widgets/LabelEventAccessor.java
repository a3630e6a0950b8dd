/*
 * Delivers three UiStateMenu tool events to ImgLyTitleBar instances on the main thread. Entering a
 * tool calls refreshTitleAnimated, and both ways of leaving call refreshTitle. A title bar added
 * after any of these events has fired gets one plain refresh posted to the main thread. It then
 * shows the current title without waiting for the next tool change.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.events.$EventCall_UiStateMenu_ENTER_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL;
import ly.img.android.events.$EventCall_UiStateMenu_LEAVE_TOOL;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards tool changes to {@link ImgLyTitleBar} instances on the main thread: entering a tool
 * brings its title in from below, leaving one brings the title in from above.
 */
@Deprecated
public class LabelEventAccessor extends WeakEventListener implements
    $EventCall_UiStateMenu_ENTER_TOOL.MainThread<ImgLyTitleBar>,
    $EventCall_UiStateMenu_LEAVE_TOOL.MainThread<ImgLyTitleBar>,
    $EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL.MainThread<ImgLyTitleBar> {

  private final static String[] synchronyEventNames = {};
  private final static String[] mainThreadEventNames = {
      "UiStateMenu.ENTER_TOOL",
      "UiStateMenu.LEAVE_TOOL",
      "UiStateMenu.LEAVE_AND_REVERT_TOOL",
  };
  private final static String[] workerThreadEventNames = {};

  @Override
  public void onEnterToolMain(ImgLyTitleBar titleBar, boolean isInit) {
    titleBar.refreshTitleAnimated();
  }

  @Override
  public void onLeaveToolMain(ImgLyTitleBar titleBar, boolean isInit) {
    // Leaving and leaving with revert share this plain refresh.
    titleBar.refreshTitle();
  }

  @Override
  public void onLeaveAndRevertToolMain(ImgLyTitleBar titleBar, boolean isInit) {
    titleBar.refreshTitle();
  }

  // Replays the current title to a newly added title bar.
  @Override
  public synchronized void add(Object o) {
    final ImgLyTitleBar titleBar = (ImgLyTitleBar) o;
    // Registered before the replay check, so later tool events reach the title bar either way.
    super.add(titleBar);
    // Any one of the three names in initStates means a tool event has already fired. The replay
    // always uses the plain refresh, even when the last event was an entry, so a late title bar
    // never animates.
    if (initStates.contains("UiStateMenu.ENTER_TOOL") || initStates.contains("UiStateMenu.LEAVE_TOOL")
        || initStates.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          titleBar.refreshTitle();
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
