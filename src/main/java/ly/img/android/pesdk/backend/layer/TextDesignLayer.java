/*
 * Draws a text-design sticker as an image layer: the text is painted into a canvas-backed GL
 * texture whose pixel area follows the sticker's on-screen size, then drawn with OpenGL, while an
 * on-screen frame lets the user move, scale and rotate it and drag a thumb handle to change
 * padding. Placement lives in layerSettings as relative values; obtainSpriteVector turns them into
 * a PositionVector under a given transformation, and the rect helpers derive rectangles from that.
 * Texture updates flow loadBitmapCache → scheduleRenderTask → TextRenderTask.run →
 * renderTextBitmap → onRenderFinished, coordinated with drawing through the volatile flags ready,
 * textureBusy and renderQueued and the renderKey values. glSetup must run before onDrawLayer, and
 * setImageRect must give a non-empty imageRect before any render is scheduled.
 */
package ly.img.android.pesdk.backend.layer;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.DisplayMetrics;

import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RecyclableHolder;
import ly.img.android.pool.Transformation;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw;
import ly.img.android.gl.shader.ExposureProgram;
import ly.img.android.util.MathKt;
import ly.img.android.opengl.canvas.ClipCanvas;
import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.texture.CanvasTexture;
import ly.img.android.pesdk.backend.layer.base.DrawLayer;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.SnapIndicator;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.text_design.DrawableIds;
import ly.img.android.pesdk.backend.text_design.font.TextDesignLayout;
import ly.img.android.pesdk.backend.text_design.render.TextRenderer;
import ly.img.android.pesdk.ui.edgehandles.EdgeHandle;
import ly.img.android.pesdk.ui.edgehandles.LayerGroup;
import ly.img.android.pesdk.ui.edgehandles.ThumbHandleFrame;
import ly.img.android.pesdk.ui.edgehandles.VectorHandle;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.PositionVector;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TouchGesture;
import ly.img.android.pesdk.utils.TouchMath;

/**
 * Listens to its settings' state events and draws twice: the sticker through GL in onDrawLayer,
 * and the selection frame, snap guides and thumb on a Canvas in onDrawUI.
 */
@SuppressLint("ViewConstructor")
public class TextDesignLayer extends DrawLayer implements StateChangeListener {

  static {
    // Creates a Companion instance when the class loads; the instance is not kept.
    new Companion();
  }

  /**
   * RGBA in the 0..1 range, 24/255 ≈ 0.094 for each colour channel, uploaded to the sticker
   * program as the colour drawn outside the crop range.
   */
  public static float[] outsideLineColor = {24f / 255, 24f / 255, 24f / 255, 1f};
  public static float defaultSize = 10f;
  /**
   * All four ratios are 0.05; note that the constructor passes max before min to SnapIndicator.
   */
  private static float defaultMinRatio = 5f / 100;
  private static float defaultMaxRatio = 5f / 100;
  private static float defaultEdgeRatio = 5f / 100;
  private static float defaultCornerRatio = 5f / 100;
  private static boolean defaultKeepAspect = true;
  private static boolean defaultFlipVertical = true;
  /**
   * Degrees in 45° steps, with both 0 and 360 listed; defaultSnapAngles below refers to this same
   * array.
   */
  private static float[] snapAngles = {
    0f, 45f, 90f, 135f, (float) 180, 225f, 270f, 315f, (float) 360
  };
  private static float[] defaultSnapAngles = snapAngles;
  private final TextDesignLayerSettings layerSettings;
  /**
   * Thread name made unique per layer instance from its identity hash.
   */
  private final String rendererTag;
  private final TextDesignLayer.TextRenderTask renderTask;
  private final SnapIndicator layerRenderer;
  private final TransformSettings transformSettings;
  private final ThumbHandleFrame thumbControl;
  private final TextRenderer textDesignRenderer;
  // Rendering screen parameters
  private Paint paint = new Paint();
  /**
   * Multiplies renderKey in renderTextBitmap; at 1.0 the texture's pixel area matches the key.
   */
  private final float minScale = 1.0f;
  // Sprite data
  private int sourceWidth;
  private int sourceHeight;
  /**
   * Set once a render has finished; until then onDrawLayer only flags the frame incomplete.
   */
  private volatile boolean ready;
  /**
   * True from the moment a render is scheduled until onRenderFinished, and blocks further
   * scheduling and loadBitmapCache.
   */
  private volatile boolean textureBusy;
  /**
   * Forces renderTextBitmap to lay the text out again instead of reusing the current layout.
   */
  private volatile boolean renderQueued;
  /**
   * renderKey is the target texture area in pixels; a lastRenderKey of -1 makes the next schedule
   * render whatever the size change.
   */
  private long renderKey = -1;
  private long lastRenderKey = -1;
  private final long maxRenderKey = Long.MAX_VALUE;

