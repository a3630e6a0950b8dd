/*
 * Routes the four ProgressState events to EditorRootView on the main thread, always passing the
 * shared ProgressState rather than data from the event. A view registered after an event has
 * already fired gets a replay in add, so a late view still reflects the export or loading state.
 * Both the event callbacks and the replay read ProgressState when they run, not when the event was
 * sent.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.events.$EventCall_ProgressState_EXPORT_FINISH;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_START;
import ly.img.android.events.$EventCall_ProgressState_LOADING_FINISH;
import ly.img.android.events.$EventCall_ProgressState_LOADING_START;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards export and loading progress events to {@link EditorRootView} instances on the main
 * thread.
 */
@Deprecated
public class EditorRootViewEventAccessor extends WeakEventListener implements
    $EventCall_ProgressState_EXPORT_START.MainThread<EditorRootView>,
    $EventCall_ProgressState_EXPORT_FINISH.MainThread<EditorRootView>,
    $EventCall_ProgressState_LOADING_START.MainThread<EditorRootView>,
    $EventCall_ProgressState_LOADING_FINISH.MainThread<EditorRootView> {

  private final static String[] synchronyEventNames = {};
  /**
   * Export events go to onProgressChanged, loading events to onProgressFinished.
   */
  private final static String[] mainThreadEventNames = {
      "ProgressState.EXPORT_START",
      "ProgressState.EXPORT_FINISH",
      "ProgressState.LOADING_START",
      "ProgressState.LOADING_FINISH",
  };
  private final static String[] workerThreadEventNames = {};

  @Override
  public void onExportStartMain(EditorRootView editorRootView, boolean isInit) {
    // Export start and finish call the same method, so any difference between them comes only from
    // the ProgressState passed in.
    editorRootView.onProgressChanged(getStateModel(ProgressState.class));
  }

  @Override
  public void onExportFinishMain(EditorRootView editorRootView, boolean isInit) {
    editorRootView.onProgressChanged(getStateModel(ProgressState.class));
  }

  @Override
  public void onLoadingStartMain(EditorRootView editorRootView, boolean isInit) {
    // Both loading callbacks call onProgressFinished with the same shared state.
    editorRootView.onProgressFinished(getStateModel(ProgressState.class));
  }

  @Override
  public void onProgressVisibilityMain(EditorRootView editorRootView, boolean isInit) {
    editorRootView.onProgressFinished(getStateModel(ProgressState.class));
  }

  // Replays already initialized states to a newly added view.
  @Override
  public synchronized void add(Object o) {
    final EditorRootView editorRootView = (EditorRootView) o;
    // Registers the view before checking initStates, so it also receives later events whether or
    // not a replay follows.
    super.add(editorRootView);
    // initStates holds the names of events already sent. Either export event is enough, because
    // the handler reads the current ProgressState rather than the event.
    if (initStates.contains("ProgressState.EXPORT_START") || initStates.contains("ProgressState.EXPORT_FINISH")) {
      // Posting keeps the replay on the main thread, like a normal delivery, since add itself need
      // not run there.
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          editorRootView.onProgressChanged(getStateModel(ProgressState.class));
        }
      });
    }
    // Checked independently of the export check, so a view can get both replays, with the export
    // one posted first.
    if (initStates.contains("ProgressState.LOADING_START") || initStates.contains("ProgressState.LOADING_FINISH")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          editorRootView.onProgressFinished(getStateModel(ProgressState.class));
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
