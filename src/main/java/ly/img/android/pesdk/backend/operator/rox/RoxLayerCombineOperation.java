/*
 * Fetches the source as a texture, then walks the layer list under its read lock, drawing layers
 * into one of two frame buffers that take turns. A draw layer paints into the current buffer,
 * while a texture quad layer first ends that buffer and then draws into the other one, reading the
 * finished one as its picture. The result is whichever buffer was ended last, or the untouched
 * source when no layer drew. Layers that could not draw fully mark the result incomplete, so an
 * export waits.
 */
package ly.img.android.pesdk.backend.operator.rox;

import android.opengl.GLES20;

import kotlin.Lazy;
import kotlin.LazyKt;

import ly.img.android.pesdk.backend.layer.base.DrawLayer;
import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.layer.base.TextureQuadLayer;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.operator.rox.request.Request;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;

/**
 * Draws the layers of the layer list over the source, in the order of the list. Without a layer
 * to draw, the source is handed on as it is.
 */
public class RoxLayerCombineOperation extends RoxGlOperation {
  private final Lazy layerListSettings = LazyKt.lazy(() -> getStateHandler().getStateModel(LayerListSettings.class));
  private final Lazy showState = LazyKt.lazy(() -> getStateHandler().getStateModel(EditorShowState.class));
  /**
   * A layer that reads the picture drawn so far draws into the other of the two buffers.
   */
  private final RoxOperation.LazySetup<FrameBufferTexture> frameBufferTexture =
      new RoxOperation.LazySetup<>(RoxLayerCombineOperation::createBuffer);
  private final RoxOperation.LazySetup<FrameBufferTexture> secondFrameBufferTexture =
      new RoxOperation.LazySetup<>(RoxLayerCombineOperation::createBuffer);
  private final float estimatedMemoryConsumptionFactor = 2f;

  public RoxLayerCombineOperation() {
    // Layers ask for a new frame through the show state only, so the layers are drawn again for
    // every frame instead of being cached.
    setCanCache(false);
  }

  private static FrameBufferTexture createBuffer() {
    FrameBufferTexture texture = new FrameBufferTexture(0, 0, 3, null);
    GlTexture.setFilter$default(texture, GLES20.GL_LINEAR, 0, 2, null);
    return texture;
  }

  private LayerListSettings getLayerListSettings() {
    return (LayerListSettings) layerListSettings.getValue();
  }

  private EditorShowState getShowState() {
    return (EditorShowState) showState.getValue();
  }

  @Override
  protected float getEstimatedMemoryConsumptionFactor() {
    return estimatedMemoryConsumptionFactor;
  }

  @Override
  protected GlTexture doOperation(OperationSettingsReader requested) {
    Request sourceRequest = Request.RequestPool.obtain(requested);
    GlTexture texture = requestSourceAsTexture(sourceRequest);
    sourceRequest.recycle();

    int width = requested.getWidth();
    int height = requested.getHeight();
    // Null while no pass is open; the first layer that draws opens one.
    FrameBufferTexture target = null;
    LayerListSettings layerList = getLayerListSettings();
    layerList.acquireLayerReadLock();
    try {
      // For layers [draw A, quad B, draw C]: A opens buffer one with a copy of the source, B ends
      // it and opens buffer two while reading buffer one, C paints on into buffer two, and buffer
      // two is returned.
      for (AbsLayerSettings layerSettings : layerList.getLayerSettingsList()) {
        Layer layer = layerSettings.getLayer();
        if (layer instanceof DrawLayer) {
          if (target == null) {
            target = beginPass(texture, width, height, true);
          }
          // A layer that could not draw fully yet returns false; the pass still goes on with the
          // other layers.
          if (!((DrawLayer) layer).glDrawLayer(requested)) {
            flagAsIncomplete();
          }
        } else if (layer instanceof TextureQuadLayer && ((TextureQuadLayer) layer).isReadyToDraw()) {
          // The layer reads the picture drawn so far, so that one is finished first.
          if (target != null) {
            target.endRecord();
            texture = target;
          }
          // In canvas mode 16 the layer copies the picture itself.
          target = beginPass(texture, width, height, !getShowState().hasCanvasMode(16));
          if (!((TextureQuadLayer) layer).glDrawLayer(requested, texture)) {
            flagAsIncomplete();
          }
        }
      }
    } finally {
      // Runs even when a layer throws, so the open pass is ended and the read lock released.
      if (target != null) {
        target.endRecord();
        texture = target;
      }
      layerList.releaseLayerReadLock();
    }
    return texture;
  }

  /**
   * Starts drawing into the buffer that does not hold the given picture, with a copy of it if
   * asked, and blending for premultiplied colors.
   */
  private FrameBufferTexture beginPass(GlTexture picture, int width, int height, boolean copy) {
    // Taking the other buffer avoids writing into the texture being read; the upstream source is
    // neither buffer, so the first buffer is taken then.
    FrameBufferTexture target = picture == frameBufferTexture.get() ? secondFrameBufferTexture.get() : frameBufferTexture.get();
    if (copy) {
      target.drawTexture(picture, width, height);
    } else {
      target.setSize(width, height);
    }
    target.begin(!copy, 0);
    GLES20.glEnable(GLES20.GL_BLEND);
    // Premultiplied over: result = source + destination * (1 - source alpha), so a layer pixel of
    // alpha 0.25 keeps 75 percent of what lies under it.
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    return target;
  }
}
