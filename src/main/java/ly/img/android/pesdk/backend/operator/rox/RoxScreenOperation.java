/*
 * Each frame, the region to show is found in the output space, trimmed to the part inside the
 * viewport, and requested from the chain at a scale matched to its size on the stage. The texture
 * is then drawn as a rectangle placed by the canvas transformation. When none of the region is
 * visible, nothing is requested or drawn. The pooled rectangles and transformations are recycled
 * on both paths.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.Lazy;
import kotlin.LazyKt;

import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.operator.rox.request.Request;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;
import ly.img.android.texture.GlTexture;

/**
 * Draws the picture of the chain onto the preview: the part of the crop that the stage shows, or of
 * the whole turned image while the crop tool is open. The picture is requested at about the size
 * it takes on the stage.
 */
public class RoxScreenOperation extends RoxGlOperation {
  private final Lazy showState = LazyKt.lazy(() -> getStateHandler().getStateModel(EditorShowState.class));
  private final Lazy transformSettings = LazyKt.lazy(() -> getStateHandler().getStateModel(TransformSettings.class));
  private final RoxOperation.LazySetup<GlRect> screenShape = new RoxOperation.LazySetup<>(GlRect::new);
  private final RoxOperation.LazySetup<GlProgramShapeDraw> drawProgram = new RoxOperation.LazySetup<>(GlProgramShapeDraw::new);
  private final float estimatedMemoryConsumptionFactor = 1f;

  public RoxScreenOperation() {
    // The preview is cleared before each frame, so the picture is drawn every time.
    setCanCache(false);
  }

  private EditorShowState getShowState() {
    return (EditorShowState) showState.getValue();
  }

  private TransformSettings getTransformSettings() {
    return (TransformSettings) transformSettings.getValue();
  }

  @Override
  protected float getEstimatedMemoryConsumptionFactor() {
    return estimatedMemoryConsumptionFactor;
  }

  @Override
  protected GlTexture doOperation(OperationSettingsReader requested) {
    EditorShowState showState = getShowState();
    TransformSettings transformSettings = getTransformSettings();

    MultiRect region;
    Transformation imageTransformation = transformSettings.getTransformation();
    // The whole image bounds, mapped by the image transformation into the output space.
    if (transformSettings.isActive()) {
      region = MultiRect.obtain(showState.getImageBounds());
      imageTransformation.mapRect(region);
    } else {
      // Otherwise the region comes from the show state's transformRect, filled into a fresh pooled
      // rectangle.
      region = showState.transformRect(MultiRect.obtain());
    }

    // The canvas transformation maps the output space onto the stage.
    Transformation canvas = showState.getCanvasTransformation();
    // The viewport is mapped back into the output space so both rectangles are compared in one
    // space.
    Transformation stageToOutput = canvas.invertedCopy();
    MultiRect visible = MultiRect.obtain(0, 0, showState.getViewportWidth(), showState.getViewportHeight());
    stageToOutput.mapRect(visible);
    stageToOutput.recycle();
    // The region shrinks to the visible part; false means the two do not overlap.
    boolean isVisible = region.intersect(visible);
    visible.recycle();

    if (isVisible) {
      MultiRect onStage = MultiRect.obtain(region);
      canvas.mapRect(onStage);
      // Output pixels per stage pixel, raised where the texture would outgrow the GL limit.
      float scale = Math.max(region.width() / onStage.width(), region.height() / onStage.height());
      // With a maximum texture size of 4096 and a region 8192 wide, the scale is raised to at
      // least 2.
      scale = Math.max(scale, Math.max(region.width(), region.height()) / GlTexture.Companion.getMaxTextureSize());
      onStage.recycle();

      Request request = Request.RequestPool.obtain(requested);
      request.setRegion(region);
      request.setScale(scale);
      // The region is in the output space, into which this transformation turns the image.
      request.setTransformation(imageTransformation);
      GlTexture texture = requestSourceAsTexture(request);
      // The pooled request goes back to the pool right after the texture is fetched.
      request.recycle();

      GlRect shape = screenShape.get();
      GlProgramShapeDraw program = drawProgram.get();
      // The screen keeps its first row at the bottom, so the picture is turned upright.
      shape.setShape(region, canvas, null, true);
      shape.bindProgram(program);
      program.setTexture(texture);
      shape.draw();
      shape.release();
    }
    region.recycle();
    imageTransformation.recycle();
    canvas.recycle();
    // Nothing follows the screen.
    return null;
  }
}
