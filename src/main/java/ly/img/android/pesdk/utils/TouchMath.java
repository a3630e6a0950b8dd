/*
 * Holds one static helper that subtracts the distance from (x, y) to the diff's currentX, currentY
 * from the diff's own distance field, so a positive result means that field is larger.
 */
package ly.img.android.pesdk.utils;

/**
 * Measures on touch gestures.
 */
public final class TouchMath {

  private TouchMath() {
  }

  /**
   * How much farther the pointer is now from the gesture center than the point (x, y) is. Used
   * with a gesture fixed on a sprite center and (x, y) the grabbed handle, this is the change of
   * the handle's distance from that center.
   */
  public static float calculateDistanceDelta(TouchGesture.TransformDiff diff, float x, float y) {
    return diff.distance - GeometryUtils.distance(x, y, diff.currentX, diff.currentY);
  }
}
