/*
 * Draws the interactive crop frame over the editor canvas and turns touch gestures into crop
 * changes. onDrawUI maps the crop rect from TransformSettings through the layer's transformation,
 * then paints the dimming, the corner handles, a thirds grid and the edge marks. On a gesture
 * checkpoint, onMotionEvent records a start state: a single finger within touchRadius of a corner
 * makes that corner activeEdge, otherwise the crop center is remembered. Later events either drag
 * that corner, clamped to imageRect through CropEdge, or pan and pinch the whole rect, and the
 * result goes back into TransformSettings and to the show state's zoom. tempMatrix, startX/startY,
 * startZoom, startRect and activeEdge carry the gesture state from one event to the next.
 */
package ly.img.android.pesdk.backend.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;
import ly.img.android.pesdk.backend.layer.base.TransformLayer;
import ly.img.android.pesdk.backend.model.constant.CropPoint;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.utils.LineMath;
import ly.img.android.pesdk.utils.TouchGesture;

public class CropOverlayLayer extends TransformLayer {
    /**
     * Public static and mutable, so a change applies to every instance; sizes are in
     * density-independent units and are multiplied by uiDensity where they are used.
     */
    public static int dimColor = 0xaa000000;
    public static int borderColor = 0x66FFFFFF;
    public static int edgeColor = 0xFFFFFFFF;
    public static float cornerStrokeWidth = 2.0f;
    public static float circleStrokeWidth = 2f;
    public static float gridStrokeWidth = 1f;
    public static float cornerLength = 14f;
    public static float cornerWidth = 14f;
    /**
     * Maximum distance, before scaling by uiDensity, at which a touch grabs a corner;
     * findNearestEdge uses it as its starting threshold.
     */
    public static float touchRadius = 40f;
    public static float handleSize = 40f;
    public static int gridColor = 0x99FFFFFF;
    /**
     * These are computed once at class initialisation, so later assignments to cornerLength or
     * cornerWidth do not change the insets.
     */
    public static float cornerInsetX = cornerLength + 2f;
    public static float cornerInsetY = cornerWidth + 2f;

    /**
     * Each constant tests whether the point in slots 0 and 1, given in image coordinates, lies
     * beyond one side of imageFrame, and can move that point onto the side. clampToEdge passes the
     * whole array to LineMath, so callers supply a second point in slots 2 and 3.
     */
    private enum CropEdge {
        TOP {
            @Override
            boolean isOutside(float[] point, Rect imageFrame) {
                return point[1] < imageFrame.top;
            }

            @Override
            void clampToEdge(float[] point, Rect imageFrame) {
                // The x value is computed before point[1] is overwritten, because xForY reads the
                // array; swapping these two lines would feed it the already clamped y.
                point[0] = LineMath.xForY(point, imageFrame.top);
                point[1] = imageFrame.top;
            }
        },
        BOTTOM {
            @Override
            boolean isOutside(float[] point, Rect imageFrame) {
                return point[1] > imageFrame.bottom;
            }

            @Override
            void clampToEdge(float[] point, Rect imageFrame) {
                point[0] = LineMath.xForY(point, imageFrame.bottom);
                point[1] = imageFrame.bottom;
            }
        },
        LEFT {
            @Override
            boolean isOutside(float[] point, Rect imageFrame) {
                return point[0] < imageFrame.left;
            }

            @Override
            void clampToEdge(float[] point, Rect imageFrame) {
                // Same ordering rule as TOP, mirrored: y is taken from yForX while point[0] still
                // holds the unclamped x.
                point[1] = LineMath.yForX(point, imageFrame.left);
                point[0] = imageFrame.left;
            }
        },
        RIGHT {
            @Override
            boolean isOutside(float[] point, Rect imageFrame) {
                return point[0] > imageFrame.right;
            }

            @Override
            void clampToEdge(float[] point, Rect imageFrame) {
                point[1] = LineMath.yForX(point, imageFrame.right);
                point[0] = imageFrame.right;
            }
        };

        abstract boolean isOutside(float[] point, Rect imageFrame);

        abstract void clampToEdge(float[] point, Rect imageFrame);
    }

