/*
 * Flags a RoxLayerCombineOperation dirty whenever the layer list, a layer preview, the history,
 * the transformation or the canvas mode changes, all delivered synchronously. The five handlers
 * are identical calls to flagAsDirty(), so every one of these events leads to the same rebuild. On
 * registration, add() checks initStates for the same five names and flags the operation dirty if
 * any is present. No main thread or worker thread events are handled.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_EditorShowState_CANVAS_MODE;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_TransformSettings_TRANSFORMATION;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Manager class for the {@link RoxLayerCombineOperation}.<br>
 * Marks the operation dirty when the layer list, history, transformation or canvas mode changes.
 */
@Deprecated
public class RoxLayerCombineStateManager extends WeakEventListener
    implements $EventCall_LayerListSettings_LAYER_LIST.Synchrony<RoxLayerCombineOperation>,
    $EventCall_HistoryState_HISTORY_CREATED.Synchrony<RoxLayerCombineOperation>,
    $EventCall_LayerListSettings_PREVIEW_DIRTY.Synchrony<RoxLayerCombineOperation>,
    $EventCall_TransformSettings_TRANSFORMATION.Synchrony<RoxLayerCombineOperation>,
    $EventCall_EditorShowState_CANVAS_MODE.Synchrony<RoxLayerCombineOperation> {

  /**
   * Each entry pairs with one implemented Synchrony interface and one initStates check in add(),
   * so the three sets must stay in step when an event is added or removed.
   */
  private static final String[] synchronyEventNames = {
      "LayerListSettings.LAYER_LIST",
      "HistoryState.HISTORY_CREATED",
      "LayerListSettings.PREVIEW_DIRTY",
      "TransformSettings.TRANSFORMATION",
      "EditorShowState.CANVAS_MODE"
  };
  /**
   * The getters return these same static arrays and no copies, so a change a caller made to one
   * would affect every instance.
   */
  private static final String[] mainThreadEventNames = {};
  private static final String[] workerThreadEventNames = {};


  @Override
  public void onLayerListChanged(RoxLayerCombineOperation operation, boolean isSynchron) {
    // All five handlers ignore isSynchron, so the dirty flag is set the same way however the call
    // arrives.
    operation.flagAsDirty();
  }

  @Override
  public synchronized void add(Object operation) {
    RoxLayerCombineOperation rmTmp = (RoxLayerCombineOperation) operation;
    super.add(rmTmp);
    // The operation is flagged once, however many names match. For example, with both LAYER_LIST
    // and CANVAS_MODE present, flagAsDirty() still runs a single time.
    if (initStates.contains("EditorShowState.CANVAS_MODE")
        || initStates.contains("HistoryState.HISTORY_CREATED")
        || initStates.contains("LayerListSettings.LAYER_LIST")
        || initStates.contains("LayerListSettings.PREVIEW_DIRTY")
        || initStates.contains("TransformSettings.TRANSFORMATION")
        ) {
      rmTmp.flagAsDirty();
    }
  }

  @Override
  public void onHistoryCreated(RoxLayerCombineOperation operation, boolean isSynchron) {
    operation.flagAsDirty();
  }

  @Override
  public void onLayerPreviewDirty(RoxLayerCombineOperation operation, boolean isSynchron) {
    operation.flagAsDirty();
  }

  @Override
  public void onTransformationChanged(RoxLayerCombineOperation operation, boolean isSynchron) {
    operation.flagAsDirty();
  }

  @Override
  public void onCanvasModeChanged(RoxLayerCombineOperation operation, boolean isSynchron) {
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
