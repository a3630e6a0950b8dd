/*
 * Extends RectF with pooling, aliases and geometry helpers. Rects come only from POOL through the
 * obtain family and go back through recycle, which runs under the rect's lock and releases each
 * rect once; reset then clears it for the next user. The permanent factories mark rects that
 * recycle refuses. The static helpers size and center rects to fit or cover an area, and the
 * instance methods edit edges, map through matrices and drag crop corners with a minimum gap.
 */
package ly.img.android.pool;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.model.constant.CropPoint;
import ly.img.android.pesdk.utils.TraceUtils;

/**
 * Pooled RectF. Acquire it with obtain and give it back with recycle; a permanent one is kept for
 * good and never goes back to the pool.
 */
public class MultiRect extends RectF implements Cacheable, Resettable {
    /**
     * Every obtain variant draws from this single static pool, which builds new rects through the
     * private constructor.
     */
    private static final ObjectPool<MultiRect> POOL = new ObjectPool<>(1000, MultiRect::new);

    /**
     * Taken by recycle and by lock and unlock. Because the lock is reentrant, a thread that holds
     * it through lock can still recycle the rect itself.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Set by recycle and cleared by reset; volatile, so a value written by one thread is visible
     * to another.
     */
    private volatile boolean recycled = false;
    /**
     * Set only by the permanent factories; no method clears it.
     */
    private boolean permanent = false;
    private Cacheable next = null;
    /**
     * The least distance setPoint keeps between a moved corner and the opposite edges.
     */
    private float handleSize = 0;

    private MultiRect() {
    }

    // @formatter:off
    public static MultiRect obtain() {return POOL.acquire();}
    public static MultiRect obtainEmpty() {return obtain();}
    /**
     * Each of these overloads takes a pooled rect and copies the values into it; the caller must
     * recycle it.
     */
    public static MultiRect obtain(float left, float top, float right, float bottom) {MultiRect rect = obtain(); rect.set(left, top, right, bottom); return rect;}
    public static MultiRect obtain(int left, int top, int right, int bottom) {return obtain((float) left, (float) top, (float) right, (float) bottom);}
    public static MultiRect obtain(RectF source) {MultiRect rect = obtain(); rect.set(source); return rect;}
    public static MultiRect obtain(Rect source) {MultiRect rect = obtain(); rect.set(source); return rect;}
    /**
     * The rect joins the holder's chain, so recycling the holder recycles it too.
     */
    public static MultiRect obtainIn(RecyclableHolder holder) {return POOL.acquireInto(holder);}
    public static MultiRect obtainIn(RecyclableHolder holder, RectF source) {MultiRect rect = obtainIn(holder); rect.set(source); return rect;}
    public static MultiRect obtainIn(RecyclableHolder holder, float left, float top, float right, float bottom) {MultiRect rect = obtainIn(holder); rect.set(left, top, right, bottom); return rect;}
    public static MultiRect obtain(RecyclableHolder holder) {return obtainIn(holder);}
    public static MultiRect obtain(RecyclableHolder holder, RectF source) {return obtainIn(holder, source);}
    /**
     * The rect still comes from the pool, but the flag makes recycle log and return without
     * pooling it.
     */
    public static MultiRect permanent() {MultiRect rect = obtain(); rect.permanent = true; return rect;}
    public static MultiRect obtainPermanent() {return permanent();}
    public static MultiRect permanent(float left, float top, float right, float bottom) {MultiRect rect = permanent(); rect.set(left, top, right, bottom); return rect;}
    /**
     * Takes the top edge first, then the left edge and the size.
     */
    public static MultiRect create(float top, float left, float width, float height) {return obtain(left, top, left + width, top + height);}

    @Override public Cacheable getNext() {return next;}
    @Override public void setNext(Cacheable cacheable) {next = cacheable;}
    // @formatter:on

