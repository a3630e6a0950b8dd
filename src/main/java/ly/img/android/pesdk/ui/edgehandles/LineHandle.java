/*
 * A straight line handle drawn from its local origin along the x axis for its width, placed by
 * layout so that it connects two points. layout sets the position, the y anchor in the scaled-size
 * array, the length as the distance between the points and the rotation from their angle; onDraw
 * then draws in local space. Hit testing measures how far a touch lies outside the line's
 * thickness band, but only when its local x falls within the line's length widened by a touch
 * margin.
 */
package ly.img.android.pesdk.ui.edgehandles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.AppContext2;
import ly.img.android.ImglyColor;
import ly.img.android.pesdk.backend.layer.CropOverlayLayer;
import ly.img.android.pesdk.utils.GeometryUtils;
import ly.img.android.pesdk.utils.PositionVector;
import ly.img.android.util.MathKt;

public final class LineHandle extends VectorHandle {
    /**
     * lineColor is the colour applied at every draw; originalColor keeps the constructor value for
     * getDefaultColor.
     */
    private int lineColor;
    private final int originalColor;

    public enum LineAnchor {
        TOP,
        CENTER,
        BOTTOM
    }

    @Override
    protected int getDefaultColor() {
        return this.originalColor;
    }

    public LineHandle() {
        this(0, 0.0F, 3, null);
    }

    public LineHandle(int lineColor, float strokeWidth) {
        this.lineColor = lineColor;
        this.originalColor = this.lineColor;

        // Both anchors start at 0, so the local origin is the line's start point; layout later
        // changes only the y entry.
        float[] scale = getScaledSize();
        scale[0] = 0.0F;
        scale[1] = 0.0F;
        // The minimum height is the stroke thickness in px, which also gives the band that
        // distanceTo treats as on the line.
        setHeightMin(getDensity() * strokeWidth);

        Paint paint = getPaint();
        paint.setColor(this.lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth * getDensity());
    }

    // Each set bit of defaultsMask replaces the matching argument by its default value.
    public /* synthetic */ LineHandle(int lineColor, float strokeWidth, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, mask 3 uses both defaults, and mask 1 uses the default colour with the
        // given stroke width.
        this((defaultsMask & 1) != 0 ? defaultLineColor() : lineColor,
                (defaultsMask & 2) != 0 ? CropOverlayLayer.cornerStrokeWidth : strokeWidth);
    }

    private static int defaultLineColor() {
        Resources resources = AppContext2.getResources();
        int i = ImglyColor.imgly_sprite_handle_line_color;
        Context appContext = AppContext2.getContext();
        return ResourcesCompat.getColor(resources, i, appContext.getTheme());
    }

    /**
     * Proper layouting and scaling.
     *
     * @param x1   x of position one
     * @param y1   y of position one
     * @param x2   x of position two
     * @param y2   y of position two
     * @param type the anchor point of the line
     */
    public final void layout(float x1, float y1, float x2, float y2, LineAnchor type) {
        setX(x1);

        // The first pass gives the anchor as a pixel offset added to y1; TOP adds nothing, and
        // CENTER adds half the height.
        float anchorY = 0F;
        switch (type) {
            case TOP:
                anchorY = 0F;
                break;
            case CENTER:
                anchorY = getHeightLimited() / 2F;
                break;
            case BOTTOM:
                anchorY = getHeightLimited();
                break;
        }
        setY(anchorY + y1);
        // The second pass gives the same anchor as a fraction (0, 0.5 or 1) of the scaled size.
        anchorY = 0F;
        float[] fArr = getScaledSize();

        switch (type) {
            case TOP:
                anchorY = 0F;
                break;
            case CENTER:
                anchorY = 0.5F;
                break;
            case BOTTOM:
                anchorY = 1.0F;
                break;
        }

        fArr[1] = anchorY;
        // The length is the straight distance between the points; for example, (0,0) to (30,40)
        // gives 50.
        float width = GeometryUtils.distance(x1, y1, x2, y2);
        setWidth(width);

        // The rotation is the angle between the points from GeometryUtils.angle, plus 180 degrees.
        float rotation = GeometryUtils.angle(x1, y1, x2, y2) + 180F;
        setRotation(rotation);
    }

    @Override
    public float distanceTo(PositionVector vectorPos) {
        PositionVector vector = PositionVector.POOL.obtain();
        vector.setTransformation(getTransformMatrix(), 1, 1);
        vector.setDestinationPosition(vectorPos.getSourceX(), vectorPos.getSourceY());

        // The x margin shrinks as the line grows. For example, with radius 20, density 2 and width
        // 30, maxTouch is 10 and x from -10 to 40 is accepted; at width 50 or more, maxTouch is 0.
        float maxTouch = MathKt.maxFloat(VectorHandle.touchRadiusDp * getDensity() - getWidthLimited(), 0.0F);
        float maxTouchPlusWidth = maxTouch + getWidthLimited();

        // If the touch lies outside the x range, the distance stays Float.MAX_VALUE, so the touch
        // counts as far away.
        float distance = Float.MAX_VALUE;
        float x = vector.getSourceX();
        if ((x >= (-maxTouch)) && (x <= maxTouchPlusWidth)) {
            // The result is 0 inside the thickness band and the overshoot outside it; for example,
            // with height 4 and local y 7, it is |2 - 7| - 2 = 3.
            distance = MathKt.maxFloat(Math.abs((getHeightLimited() / 2F) - vector.getSourceY()) - (getHeightLimited() / 2F), 0.0F);
        }
        vector.recycle();
        return distance;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Reapplies lineColor to the shared paint before every draw.
        getPaint().setColor(this.lineColor);
        canvas.drawLine(0.0F, 0.0F, getWidthLimited(), 0.0F, getPaint());
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
    }

    @Override
    public float getWidthLimited() {
        return super.getWidthLimited();
    }
}