    /**
     * Snapshot of the layer transformation taken at a gesture checkpoint; corner drags map through
     * it instead of the live transformation, so the mapping stays fixed while the zoom changes
     * mid-drag.
     */
    private Transformation tempMatrix = Transformation.obtainPermanent();

    private final TransformSettings transformSettings = getStateHandler().getStateModel(TransformSettings.class);

    /**
     * Screen position where the gesture started: the grabbed corner for a drag, or the crop center
     * for pan and pinch.
     */
    private float startX;
    private float startY;
    /**
     * Only updated when a corner is grabbed; setScaleImmediately restores this zoom during the
     * drag.
     */
    private float startZoom = 1f;

    private float[] offsetPoint = new float[]{0f, 0f};
    /**
     * Crop rect as it was at the last checkpoint; pan and pinch rebuild from it on every event, so
     * gesture diffs are applied relative to the start rather than added step by step.
     */
    private MultiRect startRect = MultiRect.obtainPermanent();
    /**
     * Corner being dragged, or null while panning or pinching.
     */
    private CropPoint activeEdge = null;
    private boolean isFirstUpdate = true;
    /**
     * Scratch copy in which moveSelectedPoint tries a move before the result is written into the
     * caller's rect.
     */
    private MultiRect workRect = MultiRect.obtainPermanent();
    /**
     * Image bounds in image coordinates, set by setImageRect; null until then, and
     * applyTransformSettings does nothing while it is null or empty.
     */
    private Rect imageRect;

    private Path path = new Path();
    private Paint strokePaint = new Paint();
    private Paint borderPaint;
    private Paint clearPaint;

    public CropOverlayLayer(StateHandler stateHandler) {
        super(stateHandler);

        strokePaint.setAntiAlias(true);

        // Border
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1f * uiDensity);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        // CLEAR erases the pixels it covers; drawCircleMask uses it to cut a round hole in its
        // dark fill.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Euclidean distance between two [x, y] pairs, e.g. (0,0) and (3,4) give 5.
     */
    private float distance(float[] point1, float[] point2) {
        float xDist = point1[0] - point2[0];
        float yDist = point1[1] - point2[1];
        return (float) Math.sqrt((xDist * xDist) + (yDist * yDist));
    }

    /**
     * Maps the crop rect through someMatrix into screen space. When the aspect ratio is locked,
     * the aspect matrix is applied and then inverted on the result. The returned rect comes from
     * MultiRect.obtainEmpty, and the callers in this class recycle it.
     */
    private MultiRect transformRect(Transformation someMatrix) {
        MultiRect imageRect = transformSettings.getMappedCropRect(MultiRect.obtainEmpty(), someMatrix);
        if (transformSettings.isAspectLocked()) {
            imageRect.applyMatrix(transformSettings.getAspectMatrix());
            imageRect.applyInverseMatrix(transformSettings.getAspectMatrix());
        }
        imageRect.setHandleSize(handleSize * uiDensity);

        return imageRect;
    }

