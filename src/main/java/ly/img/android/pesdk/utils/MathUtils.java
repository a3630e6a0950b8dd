package ly.img.android.pesdk.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MathUtils {

  private MathUtils() {
  }


  public static final double clamp(double a, double from, double to) {
    if (a < from) {
      return from;
    }
    if (a > to) {
      return to;
    }
    return a;
  }

  public static final double mapRange(double a, double aFrom, double aTo, double bFrom, double bTo) {
    if (aFrom == aTo) {
      return (bFrom + bTo) / 2.0;
    }
    return (((a - aFrom) * (bTo - bFrom)) / (aTo - aFrom)) + bFrom;
  }

  public static final float normalizeAngle(float angle) {
    // Only a single 360 is added, so inputs below -360 still return a negative result. For
    // example, -370 gives -10.
    if (angle < 0) {
      angle += 360;
    }
    return angle % 360;
  }

  public static final float clamp(float a, float from, float to) {
    if (a < from) {
      return from;
    }
    if (a > to) {
      return to;
    }
    return a;
  }

  public static final float mapRange(float a, float aFrom, float aTo, float bFrom, float bTo) {
    // A zero-width source range would divide by zero, so the midpoint of the target range is
    // returned instead.
    if (aFrom == aTo) {
      return (bFrom + bTo) / 2.0f;
    }
    return (((a - aFrom) * (bTo - bFrom)) / (aTo - aFrom)) + bFrom;
  }

  /**
   * The bounds are ints but the result stays a float, so in-range values keep their fraction.
   */
  public static final float clamp(float a, int from, int to) {
    if (a < from) {
      return from;
    }
    if (a > to) {
      return to;
    }
    return a;
  }

  public static final int normalizeAngle(int a) {
    if (a < 0) {
      a += 360;
    }

    return a % 360;
  }

  public static final int clamp(int a, int from, int to) {
    if (a < from) {
      return from;
    }
    if (a > to) {
      return to;
    }
    return a;
  }

  public static final long clamp(long a, long from, long to) {
    if (a < from) {
      return from;
    }
    if (a > to) {
      return to;
    }
    return a;
  }

  public static final boolean approxEquals(Object a, Object b) {
    return approxEquals$default(a, b, 0.0, 4, null);
  }

  /**
   * Returns true if [a] approximately equals [b]. Uses [tolerance] to define the max difference between two values.
   * Converts [a] and [b] to Double, using the string form of anything that is not a Number.
   *
   * @param a anything convertable to Double
   * @param b anything convertable to Double
   * @param tolerance the max difference of a and b
   */
  public static final boolean approxEquals(Object a, Object b, double tolerance /* = 1.0E-4 */) {
    // Equal objects, including two nulls, match before any numeric parsing.
    if (Intrinsics.areEqual(a, b)) {
      return true;
    }

    // Non-numbers are parsed from their string form. Unparsable values, including null, never
    // match anything but an equal object.
    Double d1 = a instanceof Number ? Double.valueOf(((Number) a).doubleValue()) : StringsKt.toDoubleOrNull(String.valueOf(a));
    Double d2 = b instanceof Number ? Double.valueOf(((Number) b).doubleValue()) : StringsKt.toDoubleOrNull(String.valueOf(b));
    return d1 != null && d2 != null && Math.abs(d1 - d2) <= tolerance;
  }

  public static boolean approxEquals$default(Object obj, Object obj2, double d2, int i2, Object obj3) {
    // Bit 4 marks the tolerance as omitted, which gives the default of 1.0E-4.
    if ((i2 & 4) != 0) {
      d2 = 1.0E-4d;
    }
    return approxEquals(obj, obj2, d2);
  }
}