  // UI sprite position data
  private float zoomScale;
  /**
   * Hold the sprite's screen X and Y captured at gesture start; they are written back as the
   * gesture parent's position on each move while dragging.
   */
  private float rotationAccum;
  private DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
  /**
   * Replaced in setImageRect; scales padding between settings units and the thumb handle's size.
   */
  private float uiScaleFactor = 2f;

  private int screenWidth;
  private int screenHeight;
  private GlLayerRect glLayerRect;
  private ExposureProgram glProgramInvertCut;
  private GlProgramStickerDraw glProgramSticker;
  private GlLayerRect glInvertCutRect;
  private ClipCanvas glClearScissor;
  private CanvasTexture glTexture;
  /**
   * Three vectors reused across motion events so a gesture allocates no new ones.
   */
  private PositionVector touchStartVector = new PositionVector();
  private PositionVector dragVector = new PositionVector();
  private PositionVector rotateVector = new PositionVector();
  private final Rect imageRect = new Rect();
  /**
   * transforming marks a thumb-handle drag that changes padding; dragging pins the gesture
   * position to the sprite centre.
   */
  private boolean transforming;
  private boolean dragging;

  /**
   * Builds the snap indicator from the static defaults, the thumb frame and the text renderer, and
   * reads TransformSettings from the layer's settings model.
   */
  public TextDesignLayer(StateHandler stateHandler, TextDesignLayerSettings settings) {
    super(stateHandler);
    layerSettings = settings;
    rendererTag = "StickerRenderer" + System.identityHashCode(this);
    renderTask = new TextRenderTask();

    float size = defaultSize;
    boolean aspect = defaultKeepAspect;
    boolean vertical = defaultFlipVertical;
    float min = defaultMinRatio;
    float max = defaultMaxRatio;
    float edge = defaultEdgeRatio;
    float corner = defaultCornerRatio;
    float[] angles = defaultSnapAngles;
    layerRenderer = new SnapIndicator(size, max, min, edge, corner, vertical, aspect, angles);

    thumbControl = new ThumbHandleFrame(DrawableIds.imgly_icon_text_design_padding_thumb);
    textDesignRenderer = new TextRenderer(stateHandler);

    transformSettings = layerSettings.getSettingsModel(TransformSettings.class);
   setWillDrawUi(true); }

  /**
   * Runs on the render thread while the texture canvas is locked. With auto ratio on and a text
   * taller than wide, the sticker size is divided by the aspect, e.g. size 0.3 with aspect 0.5
   * becomes 0.6; the aspect then becomes the fixed ratio.
   */
  private void setSourceSize(int width, int height) {
    this.sourceWidth = width;
    this.sourceHeight = height;

    float aspectRatio = textDesignRenderer.getAspectRatio();
    if (layerSettings.isAutoRatio() && aspectRatio < 1.0f) {
      layerSettings.setStickerSize(layerSettings.getClampedStickerSize() / aspectRatio);
    }
    layerSettings.setFixedRatio(aspectRatio);

    render();
  }

  /**
   * Flips only when the two mirror states differ, so repeated calls leave the layer matching the
   * image flip instead of toggling it.
   */
  public final void applyTransformSettings(TransformSettings transformSettings) {
    if (transformSettings.isHorizontalFlipped() != layerSettings.isHorizontalMirrored()) {
      layerSettings.flipHorizontal();
    }
  }

  /**
   * Fits the texture's aspect into a square of the sprite's source size, centres it on the origin
   * and widens it by padding times size. Example: texture 200x100, size 300 gives 300x150 at
   * (-150,-75); padding 0.1 adds 30 per side, giving 360x210.
   */
  protected final MultiRect obtainSpriteCenteredRect(Transformation transformation) {
    PositionVector spriteVector = obtainSpriteVector(transformation);
    MultiRect rect =
        MultiRect.obtainFitRect(
            sourceWidth, sourceHeight, spriteVector.getSourceSize(), spriteVector.getSourceSize());
    rect.offset(-rect.centerX(), -rect.centerY());
    rect.addMargin((float) (layerSettings.getPadding() * spriteVector.getSourceSize()));

    spriteVector.recycle();

    return rect;
  }

