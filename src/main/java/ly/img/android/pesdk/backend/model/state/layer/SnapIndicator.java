/*
 * Snaps a sprite's position and rotation to guide values inside an area, and draws lines that show
 * which snap took hold. Margins and optional centers become horizontal and vertical snap points.
 * These points are recomputed into reusable buffers on each call from the area and sprite size.
 * Rotation snaps use a sorted list of angles that is fixed at construction. snapHorizontal,
 * snapVertical and snapRotationTracked record flags that draw later reads to pick its lines,
 * outline and rotation guide, and reset clears those flags; the ...Value variants and snapRotation
 * snap without recording anything.
 */
package ly.img.android.pesdk.backend.model.state.layer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import kotlin.collections.ArraysKt;

import java.util.Arrays;

import ly.img.android.AppContext2;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.PositionVector;
import ly.img.android.pesdk.utils.GeometryUtils;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;
import ly.img.android.util.MathKt;

public final class SnapIndicator {
  private final boolean hasMarginTop;
  private final boolean hasMarginLeft;
  private final boolean hasMarginRight;
  private final boolean hasMarginBottom;
  private final boolean snapToCenterX;
  private final boolean snapToCenterY;
  private final int horizontalSnapCount;
  private final int verticalSnapCount;
  private final boolean hasRotationSnapPoints;
  private final boolean hasHorizontalSnaps;
  private final boolean hasVerticalSnaps;
  private final float marginTop;
  private final float marginLeft;
  private final float marginRight;
  private final float marginBottom;
  private final Paint snapLinePaint;
  private final Paint rotationLinePaint;
  private final Paint rotationRectPaint;
  /**
   * One-element out-parameter that snapToPoints fills with whether it snapped; both axes share it,
   * so each caller reads it right after its own call.
   */
  private final boolean[] snapResult = new boolean[]{false};
  /**
   * Sized to the number of enabled snaps on each axis; the point getters overwrite and return
   * these same arrays, so a previously returned array changes on the next call.
   */
  private final float[] verticalSnapBuffer;
  private final float[] horizontalSnapBuffer;
  /**
   * Stored in pixels: the constructor multiplies the given value by display density, e.g. 8 × 2.0
   * = 16 px.
   */
  private float snapThreshold;
  private float density;
  private float snapDeltaX;
  private float snapDeltaY;
  private boolean snappedX;
  private boolean snappedY;
  private boolean rotationSnapped;
  /**
   * Sorted angles in degrees, closed with a full-turn copy of the smallest angle when the input
   * does not already span 360.
   */
  private float[] rotationSnapPoints;

  /**
   * Margins are fractions of the area's shorter side; passing NaN or an infinite value turns that
   * margin off. rotationSnapPoints must not be null because it is copied, and the caller's array
   * is left unsorted.
   */
  public SnapIndicator(final float snapThreshold,
                       final float marginLeft,
                       final float marginTop,
                       final float marginRight,
                       final float marginBottom,
                       final boolean snapToCenterX,
                       final boolean snapToCenterY,
                       float[] rotationSnapPoints) {
    this.marginLeft = marginLeft;
    this.marginTop = marginTop;
    this.marginRight = marginRight;
    this.marginBottom = marginBottom;
    this.snapToCenterX = snapToCenterX;
    this.snapToCenterY = snapToCenterY;

    Resources resources = AppContext2.getResources();
    density = resources.getDisplayMetrics().density;

    this.snapThreshold = snapThreshold * density;

    // An empty array yields start 0 and end 360, so it takes the first branch below and stays
    // empty.
    Float start = ArraysKt.minOrNull(rotationSnapPoints);
    final float rotationStart = start != null ? start : 0f;
    Float end = ArraysKt.maxOrNull(rotationSnapPoints);
    final float rotationEnd = end != null ? end : 360f;

    // Append the first point shifted by a full turn unless the range is already closed
    if (360f + rotationStart - rotationEnd < 0.1f) {
      rotationSnapPoints = Arrays.copyOf(rotationSnapPoints, rotationSnapPoints.length);
      ArraysKt.sort(rotationSnapPoints);
    } else {
      rotationSnapPoints = Arrays.copyOf(rotationSnapPoints, rotationSnapPoints.length + 1);
      rotationSnapPoints[rotationSnapPoints.length - 1] = 360f + rotationStart;
      ArraysKt.sort(rotationSnapPoints);
    }
    this.rotationSnapPoints = rotationSnapPoints;

    // A margin counts only when it is finite.
    hasMarginTop = !Float.isInfinite(marginTop) && !Float.isNaN(marginTop);
    hasMarginLeft = !Float.isInfinite(marginLeft) && !Float.isNaN(marginLeft);
    hasMarginRight = !Float.isInfinite(marginRight) && !Float.isNaN(marginRight);
    hasMarginBottom = !Float.isInfinite(marginBottom) && !Float.isNaN(marginBottom);

    // These counts must match the conditions the point getters test, because each getter fills
    // exactly this many buffer slots.
    int snapCount = 0;
    for (boolean check : new boolean[]{
        snapToCenterX,
        hasMarginLeft,
        hasMarginRight,
    }) {
      if (check) {
        snapCount++;
      }
    }
    horizontalSnapCount = snapCount;

    snapCount = 0;
    for (boolean check : new boolean[]{
        snapToCenterY,
        hasMarginTop,
        hasMarginBottom,
    }) {
      if (check) {
        snapCount++;
      }
    }
    verticalSnapCount = snapCount;

    // False only for an empty input list, in which case both rotation snap methods return the
    // angle unchanged.
    hasRotationSnapPoints = this.rotationSnapPoints.length != 0;
    hasHorizontalSnaps = horizontalSnapCount > 0;
    hasVerticalSnaps = verticalSnapCount > 0;

    // Paints for the snap indicators
    {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(SnapIndicatorColors.positionSnapColor);
      paint.setStrokeWidth(this.density);
      snapLinePaint = paint;
    }

    {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(SnapIndicatorColors.rotationSnapColor);
      paint.setStrokeWidth(this.density);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setPathEffect(new DashPathEffect(
          new float[] {3 * this.density, 3 * this.density},
          0));
      rotationLinePaint = paint;
    }

    {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(SnapIndicatorColors.boundingSnapColor);
      paint.setStrokeWidth(this.density);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setPathEffect(new DashPathEffect(
          new float[] {3 * this.density, 3 * this.density},
          0));
      rotationRectPaint = paint;
    }

    horizontalSnapBuffer = new float[horizontalSnapCount];
    verticalSnapBuffer = new float[verticalSnapCount];
  }

