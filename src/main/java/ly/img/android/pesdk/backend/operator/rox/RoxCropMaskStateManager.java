/*
 * Keeps a RoxCropMaskOperation marked dirty whenever an export starts or the transformation aspect
 * changes, both handled as synchronous events, while the main thread and worker thread lists stay
 * empty. The two handlers only call flagAsDirty(). add() first registers the operation with the
 * parent listener, then flags it dirty at once if initStates already holds either event name, so
 * an operation registered after those events is not left stale.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_ProgressState_EXPORT_START;
import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Manager class for the {@link RoxCropMaskOperation}.<br>
 * Marks the operation dirty when an export starts or the transformation aspect changes.
 */
@Deprecated
public class RoxCropMaskStateManager extends WeakEventListener
    implements
    $EventCall_ProgressState_EXPORT_START.Synchrony<RoxCropMaskOperation>,
    $EventCall_TransformSettings_ASPECT.Synchrony<RoxCropMaskOperation> {

  /**
   * These strings pair with the two implemented Synchrony interfaces and with the names checked in
   * add(); renaming an event means changing all three places.
   */
  private static final String[] synchronyEventNames = {
      "ProgressState.EXPORT_START",
      "TransformSettings.ASPECT"
  };
  private static final String[] mainThreadEventNames = {};
  private static final String[] workerThreadEventNames = {};

  @Override
  public void onProgressExportStart(RoxCropMaskOperation operation, boolean isSynchron) {
    operation.flagAsDirty();
  }

  /**
   * Marks the operation dirty if one of the observed states was already initialized.
   */
  @Override
  public synchronized void add(Object operation) {
    RoxCropMaskOperation rmTmp = (RoxCropMaskOperation) operation;
    super.add(rmTmp);

    if (initStates.contains("TransformSettings.ASPECT") || initStates.contains(
        "ProgressState.EXPORT_START")) {
      rmTmp.flagAsDirty();
    }
  }

  @Override
  public void dispatchAspect(RoxCropMaskOperation operation, boolean isSynchron) {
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
}