  /**
   * Initial placement: centre of the transformed crop rect, size 75% of its shorter side, rotation
   * 0; a crop of 800x600 gives size 450. The vector is then read back as relative values into the
   * settings.
   */
  protected void updateSpriteSettings() {
    RecyclableHolder holder = RecyclableHolder.POOL.obtain();
    PositionVector spriteVector = obtainSpriteVector(getImageToScreenUITransformation());
    // Chains each pooled object onto the holder so the single holder.recycle at the end returns
    // all of them.
    holder.getOwner().setNext(spriteVector);
    holder.setOwner(spriteVector);
    MultiRect rect = getShowState().getTransformedCropRect();
    holder.getOwner().setNext(rect);
    holder.setOwner(rect);
    spriteVector.setDestination(
        rect.centerX(), rect.centerY(), (float) Math.min(rect.width(), rect.height()) * 0.75f, 0.0f);

    layerSettings
        .setPlacement(
            spriteVector.getRelativeSourceX(),
            spriteVector.getRelativeSourceY(),
            spriteVector.getSourceRotation(),
            spriteVector.getRelativeSourceSize());
    if (transformSettings.isHorizontalFlipped() != layerSettings.isHorizontalMirrored()) {
      layerSettings.flipHorizontal();
    }
    holder.recycle();
  }

  /**
   * Clamps the requested area to at least 128*128 = 16384 and then to at most the screen area, so
   * a key of 10000 becomes 16384 unless the screen is smaller.
   */
  protected final void scheduleRenderTask(long keyArea, boolean forceRendering) {
    long targetArea = Math.max(keyArea, 128 * 128);
    targetArea = Math.min(targetArea, screenHeight * screenWidth);
    targetArea = Math.min(targetArea, maxRenderKey);
    if (!textureBusy && glTexture != null) {
      // Re-render only when the key changes by more than the texture's border area,
      // but at least by 128 * 128.
      int bufferArea = (glTexture.getWidth() + 2) * (glTexture.getHeight() + 2);
      int spriteArea = glTexture.getWidth() * glTexture.getHeight();

      long keyDifference;
      // Example: a 400x300 texture has a border difference of 402*302 - 120000 = 1404, below
      // 16384, so the key must move by at least 16384 pixels to trigger a render.
      int bufferDifference = bufferArea - spriteArea;
      if (bufferDifference >= 128 * 128) {
        keyDifference = bufferDifference;
      } else {
        keyDifference = 128 * 128;
      }

      if (lastRenderKey < 0 || Math.abs(targetArea - lastRenderKey) >= keyDifference) {
        // Set before the task starts so no second render can be scheduled until onRenderFinished
        // clears it.
        textureBusy = true;
        renderKey = targetArea;
        lastRenderKey = renderKey;

        // When forced, the render runs on the calling thread and has finished on return; otherwise
        // it runs on the named render thread.
        if (forceRendering) {
          renderTask.run();
        } else {
          renderTask.runAsync();
        }
      }
    }
  }

  /**
   * Returns true whenever a schedule was attempted, even if scheduleRenderTask skipped it for a
   * small size change; false while busy or before imageRect has a size.
   */
  protected final boolean loadBitmapCache(boolean runSync) {
    if (!textureBusy && imageRect.width() > 0 && imageRect.height() > 0) {
      MultiRect rect = obtainSpriteCenteredRect(getImageToScreenUITransformation());
      scheduleRenderTask(kotlin.math.MathKt.roundToLong(rect.width() * rect.height()), runSync);
      rect.recycle();
      return true;
    }
    return false;
  }

  /**
   * Setting renderQueued makes the next render lay the text out again, and clearing lastRenderKey
   * bypasses the size threshold; the render then runs synchronously.
   */
  protected final boolean refresh(boolean forceRender) {
    if (!textureBusy || forceRender) {
      renderQueued = true;
      lastRenderKey = -1;
      return loadBitmapCache(true);
    }
    return false;
  }

  @Override
  public boolean doRespondOnClick(TouchGesture event) {
    return isInBitmap(event);
  }

  @Override
  public boolean glSetup() {
    // GL objects are created here; the texture starts at 1x1 and is resized by the first render,
    // which refresh(true) performs at once now that glTexture exists.
    glLayerRect = new GlLayerRect();
    glInvertCutRect = new GlLayerRect();
    glTexture = new CanvasTexture(1, 1);
    glTexture.setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);