  /**
   * Snaps value to the nearest horizontal point within snapThreshold and records the outcome in
   * snappedX. snappedX reflects only the most recent call, which is what draw reads.
   */
  public float snapHorizontal(float value, MultiRect area, MultiRect spriteRect) {
    if (hasHorizontalSnaps) {
      value = GeometryUtils.snapToPoints(value, getHorizontalSnapPoints(area, spriteRect), snapThreshold, true, snapResult);
      snappedX = snapResult[0];
    }
    return value;
  }

  public float[] getHorizontalSnapPoints(MultiRect area, MultiRect spriteRect) {
    float[] points = horizontalSnapBuffer;

    int position = 0;
    // Margins scale by the shorter side, so one fraction gives the same distance on both axes;
    // e.g. a 1000×600 area with marginLeft 0.05 gives 30 px, plus half of a 200 px sprite width:
    // left + 130.
    float more = Math.min(area.getWidth(), area.getHeight());

    if (hasMarginLeft) {
      points[position++] = area.getLeft() + marginLeft * more + spriteRect.getWidth() / 2;
    }

    if (snapToCenterX) {
      points[position++] = area.centerX();
    }

    if (hasMarginRight) {
      points[position++] = area.getLeft() + area.width() - more * marginRight - spriteRect.getWidth() / 2;
    }

    // Sorted ascending because a wide sprite can push the left-margin point past the center or
    // right point.
    ArraysKt.sort(points);
    return points;
  }

  public float getSnapDeltaX() {
    return snapDeltaX;
  }

  public float getSnapDeltaY() {
    return snapDeltaY;
  }

  /**
   * Normalizes the angle, then snaps it with a threshold capped at 20. Unlike snapRotationTracked,
   * it leaves rotationSnapped unchanged.
   */
  public float snapRotation(float deg, float imageScale) {
    if (!hasRotationSnapPoints) {
      return deg;
    }

    deg = MathUtils.normalizeAngle(deg);
    deg = GeometryUtils.snapToPoints(deg, rotationSnapPoints, MathKt.minFloat(GeometryUtils.rotationThreshold(imageScale, snapThreshold), 20.0F), false);

    return deg;
  }

  public float snapRotationTracked(float deg, float imageScale, boolean isSnapped) {
    if (!hasRotationSnapPoints) {
      return deg;
    }

    deg = MathUtils.normalizeAngle(deg);
    deg = GeometryUtils.snapToPoints(deg, rotationSnapPoints, MathKt.minFloat(GeometryUtils.rotationThreshold(imageScale, snapThreshold), 20.0F), false);
    // Only an exact match with a snap angle counts, and only when the caller passes isSnapped;
    // otherwise the rotation guide is hidden on the next draw.
    rotationSnapped = isSnapped && ArraysKt.asList(rotationSnapPoints).contains(deg);

    return deg;
  }

  public float snapVertical(float value, MultiRect area, MultiRect spriteRect) {
    if (hasVerticalSnaps) {
      value = GeometryUtils.snapToPoints(value, getVerticalSnapPoints(area, spriteRect), snapThreshold, true, snapResult);
      snappedY = snapResult[0];
    }
    return value;
  }

  /**
   * Same snap as snapHorizontal, but snappedX keeps its previous value.
   */
  public float snapHorizontalValue(float value, MultiRect area, MultiRect spriteRect) {
    if (hasHorizontalSnaps) {
      value = GeometryUtils.snapToPoints(value, getHorizontalSnapPoints(area, spriteRect), snapThreshold, true);
    }
    return value;
  }

