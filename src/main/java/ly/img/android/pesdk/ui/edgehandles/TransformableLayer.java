/*
 * Base for an on-screen layer that keeps a position, size, rotation and scale, optionally mapped
 * through an external Transformation, and draws itself through a matrix built from them. setX,
 * setY and setTransformation mark the cached mapped position dirty and fire onTransformChanged;
 * getX and getY recompute that cache only when it is dirty. getViewMatrix, getTransformMatrix and
 * getInverseTransformation each reset and refill one permanent pooled matrix, so every result is
 * shared and overwritten by the next call. draw applies the view matrix and, while the layer is
 * highlighted, an inverting color filter before handing the canvas to the subclass's onDraw.
 */
package ly.img.android.pesdk.ui.edgehandles;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.core.graphics.ColorUtils;

import kotlin.Unit;

import ly.img.android.AppContext2;
import ly.img.android.pesdk.utils.PositionVector;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;
import ly.img.android.util.MathKt;

public abstract class TransformableLayer {
    private float widthMin;
    private float heightMin;
    private final Paint paint;
    private final int defaultColor;
    private final float density;
    private float rotation;
    private Transformation viewMatrix;
    private final float[] mappedPosition;
    /**
     * Fractions of the size used to offset the origin: getViewMatrix shifts by screen size times
     * scale, so 0.5 on both axes centers the layer on its position and 0 puts its top-left corner
     * there.
     */
    private final float[] scale = {0.0f, 0.0f};
    private final float[] scaledSize = {0.0f, 0.0f};
    private final float[] scaledPosition = {0.0f, 0.0f};
    /**
     * Raw position as set by setX and setY; mappedPosition holds the same point after mapping
     * through the transformation.
     */
    private final float[] position = {0.0f, 0.0f};
    private Transformation transformMatrix;
    private Transformation inverseMatrix;
    private float height;
    private float width;
    private Transformation transformation;
    private Transformation transformationCopy;
    /**
     * Set whenever position or transformation changes, and true at construction so the first getX
     * or getY computes the mapped position.
     */
    private boolean dirty;
    private boolean selected;
    private boolean visible;
    private int highlightColor;
    /**
     * Lower bounds applied to the size after transformation, in getScreenWidth and
     * getScreenHeight.
     */
    private float widthLimit;
    private float heightLimit;

    private void markDirty() {
        // The flag is set before the hook runs, so an override that reads getX or getY already
        // gets the new position.
        dirty = true;
        onTransformChanged();
    }

    public void onTransformChanged() {
    }

    public void deselect() {
        setSelected(false);
    }

    protected final float transformLength(float length) {
        Transformation transformation = getTransformation();
        if (transformation != null) {
            // Passes the value through the transformation's mapAngle; without a transformation it
            // comes back unchanged.
            length = transformation.mapAngle(length);
        }
        return length;
    }

    public void setPosition(float x, float y) {
        setX(x);
        setY(y);
    }

