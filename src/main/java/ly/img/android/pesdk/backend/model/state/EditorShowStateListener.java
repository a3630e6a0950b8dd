/*
 * Connects EditorShowState instances to transform and load events, and the three name arrays
 * returned to WeakEventListener decide which thread each event is handled on. Flip and rotation
 * re-apply TransformSettings on the main thread. Source info and size changes pass LoadState to
 * onSourceLoaded on a worker thread. A revert queues a preview update through actionQueue. When a
 * state is added, events already recorded in initStates are replayed so the new instance catches
 * up.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_EditorShowState_CHANGE_SIZE;
import ly.img.android.events.$EventCall_LoadState_SOURCE_INFO;
import ly.img.android.events.$EventCall_TransformSettings_HORIZONTAL_FLIP;
import ly.img.android.events.$EventCall_TransformSettings_ROTATION;
import ly.img.android.events.$EventCall_TransformSettings_STATE_REVERTED;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ActionQueue;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class EditorShowStateListener
    extends WeakEventListener
    implements
    $EventCall_TransformSettings_STATE_REVERTED.Synchrony<EditorShowState>,
    $EventCall_TransformSettings_HORIZONTAL_FLIP.MainThread<EditorShowState>,
    $EventCall_LoadState_SOURCE_INFO.WorkerThread<EditorShowState>,
    $EventCall_TransformSettings_ROTATION.MainThread<EditorShowState>,
    $EventCall_EditorShowState_CHANGE_SIZE.WorkerThread<EditorShowState> {

  /** this event names define the events that are dispatched to the synchrony function interface*/
  private static final String[] synchronyEventNames = new String[]{
      "TransformSettings.STATE_REVERTED"
  };

  /** this event names define the events that are dispatched to the main thread function interface*/
  private static final String[] mainThreadEventNames = new String[]{
      "TransformSettings.HORIZONTAL_FLIP",
      "TransformSettings.ROTATION"
  };

  /** this event names define the events that are dispatched to the worker thread function interface*/
  private static final String[] workerThreadEventNames = new String[]{
      "LoadState.SOURCE_INFO",
      "EditorShowState.CHANGE_SIZE"
  };

  /**
   * Registers the only action the queue holds, so every revert handed to the queue ends in
   * requestPreviewUpdate on the state passed along.
   */
  public EditorShowStateListener() {
    actionQueue = new ActionQueue<>();
    actionQueue.addAction(new ActionQueue.Action<EditorShowState>() {
      @Override
      public void run(EditorShowState editorShowState) {
        editorShowState.requestPreviewUpdate();
      }
    });
  }

  @Override
  public void notifyMainHorizontalFlip(EditorShowState editorShowState, boolean eventContent) {
    editorShowState.applySettings(getStateModel(TransformSettings.class));
  }

  @Override
  public void notifyMainRotation(EditorShowState editorShowState, boolean eventContent) {
    editorShowState.applySettings(getStateModel(TransformSettings.class));
  }

  /**
   * CHANGE_SIZE and SOURCE_INFO both lead to the same reload from LoadState.
   */
  @Override
  public void notifyWorkerChangeSize(EditorShowState editorShowState, boolean eventContent) {
    editorShowState.onSourceLoaded(getStateModel(LoadState.class));
  }

  @Override
  public void onSourceInfoWorker(EditorShowState editorShowState, boolean eventContent) {
    editorShowState.onSourceLoaded(getStateModel(LoadState.class));
  }

  private ActionQueue<EditorShowState> actionQueue;

  /**
   * Hands the state to the queue, which runs the action registered in the constructor, instead of
   * updating the preview directly.
   */
  @Override
  public void notifySynchronous(EditorShowState editorShowState, boolean eventContent) {
    actionQueue.enqueue(30, editorShowState);
  }

  @Override
  public synchronized void add(Object eventCallInstance) {
    final EditorShowState state = (EditorShowState) eventCallInstance;
    // Registers first so later events reach this instance, then replays the ones already recorded
    // in initStates.
    super.add(state);
    // Posted to the main thread so the replay runs on the same thread as the live flip and
    // rotation handlers.
    if (initStates.contains("TransformSettings.ROTATION") || initStates.contains("TransformSettings.HORIZONTAL_FLIP")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          state.applySettings(getStateModel(TransformSettings.class));
        }
      });
    }
    // Unlike the transform replay, this one runs directly on the calling thread rather than on a
    // worker.
    if (initStates.contains("EditorShowState.CHANGE_SIZE") || initStates.contains("LoadState.SOURCE_INFO")) {
      state.onSourceLoaded(getStateModel(LoadState.class));
    }
    // Replays a revert through the same queue that notifySynchronous uses.
    if (initStates.contains("TransformSettings.STATE_REVERTED"))
      actionQueue.enqueue(30, state);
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
