/*
 * Shows the edited image as a GL preview and turns touch input into layer selection, layer
 * gestures, or pan and zoom of the preview. Once the state handler is attached, the view registers
 * with the show state, notifies every layer and sizes the layers to the stage; later size changes
 * resize them again. Frames come from an operator chain that createRoxOperator builds once the
 * stage and the image have a size. setupGl clears to the background color and then calls
 * renderFrame. Every loop over the layer list holds the layer read lock and releases it in a
 * finally block, so an exception cannot leave the lock held.
 */
package ly.img.android.pesdk.backend.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.MotionEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.R;
import ly.img.android.ResourceIds;
import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.OperatorChain;
import ly.img.android.pesdk.backend.operator.rox.RoxOperation;
import ly.img.android.pesdk.backend.views.state.SurfaceDrawView;
import ly.img.android.pesdk.utils.ResourceUtils;
import ly.img.android.pesdk.utils.TouchGesture;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.opengl.canvas.ClipCanvas;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RectFactory;
import ly.img.android.pool.Transformation;
import ly.img.android.util.MathKt;

/**
 * View that renders the preview image through the GL operator chain and dispatches touch input to the layers.
 */
public class LayerListView extends SurfaceDrawView implements OperatorChain.OperationCallback {

  /**
   * Upper clamp for the pinch zoom factor, relative to the fit-to-view scale, which is factor 1.
   */
  private static float maxZoom = 30f;
  /**
   * Each model is fetched from the state handler on first access and cached, so the handler must
   * be attached before the first getter call.
   */
  private final Lazy editorSaveStateLazy = LazyKt.lazy(new EditorSaveStateProvider(this));
  private final EditorSaveState getEditorSaveState() {
    return (EditorSaveState) editorSaveStateLazy.getValue();
  }
  private final  Lazy layerListSettingsLazy = LazyKt.lazy(new LayerListSettingsProvider(this));
  private final  LayerListSettings getLayerListSettings() {
    return (LayerListSettings) layerListSettingsLazy.getValue();
  }
  private final  Lazy transformSettingsLazy = LazyKt.lazy(new TransformSettingsProvider(this));
  private final  TransformSettings getTransformSettings() {
    return (TransformSettings) transformSettingsLazy.getValue();
  }

  /**
   * Four components passed in this order to the clear in setupGl; replaced by applyBackgroundColor
   * and on attach.
   */
  private float[] backgroundColor = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
  /**
   * Sentinel meaning "not yet measured"; onSizeChanged sets the real ratio only while this value
   * is still present.
   */
  private float aspectRatio = Float.MIN_VALUE;
  /**
   * Scale and offsets captured at the last gesture checkpoint; later move events apply the gesture
   * diff to these values.
   */
  private float startOffsetY;
  private float startOffsetX;
  private float startScale;
  /**
   * User zoom factor on top of the fit scale, kept within 1 to maxZoom.
   */
  private float scale = 1f;
  /**
   * Pan offset in view pixels, subtracted from the viewport centre to place the crop centre.
   */
  private float offsetX;
  private float offsetY;
  /**
   * Set by enableBackgroundRender and cleared by renderFrame as soon as no export is running.
   */
  private boolean allowBackgroundRender;
  /**
   * Whether the previous event was an accepted one-finger or two-finger gesture; used to swallow
   * the rest of a gesture whose pointer count changes.
   */
  private boolean pointerOneDown;
  private boolean pointerTwoDown;
  /**
   * True while the active layer is receiving motion events, so that a tap or pan can cancel it
   * first.
   */
  private boolean layerTouchActive;
  /**
   * Written from show-state updates and used to map touches; renderFrame copies it into
   * glSafeTransformation at the start of each frame.
   */
  private Transformation uiSafeTransformation;
  private Transformation glSafeTransformation;
  /**
   * View bounds from (0,0) to the current width and height; layer sizes and the GL row flip in
   * captureBitmap rely on it.
   */
  private Rect stage;
  private OperatorChain roxOperator;
  /**
   * Reused on every pan or zoom move, so no arrays are allocated per event.
   */
  final private float[] translationPoint = new float[2];
  final private float[] focusPoint = new float[2];


  /**
   * Only read here: captureOnRender makes each foreground frame also call captureBitmap, and
   * readPixelsFlipped makes captureBitmap read just the image rect instead of the whole texture.
   */
  private static volatile boolean readPixelsFlipped;
  private static volatile boolean captureOnRender;