    public TransformableLayer() {
        final Resources appResource = AppContext2.getResources();
        density = appResource.getDisplayMetrics().density;
        final Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setFilterBitmap(true);
        final Unit instance = Unit.INSTANCE;
        paint = paint2;
        // Captured once from the freshly built paint, so later color changes on the paint leave it
        // as it was; isHighlighted compares against this value.
        defaultColor = paint.getColor();
        visible = true;
        // These pooled matrices live as long as the layer and are refilled by the getters instead
        // of being allocated on each call.
        final Transformation permanentViewMatrix = Transformation.obtainPermanent();
        viewMatrix = permanentViewMatrix;
        // One more permanent transformation is taken from the pool but not kept.
        Transformation.obtainPermanent();
        final Transformation permanentTransformiaon = Transformation.obtainPermanent();
        transformMatrix = permanentTransformiaon;
        final Transformation permanentInversionMatrix = Transformation.obtainPermanent();
        inverseMatrix = permanentInversionMatrix;
        mappedPosition = new float[]{0.0f, 0.0f};
        dirty = true;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    protected void setSelected(final boolean b) {
        selected = b;
    }

    // Highlighted only while selected and when the layer color and the highlight color have a similar luminance.
    protected boolean isHighlighted() {
        // Example: luminances 0.10 and 0.35 differ by 0.25, which is under 0.3, so the layer draws
        // inverted; a default color of 0 turns highlighting off entirely.
        return selected && this.getDefaultColor() != 0 && Math.abs(ColorUtils.calculateLuminance(this.getDefaultColor()) - ColorUtils.calculateLuminance(highlightColor)) < 0.3;
    }

    protected int getDefaultColor() {
        return defaultColor;
    }

    protected final float getDensity() {
        return density;
    }

    protected float getHeightLimited() {
        // The larger of height and heightMin; setSize writes its second argument to heightMin, so
        // that value acts as a floor here.
        return MathKt.maxFloat(heightMin, height);
    }

    protected final float transformRadius(float radius) {
        Matrix transformation = getTransformation();
        if (transformation != null) {
            // Android's Matrix.mapRadius gives the mean radius of a mapped circle, so a uniform
            // scale of 2 turns 50 into 100.
            radius = transformation.mapRadius(radius);
        }
        return radius;
    }

    protected void setHeightMin(final float heightMin) {
        this.heightMin = heightMin;
    }

    public float getMappedRotation() {
        return transformLength(getRotation());
    }

    public MultiRect getBounds() {
        // Rectangle of the screen size, taken from the MultiRect pool and mapped through the
        // transform matrix.
        MultiRect minimumPool = MultiRect.obtain(0.0f, 0.0f, getScreenWidth(), getScreenHeight());
        getTransformMatrix().mapRect(minimumPool);
        return minimumPool;
    }

    protected final float[] getScale() {
        return scale;
    }

    public final PositionVector getVectorPos() {
        // The vector comes from a pool and its transformation is the shared view matrix; callers
        // recycle it when done, as findChildAt does.
        PositionVector vector = PositionVector.POOL.obtain();
        vector.setTransformation(getViewMatrix(), 1, 1);
        return vector;
    }

    public final void setHeight(final float height) {
        this.height = height;
    }

    public final float getHeight() {
        return height;
    }

    protected float getWidthLimited() {
        return MathKt.maxFloat(width, widthMin);
    }

    public final void setHeightLimit(final float heightLimit) {
        this.heightLimit = heightLimit;
    }

    protected final Paint getPaint() {
        return paint;
    }

    public void setRotation(final float rotation) {
        this.rotation = rotation;
    }

    public void setY(final float n) {
        getPositionArray()[1] = n;
        markDirty();
    }

    protected final Transformation getViewMatrix() {
        Transformation inverse = this.viewMatrix;
        inverse.reset();
        // Example: x 300 with screen width 200 and scale 0.5 translates by 200, so the 200-wide
        // box spans 200 to 400 and is centered on x; the rotation then turns it about (x, y).
        inverse.postTranslate(getX() - getScaledPosition()[0], getY() - getScaledPosition()[1]);
        inverse.postRotate(getMappedRotation(), getX(), getY());
        return inverse;
    }

    protected float[] getMappedPosition() {
        final float[] positionBuffer = getPositionBuffer();
        // Mapping runs only when dirty, so changing the Transformation object in place leaves the
        // cached value stale until setX, setY or setTransformation marks it dirty again.
        if (dirty) {
            dirty = false;
            positionBuffer[0] = getPositionArray()[0];
            positionBuffer[1] = getPositionArray()[1];
            final Matrix transformation = getTransformation();
            if (transformation != null) {
                transformation.mapPoints(positionBuffer);
            }
        }
        return positionBuffer;
    }

    protected float[] getPositionBuffer() {
        return mappedPosition;
    }

    protected final float[] getScaledSize() {
        // Reuses one array, so the values are overwritten by the next call.
        scaledSize[0] = getWidthLimited() * scale[0];
        scaledSize[1] = getHeightLimited() * scale[1];
        return scaledSize;
    }

    protected float[] getPositionArray() {
        return position;
    }

    public final void setVisible(final boolean b) {
        visible = b;
    }

    protected final float[] getScaledPosition() {
        // Uses the on-screen size, while getScaledSize uses the untransformed limited size.
        scaledPosition[0] = getScreenWidth() * scale[0];
        scaledPosition[1] = getScreenHeight() * scale[1];
        return scaledPosition;
    }

    public void setTransformation(final Transformation transformation) {
        this.transformation = transformation;
        if (this.transformationCopy != null) {
            // The previous inverted copy goes back to its pool before being replaced, and a null
            // transformation clears both.
            this.transformationCopy.recycle();
        }
        this.transformationCopy = ((transformation != null) ? transformation.invertedCopy() : null);
        this.markDirty();
    }

    protected final Transformation getTransformMatrix() {
        Transformation inverse = this.transformMatrix;
        inverse.reset();
        // Built from the raw position, the scaled untransformed size and the raw rotation, whereas
        // getViewMatrix uses mapped values.
        inverse.postTranslate(getPositionArray()[0] - getScaledSize()[0], getPositionArray()[1] - getScaledSize()[1]);
        inverse.postRotate(getRotation(), getPositionArray()[0], getPositionArray()[1]);
        return inverse;
    }

    protected final Transformation getInverseTransformation() {
        Transformation inverse = this.inverseMatrix;
        // Fills the shared inverseMatrix from the current transform matrix; the returned object is
        // reused by later calls.
        getTransformMatrix().invert(inverse);
        return inverse;
    }

    public float getX() {
        return getMappedPosition()[0];
    }

    public void setX(final float n) {
        getPositionArray()[0] = n;
        markDirty();
    }

    public float getRotation() {
        return rotation;
    }

    public float getScreenHeight() {
        // Example: a limited height of 40 maps to 80 under a scale of 2 and is then raised to
        // heightLimit if that is larger.
        return MathKt.maxFloat(transformRadius(getHeightLimited()), heightLimit);
    }

    public float getScreenWidth() {
        return MathKt.maxFloat(transformRadius(getWidthLimited()), widthLimit);
    }

    protected void setWidth(final float width) {
        this.width = width;
    }

    public float getY() {
        return getMappedPosition()[1];
    }

    public void setHighlightColor(int color) {
        // Setting a highlight color also selects the layer, which stays selected until deselect.
        setSelected(true);
        highlightColor = color;
    }

    public void setSize(final float width, final float n) {
        setWidth(width);
        // Width goes to width but the height goes to heightMin, which getHeightLimited uses as a
        // lower bound.
        setHeightMin(n);
    }

    public abstract void onDraw(final Canvas p0);

    public final void draw(final Canvas canvas) {
        // Invisible layers skip the whole draw, including onDraw.
        if (visible) {
            // save comes before concat, so restore removes this layer's matrix and leaves the
            // canvas as it was for the next layer.
            canvas.save();
            canvas.concat(getViewMatrix());
            // The filter is set or cleared on every draw, so the paint never keeps an inversion
            // from an earlier frame.
            paint.setColorFilter(isHighlighted() ? invertColorFilter : null);
            onDraw(canvas);
            canvas.restore();
        }
    }

    public final void setWidthLimit(final float widthLimit) {
        this.widthLimit = widthLimit;
    }

    // Inverts the RGB channels and keeps alpha.
    protected static final ColorMatrixColorFilter invertColorFilter;

    static {
        new Companion();
        // Each color channel becomes 255 minus its value, so red 200 draws as 55.
        invertColorFilter = new ColorMatrixColorFilter(new ColorMatrix(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
    }

    public static final class Companion
    {
        private Companion() {
        }
    }
}
