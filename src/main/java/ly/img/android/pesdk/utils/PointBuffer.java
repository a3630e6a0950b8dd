/*
 * Stores points as a flat float array that doubles when full, so most adds allocate nothing. Reads
 * and writes are synchronized on the buffer. getPoints, equals and hashCode work on a copy trimmed
 * to size, so unused capacity never takes part in a comparison.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Matrix;

import java.util.Arrays;

/**
 * A growing list of points, stored as interleaved x, y floats.
 */
public class PointBuffer {
  private float[] data;
  private int size = 0;

  public PointBuffer() {
    data = new float[32];
  }

  /**
   * Starts with a copy of the given interleaved x, y values.
   */
  public PointBuffer(float[] points) {
    // Capacity is never below 32, so doubling never starts from zero, even for an empty array.
    data = Arrays.copyOf(points, Math.max(points.length, 32));
    size = points.length;
  }

  public synchronized void add(float x, float y) {
    if (size + 2 > data.length) {
      // Doubling, 32 to 64 to 128 floats, keeps adding amortized constant; capacity never shrinks,
      // since clear only resets size.
      data = Arrays.copyOf(data, data.length * 2);
    }
    data[size++] = x;
    data[size++] = y;
  }

  public void addPoint(float[] point) {
    add(point[0], point[1]);
  }

  /**
   * The number of floats held, two for each point.
   */
  public synchronized int size() {
    return size;
  }

  public synchronized int getPointCount() {
    return size / 2;
  }

  public synchronized void getPoint(int index, float[] out) {
    // index counts points, not floats, so point 3 reads floats 6 and 7.
    out[0] = data[index * 2];
    out[1] = data[index * 2 + 1];
  }

  public float[] getPoint(int index) {
    float[] point = new float[2];
    getPoint(index, point);
    return point;
  }

  /**
   * A copy of the interleaved x, y values.
   */
  public synchronized float[] getPoints() {
    return Arrays.copyOf(data, size);
  }

  public synchronized void clear() {
    size = 0;
  }

  /**
   * Maps every point through the matrix in place.
   */
  public synchronized void transform(Matrix matrix) {
    // Only the first size / 2 points are mapped; spare capacity is left as it is.
    matrix.mapPoints(data, 0, data, 0, size / 2);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    return Arrays.equals(getPoints(), ((PointBuffer) o).getPoints());
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(getPoints());
  }
}
