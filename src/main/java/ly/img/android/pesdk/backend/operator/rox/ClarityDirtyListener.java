/*
 * Flags a RoxClarityOperation dirty whenever the "ColorAdjustmentSettings.CLARITY" event is
 * dispatched synchronously, and also at registration if that event is already in the inherited
 * initStates. An operation registered late still recomputes.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_CLARITY;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

@Deprecated
public class ClarityDirtyListener extends WeakEventListener implements
    $EventCall_ColorAdjustmentSettings_CLARITY.Synchrony<RoxClarityOperation> {
  /**
   * Only the synchronous list is non-empty, so this listener receives no main-thread or
   * worker-thread deliveries.
   */
  private static final String[] synchronyEventNames = {"ColorAdjustmentSettings.CLARITY"};
  private static final String[] mainThreadEventNames = {};
  private static final String[] workerThreadEventNames = {};

  @Override
  public String[] getMainThreadEventNames() {
    return mainThreadEventNames;
  }

  @Override
  public String[] getWorkerThreadEventNames() {
    return workerThreadEventNames;
  }

  @Override
  public String[] getSynchronyEventNames() {
    return synchronyEventNames;
  }

  @Override
  public void onSynchronyClarity(
      RoxClarityOperation reference, boolean syncReload) {
    reference.flagAsDirty();
  }

  @Override
  public synchronized void add(Object reference) {
    RoxClarityOperation roxClarityOperation = (RoxClarityOperation) reference;
    super.add(roxClarityOperation);
    // The clarity event was already raised before registration, so the operation is flagged now
    // instead of waiting for the next one.
    if (initStates.contains("ColorAdjustmentSettings.CLARITY")) {
      roxClarityOperation.flagAsDirty();
    }
  }
}
