/*
 * Draws the on-screen handles for the focus region in linear, mirrored and radial modes, and turns
 * touch gestures into new focus settings. Each draw reads FocusSettings into currentPosition and
 * strokes the lines or the circle and the thumb bitmaps, with an alpha that a ValueAnimator fades
 * out after a delay. At a gesture checkpoint, startPosition snapshots the settings and hit tests
 * pick the grabbed handle. Each later event rebuilds currentPosition from that snapshot, applies
 * the gesture diff for the handle and writes the result back to focusSettings. updateFromImageRect
 * must run before either vector is read, and scratchTransformation and thumbRect are scratch
 * objects shared by the drawing and hit-test helpers.
 */
package ly.img.android.pesdk.backend.layer;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import ly.img.android.AppContext2;
import ly.img.android.util.MathKt;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;
import ly.img.android.pesdk.backend.focus.FocusDrawables;
import ly.img.android.pesdk.backend.layer.base.TransformLayer;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.GeometryUtils;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.PositionVector;
import ly.img.android.pesdk.utils.TouchGesture;

public class FocusLayer extends TransformLayer {

  /**
   * Modes that get handles; onDrawUI and onMotionEvent return at once for any other mode, such as
   * NO_FOCUS or GAUSSIAN.
   */
  private final static ArrayList<FocusSettings.FocusMode> visibleFocusModes = new ArrayList<>();

  /**
   * Hit tolerance in density-independent units; both hit tests multiply it by uiDensity, so 24 at
   * a density of 2 accepts touches within 48 pixels.
   */
  public static float touchThreshold = 24f;

  /**
   * Read only by the instance initializer, so a change affects only layers created afterwards; by
   * default the handles stay opaque for 2000 ms, then fade over 500 ms.
   */
  public static long animationStartDelay = 2000L;
  public static long animationDuration = 500L;

  static {
    visibleFocusModes.add(FocusSettings.FocusMode.LINEAR);
    visibleFocusModes.add(FocusSettings.FocusMode.MIRRORED);
    visibleFocusModes.add(FocusSettings.FocusMode.RADIAL);
  }

  private final FocusSettings focusSettings;


  private final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
  private final Paint strokePaint;
  private final RectF ovalRect;
  // Handle grabbed by the current gesture.
  private TouchTarget touchTarget = TouchTarget.NONE;
  private final Bitmap centerThumbBitmap;
  private final Bitmap gradientThumbBitmap;

