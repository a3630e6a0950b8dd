/*
 * Copies the offset, size and shorter side of one rect into doubles and converts single values or
 * whole point arrays between absolute and relative coordinates. The Rect is read only in the
 * constructor, so later changes to it do not reach this object.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Rect;

/**
 * Maps between absolute coordinates and coordinates relative to a rect. A relative position runs
 * from 0 to 1 across the width and the height of the rect. A relative size is a fraction of the
 * shorter side of the rect, so it keeps its proportion in rects of any aspect ratio.
 */
public class RelativeContext {
    private final double left;
    private final double top;
    private final double width;
    private final double height;
    private final double sizeBase;

    public RelativeContext(Rect rect) {
        left = rect.left;
        top = rect.top;
        width = rect.width();
        height = rect.height();
        // For a 1920 x 1080 rect, a relative size of 0.5 is 540 in either orientation.
        sizeBase = Math.min(width, height);
    }

    public double toAbsoluteX(double x) {
        return left + x * width;
    }

    public double toAbsoluteY(double y) {
        return top + y * height;
    }

    public double toRelativeX(double x) {
        // For a rect of zero width, this division gives infinity or NaN.
        return (x - left) / width;
    }

    public double toRelativeY(double y) {
        return (y - top) / height;
    }

    public double toAbsoluteSize(double size) {
        return size * sizeBase;
    }

    public double toRelativeSize(double size) {
        return size / sizeBase;
    }

    /**
     * Maps the relative x, y pairs in the array to absolute ones, in place.
     */
    public void toAbsolute(float[] points) {
        // i + 1 < length stops before a lone trailing value, which is left unchanged.
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = (float) toAbsoluteX(points[i]);
            points[i + 1] = (float) toAbsoluteY(points[i + 1]);
        }
    }

    /**
     * Maps the absolute x, y pairs in the array to relative ones, in place.
     */
    public void toRelative(float[] points) {
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = (float) toRelativeX(points[i]);
            points[i + 1] = (float) toRelativeY(points[i + 1]);
        }
    }
}
