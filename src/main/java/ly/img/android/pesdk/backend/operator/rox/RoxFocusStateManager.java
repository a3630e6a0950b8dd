/*
 * Marks a RoxFocusOperation dirty on any of four synchronous focus events: intensity, mode,
 * position and gradient radius. All four handlers make the same argument-free call to
 * flagAsDirty(), so the operation is told only that something changed, not which value. add()
 * applies the same rule at registration: if initStates holds any of the four names, the new
 * operation is flagged dirty straight away.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_FocusSettings_GRADIENT_RADIUS;
import ly.img.android.events.$EventCall_FocusSettings_INTENSITY;
import ly.img.android.events.$EventCall_FocusSettings_MODE;
import ly.img.android.events.$EventCall_FocusSettings_POSITION;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Helper class for {@link RoxFocusOperation} to update if their state changed.
 */
@Deprecated
public class RoxFocusStateManager extends WeakEventListener
    implements $EventCall_FocusSettings_INTENSITY.Synchrony<RoxFocusOperation>,
    $EventCall_FocusSettings_MODE.Synchrony<RoxFocusOperation>,
    $EventCall_FocusSettings_POSITION.Synchrony<RoxFocusOperation>,
    $EventCall_FocusSettings_GRADIENT_RADIUS.Synchrony<RoxFocusOperation> {

  /**
   * There is one name per implemented Synchrony interface. The condition in add() lists the same
   * four in another order, and a name added here but not there would not trigger the initial dirty
   * flag.
   */
  private static final String[] synchronyEventNames = {
      "FocusSettings.INTENSITY",
      "FocusSettings.MODE",
      "FocusSettings.POSITION",
      "FocusSettings.GRADIENT_RADIUS"
  };
  private static final String[] mainThreadEventNames = {};
  private static final String[] workerThreadEventNames = {};

  @Override
  public void onFocusIntensityChanged(RoxFocusOperation operation, boolean isSynchron) {
    operation.flagAsDirty();
  }

  @Override
  public synchronized void add(Object operation) {
    RoxFocusOperation rmTmp = (RoxFocusOperation) operation;
    super.add(rmTmp);
    // A single match is enough. For example, if initStates holds only FocusSettings.MODE, the
    // operation is still flagged dirty.
    if (initStates.contains("FocusSettings.GRADIENT_RADIUS")
        || initStates.contains("FocusSettings.INTENSITY")
        || initStates.contains("FocusSettings.POSITION")
        || initStates.contains("FocusSettings.MODE")
        ) {
      rmTmp.flagAsDirty();
    }
  }

  @Override
  public void onFocusModeChanged(RoxFocusOperation operation, boolean isSynchron) {
    operation.flagAsDirty();
  }

  @Override
  public void onFocusPositionChanged(RoxFocusOperation operation, boolean isSynchron) {
    operation.flagAsDirty();
  }

  @Override
  public void onFocusGradientRadiusChanged(RoxFocusOperation operation, boolean isSynchron) {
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
