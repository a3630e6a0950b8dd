/*
 * Checks the geometry helpers with hand-worked numbers. PositionVector maps values two ways
 * through a matrix, between image (source) and screen (destination). The file also covers the
 * LineMath and TouchMath crossings and distances, GeometryUtils angles, distances and snapping,
 * RectUtils rotation, and PointBuffer growth and mapping. Each test traces its inputs to exact
 * results, so a change of convention in any helper shows up as a numeric mismatch.
 */
package ly.img.android.pesdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mapping, angle and size rules that sprite, focus and handle gestures rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionVectorTest {

    /**
     * Tolerance for every float comparison, and also for the double relative values.
     */
    private static final float DELTA = 0.001f;

    /**
     * Image to screen: scale 2, turn 90 degrees, then move by (100, 50).
     */
    private static Matrix imageToScreen() {
        // The post calls apply in order: scale first, then the turn about the origin, then the
        // move.
        Matrix matrix = new Matrix();
        matrix.setScale(2, 2);
        matrix.postRotate(90);
        matrix.postTranslate(100, 50);
        return matrix;
    }

    @Test
    public void relativeSourceMapsToDestinationAndBack() {
        PositionVector vector = new PositionVector();
        Matrix matrix = imageToScreen();
        // 400 by 200 is the image size that the relative values refer to.
        vector.setTransformation(matrix, 400, 200);
        // The vector keeps its own copy, so the caller may change or recycle the matrix.
        matrix.reset();
        // Relative sizes refer to the shorter side: 0.5 of 200 is 100 image pixels.
        vector.setRelativeSource(0.25, 0.5, 0.5, 0.25, 10f);
        // Source x is 0.25 × 400 and source y is 0.5 × 200.
        assertEquals(100f, vector.getSourceX(), DELTA);
        assertEquals(100f, vector.getSourceY(), DELTA);
        // (100, 100) scaled to (200, 200), turned to (-200, 200), moved to (-100, 250).
        assertEquals(-100f, vector.getDestinationX(), DELTA);
        assertEquals(250f, vector.getDestinationY(), DELTA);
        // The destination size is the 100 image px scaled by 2.
        assertEquals(200f, vector.getDestinationSize(), DELTA);
        assertEquals(100f, vector.getOuterRadius(), DELTA);
        // The 10 degrees gain the matrix's 90 degree turn.
        assertEquals(100f, vector.getDestinationRotation(), DELTA);

        // A drag on screen is carried back into image space and relative values.
        vector.translateDestination(0, 40);
        vector.setDestinationSize(vector.getDestinationSize() * 1.5f);
        vector.setDestinationRotation(vector.getDestinationRotation() + 30);
        // Screen (0, 40) turned back by 90 degrees is (40, 0), halved to 20 image px along x, so x
        // goes from 100 to 120, and 120 / 400 = 0.3.
        assertEquals(120f, vector.getSourceX(), DELTA);
        assertEquals(100f, vector.getSourceY(), DELTA);
        assertEquals(0.3, vector.getRelativeSourceX(), DELTA);
        // Size 200 × 1.5 = 300 on screen is 150 image px, which is 0.75 of 200.
        assertEquals(0.75, vector.getRelativeSourceSize(), DELTA);
        // Rotation 130 on screen less the 90 degree turn is 40.
        assertEquals(40f, vector.getSourceRotation(), DELTA);

        vector.setDestination(100, 50, 20, 90);
        // The screen point (100, 50) is the matrix's move, so it maps back to the image origin.
        assertEquals(0f, vector.getSourceX(), DELTA);
        assertEquals(0f, vector.getSourceY(), DELTA);
        // 20 on screen halves to 10, and 90 less the turn is 0.
        assertEquals(10f, vector.getSourceSize(), DELTA);
        assertEquals(0f, vector.getSourceRotation(), DELTA);
        // setDestination leaves the outer radius at its relative 0.25.
        assertEquals(0.25, vector.getRelativeOuterRadius(), DELTA);
    }

    @Test
    public void mirroringTurnsAnglesTheOtherWayAndNullIsIdentity() {
        PositionVector vector = new PositionVector();
        Matrix flip = new Matrix();
        // Mirrors about the vertical line x = 50.
        flip.setScale(-1, 1, 50, 0);
        vector.setTransformation(flip, 100, 100);
        vector.setSource(10, 20, 30, 30f);
        // A horizontal flip shows an angle a as 180 - a.
        assertEquals(90f, vector.getDestinationX(), DELTA);
        assertEquals(150f, vector.getDestinationRotation(), DELTA);
        vector.setDestinationRotation(170);
        // 170 on screen turns back to 180 - 170 = 10.
        assertEquals(10f, vector.getSourceRotation(), DELTA);

        vector.setTransformation(null, 1, 1);
        vector.setDestination(5, 6, 7, 8);
        // With no matrix, the source values equal the destination values exactly.
        assertArrayEquals(new float[]{5, 6, 7, 8},
            new float[]{vector.getSourceX(), vector.getSourceY(), vector.getSourceSize(), vector.getSourceRotation()}, DELTA);
    }

    @Test
    public void lineAndTouchMath() {
        float[] line = {0, 0, 10, 20};
        // The line from (0, 0) to (10, 20) is y = 2x, so y 10 gives x 5 and x 15 gives y 30.
        assertEquals(5f, LineMath.xForY(line, 10), DELTA);
        assertEquals(30f, LineMath.yForX(line, 15), DELTA);
        // A line parallel to the edge has no crossing; the crop overlay skips such results.
        assertTrue(Float.isNaN(LineMath.xForY(new float[]{0, 5, 10, 5}, 5)));
        // A vertical line gives infinity rather than NaN from yForX.
        assertTrue(Float.isInfinite(LineMath.yForX(new float[]{3, 0, 3, 10}, 4)));

        // The gesture is fixed on a sprite center at (100, 100) and the handle sat 50 away; the
        // pointer is now 80 away, so the handle distance grew by 30.
        TouchGesture.TransformDiff diff = new TouchGesture.TransformDiff();
        diff.currentX = 100;
        diff.currentY = 100;
        diff.distance = 80;
        // Here 30 is the stored 80 minus 50, the pointer's distance from (100, 100).
        assertEquals(30f, TouchMath.calculateDistanceDelta(diff, 150, 100), DELTA);
    }

    @Test
    public void anglesAndSnapping() {
        // A line handle turns by this angle plus 180, which points from the first to the second
        // point.
        assertEquals(0f, (GeometryUtils.angle(0, 0, 10, 0) + 180) % 360, DELTA);
        assertEquals(90f, GeometryUtils.angle(0, 0, 0, 10) + 180, DELTA);
        // A 3-4-5 triangle.
        assertEquals(5f, GeometryUtils.distance(0, 0, 3, 4), DELTA);
        // 10 pixels at a finger distance of 100 is 0.1 rad.
        assertEquals(5.7296f, GeometryUtils.rotationThreshold(100, 10), DELTA);

        float[] points = {0, 50, 55, 100};
        boolean[] snapped = {false};
        // The nearest point within the threshold wins.
        assertEquals(55f, GeometryUtils.snapToPoints(54, points, 8, true, snapped), DELTA);
        // The boolean array carries out whether a snap happened.
        assertTrue(snapped[0]);
        // 30 is 20 from 50, beyond the threshold 8, so it stays, and the flag is reset to false.
        assertEquals(30f, GeometryUtils.snapToPoints(30, points, 8, true, snapped), DELTA);
        assertFalse(snapped[0]);
        // Exactly at the threshold only an inclusive snap holds.
        assertEquals(100f, GeometryUtils.snapToPoints(92, points, 8, true), DELTA);
        // 92 is exactly 8 from 100, so the exclusive call keeps 92.
        assertEquals(92f, GeometryUtils.snapToPoints(92, points, 8, false), DELTA);
    }

    @Test
    public void rotatedRectsAndPointBuffers() {
        // A chunk of a 100 x 50 display turned back into the 50 x 100 stored image and forth again.
        RectF rect = new RectF(10, 0, 30, 5);
        RectUtils.rotateInPlace(rect, 100, 50, 90);
        // Turning by 90 degrees: left = 50 - 5 = 45, right = 50 - 0 = 50, top = old left 10,
        // bottom = old right 30.
        assertArrayEquals(new float[]{45, 10, 50, 30}, new float[]{rect.left, rect.top, rect.right, rect.bottom}, DELTA);
        RectUtils.rotateInPlace(rect, 50, 100, -90);
        // Turning the 50 by 100 result by -90 degrees gives back the starting rectangle.
        assertArrayEquals(new float[]{10, 0, 30, 5}, new float[]{rect.left, rect.top, rect.right, rect.bottom}, DELTA);
        RectUtils.rotateInPlace(rect, 100, 50, 180);
        // Turning by 180 degrees: left = 100 - 30 = 70, right = 100 - 10 = 90, top = 50 - 5 = 45,
        // bottom = 50 - 0 = 50.
        assertArrayEquals(new float[]{70, 45, 90, 50}, new float[]{rect.left, rect.top, rect.right, rect.bottom}, DELTA);

        // A long stroke grows past the first capacity and maps every point.
        PointBuffer buffer = new PointBuffer();
        for (int i = 0; i < 40; i++) {
            buffer.add(i, 2 * i);
        }
        Matrix matrix = new Matrix();
        matrix.setTranslate(1, 1);
        buffer.transform(matrix);
        // The transform moves points but keeps all 40 of them.
        assertEquals(40, buffer.getPointCount());
        // Point 39 is (39, 78), moved by (1, 1).
        assertArrayEquals(new float[]{40, 79}, buffer.getPoint(39), DELTA);
        // A buffer rebuilt from getPoints compares equal to the original.
        assertEquals(buffer, new PointBuffer(buffer.getPoints()));
    }
}