    glProgramSticker = new GlProgramStickerDraw();
    glProgramSticker.setUseDynamicInput(true);
    glProgramInvertCut = new ExposureProgram();
    glClearScissor = new ClipCanvas();
    return refresh(true);
  }

  /**
   * The pointer is mapped through the inverse of obtainSpriteMatrix, which translates, optionally
   * mirrors and rotates about the sprite centre, so the test runs against an axis-aligned rect
   * centred on the origin.
   */
  protected final boolean isInBitmap(TouchGesture event) {
    MultiRect rect = obtainSpriteDestinationRect(getImageToScreenUITransformation());
    // Grows the hit area by 10 density-scaled pixels on each side.
    rect.addMargin(10 * uiDensity);
    float[] pointerPosition = event.getPointerPosition(0);
    Transformation invertedCopy = obtainSpriteMatrix().invertedCopy();
    invertedCopy.mapPoints(pointerPosition);
    invertedCopy.recycle();
    boolean contains = rect.contains(pointerPosition[0], pointerPosition[1]);
    rect.recycle();
    return contains;
  }

  @Override
  public boolean isRelativeToCrop() {
    return false;
  }

  /**
   * Same as obtainSpriteCenteredRect but without the padding margin; the caller must recycle the
   * result.
   */
  protected final MultiRect obtainSpriteDestinationRect(Transformation transformation) {
    PositionVector spriteVector = obtainSpriteVector(transformation);
    MultiRect rect =
        MultiRect.obtainFitRect(
            sourceWidth, sourceHeight, spriteVector.getSourceSize(), spriteVector.getSourceSize());
    rect.offset(-rect.centerX(), -rect.centerY());
    spriteVector.recycle();
    return rect;
  }

  /**
   * Built with a null base, so it works in source coordinates: translate to the centre, mirror
   * about it when mirrored, then rotate about it.
   */
  protected final Transformation obtainSpriteMatrix() {
    PositionVector spriteVector = obtainSpriteVector(null);
    Transformation t = Transformation.obtain();
    t.postTranslate(spriteVector.getSourceX(), spriteVector.getSourceY());
    if (layerSettings.isHorizontalMirrored()) {
      t.postScale(
          -1.0f, 1.0f, spriteVector.getSourceX(), spriteVector.getSourceY());
    }
    t.postRotate(spriteVector.getSourceRotation(), spriteVector.getSourceX(), spriteVector.getSourceY());
    spriteVector.recycle();
    return t;
  }

  /**
   * Uses destination values under the screen UI transformation; without rotation it gives the
   * upright bounds, and with rotation mapRect returns the axis-aligned box around the rotated
   * sprite.
   */
  protected final MultiRect obtainSpriteScreenBounds(boolean withRotation) {
    PositionVector spriteVector = obtainSpriteVector(getImageToScreenUITransformation());
    MultiRect rect =
        MultiRect.obtainFitRect(
            sourceWidth,
            sourceHeight,
            spriteVector.getDestinationSize(),
            spriteVector.getDestinationSize());
    rect.offset(-rect.centerX(), -rect.centerY());
    Transformation t = Transformation.obtain();
    t.postTranslate(spriteVector.getDestinationX(), spriteVector.getDestinationY());
    if (layerSettings.isHorizontalMirrored()) {
      t.postScale(
          -1.0f, 1.0f, spriteVector.getDestinationX(), spriteVector.getDestinationY());
    }
    if (withRotation) {
      t.postRotate(
          spriteVector.getDestinationRotation(),
          spriteVector.getDestinationX(),
          spriteVector.getDestinationY());
    }
    t.mapRect(rect);
    t.recycle();
    spriteVector.recycle();
    return rect;
  }

  /**
   * Returns a pooled vector that the caller must recycle; relative settings values are resolved
   * against imageRect's size and the given matrix.
   */
  protected final PositionVector obtainSpriteVector(Transformation baseMatrix) {
        PositionVector spriteVector = PositionVector.Companion.obtain();
    spriteVector.setTransformation(baseMatrix,  imageRect.width(), imageRect.height());
    spriteVector.setRelativeSource(
        layerSettings.getXPosition(),
        layerSettings.getYPosition(),
        layerSettings.getClampedStickerSize(),
        layerSettings.getStickerRotation());
    return spriteVector;
  }

  @Override
  public void onActivated() {
    super.onActivated();

    render();
  }

  @Override
  protected void onAttachedToUI(StateHandler stateHandler) {
    super.onAttachedToUI(stateHandler);
    // Settings events reach onStateChangeEvent only while attached; the callback is removed again
    // in onDetachedFromUI.
    layerSettings.addCallback(this);
  }

  @Override
  public void onDeactivated() {
    super.onDeactivated();
    render();
  }

  @Override
  protected void onDetachedFromUI(StateHandler stateHandler) {
    super.onDetachedFromUI(stateHandler);
    layerSettings.removeCallback(this);
  }

  @Override
  protected void onDrawLayer(OperationSettingsReader requested) {
    RecyclableHolder holder = RecyclableHolder.POOL.obtain();
    // No texture has been rendered yet, so the frame is marked incomplete instead of drawn.
    if (!ready) {
      flagAsIncomplete();
    } else {
      // create the matrix
      Transformation stickerMatrix = obtainSpriteMatrix();
      // Brings the sprite matrix into the requested output's coordinate space.
      stickerMatrix.postConcat(requested.getTransformation());

      MultiRect format = requested.getRegion();
      MultiRect cropRect = transformSettings.getCropRect(requested.getTransformation());
      holder.getOwner().setNext(cropRect);
      holder.setOwner(cropRect);
      MultiRect cutOutRect = obtainSpriteDestinationRect(requested.getTransformation());
      // Shrinks the cut-out by 1 pixel on each side before it is used as the invert cut's texture
      // region.
      cutOutRect.addMargin(-1.0f);
      holder.getOwner().setNext(cutOutRect);
      holder.setOwner(cutOutRect);
      MultiRect centeredRect = obtainSpriteCenteredRect(requested.getTransformation());
      holder.getOwner().setNext(centeredRect);
      holder.setOwner(centeredRect);
      MultiRect destRect = obtainSpriteDestinationRect(requested.getTransformation());
      holder.getOwner().setNext(destRect);
      holder.setOwner(destRect);

      // Position the sticker layer
      glLayerRect.setShapePosition(destRect, stickerMatrix, requested.getRegion());
      // The sticker's texture is placed relative to the crop rect, while the invert cut below uses
      // the cut-out rect with no matrix.
      glLayerRect.setTexturePosition(destRect, stickerMatrix, cropRect);

      // Position the invert cut
      glInvertCutRect.setShapePosition(centeredRect, stickerMatrix, requested.getRegion());
      glInvertCutRect.setTexturePosition(centeredRect, null, cutOutRect);

      // Crop rect normalised to the output region; for a 1000x500 region and an 800-wide crop
      // centred at (500,250) this gives centre 0.5, 0.5 and width 0.8.
      float centerX = cropRect.centerX() / format.width();
      float centerY = cropRect.centerY() / format.height();
      float width = cropRect.width() / format.width();
      float height = cropRect.height() / format.height();
      float aspect = format.width() / format.height();

      // Fill the invert cut with the layer color
      if (layerSettings.isInverted()) {
        // In inverted mode the padded rect is filled with the layer colour, clipped to the crop;
        // Color channels 0..255 are divided down to 0..1.
        ClipCanvas clearScissor = glClearScissor;
        clearScissor.clip(cropRect, format);
        clearScissor.apply();

        int color = layerSettings.getColor();
        glInvertCutRect.enable(glProgramInvertCut);
        glProgramInvertCut
            .uploadBackgroundColor(
                (float) Color.red(color) / 255,
                (float) Color.green(color) / 255,
                (float) Color.blue(color) / 255,
                (float) Color.alpha(color) / 255);
        glInvertCutRect.draw();
        glInvertCutRect.disable();
        glClearScissor.restore();
      }

      // For final output the texture is rendered synchronously at the exact output area before it
      // is drawn.
      if (!requested.isPreviewMode()) {
        MultiRect spriteDest = obtainSpriteDestinationRect(requested.getTransformation());
        scheduleRenderTask(kotlin.math.MathKt.roundToLong(spriteDest.width() * spriteDest.height()),true);
        spriteDest.recycle();
      }

      // If the texture cannot be loaded, ready is cleared so later frames stay incomplete until a
      // render completes.
      if (!glTexture.load()) {
        flagAsIncomplete();
        ready = false;
      } else {
        // Draw the sticker texture with its color matrix
        glLayerRect.enable(glProgramSticker);
        glProgramSticker.uploadImage(glTexture);
        glProgramSticker.applyColorMatrix(layerSettings.getColorMatrix());
        glProgramSticker.uploadOutsideLineColor(outsideLineColor);
        glProgramSticker.uploadOutsideLineAspect(aspect);
        glProgramSticker.uploadOutsideRangeRect(centerX, centerY, width, height);
        glLayerRect.draw();
        glLayerRect.disable();
      }
    }
    holder.recycle();

    // In preview mode a background re-render is requested after drawing, so the texture follows
    // zoom changes.
    if (requested.isPreviewMode()) {
      loadBitmapCache(false);
    }
  }

  @Override
  public void onDrawUI(Canvas canvas) {
    super.onDrawUI(canvas);
    // The frame, snap guides and thumb are drawn only for the active layer.
    if (layerSettings.isActive()) {
      RecyclableHolder holder = RecyclableHolder.POOL.obtain();

      SnapIndicator snapIndicator = layerRenderer;
      MultiRect screenBounds = obtainSpriteScreenBounds(false);
      holder.getOwner().setNext(screenBounds);
      holder.setOwner(screenBounds);
      PositionVector spriteVector = obtainSpriteVector(getImageToScreenUITransformation());
      holder.getOwner().setNext(spriteVector);
      holder.setOwner(spriteVector);
      MultiRect screenBoundsWithRotation = obtainSpriteScreenBounds(true);
      holder.getOwner().setNext(screenBoundsWithRotation);
      holder.setOwner(screenBoundsWithRotation);
      // Crop rect in screen space, written into a pooled rect owned by the holder.
      MultiRect cropRect =
          getShowState().transformRectWith(getImageToScreenUITransformation(), MultiRect.obtain(holder));
      snapIndicator.draw(canvas, spriteVector, screenBounds, screenBoundsWithRotation, cropRect);
      holder.recycle();

      // Refreshes thumb position, rotation, scale and size before drawing it.
      updateUIElements();
      thumbControl.draw(canvas);
    }
  }

  @Override
  public void onMotionEvent(TouchGesture event) {
    RecyclableHolder holder = RecyclableHolder.POOL.obtain();
    // Events for an inactive layer are ignored, though render is still requested at the end.
    if (layerSettings.isActive()) {
      updateUIElements();
      touchStartVector
          .setTransformation(
              getImageToScreenUITransformation(),
              imageRect.width(),
              imageRect.height());
      dragVector
          .setTransformation(
              getImageToScreenUITransformation(),
              imageRect.width(),
              imageRect.height());
      rotateVector
          .setTransformation(
              getImageToScreenUITransformation(),
              imageRect.width(),
              imageRect.height());
      MultiRect rect = obtainSpriteScreenBounds(true);
      holder.getOwner().setNext(rect);
      holder.setOwner(rect);
      MultiRect screenCropRect =
          getShowState().transformRectWith(getImageToScreenUITransformation(), MultiRect.obtain(holder));

      // At a gesture checkpoint the current settings are captured into touchStartVector, and the
      // hit handle decides between a padding drag and a move/scale/rotate.
      if (event.isCheckpoint()) {
        touchStartVector
            .setRelativeSource(
                layerSettings.getXPosition(),
                layerSettings.getYPosition(),
                layerSettings.getClampedStickerSize(),
                layerSettings.getStickerRotation());
        LayerGroup handleGroup = thumbControl;
        float[] position = event.getParent().getPointerPosition(0);
        VectorHandle handle = handleGroup.findChildAtScreenPos(position);
        if (handle != null && handle.getPointerId() == ThumbHandleFrame.Companion.getHandleColor()) {
          transforming = true;
          dragging = true;
          PositionVector vector = thumbControl.getVectorPos();
          vector.setDestinationPosition(handle.getX(), handle.getY());
          rotateVector.setDestinationPosition(vector.getDestinationX(), vector.getDestinationY());
          vector.recycle();
          // Base distance for the padding drag: the padding converted to UI scale plus the sprite
          // size at touch start.
          rotateVector.setRelativeSourceSize(
              layerSettings.getPaddingScaled() / (double) uiScaleFactor);
          rotateVector.setDestinationSize(
              rotateVector.getDestinationSize() + touchStartVector.getDestinationSize());
        } else {
          transforming = false;
          // An edge handle starts a drag without padding change; any other touch is a plain move.
          dragging = handle instanceof EdgeHandle;
        }
        // Pins the gesture's position to the sprite centre so later distance and angle diffs are
        // measured from it.
        if (dragging) {
          zoomScale = touchStartVector.getDestinationX();
          rotationAccum = touchStartVector.getDestinationY();
          event.getParent().setPosition(zoomScale, rotationAccum);
        }

        TouchGesture.TransformDiff diff = event.getParent().obtainDiff();
        holder.getOwner().setNext(diff);
        holder.setOwner(diff);
        float distance = diff.distance;
        // The start values are snapped once, and the snap indicator is reset for the new gesture.
        touchStartVector.setDestination(
            layerRenderer.snapHorizontalValue(
                touchStartVector.getDestinationX(), screenCropRect, rect),
            layerRenderer.snapVerticalValue(
                touchStartVector.getDestinationY(), screenCropRect, rect),
            touchStartVector.getDestinationSize(),
            layerRenderer.snapRotation(touchStartVector.getDestinationRotation(), distance));
        layerRenderer.reset();
      } else if (!event.isActionUp()) {

        if (dragging) {
          event.getParent().setPosition(zoomScale, rotationAccum);
        }

        if (transforming) {
          // New padding is the distance grown or shrunk by the pointer, minus the sprite size,
          // floored at 0, then multiplied by uiScaleFactor, reversing the division applied at the
          // checkpoint.
          TouchGesture.TransformDiff diff = event.getParent().obtainDiff();
          // Padding is clamped so that it never becomes negative
          float size =
              rotateVector.getDestinationSize()
                  + TouchMath.calculateDistanceDelta(
                      diff, rotateVector.getDestinationX(), rotateVector.getDestinationY());

          dragVector.setDestinationSize(
              MathKt.maxFloat(size - touchStartVector.getDestinationSize(), 0.0F));

          layerSettings
              .setPaddingScaled(dragVector.getRelativeSourceSize() * (double) uiScaleFactor);
          diff.recycle();
        } else {
          // dragVector is reset to the start vector on every move, and the gesture diff is applied
          // on top of it.
          dragVector
              .setDestination(
                  touchStartVector.getDestinationX(),
                  touchStartVector.getDestinationY(),
                  touchStartVector.getDestinationSize(),
                  touchStartVector.getDestinationRotation());
          TouchGesture.TransformDiff diff = event.getParent().obtainDiff();
          holder.getOwner().setNext(diff);
          holder.setOwner(diff);
          dragVector.translateDestination(diff.xDiff, diff.yDiff);
          dragVector.setDestinationSize(dragVector.getDestinationSize() * diff.scale);
          // Tracked rotation snapping applies with more than one pointer or while dragging.
          double snapRotationTracked =
              layerRenderer
                  .snapRotationTracked(
                      dragVector.getDestinationRotation() + diff.angleDiff,
                      diff.distance,
                      event.getPointerCount() > 1 || dragging);
          dragVector.setDestinationRotation((float) snapRotationTracked);
          dragVector
              .setDestinationPosition(
                  layerRenderer.snapHorizontal(dragVector.getDestinationX(), screenCropRect, rect),
                  layerRenderer.snapVertical(dragVector.getDestinationY(), screenCropRect, rect));
          // After snapping, the centre is clamped inside the screen crop rect, so the sticker
          // cannot be moved off the image.
          dragVector.setDestinationPosition(
              MathUtils.clamp(
                  dragVector.getDestinationX(),
                  screenCropRect.getLeft(),
                  screenCropRect.getRight()),
              MathUtils.clamp(
                  dragVector.getDestinationY(),
                  screenCropRect.getTop(),
                  screenCropRect.getBottom()));
          layerSettings
              .setPlacement(
                  dragVector.getRelativeSourceX(),
                  dragVector.getRelativeSourceY(),
                  dragVector.getSourceRotation(),
                  dragVector.getRelativeSourceSize());
          // Moves the start vector by the snap offset so the next move continues from the snapped
          // position.
          if (layerRenderer.hasSnapDelta())
            touchStartVector
                .translateDestination(
                    layerRenderer.getSnapDeltaX(),
                    layerRenderer.getSnapDeltaY());
        }
      } else {
        // Lifting the pointer clears the snap state.
        layerRenderer.reset();
      }
    }
    holder.recycle();
    render();
  }

  @Override
  public void onRebound() {
    super.onRebound();

    // Clears the render state, so drawing flags incomplete and the next loadBitmapCache renders
    // whatever the size change.
    ready = false;
    textureBusy = false;
    lastRenderKey = -1;
    render();
  }

  @Override
  public void onStateChangeEvent(String event) {
    // Events that change text, seed, config, inversion, colour or revert the state call
    // refresh(true), which relays out and renders synchronously; the other events listed only
    // request a redraw.
    switch (event) {
      case "TextDesignLayerSettings.PADDING":
        render();
        return;
      case "TextDesignLayerSettings.TEXT":
        refresh(true);
        return;
      case "TextDesignLayerSettings.COLOR_FILTER":
        render();
        return;
      case "TextDesignLayerSettings.SEED":
        refresh(true);
        return;
      case "TextDesignLayerSettings.STATE_REVERTED":
        refresh(true);
        render();
        return;
      case "TextDesignLayerSettings.CONFIG":
        refresh(true);
        return;
      case "TextDesignLayerSettings.EDIT_MODE":
        render();
        return;
      case "TextDesignLayerSettings.INVERT":
        refresh(true);
        return;
      case "TextDesignLayerSettings.PLACEMENT_INVALID":
        render();
        return;
      case "TextDesignLayerSettings.POSITION":
        render();
        return;
      case "TextDesignLayerSettings.COLOR":
        refresh(true);
        break;
      default:
        break;
    }
  }

  @Override
  public void onWorldTransformationChanged(EditorShowState showState) {
    super.onWorldTransformationChanged(showState);
  }

  @Override
  public void setImageRect(Rect rect) {
    imageRect.set(rect);
    // Evaluated in integer arithmetic before conversion: 1000x750 gives 2000/750 = 2, and a square
    // gives 2.
    uiScaleFactor = Math.max(imageRect.width(), imageRect.height()) * 2 / Math.min(imageRect.width(), imageRect.height());
    initPaintAndRender();
  }

  private void initPaintAndRender() {
    paint.setAlpha(255);
    paint.setFilterBitmap(true);
    paint.setAntiAlias(true);
    // The screen size caps the texture area in scheduleRenderTask; initial placement runs only
    // when the settings have no initial position.
    DisplayMetrics metrics = displayMetrics;
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
        if (!layerSettings.getHasInitialPosition()) {
      updateSpriteSettings();
    }
    render();
  }

  /**
   * Places the thumb frame at the sprite centre with its rotation and destination size; handles
   * are enabled and highlighted with the layer colour only in inverted mode, and the thumb scale
   * is padding divided by uiScaleFactor.
   */
  private final void updateUIElements() {
        PositionVector spriteVector = PositionVector.Companion.obtain();
    spriteVector.setTransformation(
        getImageToScreenUITransformation(),  imageRect.width(), imageRect.height());
    spriteVector.setRelativeSource(
        layerSettings.getXPosition(),
        layerSettings.getYPosition(),
        layerSettings.getClampedStickerSize(),
        layerSettings.getStickerRotation());
    thumbControl.setTransformation(getImageToScreenUITransformation());
    thumbControl.setPosition(spriteVector.getSourceX(), spriteVector.getSourceY());
    thumbControl.setRotation(spriteVector.getSourceRotation());
    thumbControl.setHandlesEnabled(layerSettings.isInverted());

    thumbControl.setThumbScale((float) layerSettings.getPadding() / uiScaleFactor);

    if (layerSettings.isInverted()) {
      thumbControl.setHighlightColor(layerSettings.getColor());
    } else {
      thumbControl.deselect();
    }
    MultiRect rect = obtainSpriteDestinationRect(getImageToScreenUITransformation());
    thumbControl.setSize(rect.width(), rect.height());
    rect.recycle();
    spriteVector.recycle();
  }

  /**
   * Render worker running under the layer's unique thread name; run is synchronized and also holds
   * its own lock.
   */
  private final class TextRenderTask extends ThreadUtils.NamedThread {
        private final ReentrantLock lock;
        private String text;
        private TextDesignLayout textDesign;

        public TextRenderTask() {
            super(TextDesignLayer.this.rendererTag);
            this.lock = new ReentrantLock();
        }

    /**
     * Sizes the texture so width*height ≈ keyArea at the text's aspect: width = sqrt(area*aspect),
     * height = width/aspect. Area 90000 at aspect 2 gives 424x212; either side above 2048 is
     * capped and the other recomputed, so aspect 4 with a huge area gives 2048x512.
     */
    private final void renderTextBitmap() {
      double keyArea = (float) Math.rint(renderKey * minScale);
      // Lay out again only when queued or when no layout exists yet
      if (renderQueued
         || !textDesignRenderer.hasLayout()) {
        // Uses the text and design captured by run.
        textDesignRenderer
            .setLayout(textDesign, text, layerSettings.getSeed());
        renderQueued = false;
      }

      float aspectRatio = textDesignRenderer.getAspectRatio();
      int centerWidth =
          MathKt.maxInt(kotlin.math.MathKt.roundToInt(Math.sqrt(keyArea * aspectRatio)), 1);
      int centerHeight = kotlin.math.MathKt.roundToInt(centerWidth / aspectRatio);

      if (centerWidth > 2048) {
        centerHeight = kotlin.math.MathKt.roundToInt(2048 / aspectRatio);
        centerWidth = 2048;
      }

      if (centerHeight > 2048) {
        centerWidth = kotlin.math.MathKt.roundToInt(2048 * aspectRatio);
        centerHeight = 2048;
      }

      // The height can round to 0 for wide texts, e.g. width 1 at aspect 3, in which case nothing
      // is drawn and the frame is flagged incomplete.
      if (centerWidth >= 1 && centerHeight >= 1) {
        CanvasTexture glTexture = TextDesignLayer.this.glTexture;
        glTexture.setSize(centerWidth, centerHeight);
        boolean didMeasure = false;
        Canvas canvas = glTexture.lockCanvas();
        if (canvas != null) {
          try {
            // Clears the reused texture to transparent before the text is drawn.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Records the new texture size and updates the ratio settings before the renderer
            // draws.
            setSourceSize(centerWidth, centerHeight);
            textDesignRenderer
                .draw(
                    canvas,
                    centerWidth,
                        layerSettings.getColor(),
                    layerSettings.isInverted());
          } finally {
            glTexture.unlockCanvas();
          }
          didMeasure = true;
        }
        if (!didMeasure) {
            TextDesignLayer.this.flagAsIncomplete();
        }
        // Set even when no canvas could be locked, after flagging the frame incomplete.
        ready = true;
      } else {
          TextDesignLayer.this.flagAsIncomplete();
      }
    }

        /**
         * Reached from run's finally block, so textureBusy is cleared and a redraw requested even
         * when rendering throws.
         */
        public final void onRenderFinished() {
            textureBusy = false;
            TextDesignLayer.this.render();
        }

        @Override
        public synchronized void run() {
            this.lock.lock();

            try {
                // Read the text and the design before rendering
                this.text = layerSettings.getText();
                // Text and design are read once per run, and renderTextBitmap uses these copies.
                this.textDesign = layerSettings.getStickerConfig();
                renderTextBitmap();
            } catch (Exception e) {
                // Exceptions are printed and not rethrown, so a failed render leaves the previous
                // texture in place.
                e.printStackTrace();
            } finally {
                onRenderFinished();
            }

            this.lock.unlock();
        }
    }

  /**
   * Has only a private constructor and no members; its one instance is created by the static
   * initializer.
   */
  public static final class Companion {
        private Companion() {
        }
  }

}
