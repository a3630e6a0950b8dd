/*
 * Extends the android Matrix with pooling and with helpers that read rotation, scale and mirroring
 * back out of the matrix. Instances come from a static ObjectPool; recycle marks them and releases
 * them, reset clears the mark, and the next field lets them sit in a Cacheable chain. Rotation and
 * mirroring are both found by mapping two reference vectors into mappedPoints and comparing their
 * angles. fitInto and setPolyAndTransform share overrideMatrix as scratch space, and
 * getMatrixValues and interpolate reuse valueBuffer instead of allocating.
 */
package ly.img.android.pool;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import ly.img.android.pesdk.utils.TraceUtils;

/**
 * Pooled Matrix. Acquire it with obtain and give it back with recycle; reset clears the recycled
 * flag on reuse.
 */
public class Transformation extends Matrix implements Cacheable, Resettable {
    /**
     * Shared by every obtain variant and by recycle; finalize also reports to it.
     */
    private static final ObjectPool<Transformation> POOL = new ObjectPool<>(1000, Transformation::new);
    /**
     * One evaluator for all callers, so every animation that uses it writes into the same result
     * instance.
     */
    public static final Transformation.TransformationEvaluator EVALUATOR = new Transformation.TransformationEvaluator();

    // Two reference vectors: (0,0)->(1000,0) and (0,0)->(0,1000)
    private static final float[] UNIT_SQUARE = new float[]{
            0, 0,
            1000, 0,
            0, 0,
            0, 1000
    };

    /**
     * Scratch for the four reference points after mapping; computeRotation and isMirrored
     * overwrite all eight values on each call.
     */
    private final float[] mappedPoints = new float[8];
    /**
     * Two-float scratch for the point that fitInto maps.
     */
    private float[] pointBuffer = new float[2];
    /**
     * Created lazily by setPolyAndTransform or fitInto and then reused by both; it only holds
     * intermediate values.
     */
    private Matrix overrideMatrix = null;
    /**
     * The nine matrix values as last read by getMatrixValues; interpolate does its blending in
     * this array.
     */
    private float[] valueBuffer = new float[9];
    /**
     * True from recycle until the next reset; volatile so a change made on one thread is visible
     * on others.
     */
    private volatile boolean recycled = false;
    private Cacheable next = null;
    /**
     * Set by obtainPermanent; it is public, so callers can also set or clear it directly.
     */
    public boolean permanent = false;

    /**
     * Maps the two reference vectors and measures each one's angle, in degrees from 0 to 360. The
     * second angle has 90 subtracted, so an unmirrored matrix gives the same value for both.
     * Example: a plain 30 degree rotation maps (1000,0) to about (866,500), giving degWidth 30. It
     * maps (0,1000) to about (-500,866), giving 120 - 90 = 30, so the angles match and 30 is
     * returned.
     */
    @SuppressWarnings("PointlessArithmeticExpression")
    private synchronized float computeRotation(final boolean inversed) {
        // UNIT_SQUARE is copied first because mapPoints writes its result back into the array it
        // reads.
        System.arraycopy(UNIT_SQUARE, 0, mappedPoints, 0, 8);
        mapPoints(mappedPoints);
        float width = mappedPoints[2 * 1 + 0] - mappedPoints[2 * 0 + 0];
        float height = mappedPoints[2 * 1 + 1] - mappedPoints[2 * 0 + 1];
        float dx = mappedPoints[2 * 3 + 0] - mappedPoints[2 * 2 + 0];
        float dy = mappedPoints[2 * 3 + 1] - mappedPoints[2 * 2 + 1];
        // atan2 yields -180 to 180 degrees here; the two checks below lift negatives by 360 so
        // both angles lie in 0 to 360 before they are compared.
        float degWidth = (float) Math.toDegrees(Math.atan2(height, width));
        float degDx = (float) Math.toDegrees(Math.atan2(dy, dx)) - 90.0f;
        float rotation;
        if (degWidth < 0) degWidth += 360;
        if (degDx < 0) degDx += 360;
        // A mirror such as scale -1 on x maps the width vector to (-1000,0), giving 180, while the
        // other vector stays at 90 - 90 = 0. The difference of 180 exceeds 45, and the
        // non-inversed result is (360 - 180) % 360 = 180.
        boolean mirrored = Math.abs(degDx - degWidth) > 45;
        if (!mirrored) {
            return degWidth;
        }
        if (inversed) {
            // Example: degWidth 30 gives 150 when inversed and 330 otherwise.
            rotation = (540 - degWidth) % 360;
        } else {
            rotation = (360 - degWidth) % 360;
        }
        return rotation;
    }

