/*
 * Draws one L-shaped corner marker and hit-tests it by the distance from its own origin. The
 * constructor builds the path once in local space, down the left side and across the top, using
 * edgeWidthDp and edgeHeightDp scaled by density. getRotation adds 0, 90, 180 or 270 degrees
 * depending on the side, so the same path fits each corner. Width and height come only from the
 * static dp fields, and the setters for them throw.
 */
package ly.img.android.pesdk.ui.edgehandles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.AppContext;
import ly.img.android.ImglyColor;
import ly.img.android.pesdk.backend.layer.CropOverlayLayer;
import ly.img.android.pesdk.utils.GeometryUtils;
import ly.img.android.pesdk.utils.PositionVector;

public final class EdgeHandle extends VectorHandle {
    public static float edgeHeightDp = 14F;
    public static float edgeWidthDp = 14F;
    /**
     * Loaded once in the static block from the app context's theme, so AppContext must already
     * give resources and a context when this class is first loaded.
     */
    public static int edgeColor;
    private final Path path;
    private final EdgeSide side;

    static {
        new EdgeHandleMarker(null);
        Resources resources = AppContext.getResources();
        int colorResId = ImglyColor.imgly_sprite_handle_thumb_color;
        Context appContext = AppContext.getContext();
        edgeColor = ResourcesCompat.getColor(resources, colorResId, appContext.getTheme());
    }

    public enum EdgeSide {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    @Override
    protected int getDefaultColor() {
        // Returns whatever colour the paint currently has; the constructor sets it to edgeColor.
        return getPaint().getColor();
    }

    public EdgeHandle(EdgeSide type) {
        this.side = type;
        this.path = new Path();
        setEnabled(true);

        Paint paint = getPaint();
        paint.setColor(edgeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getDensity() * CropOverlayLayer.cornerStrokeWidth);
        Path path = this.path;
        // The path uses the sizes read at construction; with density 2 its points are (0,28),
        // (0,0) and (28,0). Later changes to the dp fields do not reshape this instance's path.
        path.moveTo(0.0F, getHeightLimited());
        path.lineTo(0.0F, 0.0F);
        path.lineTo(getWidthLimited(), 0.0F);
    }

    @Override
    protected float getWidthLimited() {
        return edgeWidthDp * getDensity();
    }

    @Override
    protected float getHeightLimited() {
        return edgeHeightDp * getDensity();
    }

    @Override
    public float getRotation() {
        int rotationOffset = 0;
        // For example, BOTTOM_RIGHT with a base rotation of 0 returns 180, which turns the L so
        // that its arms point back from the bottom-right corner toward the frame.
        switch (side) {
            case TOP_LEFT:
                rotationOffset = 0;
                break;
            case TOP_RIGHT:
                rotationOffset = 90;
                break;
            case BOTTOM_RIGHT:
                rotationOffset = 180;
                break;
            case BOTTOM_LEFT:
                rotationOffset = 270;
                break;
        }
        return (rotationOffset + super.getRotation());
    }

    @Override
    protected void setWidth(float width) {
        // getWidthLimited ignores any stored width, so only the static dp fields set the size.
        throw new RuntimeException("Set width is not supported, change EdgeUIElement.EDGE_WIDTH_IN_DP instead.");
    }

    @Override
    protected void setHeightMin(float height) {
        throw new RuntimeException("Set height is not supported, change EdgeUIElement.EDGE_HEIGHT_IN_DP instead.");
    }

    @Override
    public float distanceTo(PositionVector vectorPos) {
        PositionVector v = PositionVector.POOL.obtain();
        // Maps the touch point into local coordinates and returns its distance to the local
        // origin, which is the inner corner of the L.
        v.setTransformation(getTransformMatrix(), 1, 1);
        v.setDestinationPosition(vectorPos.getSourceX(), vectorPos.getSourceY());
        float distance = GeometryUtils.distance(0F, 0F, v.getSourceX(), v.getSourceY());
        v.recycle();
        return distance;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(this.path, getPaint());
    }


    public static final class EdgeHandleMarker {
        private EdgeHandleMarker() {
        }

        public /* synthetic */ EdgeHandleMarker(DefaultConstructorMarker marker) {
            this();
        }
    }
}
