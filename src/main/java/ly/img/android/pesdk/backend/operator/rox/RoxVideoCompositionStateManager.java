/*
 * Routes video playback, trim, composition and export events to a RoxVideoCompositionOperation,
 * mostly on the worker thread. Synchronous settings events call markForceUpdate(), while worker
 * thread events drive playback: start, stop, seek start and stop, seek requests, next frame steps
 * and list changes. Export start calls onStopped(). Export done queues a delayed call, through the
 * ActionQueue built in the constructor, that passes the current EditorShowState to
 * onShowStateChanged. add() resumes or refreshes a newly registered operation depending on which
 * names initStates already holds.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_EditorSaveState_EXPORT_DONE;
import ly.img.android.events.$EventCall_EditorSaveState_EXPORT_START;
import ly.img.android.events.$EventCall_EditorShowState_RESUME;
import ly.img.android.events.$EventCall_TrimSettings_END_TIME;
import ly.img.android.events.$EventCall_TrimSettings_START_TIME;
import ly.img.android.events.$EventCall_VideoCompositionSettings_VIDEO_LIST_CHANGED;
import ly.img.android.events.$EventCall_VideoCompositionSettings_VIDEO_SELECTED;
import ly.img.android.events.$EventCall_VideoCompositionSettings_VIDEO_START_TIME;
import ly.img.android.events.$EventCall_VideoState_REQUEST_NEXT_FRAME;
import ly.img.android.events.$EventCall_VideoState_REQUEST_SEEK;
import ly.img.android.events.$EventCall_VideoState_SEEK_START;
import ly.img.android.events.$EventCall_VideoState_SEEK_STOP;
import ly.img.android.events.$EventCall_VideoState_VIDEO_START;
import ly.img.android.events.$EventCall_VideoState_VIDEO_STOP;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ActionQueue;

/**
 * Manager class for the {@link RoxVideoCompositionOperation}.<br>
 */
