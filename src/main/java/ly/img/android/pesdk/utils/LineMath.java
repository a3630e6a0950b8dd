/*
 * Evaluates the line through two points anywhere along it, not only between them, by linear
 * interpolation on the array {x1, y1, x2, y2}.
 */
package ly.img.android.pesdk.utils;

/**
 * Points on the straight line through two points, given as {x1, y1, x2, y2}.
 */
public final class LineMath {

  private LineMath() {
  }

  /**
   * The x where the line crosses the given y. A horizontal line gives NaN or an infinity.
   */
  public static float xForY(float[] line, float y) {
    // For example, line {0, 0, 10, 20} and y 10 give 0 + 10 * 10 / 20 = 5.
    return line[0] + (y - line[1]) * (line[2] - line[0]) / (line[3] - line[1]);
  }

  /**
   * The y where the line crosses the given x. A vertical line gives NaN or an infinity.
   */
  public static float yForX(float[] line, float x) {
    return line[1] + (x - line[0]) * (line[3] - line[1]) / (line[2] - line[0]);
  }
}