  /**
   * Creates a new view.

   * @param context
   *        app context
   * @param attrs
   *        the xml attributes from layout
   * @param defStyle
   *        the style
   */
  public LayerListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    uiSafeTransformation = Transformation.permanent();
    glSafeTransformation = Transformation.permanent();
    stage = new Rect();

    setId(R.id.glGroundView);
  }

  public LayerListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Creates a new view.

   * @param context
   *        app context
   */
  public LayerListView(Context context) {
    this(context, null);
  }

  @Override
  public void onOperationDone() {
    refresh();
  }

  /**
   * Copies the values into the view's own transformation before recycling the pooled instance the
   * show state handed out.
   */
  public void applyShowState(EditorShowState eventState) {
    Transformation displayTransformation = eventState.getDisplayTransformation();
    uiSafeTransformation.set(displayTransformation);
    displayTransformation.recycle();
    refresh();
  }

  /**
   * The new color is used by the next setupGl clear, which refresh leads to.
   */
  public final void applyBackgroundColor(LayerListSettings saveState) {
    backgroundColor = saveState.getBackgroundColor();
    refresh();
  }

  @Override
  protected void onAttachStateHandler(StateHandler stateHandler) {
    super.onAttachStateHandler(stateHandler);
    // Registers as the preview before the first render, so show-state calls such as
    // onPreviewRendered reach this view.
    getShowState().setPreviewView(this);
    Transformation displayTransformation = getShowState().getDisplayTransformation();
    uiSafeTransformation.set(displayTransformation);
    displayTransformation.recycle();
    backgroundColor = stateHandler.getSettings(LayerListSettings.class).getBackgroundColor();

    LayerListSettings saveState = getLayerListSettings();

    saveState.acquireLayerReadLock();

    try {
      for (AbsLayerSettings layerSetting : saveState.getLayerSettingsList()) {
        layerSetting.getLayer().onAttached();
      }
    } finally {
      saveState.releaseLayerReadLock();
    }

    // Layers are sized only if the surface is already ready; otherwise onSizeChanged sizes them
    // later.
    updateLayerSizes();
    refresh();
  }

  @Override
  public void setRenderAllowed(boolean activePreview) {
    // Requests are dropped while the surface is not ready, unless an export is running, because
    // the export renders through this view.
    if (isSurfaceReady() || getEditorSaveState().isExporting()) {
      super.setRenderAllowed(activePreview);
    }
  }

  @Override
  public void postInvalidate() {
    super.postInvalidate();
  }

  public void onViewRefresh() {
    refresh();
  }

  /**
   * onOperationDone, applyShowState, applyBackgroundColor and onViewRefresh all end here, so every
   * redraw request passes the same surface-or-export check.
   */
  public void refresh() {
    setRenderAllowed(false);
  }

  /**
   * Passes the current stage size to every attached layer.
   */
  public final void updateLayerSizes() {
    if (isSurfaceReady()) {
      LayerListSettings saveState = getLayerListSettings();

      saveState.acquireLayerReadLock();
      try {
        for (AbsLayerSettings layerSetting : saveState.getLayerSettingsList()) {
          Layer layer = layerSetting.getLayer();
          if (layer.onAttached()) {
            layer.onSizeChanged(stage.width(), stage.height());
          }
        }
      } finally {
        saveState.releaseLayerReadLock();
      }
    }
  }

  public void renderFrame() {
    // Snapshot taken once per frame, so the frame and captureBitmap use one transformation even if
    // the UI copy changes in the meantime.
    glSafeTransformation.set(uiSafeTransformation);

    final OperatorChain roxOperator = this.roxOperator;
    // A leftover background flag is cleared once exporting has stopped, which returns rendering to
    // the normal preview path.
    if (allowBackgroundRender && !getEditorSaveState().isExporting()) {
      allowBackgroundRender = false;
    }
    // Background export frames call render(false) and skip the preview-rendered notification and
    // the capture.
    if (allowBackgroundRender) {
      if (roxOperator != null) {
        roxOperator.render(false);
      }

    } else {
      if (roxOperator != null) {
        // A preview frame renders with true and then tells the show state the preview is ready.
        roxOperator.render(true);
      }
      getShowState().onPreviewRendered();
      if (captureOnRender) {
        captureBitmap();
      }
    }

  }

  protected final void drawNow() {
    performDraw();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Overlays are drawn after the view's own content, in list order, so later drawers paint over
    // earlier ones.
    ArrayList<UiDrawable> uiOverlayDrawers = getShowState().getUiOverlayDrawers();
    int size = uiOverlayDrawers.size();
    for (int i = 0; i < size; i++) {
      uiOverlayDrawers.get(i).onDrawUI(canvas);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // With a first size of 1080 by 1920 this stores 0.5625; later size changes keep that value.
    aspectRatio = (aspectRatio == Float.MIN_VALUE) ? w / (float) h : aspectRatio;

    // The stage always matches the current view size; it is updated before the layers are told
    // their new size.
    stage.set(0, 0, w, h);

    LayerListSettings saveState = getLayerListSettings();

    saveState.acquireLayerReadLock();

    try {
      for (AbsLayerSettings layerSetting : saveState.getLayerSettingsList()) {
        Layer layer = layerSetting.getLayer();
        // Unlike the attach and detach loops, this loop skips settings that have no layer.
        if (layer != null) {
          layer.onSizeChanged(stage.width(), stage.height());
        }
      }

    } finally {
      saveState.releaseLayerReadLock();
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The inverted display transformation maps screen touches into image space; its pooled copy is
    // recycled once the gesture has been built.
    Transformation uiSafeTransformation = this.uiSafeTransformation.invertedCopy();
    TouchGesture motionEvent = TouchGesture.obtain(event, uiSafeTransformation);
    uiSafeTransformation.recycle();
    try {
      return handleTouchEvent(motionEvent);
    } finally {
      // The gesture goes back to its pool even if a handler throws.
      motionEvent.recycle();
    }
  }

  protected final void redrawNow() {
    performRedraw();
  }

  /**
   * Consumes every event. The cases are checked in order: double tap, then tap, then one-finger
   * pan or two-finger zoom, and any other event goes to the active layer.
   */
  public boolean handleTouchEvent(TouchGesture motionEvent) {
    // Each gesture counts only while the show state has the matching canvas mode, which
    // hasCanvasMode tests with 1, 2, 4 or 8.
    boolean singleTouch = getShowState().hasCanvasMode(1) &&
                          motionEvent.getPointerCount() == 1;
    boolean dualTouch = getShowState().hasCanvasMode(2) &&
                        motionEvent.getPointerCount() == 2;
    boolean tap = getShowState().hasCanvasMode(4) &&
                  motionEvent.isTap();
    boolean doubleTap = getShowState().hasCanvasMode(8) &&
                        motionEvent.isDoubleTap();

    // Example: a pinch gets a third finger, so dualTouch turns false while pointerTwoDown is still
    // true; the rest of the gesture is swallowed until action up resets the flags.
    if ((pointerTwoDown || pointerOneDown) && !dualTouch && !singleTouch) {
      if (motionEvent.isActionUp()) {
        if (layerTouchActive) {
          layerTouchActive = false;
          getShowState().notifyCanceledLayer();
        }
        getShowState().notifyLayerTouchEnd();
        pointerOneDown = false;
        pointerTwoDown = false;
      }
      return true;
    }

    // Records the current pointer mode so the swallow check above can compare it with the next
    // event.
    pointerOneDown = singleTouch;
    pointerTwoDown = dualTouch;

    if (doubleTap) {
      getShowState().notifyLayerDoubleTapped();
    } else if (tap) {
      if (layerTouchActive) {
        layerTouchActive = false;
        getShowState().notifyCanceledLayer();
      }
      LayerListSettings saveState = getLayerListSettings();
      AbsLayerSettings newSelected = null;


      saveState.acquireLayerReadLock();
      try {
        List<AbsLayerSettings> layerSettingsList = saveState.getLayerSettingsList();
        // The search runs from the end of the list, so the last-listed layer that accepts the tap
        // wins.
        for (int i = layerSettingsList.size() - 1; i >= 0; i--) {
          AbsLayerSettings layerSetting = layerSettingsList.get(i);
          Layer layer = layerSetting.getLayer();
          if (layer.doRespondOnClick(motionEvent)) {
            newSelected = layerSetting;
            break;
          }
        }
      } finally {
        saveState.releaseLayerReadLock();
      }

      // If no layer responds, null is passed, which clears the selection.
      getLayerListSettings().setSelected(newSelected);
    } else if (singleTouch || dualTouch) {

      // Panning or zooming the preview ends any touch that is still going to a layer.
      if (layerTouchActive) {
        layerTouchActive = false;
        getShowState().notifyCanceledLayer();
      }

      //Scroll 1 finger & Zoom with 2 fingers
      if (motionEvent.isCheckpoint()) {
        // At a checkpoint the current values become the base for this gesture, so a new finger
        // count does not make the image jump.
        startScale = scale;
        startOffsetX = offsetX;
        startOffsetY = offsetY;
      } else {
        //calculating the bounds
        final float viewportScale;
        final float cropWidth;
        final float cropHeight;

        TouchGesture.TransformDiff diff = motionEvent.obtainDiff();
        TouchGesture.TransformDiff screenDiff = motionEvent.getParent().obtainDiff();

        final MultiRect viewRect =
            getShowState().clipRectToViewport(MultiRect.obtain());
        final MultiRect crop = getTransformSettings().getTransformedCropRect();

        cropWidth = crop.width();
        cropHeight = crop.height();

        // Fit scale of the crop in the viewport. Example: a 1000 by 2000 view and a 2000 by 1000
        // crop give min(0.5, 2) = 0.5. The 0.001 floor keeps the scale positive.
        viewportScale = Math.max(
            0.001f,
            1f * Math.min(viewRect.width() / cropWidth, viewRect.height() / cropHeight)
        );

        // Build the max zoom
        scale = MathUtils.clamp(startScale * screenDiff.scale, 1f, maxZoom);

        // Build the max extra offset
        float maxx = viewportScale * scale * cropWidth;
        float maxy = viewportScale * scale * cropHeight;
        // Continuing the example at scale 2: maxx = (2000 - 1000) / 2 = 500, while maxy = (1000 -
        // 2000) / 2 is negative and becomes 0, so only horizontal panning is possible. At scale 1
        // the crop fits, so both limits are 0.
        maxx = MathKt.maxFloat((maxx - viewRect.width()) / 2, 0f);
        maxy = MathKt.maxFloat((maxy - viewRect.height()) / 2, 0f);

        // Set zoom & translation
        offsetX = MathUtils.clamp(startOffsetX - screenDiff.xDiff, -maxx, maxx);
        // Because translation = centre - offset = centre - startOffset + diff, the image follows
        // the finger; dragging 50 px right moves it 50 px right.
        offsetY = MathUtils.clamp(startOffsetY - screenDiff.yDiff, -maxy, maxy);

        // Scales around the crop centre and moves that point to the panned viewport centre.
        focusPoint[0] = crop.centerX();
        focusPoint[1] = crop.centerY();
        translationPoint[0] = viewRect.centerX() - offsetX;
        translationPoint[1] = viewRect.centerY() - offsetY;

        getShowState().setScaleImmediately(viewportScale * scale, focusPoint, translationPoint);

        diff.recycle();
        crop.recycle();
        viewRect.recycle();
      }
    } else {
      // Layer gesture path: touch start is announced only at checkpoints, and touch end only on
      // action up.
      if (motionEvent.isCheckpoint()) {
        getShowState().notifyLayerTouchStart();
      }

      Layer layer = null;
      AbsLayerSettings active = getLayerListSettings().getActive();
      if (active != null) {
        layer = active.getLayer();
      }
      if (layer != null) {
        // layerTouchActive is set only when an active layer exists, so later cancels are sent only
        // for a real layer touch.
        layerTouchActive = true;
        layer.onMotionEvent(motionEvent);
      }

      if (motionEvent.isActionUp()) {
        getShowState().notifyLayerTouchEnd();
      }
    }
    // Any gesture path ends here on action up, so the next gesture starts with cleared flags.
    if (motionEvent.isActionUp()) {
      layerTouchActive = false;
      pointerOneDown = false;
      pointerTwoDown = false;
    }

    return true;
  }

  @Override
  protected boolean getAllowBackgroundRender() {
    return allowBackgroundRender;
  }

  @Override
  public void setupGl() {
    // Blending, dithering, culling, sample coverage and polygon offset are switched off before
    // each clear and render.
    GLES20.glDisable(GLES20.GL_BLEND);
    GLES20.glDisable(GLES20.GL_DITHER);
    GLES20.glDisable(GLES20.GL_CULL_FACE);
    GLES20.glDisable(GLES20.GL_SAMPLE_COVERAGE);
    GLES20.glDisable(GLES20.GL_POLYGON_OFFSET_FILL);
    GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST);

    ClipCanvas.Companion
        .clear(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);

    // The frame is drawn after the clear, onto the background color.
    renderFrame();
  }

  @Override
  protected void onDetachStateHandler(StateHandler stateHandler) {
    // Layers are detached under the read lock, then the operator chain is released and dropped, so
    // a later createRoxOperator builds a new one.
    super.onDetachStateHandler(stateHandler);
    LayerListSettings saveState = getLayerListSettings();

    saveState.acquireLayerReadLock();
    try {
      for (AbsLayerSettings layerSetting : saveState.getLayerSettingsList()) {
        layerSetting.getLayer().onDetached();
      }
    } finally {
      saveState.releaseLayerReadLock();
    }

    final OperatorChain operator = roxOperator;
    if (operator != null) {
      operator.onRelease();
    }
    roxOperator = null;

    // Unregisters last, after the layers and the chain are released.
    getShowState().setPreviewView((LayerListView) null);

  }

  @Override
  public boolean createRoxOperator() {
    // A chain is built only when the stage has a positive size and the image rect is wider than 1;
    // otherwise false is returned and roxOperator is unchanged.
    if (stage.width() > 0 && stage.height() > 0 && getShowState()
        .getImageRect()
        .width() > 1) {
      OperatorChain roxOperator = new OperatorChain(getStateHandler(), false);

      Class[] previewOperations = getShowState().getOperationClasses();
      // Both operation arrays are passed as copies, so the chain does not hold the arrays returned
      // by the show state or the resource lookup.
      roxOperator.setPreviewOperations(Arrays.copyOf(previewOperations, previewOperations.length));

      // Export operations are collected from the export stack resource, filtered by the
      // RoxOperation type.
      Class[] exportOperations = ResourceUtils.recursiveCollect(ResourceIds.imgly_operator_export_stack,
          Reflection.getOrCreateKotlinClass(RoxOperation.class));
      roxOperator.setExportOperations(Arrays.copyOf(exportOperations, exportOperations.length));
      // With this view as callback, each finished operation leads to onOperationDone and a
      // refresh.
      roxOperator.setCallback(this);
      this.roxOperator = roxOperator;
      return true;
    }

    return false;
  }

  @Override
  public boolean equals(Object o) {
    // Any two instances of the same class compare equal, and hashCode agrees because it also
    // depends only on the class.
    return o != null && Intrinsics.areEqual(getClass(), o.getClass());
  }

  @Override
  public int hashCode() {
    return getClass().hashCode();
  }

  @Override
  public void invalidate() {
    super.invalidate();
  }

  public void enableBackgroundRender() {
    allowBackgroundRender = true;
    // The export renders in the frames of this view, so one is requested to start it.
    refresh();
  }

  protected final Transformation getUiSafeTransformation() {
    return uiSafeTransformation;
  }

  protected final void setUiSafeTransformation(Transformation transformation) {
    uiSafeTransformation = transformation;
  }

  protected final Transformation getGlSafeTransformation() {
    return glSafeTransformation;
  }

  protected final void setGlSafeTransformation(Transformation transformation) {
    glSafeTransformation = transformation;
  }

  protected final Rect getStage() {
    return stage;
  }

  protected final void setStage(Rect rect) {
    stage = rect;
  }

  protected final OperatorChain getRoxOperator() {
    return roxOperator;
  }

  protected final void setRoxOperator(OperatorChain operator) {
    roxOperator = operator;
  }

  public Bitmap captureBitmap() {
    // Renders the chain into an offscreen texture the size of the view, then reads the pixels into
    // a bitmap.
    final FrameBufferTexture texture = new FrameBufferTexture();

    texture.setFilter(GLES20.GL_LINEAR);
    texture.setSize(getWidth(), getHeight());

    try {
      texture.begin(true, 0); {
        final OperatorChain roxOperator = getRoxOperator();
        if (roxOperator != null) {
          roxOperator.render(true);
        }
      }
    } catch (Exception e) {
      // A render failure is only printed; recording still ends and a bitmap is still read.
      e.printStackTrace();
    } finally {
      texture.endRecord();
    }
    final MultiRect multiRect = MultiRect.obtain();
    // The image rect in stage coordinates, from the same glSafeTransformation snapshot that was
    // used for the frame.
    final Rect rect = getShowState().transformRectWith(glSafeTransformation, multiRect)
        .toRect();
    final int left = rect.left;
    // GL rows are counted from the bottom of the stage
    final int top = stage.height() - rect.bottom;
    final int w = rect.width();
    final int h = rect.height();

    RectFactory.release(multiRect);
    RectFactory.releaseRect(rect);
    // When the flag is set, only the image rect is read; otherwise the whole texture is read.
    final Bitmap bitmap = readPixelsFlipped ? texture.toBitmap(left, top, w, h) : texture.toBitmap();
    // The offscreen texture is made for this capture alone.
    texture.releaseGlContext();
    return bitmap;
  }

  protected final void zoomToFitIfSmall() {
    // The 1.01 threshold treats a scale at or barely above 1 as unzoomed.
    if (getShowState().getScale() < 1.01f) {
      getShowState().zoomToCurrentCrop(true);
    }
  }

  /**
   * Has only a private constructor and no members, so it holds no state and cannot be created from
   * outside.
   */
  public static final class Companion {

    private Companion() {
    }
  }

}
