/*
 * Rotates an axis aligned rect together with its enclosing frame and gives it in the rotated
 * frame's coordinates. The frame and the rect are each turned about the origin by the same angle
 * and reduced to their bounding boxes. Subtracting the frame's new top left corner then shifts the
 * result back to non-negative coordinates.
 */
package ly.img.android.pesdk.utils;

import android.graphics.RectF;

/**
 * Rect helpers.
 */
public final class RectUtils {

  private RectUtils() {
  }

  /**
   * Turns the rect, which lies in a frame of width x height, by angle degrees together with the
   * frame, and gives it in the coordinates of the turned frame, whose top left corner is the new
   * origin. For example, turning (10, 0, 30, 5) in a 100 x 50 frame by 90 gives (45, 10, 50, 30)
   * in the 50 x 100 frame.
   */
  public static void rotateInPlace(RectF rect, float width, float height, float angle) {
    double radians = Math.toRadians(angle);
    double cos = Math.cos(radians);
    double sin = Math.sin(radians);
    // The turned frame may reach into negative coordinates; by 90 degrees a 100 x 50 frame spans x
    // from -50 to 0, so its minimum is the offset to remove.
    double[] frame = rotatedBounds(0, 0, width, height, cos, sin);
    double[] bounds = rotatedBounds(rect.left, rect.top, rect.right, rect.bottom, cos, sin);
    rect.set(
        (float) (bounds[0] - frame[0]),
        (float) (bounds[1] - frame[1]),
        (float) (bounds[2] - frame[0]),
        (float) (bounds[3] - frame[1]));
  }

  private static double[] rotatedBounds(double left, double top, double right, double bottom, double cos, double sin) {
    double[] xs = {left, right, right, left};
    double[] ys = {top, top, bottom, bottom};
    // Start values that any corner replaces, so the first corner sets all four bounds.
    double[] bounds = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
    for (int i = 0; i < 4; i++) {
      // Rotation about the origin; at angles other than multiples of 90, the bounding box is
      // larger than the rect.
      double x = xs[i] * cos - ys[i] * sin;
      double y = xs[i] * sin + ys[i] * cos;
      bounds[0] = Math.min(bounds[0], x);
      bounds[1] = Math.min(bounds[1], y);
      bounds[2] = Math.max(bounds[2], x);
      bounds[3] = Math.max(bounds[3], y);
    }
    return bounds;
  }
}
