/*
 * Wraps a MotionEvent with a coordinate matrix and derives tap, double-tap and pinch, rotate and
 * pan values from it. obtain reuses a recycled gesture from a six-slot pool or builds one, and
 * reset gives every child gesture a root parent made from the same event under the default matrix.
 * Roots record into one static PointerHistory and children into another; each history keeps the
 * points of the last checkpoint and, through its next link, the points of the latest event.
 * obtainDiff turns those two sets into a pooled TransformDiff. Tap state is static, so all
 * gestures share it.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;

import ly.img.android.pool.Cacheable;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;

public class TouchGesture implements Cacheable {

  /**
   * Holds up to six recycled gestures; obtain empties each slot it inspects, and recycle fills the
   * first empty slot or drops the instance when all six are taken.
   */
  private static final TouchGesture[] pool = new TouchGesture[6];
  private static final Matrix defaultMatrix = new Matrix();
  /**
   * Clock time of the last down, or 0 after any event whose pointer count is not one, so the next
   * time check measures the whole clock value and fails the 200 ms limit.
   */
  private static long lastDownTime = 0;
  private static final PointerHistory childHistory = new PointerHistory();
  private static final PointerHistory rootHistory = new PointerHistory();
  /**
   * Written on down and up; only root gestures set tapDetected or the double-tap result, while
   * child downs also clear both tap flags.
   */
  private static boolean tapDetected = false;
  private static boolean previousTapDetected = false;
  private static boolean doubleTapDetected = false;
  private MotionEvent event;
  private Transformation transform;
  private TouchGesture parent;

  /**
   * Set when this event stored a new checkpoint; cleared on every reset.
   */
  private boolean checkpoint;
  /**
   * Optional extra point, kept in raw event coordinates; null until setPosition is called.
   */
  private float[] position;

  private boolean recycled;
  private boolean root = false;

  private TouchGesture(MotionEvent event, Matrix matrix, boolean setLocal) {
    reset(event, matrix, setLocal);
  }

  public static TouchGesture obtain(MotionEvent event) {
    return obtain(event, defaultMatrix, false);
  }

  public static TouchGesture obtain(MotionEvent event, Matrix matrix) {
    return obtain(event, matrix, false);
  }

  private static TouchGesture obtain(MotionEvent event, Matrix matrix, boolean rootEvent) {
    synchronized (pool) {
      for (int i = 0; i < pool.length; i++) {
        TouchGesture gesture = pool[i];
        if (gesture != null) {
          pool[i] = null;
          if (gesture.recycled) {
            gesture.reset(event, matrix, rootEvent);
            return gesture;
          }
        }
      }
    }
    return new TouchGesture(event, matrix, rootEvent);
  }

  /**
   * local marks a root: it is its own parent, uses rootHistory and alone updates the double-tap
   * state. A child first obtains its root from the same event, so the root's tap results are
   * already set when the child's checks run.
   */
  private void reset(MotionEvent event, Matrix matrix, boolean local) {
    recycled = false;
    checkpoint = false;
    position = null;
    root = local;

    if (local) {
      parent = this;
    } else {
      parent = obtain(event, defaultMatrix, true);
    }

    this.event = event;
    // The transformation is obtained once per instance and survives recycling; only its values are
    // replaced.
    if (transform == null) {
      transform = Transformation.obtainPermanent();
    }
    transform.set(matrix);

    // The diff is taken against the previous checkpoint before any new one is pushed; upTime is
    // the time since the last down.
    final TransformDiff obtainDiff = obtainDiff();
    long upTime = System.currentTimeMillis() - lastDownTime;
    switch (getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (local) {
          // Needs a finished tap, a second down under 200 ms after the first down and distanceDiff
          // under 15; !previousTapDetected keeps a third quick tap from starting another pair.
          // Example: down at 1000 and up at 1120 set tapDetected; a down at 1180 gives upTime 180,
          // so doubleTapDetected becomes true.
          doubleTapDetected = tapDetected && !previousTapDetected && upTime < 200 && obtainDiff.distanceDiff < 15;
        }
        tapDetected = false;
        previousTapDetected = false;
        // Each down starts a fresh checkpoint, dropping points from the previous touch.
        pushHistory();
        lastDownTime = System.currentTimeMillis();
        break;
      case MotionEvent.ACTION_UP:
        if (local) {
          // An up within 200 ms of its down counts as a tap, and the double-tap result found at
          // that down is copied into previousTapDetected.
          if (upTime < 200 && obtainDiff.distanceDiff < 15) {
            tapDetected = true;
            previousTapDetected = doubleTapDetected;
          }
        }
        break;
    }
    obtainDiff.recycle();
    if (getPointerCount() != 1) {
      lastDownTime = 0;
    }

    PointerHistory history;
    if (local) {
      history = rootHistory;
    } else {
      history = childHistory;
    }

    // A change in pointer count, except on the up itself, stores a new checkpoint so diffs restart
    // from the new finger layout instead of jumping.
    if (history.getPointerCount() != getPointerCount() && !isActionUp()) {
      pushHistory();
    }
  }

  /**
   * Moves each stored value 10% toward the new one, in place; stored 100 and new 120 gives 102.
   * With nothing stored or a length mismatch, the new values are returned and become the stored
   * ones.
   */
  private static float[] smoothArray(float[] values, float[] source) {
    if (source == null || source.length != values.length) {
      return values;
    }
    for (int i = 0; i < values.length; i++) {
      source[i] += (values[i] - source[i]) * 0.1f;
    }
    return source;
  }

  /**
   * Clearing the smoothing array leaves the first diff after a checkpoint unsmoothed; record also
   * writes the latest points through the next link, so that diff starts from zero.
   */
  private void pushHistory() {
    PointerHistory history;

    if (root) {
      PointerHistory.rootSmoothArray = null;
      history = rootHistory;
    } else {
      PointerHistory.childSmoothArray = null;
      history = childHistory;
    }

    history.record(this);
    checkpoint = true;
  }

  /**
   * The point goes through the inverse of this gesture's transformation, so it is stored in raw
   * event coordinates like the pointers. On a checkpoint event the history is recorded again so
   * the checkpoint includes the position.
   */
  public void setPosition(float x, float y) {
    position = new float[]{x, y};
    Transformation reverseMatrix = transform.invertedCopy();
    reverseMatrix.mapPoints(position);
    reverseMatrix.recycle();
    if (isCheckpoint()) {
      // Add the updated position to the history.
      pushHistory();
    }
  }


  @Override
  public Cacheable getNext() {
    return linked;
  }

  private Cacheable linked = null;

  @Override
  public void setNext(Cacheable link) {
    linked = link;
  }

  @Override
  public void clearLinks() {

  }

  /**
   * Maps the raw coordinates of the pointer at pointerIndex through matrix and tests them against
   * rect; the temporary vector is recycled even if the test throws.
   */
  public boolean hitTest(int pointerIndex, MultiRect rect, Transformation matrix) {
    PositionVector tmp = PositionVector.obtain();
    try {
      tmp.setTransformation(matrix, 1, 1);
      tmp.setSource(
          event.getX(pointerIndex),
          event.getY(pointerIndex),
          0, 0);
      return rect.contains(tmp.getDestinationX(), tmp.getDestinationY());
    } finally {
      tmp.recycle();
    }
  }

  /**
   * Tests the first pointer without passing a transformation.
   */
  public boolean hitTest(MultiRect rect) {
    return hitTest(0, rect, null);
  }

  /**
   * id is used as a pointer index; the raw coordinates are mapped through this gesture's
   * transformation, and out needs at least two slots.
   */
  public float[] getPointerPosition(int id) {
    float[] out = new float[2];
    getPointerPosition(id, out);
    return out;
  }

  public float[] getPointerPosition(int id, float[] out) {
    out[0] = event.getX(id);
    out[1] = event.getY(id);
    transform.mapPoints(out);
    return out;
  }

  /**
   * Overwrites out with the latest pointer center from a fresh diff; computing that diff also
   * refreshes the latest points when the pointer count is unchanged.
   */
  public float[] transformPoints(float[] out) {
    TransformDiff diff = obtainDiff();
    diff.getCurrentPosition(out);
    diff.recycle();

    return out;
  }

  /**
   * Also recycles the root parent; a root is its own parent, and setting recycled first stops that
   * recursion.
   */
  @Override
  public void recycle() {
    if (!recycled) {
      recycled = true;
      if (parent != null) {
        parent.recycle();
      }
      synchronized (pool) {
        for (int i = 0; i < pool.length; i++) {
          if (pool[i] == null) {
            pool[i] = this;
            return;
          }
        }
      }
    }
  }

  public int getAction() {
    // Masking removes the pointer index bits, so a pointer-down or pointer-up for any index yields
    // one value.
    return event.getAction() & MotionEvent.ACTION_MASK;
  }

  public int getPointerCount() {
    return event.getPointerCount();
  }

  public TouchGesture getParent() {
    return parent;
  }

  public boolean isTap() {
    // A child asks its root, since only roots set tapDetected.
    return root ? tapDetected : getParent().isTap();
  }

  public boolean isDoubleTap() {
    return previousTapDetected;
  }

  public boolean hasPosition() {
    return position != null;
  }

  /**
   * Whether this event recorded a new reference point for the diffs: the down, or a change in the
   * number of pointers.
   */
  public boolean isCheckpoint() {
    return checkpoint;
  }

  public boolean isActionUp() {
    return getAction() == MotionEvent.ACTION_UP;
  }

  /**
   * Each call may refresh the history's latest points and returns a pooled diff, which callers
   * recycle when done.
   */
  public TouchGesture.TransformDiff obtainDiff() {
    PointerHistory history;

    if (root) {
      history = rootHistory;
    } else {
      history = childHistory;
    }
    return history.computeDiff(this);
  }

  public static class TransformDiff implements Cacheable {

    /**
     * Pool of twenty diffs, handled like the gesture pool.
     */
    private static final TransformDiff[] pool = new TransformDiff[20];

    private Cacheable linked = null;

    @Override
    public Cacheable getNext() {
      return linked;
    }

    @Override
    public void setNext(Cacheable link) {
      linked = link;
    }

    @Override
    public void clearLinks() {

    }

    /**
     * Filled by computeDiff: distance is the latest span, distanceDiff is latest span minus
     * checkpoint span, and scale is latest over checkpoint, so 200 over 100 gives 2. Those three
     * are smoothed unless the checkpoint holds a position.
     */
    public float distanceDiff;
    /**
     * Latest two-pointer angle minus the checkpoint angle, each in [0, 360), so the difference
     * lies between -360 and 360.
     */
    public float angleDiff;
    /**
     * Latest center minus checkpoint center, in transformed coordinates.
     */
    public float xDiff;
    public float yDiff;

    public float scale;
    public float distance;

    /**
     * Center of the latest points; startX and startY hold the checkpoint center, both mapped
     * through the gesture's transformation.
     */
    public float currentX;
    public float currentY;

    public float startX;
    public float startY;

    /**
     * Raw coordinates of the latest second pointer, or of the finger when a position is set; NaN
     * when only one point is recorded.
     */
    public float pointerX;
    public float pointerY;

    private volatile boolean isRecycled = false;

    private TransformDiff set(float distance, float distanceDiff, float rotationDiff,
                              float xDiff, float yDiff, float scale,
                              float currentX, float currentY, float startX, float startY,
                              float pointerX, float pointerY) {
      this.distance = distance;
      this.distanceDiff = distanceDiff;
      this.angleDiff = rotationDiff;
      this.xDiff = xDiff;
      this.yDiff = yDiff;
      this.scale = scale;
      this.currentX = currentX;
      this.currentY = currentY;
      this.startX = startX;
      this.startY = startY;
      this.pointerX = pointerX;
      this.pointerY = pointerY;
      return this;
    }


    private void getCurrentPosition(float[] out) {
      out[0] = currentX;
      out[1] = currentY;
    }

    /**
     * Returns the first recycled diff, clearing every slot it checks, or allocates a new one.
     */
    private static TransformDiff obtain(float distance, float distanceDiff, float rotationDiff,
                                        float xDiff, float yDiff, float scale,
                                        float currentX, float currentY, float startX, float startY,
                                        float pointerX, float pointerY) {
      synchronized (pool) {
        for (int i = 0; i < pool.length; i++) {
          TransformDiff obj = pool[i];
          if (obj != null) {
            pool[i] = null;
            if (obj.isRecycled) {
              obj.isRecycled = false;
              return obj.set(
                  distance, distanceDiff, rotationDiff,
                  xDiff, yDiff, scale,
                  currentX, currentY, startX, startY,
                  pointerX, pointerY);
            }
          }
        }
      }

      return new TransformDiff().set(
          distance, distanceDiff, rotationDiff,
          xDiff, yDiff, scale,
          currentX, currentY, startX, startY,
          pointerX, pointerY);
    }


    @Override
    public void recycle() {
      if (!isRecycled) {
        isRecycled = true;
        synchronized (pool) {
          for (int i = 0; i < pool.length; i++) {
            if (pool[i] == null) {
              pool[i] = this;
              return;
            }
          }
        }
      }
    }

    @Override
    public String toString() {
      final StringBuilder sb = new StringBuilder("TransformDiff{");
      sb.append("isRecycled=").append(isRecycled);
      sb.append(", distanceDiff=").append(distanceDiff);
      sb.append(", angleDiff=").append(angleDiff);
      sb.append(", xDiff=").append(xDiff);
      sb.append(", yDiff=").append(yDiff);
      sb.append(", scale=").append(scale);
      sb.append(", currentX=").append(currentX);
      sb.append(", currentY=").append(currentY);
      sb.append(", startX=").append(startX);
      sb.append(", startY=").append(startY);
      sb.append('}');
      return sb.toString();
    }
  }

  /**
   * Holds the points of one checkpoint; its next link, created on the first diff, holds the points
   * of the latest event.
   */
  private static class PointerHistory {
    // Smoothed diff values, kept separately for child and root gestures.
    static float[] childSmoothArray;
    static float[] rootSmoothArray;

    private PointerHistory next;

    /**
     * When true, points[1] is the gesture's position rather than a second pointer, and the history
     * counts as one pointer.
     */
    private boolean hasPosition = false;
    private float[][] points;
    private Transformation transform;

    /**
     * Starts as one point at the origin until the first record.
     */
    PointerHistory() {
      points = new float[1][2];
      transform = Transformation.obtainPermanent();
    }

    /**
     * Angle from the second mapped point to the first, in degrees within [0, 360); 0 unless
     * exactly two points are held.
     */
    float getAngle(Matrix transformation) {
      float angle = 0;
      if (points.length == 2) {
        float[] start = points[0];
        float[] end = points[1];
        float[] src = new float[]{start[0], start[1], end[0], end[1]};
        transformation.mapPoints(src);

        angle = (float) Math.toDegrees(Math.atan2(
            src[1] - src[3],
            src[0] - src[2]
        ));

        if (angle < 0) {
          angle += 360;
        }
      }
      return angle;
    }

    /**
     * The first call creates the latest-points history; later calls refresh it only while the
     * pointer count matches. Here lower holds the latest event and this the checkpoint.
     */
    TouchGesture.TransformDiff computeDiff(TouchGesture donator) {
      PointerHistory lower = next;
      if (lower == null) {
        lower = new PointerHistory();
        lower.record(donator);
        next = lower;
      } else {
        boolean sameSize = donator.getPointerCount() == lower.getPointerCount();

        if (sameSize) {
          lower.record(donator);
        }
      }
      // Centers and angles are mapped through the gesture's transformation, but spans stay in raw
      // coordinates.
      transform.set(donator.transform);
      float[] currentCenter = getCenter();
      float[] startCenter = lower.getCenter();

      float distanceDiff = lower.getSpan() - getSpan();
      float angleDiff = lower.getAngle(transform) - this.getAngle(transform);

      transform.mapPoints(startCenter);
      transform.mapPoints(currentCenter);
      transform.mapRadius(distanceDiff);

      float[] currentDiff = new float[]{
          lower.getSpan(),
          distanceDiff,
          lower.getSpan() / getSpan()
      };

      // Skipped when the checkpoint holds a position, so those values follow the finger directly.
      if (!hasPosition) {
        if (donator.root) {
          currentDiff = rootSmoothArray = smoothArray(currentDiff, rootSmoothArray);
        } else {
          currentDiff = childSmoothArray = smoothArray(currentDiff, childSmoothArray);
        }
      }

      // With a position the center is points[1], so the finger at points[0] is reported instead.
      final float pointerX = lower.points.length > 1 ?
          (lower.hasPosition ? lower.points[0][0] : lower.points[1][0]) :
          Float.NaN;
      final float pointerY = lower.points.length > 1 ?
          (lower.hasPosition ? lower.points[0][1] : lower.points[1][1]) :
          Float.NaN;

      // The latest center goes into currentX and currentY and the checkpoint center into startX
      // and startY.
      return TouchGesture.TransformDiff.obtain(
          currentDiff[0],
          currentDiff[1],
          angleDiff,
          startCenter[0] - currentCenter[0],
          startCenter[1] - currentCenter[1],
          currentDiff[2],
          startCenter[0], startCenter[1],
          currentCenter[0], currentCenter[1],
          pointerX, pointerY);
    }

    /**
     * A position is used as the center; two pointers give their midpoint, so (0,0) and (10,20)
     * give (5,10); otherwise the first point. A copy is returned so mapping it leaves points
     * unchanged.
     */
    float[] getCenter() {
      if (hasPosition) {
        float[] point = points[1];
        return new float[]{point[0], point[1]};
      } else if (points.length == 2) {
        return new float[]{
            (points[0][0] + points[1][0]) * 0.5f,
            (points[0][1] + points[1][1]) * 0.5f
        };
      }
      float[] point = points[0];
      return new float[]{point[0], point[1]};
    }

    /**
     * Distance between two points, never below 1 so the scale ratio stays finite; any other count
     * gives 1, hence scale 1 and distanceDiff 0.
     */
    public float getSpan() {
      if (points.length == 2) {
        float[] start = points[0];
        float[] end = points[1];
        return Math.max(
            (float) Math.sqrt((start[0] - end[0]) * (start[0] - end[0]) +
                (start[1] - end[1]) * (start[1] - end[1])),
            1);
      }

      return 1;
    }


    /**
     * Writes into next first, so recording a checkpoint resets the latest points too. With a
     * position the array has two entries, and a second pointer is replaced by the position.
     */
    public void record(TouchGesture event) {
      if (next != null) {
        next.record(event);
      }
      hasPosition = event.hasPosition();
      points = new float[
          hasPosition ? 2 : event.getPointerCount()
          ][];
      final int lenght = Math.min(event.getPointerCount(), points.length);
      for (int i = 0; i < lenght; i++) {
        float[] array = points[i];
        if (array == null) {
          array = points[i] = new float[2];
        }
        array[0] = event.event.getX(i);
        array[1] = event.event.getY(i);
      }

      if (hasPosition) {
        float[] floats = new float[]{
            event.position[0],
            event.position[1]
        };
        points[1] = floats;
      }
    }

    int getPointerCount() {
      return hasPosition ? 1 : points.length;
    }


  }


}
