/*
 * Builds a rectangular handle frame from four corner EdgeHandles and four LineHandles, all added
 * as children of this LayerGroup. The constructor creates the children, gives each corner its own
 * pointer id, sets a minimum size from the corner size plus gaps, and sets the scale array to 0.5
 * on both axes. Each onSizeChanged call first moves the corners to the frame's edges and then lays
 * out every line between the bounds of two corners, so the corners must be placed before the
 * lines. The reported screen size is padded by extentPadding on every side.
 */
package ly.img.android.pesdk.ui.edgehandles;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pool.MultiRect;

public class CornerHandleFrame extends LayerGroup {
    public static final Companion Companion = new Companion(null);
    /**
     * Despite the names, these four hold pointer ids: the static block fills each from
     * LayerGroup.factory.nextId(), so each corner position gets its own id, and all frame
     * instances share it.
     */
    private static final int bottomLeftColor;
    private static final int bottomRightColor;
    /**
     * These three values are in dp; every use multiplies them by getDensity().
     */
    private static final float extentPadding = 8;
    private static final float lineGap = 5;
    private static final float strokeWidth = 2;
    private static final int topLeftColor;
    private static final int topRightColor;
    private final VectorHandle bottomLeft;
    private final VectorHandle bottomRight;
    private final VectorHandle topLeft;
    private final VectorHandle topRight;
    private final List<LineHandle> lines;

    static {
        topLeftColor = LayerGroup.factory.nextId();
        topRightColor = LayerGroup.factory.nextId();
        bottomLeftColor = LayerGroup.factory.nextId();
        bottomRightColor = LayerGroup.factory.nextId();
    }

    public CornerHandleFrame() {
        // Creation of corner handles
        EdgeHandle edgeHandle = new EdgeHandle(EdgeHandle.EdgeSide.TOP_LEFT);
        edgeHandle.setPointerId(topLeftColor);
        addAllTo(edgeHandle, getChildren());
        this.topLeft = edgeHandle;
        VectorHandle handle = new EdgeHandle(EdgeHandle.EdgeSide.TOP_RIGHT);
        handle.setPointerId(topRightColor);
        addAllTo(handle, getChildren());
        this.topRight = handle;

        handle = new EdgeHandle(EdgeHandle.EdgeSide.BOTTOM_LEFT);
        handle.setPointerId(bottomLeftColor);
        addAllTo(handle, getChildren());
        this.bottomLeft = handle;

        handle = new EdgeHandle(EdgeHandle.EdgeSide.BOTTOM_RIGHT);
        handle.setPointerId(bottomRightColor);
        addAllTo(handle, getChildren());
        this.bottomRight = handle;
        // Creation of connecting lines
        ArrayList arrayList = new ArrayList(4);
        // Four lines with mask 1, so they take the default line colour and the explicit
        // strokeWidth; onSizeChanged reads them by index as top, bottom, left and right.
        for (int i = 0; i < 4; i++) {
            arrayList.add(new LineHandle(0, strokeWidth, 1, null));
        }
        addAllTo(arrayList, getChildren());
        this.lines = (List<LineHandle>) arrayList;

        // Minimum width fits two corners plus a gap on each side; for example, with edgeWidthDp 14
        // and density 2 it is (5*2 + 14*2) * 2 = 76 px. Height follows the same rule with
        // edgeHeightDp.
        setWidthLimit(((lineGap * 2) + (EdgeHandle.edgeWidthDp * 2)) * getDensity());
        setHeightLimit(((lineGap * 2) + (EdgeHandle.edgeHeightDp * 2)) * getDensity());

        getScale()[0] = 0.5F;
        getScale()[1] = 0.5F;
    }

