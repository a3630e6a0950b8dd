package ly.img.android.pesdk.utils;

/**
 * This class contains helper functions for additional math capabilities or convenience.
 */


public final class MathUtilsKt {

  /**
   * Limits [a] to be equal or bigger than [from] and equal or smaller than [to].
   *
   * @param a    the number you want to limit. It will be set to from or to if out of bounds.
   * @param from the minimum value to set, if value is smaller.
   * @param to   the maximum value to set, if value is bigger.
   */
  public static final float clamp(float a, float from, float to) {
    return MathUtils.clamp(a, from, to);
  }


  /**
   * Limits [a] to be equal or bigger than [from] and equal or smaller than [to].
   *
   * @param a    the number you want to limit. It will be set to from or to if out of bounds.
   * @param from the minimum value to set, if value is smaller.
   * @param to   the maximum value to set, if value is bigger.
   */
  public static final double clamp(double a, double from, double to) {
    return MathUtils.clamp(a, from, to);
  }

  /**
   * limits [a] to be equal or bigger than [from] and equal or smaller than [to].
   *
   * @param a    the number you want to limit. It will be set to from or to if out of bounds.
   * @param from the minimum value to set, if value is smaller.
   * @param to   the maximum value to set, if value is bigger.
   */
  public static final int clamp(int a, int from, int to) {
    return MathUtils.clamp(a, from, to);
  }

  /**
   * Limits [a] to be equal or bigger than [from] and equal or smaller than [to].
   *
   * @param a    the number you want to limit. It will be set to from or to if out of bounds.
   * @param from the minimum value to set, if value is smaller.
   * @param to   the maximum value to set, if value is bigger.
   */
  public static final long clamp(long a, long from, long to) {
    return MathUtils.clamp(a, from, to);
  }


  /**
   * Wraps [number] around [cap]. If [cap] is reached, it will start from beginning.
   *
   * @param number the number to wrap
   * @param cap the cap limit for the value wrapping
   */
  public static final int wrap(int number, int cap) {
    // Java % keeps the sign of the dividend, so adding cap and taking % again maps negatives into
    // [0, cap). For example, wrap(-1, 5) gives 4. A cap of 0 throws ArithmeticException.
    return (number % cap + cap) % cap;
  }
}