    /**
     * Builds an L shape at the origin with both arms pointing into the rect, then shifts it onto
     * the corner. For example, TOP_LEFT goes down cornerWidth and right cornerLength, which is 28
     * px each at uiDensity 2. Any CropPoint that is not a corner throws.
     */
    private void drawEdgeHandle(Canvas canvas, MultiRect cropRect, CropPoint type) {
        strokePaint.setColor(edgeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(cornerStrokeWidth * uiDensity);

        path.reset();
        switch (type) {
            case TOP_LEFT:
                path.moveTo(0f, cornerWidth * uiDensity);
                path.lineTo(0f, 0f);
                path.lineTo(cornerLength * uiDensity, 0f);
                break;
            case TOP_RIGHT:
                path.moveTo(0f, cornerWidth * uiDensity);
                path.lineTo(0f, 0f);
                path.lineTo(-cornerLength * uiDensity, 0f);
                break;
            case BOTTOM_RIGHT:
                path.moveTo(0f, -cornerWidth * uiDensity);
                path.lineTo(0f, 0f);
                path.lineTo(-cornerLength * uiDensity, 0f);
                break;
            case BOTTOM_LEFT:
                path.moveTo(0f, -cornerWidth * uiDensity);
                path.lineTo(0f, 0f);
                path.lineTo(cornerLength * uiDensity, 0f);
                break;
            default:
                throw new RuntimeException("EDGE unknown");
        }
        float[] point = cropRect.getPoint(type);
        path.offset(point[0], point[1]);
        canvas.drawPath(path, strokePaint);
    }

    /**
     * Asks the show state to zoom so that imageRect is framed at the selected layer scale, passing
     * clamp through. UnboundStateException is swallowed, so an unbound show state does not abort
     * the caller.
     */
    private void commitRect(MultiRect imageRect, boolean animate, boolean clamp) {
        try {
            getShowState().zoomToCropRect(imageRect, getShowState().getSelectedLayerScale(), clamp);
        } catch (StateModel.UnboundStateException e) {
        }
    }

    /**
     * Acts only once both imageRect and the layer bounds have a positive width and height; it then
     * re-reads the transformed crop rect and commits it.
     */
    private void applyTransformSettings(boolean apply, boolean animateAndClamp) {
        if (imageRect != null
                && imageRect.width() > 0
                && imageRect.height() > 0
                && bounds.width() > 0
                && bounds.height() > 0
                ) {
            offsetPoint[0] = 0;
            offsetPoint[1] = 0;

            MultiRect combinedMatrix = transformSettings.getTransformedCropRect();
            commitRect(combinedMatrix, apply, animateAndClamp);
            combinedMatrix.recycle();
        }
    }

    protected void applyTransform(MultiRect transformedRectIn3x3) {
        transformSettings.setCropRect(transformedRectIn3x3);
    }

    protected void applyTransformMatrix(Transformation transformationIn3x3, MultiRect transformedRectIn3x3) {
        transformSettings.setTransformation(transformationIn3x3, transformedRectIn3x3);
    }

    /**
     * The first refresh commits without clamping; every later refresh clamps.
     */
    protected void refreshTransform() {
        if (isFirstUpdate) {
            isFirstUpdate = false;
            applyTransformSettings(isEnabled, false);
        } else {
            applyTransformSettings(isEnabled, true);
        }
        invalidateUi();
    }

    protected void updateView() {
        invalidateUi();
    }

    @Override
    public boolean isRelativeToCrop() {
        return false;
    }

    /**
     * The threshold starts at touchRadius × uiDensity, so only corners strictly inside that radius
     * qualify, and the closest one wins. For example, at density 2 the radius is 80 px, and a
     * touch 50 px from one corner and 70 px from another picks the first. On a tie the corner that
     * comes earlier in CropPoint.points is kept; if no corner is close enough the result is null.
     */
    public CropPoint findNearestEdge(MultiRect rect, float[] point) {
        float smallestDistance = touchRadius * uiDensity;
        CropPoint nearestEdge = null;
        for (CropPoint type : CropPoint.points) {
            float distance = distance(point, rect.getPoint(type));
            if (distance < smallestDistance) {
                smallestDistance = distance;
                nearestEdge = type;
            }
        }
        return nearestEdge;
    }

    @Override
    public boolean doRespondOnClick(TouchGesture event) {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances of this exact class compare equal; subclasses and other types do not.
        return o != null && CropOverlayLayer.class == o.getClass();
    }

    @Override
    protected void updateTransformation(EditorShowState editorShowState) {
        super.updateTransformation(editorShowState);
    }

    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
    }

    @Override
    public void onActivated() {
        super.onActivated();
        applyTransformSettings(true, true);
        invalidateUi();
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        applyTransformSettings(false, true);
        invalidateUi();
    }

    @Override
    public void setImageRect(Rect imageRect) {
        this.imageRect = imageRect;
    }

    /**
     * Drawing order matters: the circle mask and the dimming go first, so the handles, grid and
     * marks are painted over them.
     */
    @Override
    public void onDrawUI(Canvas canvas) {
        if (isEnabled) {
            // The image border is drawn in image coordinates by concatenating the transformation,
            // and the canvas state is restored before the crop UI is drawn in screen space.
            if (getShowState().isImagePng()) {
                canvas.save();
                canvas.concat(transformation);
                canvas.drawRect(imageRect, borderPaint);
                canvas.restore();
            }

            MultiRect cropRect = transformRect(transformation);

            if (transformSettings.getCropAsset().isMovable()) {
                drawCircleMask(canvas, cropRect);
            }

            drawOutsideDim(canvas, cropRect);
            drawEdgeHandle(canvas, cropRect, CropPoint.TOP_LEFT);
            drawEdgeHandle(canvas, cropRect, CropPoint.TOP_RIGHT);
            drawEdgeHandle(canvas, cropRect, CropPoint.BOTTOM_RIGHT);
            drawEdgeHandle(canvas, cropRect, CropPoint.BOTTOM_LEFT);
            drawGrid(canvas, cropRect);
            drawCornerMarks(canvas, cropRect);

            cropRect.recycle();
        }
    }