    @Override
    protected void onSizeChanged(float width, float height) {
        // Only three corners are moved here: topLeft keeps the position it already has, while the
        // others go to x = width and/or y = height.
        TransformableLayer topRightEdgeHandle = topRight;
        topRightEdgeHandle.setX(width);
        topRightEdgeHandle.setY(0F);

        TransformableLayer bottomRightEdgeHandle = bottomRight;
        bottomRightEdgeHandle.setX(width);
        bottomRightEdgeHandle.setY(height);

        TransformableLayer bottomLeftEdgeHandle = bottomLeft;
        bottomLeftEdgeHandle.setX(0F);
        bottomLeftEdgeHandle.setY(height);

        // Line handle top
        LineHandle lineHandle = lines.get(0);
        // Each getBounds() result is a MultiRect that is recycled right after its line is laid
        // out; the bounds are read after the corners above have moved, so the lines follow the new
        // size.
        MultiRect topLeftBounds = topLeft.getBounds();
        MultiRect topRightBounds = topRight.getBounds();
        // The top line starts lineGap dp right of the top-left corner and ends lineGap dp left of
        // the top-right corner, so it stops short of both corners.
        lineHandle.layout(
                topLeftBounds.getRight() + lineGap * getDensity(),
                topLeftBounds.getBottom(),
                topRightBounds.getLeft() - lineGap * getDensity(),
                topRightBounds.getBottom(),
                LineHandle.LineAnchor.TOP
        );
        topLeftBounds.recycle();
        topRightBounds.recycle();

        // Line handle bottom
        lineHandle = lines.get(1);
        MultiRect bottomLeftBounds = bottomLeft.getBounds();
        MultiRect bottomRightBounds = bottomRight.getBounds();
        // The bottom line uses the top edges of the two bottom corners' bounds, inset by lineGap
        // at both ends.
        lineHandle.layout(
                bottomLeftBounds.getRight() + lineGap * getDensity(),
                bottomLeftBounds.getTop(),
                bottomRightBounds.getLeft() - lineGap * getDensity(),
                bottomRightBounds.getTop(),
                LineHandle.LineAnchor.TOP
        );
        bottomLeftBounds.recycle();
        bottomRightBounds.recycle();

        // Line handle left
        lineHandle = lines.get(2);
        topLeftBounds = topLeft.getBounds();
        bottomLeftBounds = bottomLeft.getBounds();
        // The left line runs down the left edges from the top-left corner to the bottom-left
        // corner, inset by lineGap at each end.
        lineHandle.layout(
                topLeftBounds.getLeft(),
                topLeftBounds.getTop() + lineGap * getDensity(),
                bottomLeftBounds.getLeft(),
                bottomLeftBounds.getBottom() - lineGap * getDensity(),
                LineHandle.LineAnchor.TOP
        );
        topLeftBounds.recycle();
        bottomLeftBounds.recycle();

        // Line handle right
        lineHandle = lines.get(3);
        topRightBounds = topRight.getBounds();
        bottomRightBounds = bottomRight.getBounds();
        // The right line is laid out from the bottom-right corner upward to the top-right one, so
        // its angle, and therefore its rotation, points the opposite way from the left line's.
        lineHandle.layout(
                bottomRightBounds.getRight(),
                bottomRightBounds.getBottom() - lineGap * getDensity(),
                topRightBounds.getRight(),
                topRightBounds.getTop() + lineGap * getDensity(),
                LineHandle.LineAnchor.TOP
        );
        topRightBounds.recycle();
        bottomRightBounds.recycle();
    }

    @Override
    public float getScreenHeight() {
        // Adds extentPadding on both sides; with density 2 that is 8 * 2 * 2 = 32 px more than the
        // super value. The same applies to the width.
        return super.getScreenHeight() + (extentPadding * getDensity()) * 2F;
    }

    @Override
    public float getScreenWidth() {
        return super.getScreenWidth() + (extentPadding * getDensity()) * 2F;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns strokeWidth in dp so that subclasses can size their own lines from it.
         */
        public final float getStrokeWidth() {
            return CornerHandleFrame.strokeWidth;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