    /**
     * Sizes rect to width x height scaled to fit into (fitInto) or to cover the area, with its
     * center at 0, 0. Example: 512 x 512 covering 600 x 300 gives -300, -300, 300, 300.
     */
    public static void setCenterSize(MultiRect rect, double width, double height, double areaWidth, double areaHeight, boolean fitInto) {
        // Both sizes are replaced even if only one is not positive, so with a positive area the
        // scale is 1 and the rect matches the area.
        if (width <= 0 || height <= 0) {
            // A size that is not known yet, such as a text design's before its first render,
            // takes the whole area.
            width = areaWidth;
            height = areaHeight;
        }
        // Fit takes the smaller ratio so both sides stay inside; cover takes the larger so both
        // sides reach the area. Example: 512 x 512 fitted into 600 x 300 scales by 300 / 512 to
        // -150, -150, 150, 150.
        double scale = fitInto
                ? Math.min(areaWidth / width, areaHeight / height)
                : Math.max(areaWidth / width, areaHeight / height);
        float halfWidth = (float) (width * scale / 2);
        float halfHeight = (float) (height * scale / 2);
        rect.set(-halfWidth, -halfHeight, halfWidth, halfHeight);
    }

    /**
     * Like setCenterSize, but centered in the area 0, 0, areaWidth, areaHeight. Example: 1 x 1
     * fitted into 200 x 100 gives 50, 0, 150, 100.
     */
    public static MultiRect generateCenter(MultiRect rect, double width, double height, double areaWidth, double areaHeight, boolean fitInto) {
        setCenterSize(rect, width, height, areaWidth, areaHeight, fitInto);
        // Moves the origin-centered rect by half the area, so its center lands on the area's
        // center.
        rect.offset((float) (areaWidth / 2), (float) (areaHeight / 2));
        return rect;
    }

    /**
     * A rect of the ratio aspect : height fitted into and centered in the area.
     */
    public static MultiRect generateCenter(float aspect, double height, double areaWidth, double areaHeight) {
        // aspect is passed in as the width and height as the height, so only their ratio matters.
        // Example: 1.5 and 1 into 300 x 300 give 0, 50, 300, 250. A float or int first argument
        // picks this overload; a double picks the centerX one.
        return generateCenter(obtain(), aspect, height, areaWidth, areaHeight, true);
    }

    /**
     * A rect of width x height with its center at centerX, centerY.
     */
    public static MultiRect generateCenter(double centerX, double centerY, double width, double height) {
        // Returns a new pooled rect that the caller recycles. Example: center 50, 50 with size 20
        // x 10 gives 40, 45, 60, 55.
        return obtain((float) (centerX - width / 2), (float) (centerY - height / 2), (float) (centerX + width / 2), (float) (centerY + height / 2));
    }

    /**
     * A rect of width x height scaled to fit into maxWidth x maxHeight and centered in it. Example:
     * 6000 x 4000 into 4096 x 4000 gives a size of 4096 x 2731.
     */
    public static MultiRect obtainFitRect(float width, float height, double maxWidth, double maxHeight) {
        // In the example above, the scale is 4096 / 6000 and the result spans 0, 634.7, 4096,
        // 3365.3.
        return generateCenter(obtain(), width, height, maxWidth, maxHeight, true);
    }

    public static void fitCenterCrop(MultiRect rect, int width, int height, int areaWidth, int areaHeight, boolean fitInto) {
        // The ints widen to double, and fitInto chooses between fitting and covering as in
        // setCenterSize.
        generateCenter(rect, width, height, areaWidth, areaHeight, fitInto);
    }