  public float snapVerticalValue(float value, MultiRect area, MultiRect spriteRect) {
    if (hasVerticalSnaps) {
      value = GeometryUtils.snapToPoints(value, getVerticalSnapPoints(area, spriteRect), snapThreshold, true);
    }
    return value;
  }

  public float[] getVerticalSnapPoints(MultiRect area, MultiRect spriteRect) {
    float[] points = verticalSnapBuffer;

    int position = 0;
    float more = Math.min(area.getWidth(), area.getHeight());

    if (hasMarginTop) {
      points[position++] = area.getTop() + marginTop * more + spriteRect.getHeight() / 2;
    }

    if (snapToCenterY) {
      points[position++] = area.centerY();
    }

    if (hasMarginBottom) {
      points[position++] = area.getTop() + area.height() - more * marginBottom - spriteRect.getHeight() / 2;
    }

    ArraysKt.sort(points);
    return points;
  }

  public boolean hasSnapDelta() {
    return snapDeltaX != 0 || snapDeltaY != 0;
  }

  public void draw(Canvas canvas,
                   PositionVector spriteVector,
                   MultiRect spriteRect,
                   MultiRect spriteRectBounds,
                   MultiRect visibleArea) {
    // Saved so the clip can be undone by the final restore.
    canvas.save();
    canvas.clipRect(visibleArea);

    // The bounding rect is drawn only when a line snaps to an edge, not to the center
    boolean isBeforeTop;
    // Decides whether the rotated sprite outline is drawn: it is set by an edge snap and cleared
    // by a centered X snap.
    boolean nowChange = false;
    if (snappedX) {
      nowChange = true;
      float clipCenter = visibleArea.centerX();
      float snapCenter = spriteRectBounds.centerX();
      float canvasDes = spriteRectBounds.getHeight() - visibleArea.getHeight();
      // True when the sprite bounds are shorter than the visible area. It flips which bounds edge
      // is chosen: with centers at 200 and 500 and the bounds shorter, the line goes to the left
      // edge; if the bounds are taller, it goes to the right edge.
      isBeforeTop = canvasDes < 0;

      float diff;

      // Centers within 1 px count as a center snap, so the line runs through the bounds center and
      // no outline is drawn.
      if (Math.abs(snapCenter - clipCenter) <= 1) {
        diff = spriteRectBounds.centerX();
        nowChange = false;
      } else if ((snapCenter < clipCenter) == isBeforeTop) {
        diff = spriteRectBounds.getLeft();
      } else if ((snapCenter > clipCenter) == isBeforeTop) {
        diff = spriteRectBounds.getRight();
      } else {
        diff = 0;
        nowChange = false;
      }

      canvas.drawLine(diff, visibleArea.getTop(), diff, visibleArea.getBottom(), snapLinePaint);
    }

    // Runs after the X block and can only switch the outline on, so an edge snap on Y still draws
    // it after a centered X snap.
    if (snappedY) {
      float clipCenter = visibleArea.centerY();
      float snapCenter = spriteRectBounds.centerY();
      float canvasDes = spriteRectBounds.getHeight() - visibleArea.getHeight();
      isBeforeTop = canvasDes < 0;

      float diff;

      if (Math.abs(snapCenter - clipCenter) <= 1) {
        diff = spriteRectBounds.centerY();
      } else if ((snapCenter < clipCenter) == isBeforeTop) {
        diff = spriteRectBounds.getTop();
        nowChange = true;
      } else if ((snapCenter > clipCenter) == isBeforeTop) {
        diff = spriteRectBounds.getBottom();
        nowChange = true;
      } else {
        diff = 0;
      }

      canvas.drawLine(visibleArea.getLeft(), diff, visibleArea.getRight(), diff, snapLinePaint);
    }

    if (nowChange) {
      {
        canvas.save();
        // Rotated about the sprite rect's center so the outline follows the sprite's current
        // rotation.
        canvas.rotate(spriteVector.getDestinationRotation(), spriteRect.centerX(), spriteRect.centerY());
        canvas.drawRect(spriteRect, rotationRectPaint);
        canvas.restore();
      }
    }

    if (rotationSnapped) {
      // A 20000-unit horizontal segment through the origin, long enough to cross the clipped area
      // after it is rotated and moved to the sprite position.
      float[] pts = new float[] {
          -10000, 0, 10000, 0,
      };
      Transformation matrix = Transformation.obtain();
      matrix.postRotate(spriteVector.getDestinationRotation());
      matrix.postTranslate(spriteVector.getDestinationX(), spriteVector.getDestinationY());
      matrix.mapPoints(pts);
      // Returned to its pool once the points are mapped.
      matrix.recycle();
      canvas.drawLine(
          pts[0], pts[1], pts[2], pts[3],
          rotationLinePaint);
    }

    // Matches the save at the start, dropping the clip to visibleArea.
    canvas.restore();
  }

  /**
   * Clears every recorded snap so the next draw shows no lines until a new snap is made.
   */
  public void reset() {
    snappedX = false;
    snappedY = false;
    rotationSnapped = false;
    snapDeltaX = 0;
    snapDeltaY = 0;
  }
}