    /**
     * Draws two horizontal and two vertical lines at the thirds; for example, top 100 and height
     * 300 give horizontal lines at y 200 and 300.
     */
    private void drawGrid(Canvas canvas, RectF arc) {
        strokePaint.setColor(gridColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(gridStrokeWidth * uiDensity);

        canvas.drawLines(new float[]{
                arc.left, arc.top + arc.height() * 1f / 3f, arc.right, arc.top + arc.height() * 1f / 3f,
                arc.left, arc.top + arc.height() * 2f / 3f, arc.right, arc.top + arc.height() * 2f / 3f,
                arc.left + arc.width() * 1f / 3f, arc.top, arc.left + arc.width() * 1f / 3f, arc.bottom,
                arc.left + arc.width() * 2f / 3f, arc.top, arc.left + arc.width() * 2f / 3f, arc.bottom
        }, strokePaint);
    }

    /**
     * Draws the straight part of each edge, stopping short of both corners so it does not overlap
     * the L handles. cornerInsetX is 16, so at uiDensity 2 each line ends 32 px from a corner.
     */
    private void drawCornerMarks(Canvas canvas, RectF arc) {
        strokePaint.setColor(gridColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(circleStrokeWidth * uiDensity);

        float ix = cornerInsetX * uiDensity;
        float iy = cornerInsetY * uiDensity;

        canvas.drawLines(new float[]{
                // Top and left edges
                arc.left + ix, arc.top, arc.right - ix, arc.top,
                arc.left, arc.top + iy, arc.left, arc.bottom - iy,
                // Right edge
                arc.right, arc.top + iy, arc.right, arc.bottom - iy,
                // Bottom edge
                arc.left + ix, arc.bottom, arc.right - ix, arc.bottom,
        }, strokePaint);
    }

    /**
     * Fills the whole canvas with a dark translucent colour, then clears a circle centred in the
     * rect. The radius uses only the width: 300 px wide with a 2 × 2 px stroke gives floor(296 /
     * 2) = 148. drawOutsideDim then darkens the area outside the rect further.
     */
    private void drawCircleMask(Canvas canvas, RectF arc) {
        float circleStrokeRadius = (float) Math.floor((arc.width() - circleStrokeWidth * uiDensity) / 2);
        canvas.drawColor(Color.parseColor("#99000000"));
        canvas.drawCircle(arc.centerX(), arc.centerY(), circleStrokeRadius, clearPaint);
    }

    /**
     * Four bands that don't overlap: full width above and below the rect, and the left and right
     * strips only between its top and bottom.
     */
    private void drawOutsideDim(Canvas canvas, RectF arc) {
        strokePaint.setColor(dimColor);
        strokePaint.setStyle(Paint.Style.FILL);
        int dwidth = canvas.getWidth();
        int dheight = canvas.getHeight();

        canvas.drawRect(0, 0, dwidth, arc.top, strokePaint);
        canvas.drawRect(0, arc.top, arc.left, arc.bottom, strokePaint);
        canvas.drawRect(arc.right, arc.top, dwidth, arc.bottom, strokePaint);
        canvas.drawRect(0, arc.bottom, dwidth, dheight, strokePaint);
    }

    @Override
    public void onMotionEvent(TouchGesture event) {
        super.onMotionEvent(event);

        // The corner position and drag offsets are read from the parent gesture, while pan and
        // pinch diffs come from this event.
        TouchGesture parentEvent = event.getParent();

        if (isEnabled) {
            // Current crop rect in screen space; it is recycled at the end whatever branch runs.
            MultiRect cropRect = transformSettings.getTransformedCropRect();

            // On release the rect is committed with clamping so the view settles on valid bounds.
            if (event.isActionUp()) {
                MultiRect imageRect = this.transformSettings.getTransformedCropRect();
                commitRect(imageRect, true, true);
                imageRect.recycle();
            } else {
                MultiRect transformedRect;
                // At a checkpoint the transformation is snapshotted and a new start state is
                // chosen.
                if (event.isCheckpoint()) {
                    tempMatrix.set(this.transformation);
                    transformedRect = transformRect(tempMatrix);
                    // Only a one-finger touch can grab a corner; with more pointers, activeEdge is
                    // null and the gesture pans or pinches.
                    activeEdge = event.getPointerCount() == 1 ? findNearestEdge(transformedRect, parentEvent.getPointerPosition(0)) : null;

                    if (activeEdge != null) {
                        float[] point = transformedRect.getPoint(activeEdge);
                        this.startX = point[0];
                        this.startY = point[1];

                        startZoom = getShowState().getScale();
                        tempMatrix.set(this.transformation);
                    } else {
                        this.startX = cropRect.centerX();
                        this.startY = cropRect.centerY();
                    }
                    startRect.set(cropRect);
                } else {
                    // Between checkpoints the rect is mapped through the snapshot, not the live
                    // transformation.
                    transformedRect = transformRect(tempMatrix);
                    if (activeEdge != null) {
                        TouchGesture.TransformDiff transformDiff = parentEvent.obtainDiff();

                        // Target corner position is the start corner plus the total movement since
                        // the checkpoint.
                        float[] point = new float[]{
                                startX + transformDiff.xDiff,
                                startY + transformDiff.yDiff,
                        };

                        transformDiff.recycle();

                        // moveSelectedPoint writes the clamped corner into transformedRect, and
                        // the result is then stored in TransformSettings together with the
                        // snapshot matrix.
                        boolean isPointMoved = moveSelectedPoint(tempMatrix, transformedRect, point, transformSettings.isAspectLocked());
                        applyTransformMatrix(tempMatrix, transformedRect);

                        // The new corner is mapped back to image space through the inverse
                        // snapshot and then through the settings' current transformation, so
                        // setScaleImmediately can keep that point under the finger at startZoom.
                        // With a locked aspect and no clamping, this step is skipped.
                        if (!transformSettings.isAspectLocked() || isPointMoved) {
                            float[] edge = transformedRect.getPoint(this.activeEdge);
                            Transformation transformation = tempMatrix.invertedCopy();
                            transformation.mapPoints(edge);
                            transformation.recycle();

                            transformation = transformSettings.getTransformation();
                            transformation.mapPoints(edge);
                            transformation.recycle();

                            getShowState().setScaleImmediately(startZoom, edge, point);
                        }
                    } else {
                        TouchGesture.TransformDiff diff = event.obtainDiff();

                        // The rect is rebuilt from startRect each time. Dividing by diff.scale
                        // makes spreading fingers shrink the crop rect: at scale 2 a width of 200
                        // becomes 100. The finger movement is subtracted, so the rect moves
                        // against the drag.
                        cropRect.set(startRect);
                        cropRect.scaleBy(1 / diff.scale);
                        cropRect.translate(startX - diff.xDiff, startY - diff.yDiff);

                        diff.recycle();

                        applyTransform(cropRect);

                        MultiRect imageRect = transformSettings.getTransformedCropRect();
                        // Committed without clamping while the fingers are still down; clamping
                        // happens on release.
                        commitRect(imageRect, true, false);
                        imageRect.recycle();
                    }
                }
                transformedRect.recycle();
            }

            cropRect.recycle();
            invalidateUi();
        }
    }

    // Moves the active corner to point and keeps the crop corners inside the image bounds.
    private boolean moveSelectedPoint(
            Transformation transformation,
            MultiRect transformedRect,
            float[] point,
            boolean aspectLocked
    ) {
        // The move is done on workRect so transformedRect only receives a finite result.
        workRect.set(transformedRect);
        boolean isPointMoved;
        // Free aspect: the corner is set directly, then the horizontal neighbour, the vertical
        // neighbour and the active corner itself are each pulled back inside imageRect along the
        // line to another corner. The results are OR-ed, so any clamp reports true.
        if (!aspectLocked) {
            workRect.setPoint(activeEdge, point);
            isPointMoved = clampPointsBetween(transformation, activeEdge.getHorizontalNeighbour(), activeEdge.getHorizontalNeighbour().getVerticalNeighbour(), workRect);
            isPointMoved |= clampPointsBetween(transformation, activeEdge.getVerticalNeighbour(), activeEdge.getVerticalNeighbour().getHorizontalNeighbour(), workRect);
            isPointMoved |= clampPointsBetween(transformation, activeEdge, activeEdge.getOppositePoint(), workRect);
        } else {
            // Locked aspect: the target is tested against each side in image space. On a crossing,
            // the current corner slides along its diagonal towards the opposite corner, which
            // keeps the ratio. The target is used directly only when no side was crossed.
            isPointMoved = false;
            Transformation invertedCopy = transformation.invertedCopy();
            float[] subPoints = new float[4];
            for (CropEdge edge : CropEdge.values()) {
                subPoints[0] = point[0];
                subPoints[1] = point[1];

                invertedCopy.mapPoints(subPoints);
                if (edge.isOutside(subPoints, imageRect)) {
                    subPoints[0] = workRect.getPoint(activeEdge)[0];
                    subPoints[1] = workRect.getPoint(activeEdge)[1];
                    subPoints[2] = workRect.getPoint(activeEdge.getOppositePoint())[0];
                    subPoints[3] = workRect.getPoint(activeEdge.getOppositePoint())[1];
                    invertedCopy.mapPoints(subPoints);

                    edge.clampToEdge(subPoints, imageRect);

                    // A clamp that produces NaN or infinity is skipped for that side.
                    if (!isFinite(subPoints[0]) || !isFinite(subPoints[1])) {
                        continue;
                    }

                    transformation.mapPoints(subPoints);
                    workRect.setPoint(activeEdge, subPoints[0], subPoints[1]);
                    isPointMoved = true;
                }
            }
            if (!isPointMoved) {
                workRect.setPoint(activeEdge, point);
            }

            invertedCopy.recycle();
        }

        // Only a finite result reaches transformedRect; otherwise the method reports that nothing
        // moved.
        float[] setPoint = workRect.getPoint(activeEdge);
        if (isFinite(setPoint[0]) && isFinite(setPoint[1])) {
            transformedRect.setPoint(activeEdge, setPoint);
        } else {
            isPointMoved = false;
        }

        return isPointMoved;
    }

    /**
     * f == f is false only for NaN, and the magnitude test rejects both infinities, so 1f passes
     * while 1f / 0f and 0f / 0f fail.
     */
    public static boolean isFinite(float f) {
        return f == f && Math.abs(f) <= Float.MAX_VALUE;
    }

    /**
     * Pulls the from corner back inside imageRect for each side it crosses, sliding it along the
     * line towards the to corner in image space, then maps it back through transformation. Returns
     * true if any side moved it. transformation must be invertible for the mapping to make sense.
     */
    public boolean clampPointsBetween(
            Transformation transformation,
            CropPoint from,
            CropPoint to,
            MultiRect transformedRect
    ) {
        boolean isPointMoved = false;
        Transformation invertedCopy = transformation.invertedCopy();
        float[] subPoints = new float[4];
        for (CropEdge edge : CropEdge.values()) {
            // The points are re-read on every pass because clamping against an earlier side may
            // already have moved from.
            float[] fromPoint = transformedRect.getPoint(from);
            float[] toPoint = transformedRect.getPoint(to);

            subPoints[0] = fromPoint[0];
            subPoints[1] = fromPoint[1];
            subPoints[2] = toPoint[0];
            subPoints[3] = toPoint[1];

            invertedCopy.mapPoints(subPoints);
            if (edge.isOutside(subPoints, imageRect)) {
                edge.clampToEdge(subPoints, imageRect);

                if (!isFinite(subPoints[0]) || !isFinite(subPoints[1])) {
                    continue;
                }

                transformation.mapPoints(subPoints);
                transformedRect.setPoint(from, subPoints[0], subPoints[1]);
                isPointMoved = true;
            }
        }

        invertedCopy.recycle();
        return isPointMoved;
    }
}
