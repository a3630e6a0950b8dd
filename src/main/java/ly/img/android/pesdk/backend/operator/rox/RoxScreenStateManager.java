/*
 * Marks a RoxScreenOperation dirty when the editor preview is reported dirty, through a single
 * synchronous event. add() registers the operation and then, if initStates already contains
 * EditorShowState.PREVIEW_DIRTY, flags it dirty straight away instead of waiting for the next
 * event.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_DIRTY;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Manager class for the {@link RoxScreenOperation}.
 */

@Deprecated
public class RoxScreenStateManager extends WeakEventListener
    implements $EventCall_EditorShowState_PREVIEW_DIRTY.Synchrony<RoxScreenOperation> {

  private static final String[] synchronyEventNames = {
      "EditorShowState.PREVIEW_DIRTY"
  };
  /**
   * No main thread or worker thread events are handled. The getters hand back these shared static
   * arrays themselves.
   */
  private static final String[] mainThreadEventNames = {};
  private static final String[] workerThreadEventNames = {};

  /**
   * Marks the {@link RoxScreenOperation} dirty when the preview becomes dirty.
   */
  @Override
  public void onPreviewDirty(RoxScreenOperation operation, boolean isSynchron) {
    operation.flagAsDirty();
  }

  @Override
  public synchronized void add(Object operation) {
    RoxScreenOperation rmTmp = (RoxScreenOperation) operation;
    super.add(rmTmp);
    if (initStates.contains("EditorShowState.PREVIEW_DIRTY")) {
      rmTmp.flagAsDirty();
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