    /**
     * Private, so new instances come only from POOL through the method reference.
     */
    private Transformation() {
    }

    // @formatter:off
    static public Transformation obtain() {return POOL.acquire();}
    /**
     * Permanent instances are meant to live for good; recycle logs an error for them but still
     * pools them.
     */
    static public Transformation obtainPermanent() {Transformation obtain = obtain(); obtain.permanent = true; return obtain;}
    static public Transformation permanent() {return obtainPermanent();}
    /**
     * set copies the values of matrix into the pooled instance and leaves the argument unchanged.
     */
    static public Transformation obtainCopyOf(Matrix matrix) {Transformation obtain = obtain(); obtain.set(matrix); return obtain;}
    static public Transformation obtainIn(RecyclableHolder holder) {return POOL.acquireInto(holder);}


    /**
     * getNext, clearLinks and setNext make the instance a link in a Cacheable chain such as the
     * one setRecycler builds; clearLinks leaves next untouched.
     */
    @Override
    public Cacheable getNext() { return next;}
    @Override public void clearLinks() {}
    @Override
    public void setNext(Cacheable r) {next = r;}
    // @formatter:on

    public Transformation invertedCopy() {
        // invert writes the inverse into the argument and leaves this matrix as it is; the caller
        // owns the returned copy and must recycle it.
        Transformation inverted = obtain();
        // The pool returning this very instance means it was released while still in use, so this
        // fails fast.
        if (inverted == this) {
            throw new RuntimeException("Transformation recycle error here: " + TraceUtils.currentLocation() + "\n" + TraceUtils.locationAt(1));
        }
        invert(inverted);
        return inverted;
    }

    /**
     * Like invertedCopy, but acquired through the holder via obtainIn and without the self check.
     */
    public Transformation obtainInverse(RecyclableHolder holder) {
        Transformation inverted = obtainIn(holder);
        invert(inverted);
        return inverted;
    }

    /**
     * <i>The raw way</i>
     * <p>
     * Set a polygon to new position by manually overriding the matrix values. <br>
     * The two param {@link #setPolyToPoly(float[], float[])} is faster.
     *
     * @see #setPolyToPoly(float[], float[])
     */
    public void setPolyAndTransform(float scale, float rotation, boolean inverted, float[] oldPoly, float[] newPoly) {
        // The result is built in overrideMatrix and copied in with set at the end, so this matrix
        // changes only once every step is done.
        Matrix matrix = this.overrideMatrix;
        if (matrix == null) {
            matrix = this.overrideMatrix = new Matrix();
        }
        // Starts from identity, since overrideMatrix keeps whatever fitInto or an earlier call
        // left in it.
        matrix.reset();

        // With one point pair, setPolyToPoly only translates; scale and rotation are then applied
        // around newPoly's first point.
        matrix.setPolyToPoly(oldPoly, 0, newPoly, 0, 1);
        // When inverted, x is mirrored by a negative scale and the angle becomes 360 - rotation.
        // With scale 2 and rotation 30, the steps are scale(-2, 2) and rotate(330), both about
        // newPoly's first point.
        matrix.postScale(
                inverted ? -scale : scale,
                scale,
                newPoly[0],
                newPoly[1]);

        matrix.postRotate(
                inverted ? 360 - rotation : rotation,
                newPoly[0],
                newPoly[1]);

        set(matrix);
    }

