/*
 * Renders one step of the chain: the source is fetched as a texture for the requested region, then
 * drawn through a filter pass sized to the requested width and height, and the output texture of
 * that pass is handed on. The pass is built once, on first use, and bound to this operation's
 * state handler.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.operator.rox.request.Request;
import ly.img.android.texture.GlTexture;

/**
 * Applies the filter of the FilterSettings, with its intensity, through the filter pass that the
 * camera preview uses too.
 */
public class RoxFilterOperation extends RoxGlOperation {
  /**
   * Built on the first get in doOperation and reused for every later render.
   */
  private final RoxOperation.LazySetup<GlFilterOperation> filterOperation = new RoxOperation.LazySetup<>(() -> {
    GlFilterOperation operation = new GlFilterOperation();
    operation.bindStateHandler(getStateHandler());
    return operation;
  });
  private final float estimatedMemoryConsumptionFactor = 1f;

  @Override
  protected float getEstimatedMemoryConsumptionFactor() {
    return estimatedMemoryConsumptionFactor;
  }

  @Override
  protected GlTexture doOperation(OperationSettingsReader requested) {
    Request sourceRequest = Request.RequestPool.obtain(requested);
    GlTexture texture = requestSourceAsTexture(sourceRequest);
    sourceRequest.recycle();

    GlFilterOperation operation = filterOperation.get();
    operation.setSize(requested.getWidth(), requested.getHeight());
    // This operation only runs when something changed, so the pass always draws.
    operation.flagAsDirty();
    return operation.execute(texture);
  }
}
