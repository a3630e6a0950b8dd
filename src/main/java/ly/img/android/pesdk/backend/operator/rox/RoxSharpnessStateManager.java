package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_SHARPNESS;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Manager class for the {@link RoxSharpnessOperation}.<br>
 * This Class handles the connection between the {@link RoxSharpnessOperation} and the settings state
 * {@link ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings}.
 */
@Deprecated
public class RoxSharpnessStateManager extends WeakEventListener
    implements $EventCall_ColorAdjustmentSettings_SHARPNESS.Synchrony<RoxSharpnessOperation> {

  /**
   * This name is what routes sharpness changes to the dispatch method below.
   */
  private static final String[] synchronyEventNames = {
      "ColorAdjustmentSettings.SHARPNESS"
  };
  private static final String[] mainThreadEventNames = {};
  private static final String[] workerThreadEventNames = {};

  /**
   * On sharpness change
   */
  @Override
  public void dispatchSynchronously(RoxSharpnessOperation operation, boolean isSynchron) {
    operation.flagAsDirty();
  }

  /**
   * Marks the operation dirty if the sharpness state was already initialized.
   */
  @Override
  public synchronized void add(Object operation) {
    // The cast rejects anything that is not a RoxSharpnessOperation.
    RoxSharpnessOperation rmTmp = (RoxSharpnessOperation) operation;
    super.add(rmTmp);

    if (initStates.contains("ColorAdjustmentSettings.SHARPNESS")) {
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
