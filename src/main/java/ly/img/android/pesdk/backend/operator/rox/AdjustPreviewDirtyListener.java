/*
 * Flags a RoxAdjustOperation dirty whenever the "ColorAdjustmentSettings.PREVIEW_DIRTY" event is
 * dispatched synchronously, and also at registration if that event is already in the inherited
 * initStates. An operation added after the event still gets redrawn.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

@Deprecated
public class AdjustPreviewDirtyListener extends WeakEventListener
    implements $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY.Synchrony<RoxAdjustOperation> {
  /**
   * Only the synchronous list is non-empty, so this listener receives no main-thread or
   * worker-thread deliveries.
   */
  private static final String[] synchronyEventNames = {"ColorAdjustmentSettings.PREVIEW_DIRTY"};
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
  public void dispatchSynchronously(RoxAdjustOperation reference, boolean syncReload) {
    reference.flagAsDirty();
  }

  @Override
  public synchronized void add(Object reference) {
    RoxAdjustOperation roxAdjustOperation = (RoxAdjustOperation) reference;
    super.add(roxAdjustOperation);
    // The event was already raised before the operation registered, so it is flagged at once
    // instead of waiting for the next event.
    if (initStates.contains("ColorAdjustmentSettings.PREVIEW_DIRTY")) {
      roxAdjustOperation.flagAsDirty();
    }
  }
}
