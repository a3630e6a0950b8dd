package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Notifies the {@link RoxLoadOperation} on the worker thread when the image rect changes.
 */
@Deprecated
public class RoxLoadStateManager extends WeakEventListener implements
    $EventCall_EditorShowState_IMAGE_RECT.WorkerThread<RoxLoadOperation> {

  /**
   * This manager listens only on the worker thread; there are no synchronous or main-thread
   * events.
   */
  private static final String[] synchronyEventNames = {};

  private static final String[] mainThreadEventNames = {
  };

  private static final String[] workerThreadEventNames = {
      "EditorShowState.IMAGE_RECT"
  };

  @Override
  public void onImageRectChanged(RoxLoadOperation operation, boolean isSynchron) {
    // Synchronous invocations are ignored, so only the worker thread call renders the operation
    // again with the new image rect.
    if (isSynchron) {
      return;
    }

    operation.flagAsDirty();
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
  public synchronized void add(Object operation) {
    // No initial catch-up here: an operation added late waits for the next image rect event.
    super.add((RoxLoadOperation) operation);
  }

}
