/*
 * Relays ProgressState events to registered ProgressView objects, always calling back on the main
 * thread. Each handler fetches the current ProgressState through getStateModel and hands it to the
 * view. The start and finish handlers pass it to updateVisibility and the export progress handler
 * to updateProgress; none of them reads the isInit flag. add covers views that register after
 * events have already been initialized by posting the matching update to the main thread.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.events.$EventCall_ProgressState_EXPORT_FINISH;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_PROGRESS;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_START;
import ly.img.android.events.$EventCall_ProgressState_LOADING_FINISH;
import ly.img.android.events.$EventCall_ProgressState_LOADING_START;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards progress state events to {@link ProgressView} instances on the main thread.
 */
@Deprecated
public class ProgressStateHandler
    extends WeakEventListener
    implements $EventCall_ProgressState_LOADING_START.MainThread<ProgressView>,
               $EventCall_ProgressState_EXPORT_START.MainThread<ProgressView>,
               $EventCall_ProgressState_EXPORT_PROGRESS.MainThread<ProgressView>,
               $EventCall_ProgressState_LOADING_FINISH.MainThread<ProgressView>,
               $EventCall_ProgressState_EXPORT_FINISH.MainThread<ProgressView> {
  /**
   * No event names are listed for synchronous or worker-thread delivery; all five go in the
   * main-thread list.
   */
  private static final String[] synchronyEventNames = {};
  private static final String[] mainThreadEventNames = {
      "ProgressState.LOADING_START",
      "ProgressState.EXPORT_START",
      "ProgressState.EXPORT_PROGRESS",
      "ProgressState.LOADING_FINISH",
      "ProgressState.EXPORT_FINISH",
  };
  private static final String[] workerThreadEventNames = {};

  @Override
  public void onProgressVisibilityMain(ProgressView progressView, boolean isInit) {
    progressView.updateVisibility(getStateModel(ProgressState.class));
  }

  // Replays already initialized states to a newly added view.
  @Override
  public synchronized void add(Object o) {
    final ProgressView progressView = (ProgressView) o;
    super.add(progressView);

    // Any of the four start/finish events being initialized means visibility may need to change,
    // so one visibility update is posted however many of them match.
    if (
        initStates.contains("ProgressState.EXPORT_START")
        || initStates.contains("ProgressState.EXPORT_FINISH")
        || initStates.contains("ProgressState.LOADING_START")
        || initStates.contains("ProgressState.LOADING_FINISH")
        ) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          progressView.updateVisibility(getStateModel(ProgressState.class));
        }
      });
    }

    // Checked separately, so a view added after both a start and a progress event receives two
    // posted updates.
    if (initStates.contains("ProgressState.EXPORT_PROGRESS")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          progressView.updateProgress(getStateModel(ProgressState.class));
        }
      });
    }
  }

  @Override
  public void onProgressProgressMain(ProgressView progressView, boolean isInit) {
    // Only the progress value is refreshed here, not visibility.
    progressView.updateProgress(getStateModel(ProgressState.class));
  }

  @Override
  public void onLoadingStartMain(ProgressView progressView, boolean isInit) {
    progressView.updateVisibility(getStateModel(ProgressState.class));
  }

  @Override
  public void onExportStartMain(ProgressView progressView, boolean isInit) {
    progressView.updateVisibility(getStateModel(ProgressState.class));
  }

  @Override
  public void onExportFinishMain(ProgressView progressView, boolean isInit) {
    progressView.updateVisibility(getStateModel(ProgressState.class));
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