@Deprecated
public class RoxVideoCompositionStateManager extends WeakEventListener
    implements $EventCall_VideoState_VIDEO_STOP.WorkerThread<RoxVideoCompositionOperation>,
    $EventCall_TrimSettings_END_TIME.WorkerThread<RoxVideoCompositionOperation>,
    $EventCall_VideoState_REQUEST_NEXT_FRAME.WorkerThread<RoxVideoCompositionOperation>,
    $EventCall_EditorShowState_RESUME.WorkerThread<RoxVideoCompositionOperation>,
    $EventCall_VideoState_SEEK_START.WorkerThread<RoxVideoCompositionOperation>,
    $EventCall_VideoState_REQUEST_SEEK.WorkerThread<RoxVideoCompositionOperation>,
    $EventCall_TrimSettings_END_TIME.Synchrony<RoxVideoCompositionOperation>,
    $EventCall_VideoCompositionSettings_VIDEO_LIST_CHANGED.WorkerThread<RoxVideoCompositionOperation>,
    $EventCall_VideoCompositionSettings_VIDEO_LIST_CHANGED.Synchrony<RoxVideoCompositionOperation>,
    $EventCall_EditorSaveState_EXPORT_DONE.WorkerThread<RoxVideoCompositionOperation>,
    $EventCall_VideoState_VIDEO_START.WorkerThread<RoxVideoCompositionOperation>,
    $EventCall_VideoCompositionSettings_VIDEO_START_TIME.Synchrony<RoxVideoCompositionOperation>,
    $EventCall_VideoState_SEEK_STOP.WorkerThread<RoxVideoCompositionOperation>,
    $EventCall_TrimSettings_START_TIME.Synchrony<RoxVideoCompositionOperation>,
    $EventCall_VideoCompositionSettings_VIDEO_SELECTED.Synchrony<RoxVideoCompositionOperation>,
    $EventCall_EditorSaveState_EXPORT_START.WorkerThread<RoxVideoCompositionOperation>,
    $EventCall_TrimSettings_START_TIME.WorkerThread<RoxVideoCompositionOperation> {

  // TrimSettings.END_TIME, TrimSettings.START_TIME and VideoCompositionSettings.VIDEO_LIST_CHANGED
  // also appear in workerThreadEventNames, matching the class's implementation of both the
  // Synchrony and the WorkerThread interface for each of them.
  private static final String[] synchronyEventNames = {
      "TrimSettings.END_TIME",
      "VideoCompositionSettings.VIDEO_LIST_CHANGED",
      "VideoCompositionSettings.VIDEO_START_TIME",
      "TrimSettings.START_TIME",
      "VideoCompositionSettings.VIDEO_SELECTED"
  };
  private static final String[] mainThreadEventNames = {};
  private static final String[] workerThreadEventNames = {
      "VideoState.VIDEO_STOP",
      "TrimSettings.END_TIME",
      "VideoState.REQUEST_NEXT_FRAME",
      "EditorShowState.RESUME",
      "VideoState.SEEK_START",
      "VideoState.REQUEST_SEEK",
      "VideoCompositionSettings.VIDEO_LIST_CHANGED",
      "EditorSaveState.EXPORT_DONE",
      "VideoState.VIDEO_START",
      "VideoState.SEEK_STOP",
      "EditorSaveState.EXPORT_START",
      "TrimSettings.START_TIME"
  };
  // One queue for all operations: its action, set in the constructor, calls onShowStateChanged on
  // whichever operation runDelayed is given.
  private ActionQueue<RoxVideoCompositionOperation> operationHandler;

  public RoxVideoCompositionStateManager() {
    ActionQueue<RoxVideoCompositionOperation> queue = new ActionQueue<>();
    queue.setAction(new ActionQueue.Action<RoxVideoCompositionOperation>() {
      @Override
      public void run(RoxVideoCompositionOperation operationObject) {
        // getStateModel runs when the action runs, not when the constructor runs, so it reads the
        // state model current at that moment.
        operationObject.onShowStateChanged(getStateModel(EditorShowState.class));
      }
    });
    operationHandler = queue;
  }


  @Override
  public void notifyWorkerExportDone(RoxVideoCompositionOperation operation, boolean isSynchron) {
    // A synchronous call returns early, so the delayed show state update is queued only from the
    // non-synchronous path.
    if (isSynchron) {
      return;
    }
    // Passes the delay value 1000 and this operation; when the queue fires, the action calls
    // onShowStateChanged on this same operation.
    operationHandler.runDelayed(1000, operation);
  }

  @Override
  public synchronized void add(Object operation) {
    RoxVideoCompositionOperation rmTmp = (RoxVideoCompositionOperation) operation;
    super.add(rmTmp);

    // Either trim time being present is enough. For example, with only TrimSettings.END_TIME in
    // initStates, onResumed() is still called.
    if (initStates.contains("TrimSettings.START_TIME")
        || initStates.contains("TrimSettings.END_TIME")
        ) {
      rmTmp.onResumed();
    }
    // This check is separate from the trim condition. When a trim name and EditorShowState.RESUME
    // are both present, onResumed() runs first and refreshCurrentPart() second.
    if (initStates.contains("EditorShowState.RESUME")) {
      rmTmp.refreshCurrentPart();
    }
  }

  @Override
  public void notifyWorkerExportStart(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    // Export done does not undo this call; it only queues the show state update.
    operation.onStopped();
  }

  @Override
  public void dispatchResumeToWorker(RoxVideoCompositionOperation operation, boolean isSynchron) {
    // This handler, notifyWorker and onTrimTimeChangedWorker do not check isSynchron, so they act
    // on every call, unlike the other handlers here.
    operation.refreshCurrentPart();
  }

  @Override
  public void notifySynchronous(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    // markForceUpdate() is the response of all five synchronous settings handlers, and each runs
    // it only when isSynchron is false.
    operation.markForceUpdate();
  }

  @Override
  public void notifyWorker(RoxVideoCompositionOperation operation, boolean isSynchron) {
    operation.onResumed();
  }

  @Override
  public void onStartTimeSync(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    operation.markForceUpdate();
  }

  @Override
  public void onTrimTimeChangedWorker(RoxVideoCompositionOperation operation, boolean isSynchron) {
    operation.onResumed();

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
  public void onVideoListChangedSync(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    operation.markForceUpdate();
  }

  @Override
  public void onVideoListChangedWorker(RoxVideoCompositionOperation operation,
                                       boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    operation.rewindToStart();
  }

  @Override
  public void onVideoSelectedSync(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    operation.markForceUpdate();
  }

  @Override
  public void onVideoStartTimeSync(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    operation.markForceUpdate();
  }

  @Override
  public void onRequestNextFrameWorker(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    operation.stepFrame();
  }

  @Override
  public void onRequestSeekWorker(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    operation.seekToPlaybackPosition();
  }

  @Override
  public void onSeekStartWorker(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    // pauseOperation() here pairs with resumeOperation() in notifyWorkerSeekStop, so a seek start
    // with no matching stop leaves the operation paused as far as this class is concerned.
    operation.pauseOperation();
  }

  @Override
  public void notifyWorkerSeekStop(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    operation.resumeOperation();
  }

  @Override
  public void notifyWorkerVideoStart(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    operation.playOperation();
  }

  @Override
  public void notifyWorkerVideoStop(RoxVideoCompositionOperation operation, boolean isSynchron) {
    if (isSynchron) {
      return;
    }
    // Uses pauseOperationAndSync() rather than the plain pauseOperation() called at seek start.
    operation.pauseOperationAndSync();
  }
}
