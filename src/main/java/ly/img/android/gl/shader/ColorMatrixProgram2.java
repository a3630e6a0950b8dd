/*
 * Turns an Android ColorMatrix into the 4x4 matrix and offset vector that the inherited setters
 * take.
 */
package ly.img.android.gl.shader;

import android.graphics.ColorMatrix;

public class ColorMatrixProgram2 extends ClarityProgramBase {

  /**
   * Scratch buffer reused on every call, so each call overwrites the values the previous call
   * wrote.
   */
  private float[] matrixBuffer = new float[16];

  public void setColorMatrix(ColorMatrix colorMatrix) {
    float[] origin = colorMatrix.getArray();

    // ColorMatrix stores 4 rows of 5 floats; copying from indices 0, 5, 10 and 15 keeps the first
    // four entries of each row and skips the fifth column.
    System.arraycopy(origin, 0, matrixBuffer, 0, 4);
    System.arraycopy(origin, 5, matrixBuffer, 4, 4);
    System.arraycopy(origin, 10, matrixBuffer, 8, 4);
    System.arraycopy(origin, 15, matrixBuffer, 12, 4);
    setColorMatrix(matrixBuffer);

    // The fifth column holds offsets in 0–255 units; dividing by 255 maps them to the 0–1 range,
    // so 127.5 becomes 0.5.
    float a = origin[4] / 255;
    float b = origin[9] / 255;
    float c = origin[14] / 255;
    float d = origin[19] / 255;
    setColorOffset(a, b, c, d);
  }

}