  {
    alphaAnimator.setDuration(animationDuration);
    alphaAnimator.setStartDelay(animationStartDelay);
    alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        // A non-Float value falls back to 0, which hides the handles; each tick requests a redraw
        // so the fade is visible.
        animatedAlpha = animatedValue instanceof Float ? (Float) animatedValue : 0f;
        postInvalidateUi();
      }
    });
  }


  {
    strokePaint = new Paint();
    strokePaint.setStyle(Paint.Style.STROKE);
    // The alpha set here is replaced by setAlpha in onDrawUI before every draw, so only the white
    // RGB part lasts.
    strokePaint.setColor(Color.argb(96, 255, 255, 255));
    strokePaint.setAntiAlias(true);
    // Filtering matters because this paint also draws the thumb bitmaps scaled into thumbRect.
    strokePaint.setFilterBitmap(true);
  }

  {
    ovalRect = new RectF();
  }

  /**
   * Chooses which point of the gradient bitmap is placed at the offset point above the center.
   */
  protected enum ThumbAnchor {
    CENTER,
    BOTTOM
  }

  /**
   * Draws the center thumb in a frame rotated about the center, with each half-size clamped to
   * radius so the thumb never exceeds the inner radius: a 64 px wide bitmap with radius 20 is
   * drawn 40 px wide, since min(32, 20) = 20.
   */
  private void drawCenterThumb(Canvas canvas, float centerX, float centerY, float rotation, float radius) {
    canvas.save();
    scratchTransformation.reset();
    scratchTransformation.setRotate(rotation, centerX, centerY);
    canvas.concat(scratchTransformation);

    float sizeWidth = MathKt.minFloat(centerThumbBitmap.getWidth() / 2f, radius);
    float sizeHeight = MathKt.minFloat(centerThumbBitmap.getHeight() / 2f, radius);
    thumbRect.set(centerX - sizeWidth, centerY - sizeHeight, centerX + sizeWidth, centerY + sizeHeight);
    canvas.drawBitmap(centerThumbBitmap, null, thumbRect, strokePaint);
    canvas.restore();
  }

  /**
   * Draws the gradient thumb in the direction of the rotation.
   *
   * @param canvas      The canvas do draw on.
   * @param centerX     The circle center-point of the thumb center.
   * @param centerY     The circle center-point of the thumb center.
   * @param rotation    The rotation of the thumb.
   * @param offset      The offset to the center
   * @param anchorPoint Might be {@link ThumbAnchor#BOTTOM} to use the
   *                    bottom point of the bitmap as center for the bitmap or {@link ThumbAnchor#CENTER}
   *                    to use the bitmap center over the given position cords.
   */
  private void drawGradientThumb(Canvas canvas,
                                 float centerX,
                                 float centerY,
                                 float rotation,
                                 float offset,
                                 ThumbAnchor anchorPoint) {
    canvas.save();
    scratchTransformation.reset();
    // Rotating the canvas lets thumbRect stay axis-aligned; save and restore undo the rotation so
    // later draws are unaffected.
    scratchTransformation.setRotate(rotation, centerX, centerY);
    canvas.concat(scratchTransformation);

    // With center y 500, offset 100 and a bitmap 40 px high, BOTTOM gives a rect from 360 to 400,
    // so its bottom edge touches the offset point, and CENTER gives 380 to 420, centered on it.
    switch (anchorPoint) {
      case BOTTOM:
        thumbRect.set(
            centerX - gradientThumbBitmap.getWidth() / 2f,
            centerY - gradientThumbBitmap.getHeight() - offset,
            centerX + gradientThumbBitmap.getWidth() / 2f,
            centerY - offset);
        break;

      case CENTER:
        thumbRect.set(
            centerX - gradientThumbBitmap.getWidth() / 2f,
            centerY - gradientThumbBitmap.getHeight() / 2f - offset,
            centerX + gradientThumbBitmap.getWidth() / 2f,
            centerY + gradientThumbBitmap.getHeight() / 2f - offset);
        break;
    }
    canvas.drawBitmap(gradientThumbBitmap, null, thumbRect, strokePaint);
    canvas.restore();
  }

  private float animatedAlpha;

  public FocusLayer(StateHandler stateHandler) {
    super(stateHandler);
    focusSettings = (FocusSettings) stateHandler.getStateModel(FocusSettings.class);

    centerThumbBitmap = BitmapUtils.decodeResource(AppContext2.getContext(),
        FocusDrawables.imgly_icon_focus_center_thumb);
    gradientThumbBitmap = BitmapUtils.decodeResource(AppContext2.getContext(),
        FocusDrawables.imgly_icon_focus_gradient_thumb);
  }

  /**
   * The outer handle is tested first, so it wins when a touch is within the threshold of both
   * handles.
   */
  protected final TouchTarget getTouchTarget(float[] screenTouchPos) {
    return
        isInsideOuterRadius(screenTouchPos) ?
            TouchTarget.OUTER_RADIUS : isInsideInnerRadius(screenTouchPos) ?
                TouchTarget.INNER_RADIUS : TouchTarget.NONE;
  }

  @Override
  protected void updateTransformation(EditorShowState showState) {
    super.updateTransformation(showState);
  }

  /**
   * true cancels the fade and keeps the handles opaque until the next false; false resets to
   * opaque and restarts the animator, so the start delay counts from this call.
   */
  protected final void animateAlpha(boolean show) {
    if (show) {
      alphaAnimator.cancel();
      animatedAlpha = 1;
    } else {
      animatedAlpha = 1;
      alphaAnimator.cancel();
      alphaAnimator.start();
    }
    postInvalidateUi();
  }

  /**
   * Rotates the given points by the rotation and the center point.
   *
   * @param centerX  The x center to rotate by.
   * @param centerY  The y center to rotate by
   * @param rotation The rotation in degrees.
   * @param points   The points to transform.
   * @return <code>points</code> to allow builder calls.
   */
  protected final synchronized float[] rotatePoints(
      float centerX,
      float centerY,
      float rotation,
      float[] points) {
    // Uses the shared scratch matrix and maps the caller's array in place, so callers pass a fresh
    // array or one they mean to overwrite.
    Transformation scratchTransformation = this.scratchTransformation;
    scratchTransformation.reset();
    scratchTransformation.setRotate(rotation, centerX, centerY);
    scratchTransformation.mapPoints(points);
    return points;
  }

  public final void showInstantly() {
    animateAlpha(true);
  }

  /**
   * startPosition holds the settings as they were at the last gesture checkpoint; currentPosition
   * is rebuilt from settings on every draw and from startPosition on every move. Both are obtained
   * once from the pool and kept for the layer's lifetime.
   */
  private final Transformation scratchTransformation;
  private final RectF thumbRect;
  private final PositionVector startPosition;
  private final PositionVector currentPosition;

  {
    scratchTransformation = Transformation.permanent();
    thumbRect = new RectF();
    startPosition = PositionVector.Companion.obtain();
    currentPosition = PositionVector.Companion.obtain();

  }

  protected enum TouchTarget {
    NONE,
    INNER_RADIUS,
    OUTER_RADIUS
  }

  /**
   * RADIAL measures the distance from the touch to the circle edge: radius 100 and a touch 110 px
   * from the center give a diff of 10. MIRRORED first un-rotates the touch into the band frame,
   * then takes the distance to the nearer of the two lines at center y minus and plus the size.
   */
  protected final boolean isInsideInnerRadius(float[] screenTouchPos) {
    float diff;
    switch (this.focusSettings.getFocusMode()) {
      case RADIAL:
        float distance = GeometryUtils.distance(
            screenTouchPos[0],
            screenTouchPos[1],
            startPosition.getDestinationX(),
            startPosition.getDestinationY());
        diff = Math.abs(startPosition.getDestinationSize() - distance);
        break;

      case MIRRORED:
        float[] rotatedTouchPos = rotatePoints(
            startPosition.getDestinationX(),
            startPosition.getDestinationY(),
            -startPosition.getDestinationRotation(),
            new float[]{screenTouchPos[0], screenTouchPos[1]}
        );
        diff = Math.min(
            Math.abs(rotatedTouchPos[1] - startPosition.getDestinationY() + startPosition.getDestinationSize()),
            Math.abs(rotatedTouchPos[1] - startPosition.getDestinationY() - startPosition.getDestinationSize()));
        break;

      case LINEAR:
      case NO_FOCUS:
      case GAUSSIAN:
        return false;

      default:
        // Reached only by a mode constant not listed above.
        throw new NoWhenBranchMatchedException();
    }

    return diff <= touchThreshold * uiDensity;
  }

  public final void refresh() {
    invalidateUi();
  }

  /**
   * The outer handles are two points on the focus axis, at outerRadius above and below the center
   * before the focus rotation is applied.
   */
  protected final boolean isInsideOuterRadius(float[] touchPos) {
    // lets assume we are only in outer radius if we touch the line for the rotation.
    float centerX = startPosition.getDestinationX();
    float centerY = startPosition.getDestinationY();
    float rotation = startPosition.getDestinationRotation();

    float[] rotatedPoints = new float[]{
        startPosition.getDestinationX(), startPosition.getDestinationY() - startPosition.getOuterRadius(),
        startPosition.getDestinationX(), startPosition.getDestinationY() + startPosition.getOuterRadius(),
    };

    rotatePoints(centerX, centerY, rotation, rotatedPoints);

    float minDistance = GeometryUtils.distance(
        touchPos[0],
        touchPos[1],
        rotatedPoints[0],
        rotatedPoints[1]);
    // Linear mode has only one outer handle.
    if (focusSettings.getFocusMode() != FocusSettings.FocusMode.LINEAR) {
      float distance = GeometryUtils.distance(
          touchPos[0],
          touchPos[1],
          rotatedPoints[2],
          rotatedPoints[3]);

      minDistance = MathKt.minFloat(distance, minDistance);
    }
    return minDistance <= touchThreshold * uiDensity;
  }

  /**
   * Starts the delayed fade unless no focus is set, then redraws in either case.
   */
  public final void startAnimation() {
    if (focusSettings.getFocusMode() != FocusSettings.FocusMode.NO_FOCUS) {
      animateAlpha(false);
    }
    invalidateUi();
  }

  @Override
  public boolean doRespondOnClick(TouchGesture event) {
    // The layer never claims a click.
    return false;
  }

  @Override
  public boolean isRelativeToCrop() {
    return false;
  }

  @Override
  public boolean equals(Object o) {
    // Every FocusLayer instance equals every other, and hashCode matches, so collections treat any
    // two as one layer; an instance of a subclass is never equal because getClass is compared
    // exactly.
    return o != null && FocusLayer.class.equals(o.getClass());
  }

  @Override
  public int hashCode() {
    return FocusLayer.class.hashCode();
  }

  @Override
  public void onActivated() {
    super.onActivated();
    postInvalidateUi();
  }

  @Override
  public void onDeactivated() {
    super.onDeactivated();
    postInvalidateUi();
  }

  @Override
  public void onDrawUI(Canvas canvas) {
    if (!isEnabled || !visibleFocusModes.contains(focusSettings.getFocusMode())) {
      return;
    }

    // The transformation must be applied before setRelativeSource, so the relative settings map to
    // the current screen position.
    updateFromImageRect();

    currentPosition.setRelativeSource(
        focusSettings.getFocusX(),
        focusSettings.getFocusY(),
        focusSettings.getFocusInnerRadius(),
        focusSettings.getFocusOuterRadius(),
        focusSettings.getFocusAngle()
    );

    float centerX = currentPosition.getDestinationX();
    float centerY = currentPosition.getDestinationY();
    float rotation = currentPosition.getDestinationRotation();
    float innerRadius = currentPosition.getDestinationSize();
    float outerRadius = currentPosition.getOuterRadius();

    // Nothing is drawn once the fade reaches 0; the stroke alpha peaks at 128, and at
    // animatedAlpha 0.5 it is 64.
    if (animatedAlpha > 0) {
      strokePaint.setStrokeWidth(2 * uiDensity);
      strokePaint.setAlpha(kotlin.math.MathKt.roundToInt(128 * animatedAlpha));
      switch (focusSettings.getFocusMode()) {

        // Radial draws the inner circle, the center thumb, and two gradient thumbs at outerRadius
        // on opposite sides, using the +180 degree turn.
        case RADIAL: {
          ovalRect.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
          canvas.drawOval(ovalRect, strokePaint);
          drawCenterThumb(canvas, centerX, centerY, rotation, innerRadius);

          drawGradientThumb(canvas, centerX, centerY, rotation, outerRadius, ThumbAnchor.BOTTOM);
          rotation += 180;
          drawGradientThumb(canvas, centerX, centerY, rotation, outerRadius, ThumbAnchor.BOTTOM);
          break;
        }

        case MIRRORED: {
          // The lines reach five times the larger bounds dimension each way, so they cross the
          // whole view at any rotation.
          float size = Math.max(bounds.width(), bounds.height()) * 5;
          // Before rotation these are two horizontal lines at center y minus and plus innerRadius,
          // the edges of the band.
          float[] centreBounds = {
              centerX - size, centerY - innerRadius, centerX + size, centerY - innerRadius,
              centerX - size, centerY + innerRadius, centerX + size, centerY + innerRadius,
          };
          rotatePoints(centerX, centerY, rotation, centreBounds);
          canvas.drawLine(centreBounds[0], centreBounds[1], centreBounds[2], centreBounds[3], strokePaint);
          canvas.drawLine(centreBounds[4], centreBounds[5], centreBounds[6], centreBounds[7], strokePaint);

          drawCenterThumb(canvas, centerX, centerY, rotation, innerRadius);
          drawGradientThumb(canvas, centerX, centerY, rotation, outerRadius, ThumbAnchor.BOTTOM);

          rotation += 180;
          drawGradientThumb(canvas, centerX, centerY, rotation, outerRadius, ThumbAnchor.BOTTOM);
          break;
        }

        // Linear has one line through the center and a single gradient thumb, centered at
        // outerRadius above the center.
        case LINEAR: {
          float size = Math.max(bounds.width(), bounds.height()) * 5;
          float[] centreBounds = {centerX - size, centerY, centerX + size, centerY,};
          rotatePoints(centerX, centerY, rotation, centreBounds);
          drawCenterThumb(canvas, centerX, centerY, rotation, innerRadius);
          canvas.drawLine(centreBounds[0], centreBounds[1], centreBounds[2], centreBounds[3], strokePaint);
          drawGradientThumb(canvas, centerX, centerY, rotation, outerRadius, ThumbAnchor.CENTER);
          break;
        }
      }
    }
  }

  /**
   * Both vectors use the layer transformation and the current image rect size; it runs before any
   * destination value is read.
   */
  private void updateFromImageRect() {
    Rect bounds = getShowState().getImageRect();
    startPosition.setTransformation(transformation, bounds.width(), bounds.height());
    currentPosition.setTransformation(transformation, bounds.width(), bounds.height());
  }

  @Override
  public void onMotionEvent(TouchGesture event) {
    if (!isEnabled || !visibleFocusModes.contains(focusSettings.getFocusMode())) {
      return;
    }

    // A touch-down keeps the handles opaque, and a lift restarts the delayed fade.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        animateAlpha(true);
        break;
      case MotionEvent.ACTION_UP:
        animateAlpha(false);
        break;
    }
    updateFromImageRect();

    TouchGesture screenEvent = event.getParent();
    // At a checkpoint the settings are snapshotted, and a new target is chosen only when exactly
    // one pointer is down.
    if (event.isCheckpoint()) {
      startPosition.setRelativeSource(
          focusSettings.getFocusX(),
          focusSettings.getFocusY(),
          focusSettings.getFocusInnerRadius(),
          focusSettings.getFocusOuterRadius(),
          focusSettings.getFocusAngle()
      );

      if (event.getPointerCount() == 1) {
        float[] pos = screenEvent.getPointerPosition(0);
        touchTarget = getTouchTarget(pos);
        // Pinning the gesture position to the focus center makes the distance and angle diffs
        // measure around that center, so dragging a radius handle resizes or rotates instead of
        // moving the region.
        if (
            // if we touch a circle, the circle must stay at the same position
            (touchTarget == TouchTarget.INNER_RADIUS && focusSettings.getFocusMode() == FocusSettings.FocusMode.RADIAL) ||
                (touchTarget == TouchTarget.OUTER_RADIUS)
            ) {
          screenEvent.setPosition(startPosition.getDestinationX(), startPosition.getDestinationY());
        }
      }
    } else {
      // Each move starts again from the snapshot, so the diffs are applied as totals since the
      // checkpoint rather than added step by step.
      currentPosition.setSource(
          startPosition.getSourceX(),
          startPosition.getSourceY(),
          startPosition.getSourceSize(),
          startPosition.getSourceOuterRadius(),
          startPosition.getSourceRotation()
      );

      if (
      // if we touch a circle, the circle must stay at the same position
          (touchTarget == TouchTarget.INNER_RADIUS && focusSettings.getFocusMode() == FocusSettings.FocusMode.RADIAL) ||
              (touchTarget == TouchTarget.OUTER_RADIUS)
          ) {
        screenEvent.setPosition(startPosition.getDestinationX(), startPosition.getDestinationY());
      }

      TouchGesture.TransformDiff diff = screenEvent.obtainDiff();

      switch (touchTarget) {
        case INNER_RADIUS: {
          switch (focusSettings.getFocusMode()) {
            case RADIAL:
              // The radius grows by the change in the touch's distance from the pinned center.
              currentPosition.setDestinationSize(currentPosition.getDestinationSize() + diff.distanceDiff);
              break;
            case MIRRORED: {
              // Both touch points are un-rotated into the band frame, and the half-width changes
              // by their vertical travel. For a start touch above the center with no mirroring,
              // moving up 10 px gives cords[1] = cords[3] - 10, so the size grows by 10; mirroring
              // flips which side counts as growth.
              float rotationAtTouchPoint = startPosition.getDestinationRotation();

              rotationAtTouchPoint = transformation.mapAngle(-rotationAtTouchPoint);

              float[] cords = {
                  diff.currentX,
                  diff.currentY,
                  diff.startX,
                  diff.startY
              };

              rotatePoints(
                  startPosition.getDestinationX(),
                  startPosition.getDestinationY(),
                  rotationAtTouchPoint,
                  cords
              );

              boolean currentYIsTop = cords[3] < startPosition.getDestinationY();

              if (currentYIsTop != transformation.isMirrored()) {
                currentPosition.setDestinationSize(currentPosition.getDestinationSize() + (cords[3] - cords[1]));
              } else {
                currentPosition.setDestinationSize(currentPosition.getDestinationSize() + (cords[1] - cords[3]));
              }
              break;
            }
          }

          break;
        }

        // The outer handle rotates the region by the angle diff and adds the distance diff to the
        // outer radius; in linear mode the inner size is kept at half the outer radius.
        case OUTER_RADIUS: {
          PositionVector cpv = currentPosition;

          cpv.setDestinationRotation(cpv.getDestinationRotation() + diff.angleDiff);

          cpv.setOuterRadius(cpv.getOuterRadius() + diff.distanceDiff);

          if (focusSettings.getFocusMode() == FocusSettings.FocusMode.LINEAR) {
            cpv.setDestinationSize(cpv.getOuterRadius() / 2);
          }
          break;
        }

        // Without a handle the gesture moves, rotates and scales the whole region, and then the
        // center is clamped inside the transformed image rect.
        case NONE: {
          currentPosition.translateDestination(diff.xDiff, diff.yDiff);
          currentPosition.setDestinationRotation(currentPosition.getDestinationRotation() + diff.angleDiff);
          currentPosition.setDestinationSize(currentPosition.getDestinationSize() * diff.scale);
          currentPosition.setOuterRadius(currentPosition.getOuterRadius() * diff.scale);


          MultiRect transformRect = this.getShowState().transformRectWith(transformation, MultiRect.obtain());

          float currentCenterX = currentPosition.getDestinationX();
          float currentCenterY = currentPosition.getDestinationY();

          float constrainedNewCenterX = MathUtils.clamp(currentCenterX, transformRect.getLeft(), transformRect.getRight());

          float constrainedNewCenterY = MathUtils.clamp(currentCenterY, transformRect.getTop(), transformRect.getBottom());

          // These now hold the clamp overshoot: a center at x 1050 with a right edge at 1000 gives
          // -50. startPosition is shifted by the same amount, so the snapshot follows the clamped
          // center.
          currentCenterX = constrainedNewCenterX - currentCenterX;
          currentCenterY = constrainedNewCenterY - currentCenterY;

          if (currentCenterX != 0 || currentCenterY != 0) {
            startPosition.setDestinationPosition(startPosition.getDestinationX() + currentCenterX, startPosition.getDestinationY() + currentCenterY);
          }

          currentPosition.setDestinationPosition(constrainedNewCenterX, constrainedNewCenterY);

          transformRect.recycle();
          break;
        }
      }
      // The values are written back in x, y, rotation, inner size, outer radius order, which
      // differs from the order the setRelativeSource calls read them in.
      focusSettings.setFocusLayout(
          currentPosition.getRelativeSourceX(),
          currentPosition.getRelativeSourceY(),
          currentPosition.getSourceRotation(),
          currentPosition.getRelativeSourceSize(),
          currentPosition.getRelativeOuterRadius()
      );

      // The diff, screenEvent and transformRect are each returned to their pools after their last
      // use.
      diff.recycle();
    }


    screenEvent.recycle();
    invalidateUi();
  }

  @Override
  public void setImageRect(Rect rect) {
    // The rect argument is not used; the next draw reads the image rect from the show state
    // through updateFromImageRect.
    invalidateUi();
  }
}
