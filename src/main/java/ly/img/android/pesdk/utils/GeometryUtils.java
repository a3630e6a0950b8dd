/*
 * Stateless float geometry; every method works only on the values passed in and keeps nothing
 * between calls.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Rect;

/**
 * Distances, angles and snapping on plain coordinates.
 */
public final class GeometryUtils {

  private GeometryUtils() {
  }

  public static float distance(float x1, float y1, float x2, float y2) {
    // hypot avoids overflow in the intermediate squares.
    return (float) Math.hypot(x2 - x1, y2 - y1);
  }

  /**
   * Angle in degrees, from -180 to 180, of the vector that points from the second point to the
   * first.
   */
  public static float angle(float x1, float y1, float x2, float y2) {
    // For example, first point (0, 1) and second point (0, 0) give atan2(1, 0), which is 90.
    return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
  }

  /**
   * The angle in degrees that spans an arc of the given threshold length at the given radius, so a
   * rotation snap feels the same at any finger distance. A radius of 0 gives infinity.
   */
  public static float rotationThreshold(float radius, float threshold) {
    // Arc length over radius is the angle in radians. Radius 100 and threshold 10 give 0.1 rad,
    // about 5.7 degrees.
    return (float) Math.toDegrees(threshold / radius);
  }

  public static void setVerticalRange(Rect rect, float top, float bottom) {
    // Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
    rect.top = Math.round(top);
    rect.bottom = Math.round(bottom);
  }

  public static float snapToPoints(float value, float[] points, float threshold, boolean inclusive) {
    return snapToPoints(value, points, threshold, inclusive, null);
  }

  /**
   * Returns the point nearest to value if it lies closer than threshold, otherwise value itself.
   * With inclusive set a point exactly threshold away snaps too. When snapResult is given, its
   * first entry tells whether the value snapped.
   */
  public static float snapToPoints(float value, float[] points, float threshold, boolean inclusive, boolean[] snapResult) {
    float result = value;
    float nearest = Float.POSITIVE_INFINITY;
    for (float point : points) {
      float distance = Math.abs(point - value);
      // The strict less-than keeps the first of two equally near points. For example, points {0,
      // 90, 180}, value 87 and threshold 5 snap to 90. Empty points, or no point in range, leave
      // the value and report false.
      if (distance < nearest && (distance < threshold || (inclusive && distance == threshold))) {
        nearest = distance;
        result = point;
      }
    }
    if (snapResult != null) {
      snapResult[0] = nearest != Float.POSITIVE_INFINITY;
    }
    return result;
  }
}
