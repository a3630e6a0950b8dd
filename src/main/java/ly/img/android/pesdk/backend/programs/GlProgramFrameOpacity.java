/*
 * Feeds an Android ColorMatrix to a frame program as a 4x4 matrix and a separate offset vector,
 * with a shortcut that scales all four channels by one opacity value.
 */
package ly.img.android.pesdk.backend.programs;

import android.graphics.ColorMatrix;

import ly.img.android.gl.frame.FrameOpacityProgram;

public class GlProgramFrameOpacity extends FrameOpacityProgram {

  /**
   * One 16-float buffer is reused on every call.
   */
  private float[] matrixBuffer = new float[16];

  private final ColorMatrix opacityMatrix = new ColorMatrix();

  /**
   * Draws the frame at the given opacity, 0 to 1. Its colors are premultiplied by alpha, so all
   * four channels are scaled.
   */
  public void setUniformOpacity(float opacity) {
    // At opacity 0.5 each channel, alpha included, is halved and the offsets stay 0.
    opacityMatrix.setScale(opacity, opacity, opacity, opacity);
    setColorMatrix(opacityMatrix);
  }

  public void setColorMatrix(ColorMatrix colorMatrix) {
    // getArray is the 4x5 matrix row by row, 20 floats, with each row's offset as its fifth entry.
    float[] origin = colorMatrix.getArray();

    // Takes the first four entries of each row of the 4x5 ColorMatrix, leaving out the offset
    // column.
    System.arraycopy(origin, 0, matrixBuffer, 0, 4);
    System.arraycopy(origin, 5, matrixBuffer, 4, 4);
    System.arraycopy(origin, 10, matrixBuffer, 8, 4);
    System.arraycopy(origin, 15, matrixBuffer, 12, 4);
    uploadColorMatrix(matrixBuffer);

    // Scales the 0-255 offsets to 0-1; for example 255 becomes 1.0.
    float a = origin[4] / 255;
    float b = origin[9] / 255;
    float c = origin[14] / 255;
    float d = origin[19] / 255;
    uploadColorOffset(a, b, c, d);
  }
}
