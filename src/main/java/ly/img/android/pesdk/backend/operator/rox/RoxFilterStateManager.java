/*
 * Flags a RoxFilterOperation dirty whenever the filter or its intensity changes, both delivered
 * synchronously. Each handler only calls flagAsDirty(). add() registers the operation and then
 * flags it dirty immediately if initStates already contains either filter event name, so a late
 * registration still gets rebuilt.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_FilterSettings_FILTER;
import ly.img.android.events.$EventCall_FilterSettings_INTENSITY;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Helper class for {@link RoxFilterOperation} to update if their state changed.
 */
@Deprecated
public class RoxFilterStateManager extends WeakEventListener
    implements $EventCall_FilterSettings_INTENSITY.Synchrony<RoxFilterOperation>,
    $EventCall_FilterSettings_FILTER.Synchrony<RoxFilterOperation> {

  private static final String[] synchronyEventNames = {
      "FilterSettings.INTENSITY",
      "FilterSettings.FILTER"
  };
  private static final String[] mainThreadEventNames = {};
  private static final String[] workerThreadEventNames = {};

  @Override
  public void onFilterIntensityChanged(RoxFilterOperation operation, boolean isSynchron) {
    operation.flagAsDirty();
  }

  @Override
  public synchronized void add(Object operation) {
    // The cast runs before super.add, so any object that is not a RoxFilterOperation throws
    // ClassCastException and is never registered.
    RoxFilterOperation rmTmp = (RoxFilterOperation) operation;
    super.add(rmTmp);
    if (initStates.contains("FilterSettings.FILTER")
        || initStates.contains("FilterSettings.INTENSITY")
        ) {
      rmTmp.flagAsDirty();
    }
  }

  @Override
  public void onFilterChanged(RoxFilterOperation operation, boolean isSynchron) {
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