    /**
     * <i>Fast way</i>
     * <p>
     * Set a polygon to new position <br>
     * this is faster then {@link #setPolyAndTransform}
     *
     * @see #setPolyAndTransform
     */
    public void setPolyToPoly(float[] oldPoly, float[] newPoly) {
        // The point count is newPoly.length / 2; Matrix supports at most 4 point pairs.
        super.setPolyToPoly(oldPoly, 0, newPoly, 0, newPoly.length / 2);
    }

    /**
     * Lets an android animator animate a Transformation; every result goes into current, which is
     * obtained once with obtainPermanent and never released here.
     */
    public static class TransformationEvaluator implements TypeEvaluator<Transformation> {
        /**
         * The same instance is returned for every frame, so callers must copy it if they keep the
         * value.
         */
        private Transformation current = Transformation.obtainPermanent();

        /**
         * Interpolates between the start and end values by the given fraction.
         *
         * @param fraction   How far the animation has progressed between start and end.
         * @param startValue The start value.
         * @param endValue   The end value.
         * @return The evaluator's shared {@code Transformation} instance holding the result
         */
        @Override
        public Transformation evaluate(float fraction, Transformation startValue, Transformation endValue) {
            current.interpolate(startValue, endValue, fraction);
            return current;
        }
    }

    /**
     * Interpolate start and end value by a fraction.
     * <pre>endResult = start * (1 - fraction) + end * fraction.</pre>
     */
    public void interpolate(Transformation startValue, Transformation endValue, float fraction) {
        // Both arrays are each matrix's shared valueBuffer. Results are written into endValue's
        // buffer, but endValue's matrix itself is not changed.
        float[] sv = startValue.getMatrixValues();
        float[] ev = endValue.getMatrixValues();
        int length = ev.length;
        for (int i = 0; i < length; i++) {
            // Each of the nine values is blended linearly. For a value of 1 at start and 3 at end,
            // fraction 0.25 gives 3 * 0.25 + 1 * 0.75 = 1.5; fraction 0 gives the start value and
            // 1 the end value.
            ev[i] = ev[i] * fraction + sv[i] * (1.0f - fraction);
        }
        setValues(ev);
    }

    /**
     * When the garbage collector finalizes an instance, the pool is told through onReleased.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        POOL.onReleased(this);
    }

    /**
     * Returns degrees from 0 up to 360, reflected as computeRotation does when the matrix is
     * mirrored.
     */
    public synchronized float getRotation() {
        return computeRotation(false);
    }

    /**
     * If getRotation returns 30, angle 10 maps to 40 when unmirrored and to 360 - 10 - 30 = 320
     * when mirrored. The result is not wrapped back into 0 to 360.
     */
    public synchronized float mapAngle(float angle) {
        if (isMirrored()) return 360 - angle - getRotation();
        else return getRotation() + angle;
    }

    /**
     * Maps the center and the radii of the rectangle in place, optionally swapping width and height.
     */
    public void mapRadiusInPlace(RectF rectF, boolean inverted) {
        float[] cp = new float[]{rectF.centerX(), rectF.centerY()};
        // mapRadius maps a circle's radius, so the half sizes scale but do not rotate, and when
        // inverted the width comes from the height. Example: at scale 2, an inverted 100 by 40
        // rect gets half sizes 40 and 100 around the mapped centre.
        float rw = mapRadius(inverted ? rectF.height() : rectF.width()) / 2;
        float rh = mapRadius(inverted ? rectF.width() : rectF.height()) / 2;
        mapPoints(cp);
        rectF.set(cp[0] - rw, cp[1] - rh, cp[0] + rw, cp[1] + rh);
    }

