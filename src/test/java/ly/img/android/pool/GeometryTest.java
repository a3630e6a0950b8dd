/*
 * Checks, under Robolectric so that the android.graphics and Parcel classes run on the JVM, how
 * MultiRect fits, covers, moves, clips, rotates and converts rects, how pooled rects and
 * RecyclableHolder chains are recycled, how Transformation maps points and rects forward and back,
 * and how RelativeRect and ImageSize map into their references. The only state the tests share is
 * the static pools, which obtainUntil searches to prove that a recycled instance is handed out
 * again.
 */
package ly.img.android.pool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.backend.model.constant.CropPoint;

/**
 * The rect and matrix rules that cropping, fitting, export sizing and layer placement rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GeometryTest {

    /**
     * Compares all four edges in one array with a 0.01 tolerance, so a failure shows every edge;
     * the expected edges come before the rect.
     */
    private static void assertRect(float left, float top, float right, float bottom, RectF rect) {
        assertArrayEquals(new float[]{left, top, right, bottom}, new float[]{rect.left, rect.top, rect.right, rect.bottom}, 0.01f);
    }

    /**
     * Takes rects from the pool until the given one comes back, and fails if it never does.
     */
    private static MultiRect obtainUntil(MultiRect expected) {
        // The pool may hand out other free instances first, and the ones taken here are not given
        // back, so each miss moves closer to the expected rect; 1000 tries bound the search.
        for (int i = 0; i < 1000; i++) {
            MultiRect rect = MultiRect.obtain();
            // Identity, not equals, because only the same instance proves it came back from the
            // pool.
            if (rect == expected) {
                return rect;
            }
        }
        throw new AssertionError("the recycled rect did not come back from the pool");
    }

    @Test
    public void fitAndCoverKeepTheAspectAndCenter() {
        // Fitted into the area: a 2:1 source into 100 x 100 is 100 x 50, centered in the area.
        assertRect(0, 25, 100, 75, MultiRect.generateCenter(MultiRect.obtain(), 2, 1, 100, 100, true));
        // Covering the area: the same source is 200 x 100, overlapping left and right.
        assertRect(-50, 0, 150, 100, MultiRect.generateCenter(MultiRect.obtain(), 2, 1, 100, 100, false));
        // setCenterSize centers on 0, 0, so the caller can move it onto any center.
        MultiRect centered = MultiRect.obtain();
        // The 512 x 512 source covering 600 x 300 scales by max(600/512, 300/512), which gives 600
        // x 600; fitting would give 300 x 300 instead.
        MultiRect.setCenterSize(centered, 512, 512, 600, 300, false);
        assertRect(-300, -300, 300, 300, centered);
        // An export of a 6000 x 4000 stage limited to a 4096 texture.
        MultiRect export = MultiRect.obtainFitRect(6000, 4000, 4096, 4000);
        // The scale is min(4096/6000, 4000/4000) = 0.6827, so the width fills the 4096 limit and
        // the height is 2730.67, rounded to 2731.
        assertEquals(4096, export.getWidth(), 0.01f);
        assertEquals(2731, Math.round(export.getHeight()));
        // A crop aspect of 16:9 drawn into a 100 x 100 view.
        assertEquals(16 / 9d, MultiRect.generateCenter(16f / 9f, 1.0, 100, 100).getAspect(), 0.001);
        // A 40 x 20 thumbnail frame cut from a 64 x 64 bitmap takes the middle rows.
        MultiRect crop = MultiRect.obtain();
        // The 40 x 20 frame is 2:1, so across 64 pixels it is 32 rows high, starting at (64 - 32)
        // / 2 = 16.
        MultiRect.fitCenterCrop(crop, 40, 20, 64, 64, true);
        assertRect(0, 16, 64, 48, crop);
        // With a center of 100, 200 and a size of 20 x 40, the edges are 100 ± 10 and 200 ± 20.
        assertRect(90, 180, 110, 220, MultiRect.generateCenter(100.0, 200.0, 20.0, 40.0));
    }

    @Test
    public void cropCornersMoveEdgesButKeepTheHandleSize() {
        MultiRect rect = MultiRect.obtain(0, 0, 100, 100);
        rect.setHandleSize(20);
        // Only the dragged corner's edges move; right and bottom stay at 100.
        rect.setPoint(CropPoint.TOP_LEFT, 10, 30);
        assertRect(10, 30, 100, 100, rect);
        // Dragged past the opposite corner, the corner stops one handle size before it.
        rect.setPoint(CropPoint.BOTTOM_RIGHT, 0, 0);
        // The corner stops at left + 20 = 30 and top + 20 = 50.
        assertRect(10, 30, 30, 50, rect);
        assertArrayEquals(new float[]{30, 30}, rect.getPoint(CropPoint.TOP_RIGHT), 0f);

        // A pinch: scale around the center, then the center follows the pan.
        MultiRect pinch = MultiRect.obtain(0, 0, 100, 50);
        // The 100 x 50 rect shrinks to 50 x 25 around its center 50, 25.
        pinch.scaleBy(0.5f);
        assertRect(25, 12.5f, 75, 37.5f, pinch);
        // Translate adds the offsets to every edge and keeps the size.
        pinch.translate(200, 100);
        assertRect(175, 87.5f, 225, 112.5f, pinch);
    }

    @Test
    public void edgesMarginsClipsAndRotation() {
        MultiRect rect = MultiRect.obtain(10, 10, 30, 20);
        // The first value grows left and right by 5, the second grows top and bottom by 2.
        rect.addMargin(5, 2);
        assertRect(5, 8, 35, 22, rect);
        rect.clipTo(new RectF(0, 0, 20, 100));
        assertRect(5, 8, 20, 22, rect);
        // The clip area does not touch the rect, so nothing is left.
        rect.clipTo(new RectF(50, 50, 60, 60));
        assertTrue(rect.isEmpty());

        // Turning by 90 degrees around the center swaps width and height.
        MultiRect turned = MultiRect.obtain(0, 0, 40, 20);
        // The 40 x 20 rect turns about its center 20, 10 into 20 x 40, so x runs 20 ± 10 and y
        // runs 10 ± 20.
        turned.rotate(90);
        assertRect(10, -10, 30, 30, turned);

        // Corners in triangle-strip order, as the GL quads take them.
        float[] points = new float[8];
        MultiRect.obtain(1, 2, 3, 4).toPoints(points);
        // Left-top, left-bottom, right-top, right-bottom.
        assertArrayEquals(new float[]{1, 2, 1, 4, 3, 2, 3, 4}, points, 0f);

        // A rounded Rect from RectFactory.
        Rect rounded = MultiRect.obtain(0.4f, 0.6f, 10.5f, 20.2f).toRect();
        // Each edge is rounded to the nearest integer: 0.4 to 0, 0.6 to 1, 10.5 to 11 and 20.2 to
        // 20.
        assertEquals(new Rect(0, 1, 11, 20), rounded);
        RectFactory.recycle(rounded);
    }

    @Test
    public void recycledRectsComeBackEmptyAndHoldersRecycleTheirChain() {
        MultiRect rect = MultiRect.obtain(1, 2, 3, 4);
        rect.recycle();
        assertTrue(obtainUntil(rect).isEmpty());

        RecyclableHolder holder = RecyclableHolder.POOL.acquire();
        // Recycling the holder must also recycle every rect obtained into it.
        MultiRect chained = MultiRect.obtainIn(holder, 5, 6, 7, 8);
        holder.recycle();
        assertSame(chained, obtainUntil(chained));

        // A permanent rect never goes back to the pool, so its values stay.
        MultiRect permanent = MultiRect.permanent(1, 1, 2, 2);
        permanent.recycle();
        assertRect(1, 1, 2, 2, permanent);
    }

    @Test
    public void transformationMapsPointsAndRects() {
        Transformation transformation = Transformation.obtain();
        // A 90 degree turn about the origin takes 10, 0 to 0, 10.
        transformation.setRotate(90, 0, 0);
        float[] point = {10, 0};
        transformation.mapPoints(point);
        assertArrayEquals(new float[]{0, 10}, point, 0.001f);
        assertEquals(90, transformation.getRotation(), 0.01f);
        assertFalse(transformation.isMirrored());

        // The inverted copy maps the point back.
        Transformation inverted = transformation.invertedCopy();
        inverted.mapPoints(point);
        assertArrayEquals(new float[]{10, 0}, point, 0.001f);
        inverted.recycle();

        // A rect mapped through the matrix and back through its inverse is where it started.
        transformation.setScale(2, 2);
        transformation.postTranslate(100, 100);
        MultiRect mapped = MultiRect.obtain(0, 0, 10, 20);
        mapped.applyMatrix(transformation);
        assertRect(100, 100, 120, 140, mapped);
        mapped.applyInverseMatrix(transformation);
        assertRect(0, 0, 10, 20, mapped);
        // The translation does not change the scale.
        assertEquals(2, transformation.getScale(), 0.001f);

        // A negative x scale flips the image, which counts as mirrored.
        transformation.postScale(-1, 1);
        assertTrue(transformation.isMirrored());
        transformation.recycle();
    }

    @Test
    public void relativeRectAndImageSizeMapIntoTheirReference() {
        // In the 200 x 100 reference, 0.25 and 0.75 of the width give 50 and 150, and 0.5 and 1 of
        // the height give 50 and 100.
        MultiRect rect = new RelativeRect(0.25, 0.5, 0.75, 1, 2).toRect(new Rect(0, 0, 200, 100));
        assertRect(50, 50, 150, 100, rect);

        // A size read with a quarter turn is the size shown.
        ImageSize size = new ImageSize(new int[]{4000, 3000}, 90);
        assertEquals(3000, size.width);
        assertEquals(4000, size.height);
        assertTrue(ImageSize.ZERO.isEmpty());
        assertFalse(ImageSize.DEFAULT.isSet());

        // Settings copy their values through a Parcel.
        Parcel parcel = Parcel.obtain();
        size.writeToParcel(parcel, 0);
        // Reading must start again from the beginning of the written data.
        parcel.setDataPosition(0);
        assertEquals(size, ImageSize.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