    // @formatter:off
    public float getLeft() {return left;}
    public float getTop() {return top;}
    public float getRight() {return right;}
    public float getBottom() {return bottom;}
    public float left() {return left;}
    public float top() {return top;}
    public float right() {return right;}
    public float bottom() {return bottom;}
    public void setLeft(float left) {this.left = left;}
    public void setTop(float top) {this.top = top;}
    public void setRight(float right) {this.right = right;}
    public void setBottom(float bottom) {this.bottom = bottom;}
    public float getWidth() {return width();}
    public float getHeight() {return height();}
    public float getBoundsWidth() {return width();}
    public float getBoundsHeight() {return height();}
    /** Keeps the left edge. */
    public void setWidth(float width) {right = left + width;}
    /** Keeps the top edge. */
    public void setHeight(float height) {bottom = top + height;}
    /**
     * These give the true extents even when left exceeds right or top exceeds bottom.
     */
    public float getMinX() {return Math.min(left, right);}
    public float getMaxX() {return Math.max(left, right);}
    public float getMinY() {return Math.min(top, bottom);}
    public float getMaxY() {return Math.max(top, bottom);}
    /**
     * A height of 0 gives an infinite or NaN aspect from the double division.
     */
    public double getAspect() {return (double) width() / height();}
    public double getAspectRatio() {return getAspect();}
    public boolean isNotEmpty() {return !isEmpty();}
    public void normalize() {sort();}
    public void copyFrom(RectF source) {set(source);}
    public void setFrom(RectF source) {set(source);}
    public void setHandleSize(float handleSize) {this.handleSize = handleSize;}
    /**
     * This is the same lock that recycle takes, so holding it makes a recycle on another thread
     * wait until unlock.
     */
    public void lock() {lock.lock();}
    public void unlock() {lock.unlock();}
    // @formatter:on

    /**
     * Keeps the size and moves the rect so that its center is at x, y.
     */
    public void setCenter(float x, float y) {
        // Example: 0, 0, 10, 10 centered at 20, 20 becomes 15, 15, 25, 25.
        offset(x - centerX(), y - centerY());
    }

    public void translate(float x, float y) {
        // Places the center at x, y rather than moving the rect by x, y.
        setCenter(x, y);
    }