    /**
     * Fit a rectangle into a given rectangle.
     */
    synchronized public void fitInto(RectF toFill, Rect rect, boolean fitInto) {
        float scaleX = getScale();
        float rotation = getRotation();
        // The half sizes are read before mapRect below replaces toFill with its rotated bounds.
        float halfW = toFill.width() / 2;
        float halfH = toFill.height() / 2;

        // The override matrix is reused so no Matrix is allocated per call.
        Matrix matrix = this.overrideMatrix;
        if (matrix == null) {
            matrix = this.overrideMatrix = new Matrix();
        } else {
            // Reset only on reuse, since a new Matrix already starts as identity.
            matrix.reset();
        }
        matrix.setRotate(rotation);

        // The rotated bounds of toFill decide the scale that makes it cover or fit within rect.
        matrix.mapRect(toFill);

        // With fitInto true the smaller ratio is taken, so the rotated box fits inside rect;
        // otherwise the larger ratio is taken, so it covers rect. Example: rotated bounds 200 by
        // 100, rect 100 by 100 and matrix scale 1 give min(0.5, 1) = 0.5 to fit, or max = 1 to
        // cover.
        float scale = scaleX *
                (fitInto
                        ? Math.min(rect.width() / toFill.width(), rect.height() / toFill.height())
                        : Math.max(rect.width() / toFill.width(), rect.height() / toFill.height())
                );
        halfW *= scale;
        halfH *= scale;
        // The result is centred on rect's exact centre mapped through this matrix, not on toFill's
        // own centre.
        pointBuffer[0] = rect.exactCenterX();
        pointBuffer[1] = rect.exactCenterY();

        mapPoints(pointBuffer);
        float left = pointBuffer[0];
        float top = pointBuffer[1];
        // toFill becomes an axis-aligned box of the scaled original half sizes around that mapped
        // centre.
        toFill.left = left - halfW;
        toFill.top = top - halfH;
        toFill.right = left + halfW;
        toFill.bottom = top + halfH;
    }

    /**
     * Returns an internal buffer that the next call overwrites; copy it to keep it.
     */
    public float[] getMatrixValues() {
        super.getValues(valueBuffer);
        return valueBuffer;
    }

    /**
     * The mapped length of a unit radius, so a uniform scale of 2 returns 2; mirroring does not
     * make it negative.
     */
    public float getScale() {
        return mapRadius(1);
    }

    /**
     * Runs the same angle test as computeRotation without the reflection. It is true when the
     * mapped (0,1000) vector, less 90 degrees, points more than 45 degrees away from the mapped
     * (1000,0) vector.
     */
    public boolean isMirrored() {
        System.arraycopy(UNIT_SQUARE, 0, mappedPoints, 0, 8);
        mapPoints(mappedPoints);
        float dirXW = mappedPoints[2] - mappedPoints[0];
        float dirYW = mappedPoints[3] - mappedPoints[1];
        float dirXH = mappedPoints[6] - mappedPoints[4];
        float dirYH = mappedPoints[7] - mappedPoints[5];

        float degWidth = (float) Math.toDegrees(Math.atan2(dirYW, dirXW));
        float degDx = (float) Math.toDegrees(Math.atan2(dirYH, dirXH)) - 90;
        if (degWidth < 0) degWidth += 360;
        if (degDx < 0) degDx += 360;
        return (Math.abs(degDx - degWidth) > 45);
    }

    /**
     * Both error cases only log, so a second recycle leaves the pool unchanged and the caller
     * carries on.
     */
    @Override
    public void recycle() {
        if (permanent) Log.e("IllegalState", "recycle of a permanent Transformation is not allowed" +
                " with recycle() use forcedRecycle() instead, " + TraceUtils.currentLocation());
        // The flag stops a second release from putting the same instance into the pool twice.
        if (!recycled) {
            recycled = true;
            POOL.release(this);
        } else {
            Log.e("IllegalState", "recycle twice " + TraceUtils.currentLocation());
        }
    }

    /**
     * Clears recycled before the matrix returns to identity, so an instance handed out again can
     * be recycled once more.
     */
    @Override
    public void reset() {
        recycled = false;
        super.reset();
    }
}