    /**
     * Sets the size around the given center x, y, or around the rect's own center if null.
     */
    public void setSize(float width, float height, float[] center) {
        // center is read as center[0] and center[1], so it must hold at least two values.
        float x = center != null ? center[0] : centerX();
        float y = center != null ? center[1] : centerY();
        set(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
    }

    /**
     * Scales all edges around 0, 0.
     */
    public void scale(float factor) {
        // Scaling about the origin moves the rect too: 10, 10, 20, 20 times 2 becomes 20, 20, 40,
        // 40.
        left *= factor;
        top *= factor;
        right *= factor;
        bottom *= factor;
    }

    /**
     * Scales the size around the rect's center.
     */
    public void scaleBy(float factor) {
        // Unlike scale, this keeps the center: 0, 0, 10, 10 by 2 becomes -5, -5, 15, 15.
        setSize(width() * factor, height() * factor, null);
    }

    /**
     * Moves every edge outwards by margin; a negative margin moves them inwards.
     */
    public void addMargin(float margin) {
        addMargin(margin, margin);
    }

    public void addMargin(float horizontal, float vertical) {
        // Example: 0, 0, 10, 10 with 2 and 3 becomes -2, -3, 12, 13. A negative margin larger than
        // half the size leaves left greater than right.
        left -= horizontal;
        right += horizontal;
        top -= vertical;
        bottom += vertical;
    }

    public void growBy(float margin) {
        addMargin(margin);
    }

    public void addPadding(float padding) {
        addMargin(padding);
    }

    /**
     * Cuts the rect to its overlap with bounds; without overlap it becomes empty.
     */
    public void clipTo(RectF bounds) {
        // RectF.intersect leaves the rect untouched and returns false when there is no overlap, so
        // the rect is emptied here.
        if (!intersect(bounds)) {
            setEmpty();
        }
    }

    public void limitTo(RectF bounds) {
        clipTo(bounds);
    }

    /**
     * Rotates the rect by degrees around its center and takes the bounds, so 90 or 270 degrees
     * swap width and height.
     */
    public void rotate(int degrees) {
        // The Transformation comes from its own pool and is given back after mapping. Example: 0,
        // 0, 40, 20 turned 90 degrees about 20, 10 gives 10, -10, 30, 30; other angles give a
        // larger bounding box.
        Transformation transformation = Transformation.obtain();
        transformation.setRotate(degrees, centerX(), centerY());
        transformation.mapRect(this);
        transformation.recycle();
    }

    public void applyMatrix(Matrix matrix) {
        // mapRect stores the bounds of the mapped corners, so a rotation or skew makes the rect
        // grow.
        matrix.mapRect(this);
    }

    public void applyInverseMatrix(Matrix matrix) {
        Transformation inverse = Transformation.obtain();
        matrix.invert(inverse);
        inverse.mapRect(this);
        inverse.recycle();
    }

    /**
     * Returns a rounded Rect from RectFactory; give it back with RectFactory.recycle.
     */
    public Rect toRect() {
        Rect rect = RectFactory.obtain();
        // Example: 0.6, 0.6, 9.4, 9.4 rounds to 1, 1, 9, 9, while obtainRoundOut gives 0, 0, 10,
        // 10.
        round(rect);
        return rect;
    }

    public Rect obtainRect() {
        return toRect();
    }

    public Rect obtainRounded() {
        return toRect();
    }

    /**
     * Like toRect, but rounded outwards so the Rect covers the whole rect.
     */
    public Rect obtainRoundOut() {
        Rect rect = RectFactory.obtain();
        roundOut(rect);
        return rect;
    }

    /**
     * Writes the corners in triangle-strip order: left top, left bottom, right top, right bottom.
     */
    public void toPoints(float[] points) {
        // points must hold at least 8 floats; four x, y pairs are written from index 0.
        points[0] = left;
        points[1] = top;
        points[2] = left;
        points[3] = bottom;
        points[4] = right;
        points[5] = top;
        points[6] = right;
        points[7] = bottom;
    }

    public void getPoints(float[] points) {
        toPoints(points);
    }

    /**
     * Returns a new array x, y of the corner.
     */
    public float[] getPoint(CropPoint point) {
        switch (point) {
            case TOP_LEFT:
                return new float[]{left, top};
            case TOP_RIGHT:
                return new float[]{right, top};
            case BOTTOM_RIGHT:
                return new float[]{right, bottom};
            // BOTTOM_LEFT and any other value land here.
            default:
                return new float[]{left, bottom};
        }
    }

    /**
     * Moves the corner to x, y; the two edges it moves stay at least the handle size away from the
     * opposite ones.
     */
    public void setPoint(CropPoint point, float x, float y) {
        // Example: with left 0, right 100 and handle size 20, TOP_LEFT at x 90 leaves left at 80.
        // With handle size 0, edges may meet but not cross.
        switch (point) {
            case TOP_LEFT:
                left = Math.min(x, right - handleSize);
                top = Math.min(y, bottom - handleSize);
                break;
            case TOP_RIGHT:
                right = Math.max(x, left + handleSize);
                top = Math.min(y, bottom - handleSize);
                break;
            case BOTTOM_RIGHT:
                right = Math.max(x, left + handleSize);
                bottom = Math.max(y, top + handleSize);
                break;
            default:
                left = Math.min(x, right - handleSize);
                bottom = Math.max(y, top + handleSize);
                break;
        }
    }

    public void setPoint(CropPoint point, float[] xy) {
        setPoint(point, xy[0], xy[1]);
    }

    /**
     * Clears the values; ObjectPool calls this before it hands the rect out again.
     */
    @Override
    public void reset() {
        // Clearing the flag lets the reused rect be recycled again; the handle size and all edges
        // return to zero.
        recycled = false;
        handleSize = 0;
        setEmpty();
    }

    /**
     * Waits while another thread holds the lock. A permanent rect and a second recycle are logged
     * and not pooled.
     */
    @Override
    public void recycle() {
        // Checked before the lock, so a permanent rect is refused without waiting.
        if (permanent) {
            Log.e("IllegalState", "recycle of a permanent MultiRect is not allowed, " + TraceUtils.currentLocation());
            return;
        }
        lock.lock();
        try {
            // Under the lock, only one of two racing recycles sees recycled as false, so the rect
            // is released once.
            if (!recycled) {
                recycled = true;
                POOL.release(this);
            } else {
                Log.e("IllegalState", "recycle twice " + TraceUtils.currentLocation());
            }
        } finally {
            lock.unlock();
        }
    }
}
