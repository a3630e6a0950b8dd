/*
 * Static helpers that draw the bitmap of an ImageSource through the caller's Canvas and Paint.
 * They draw either one centered copy or a grid of nine cells cut by cap insets. ScaleMode chooses
 * the scale in both cases.
 */
package ly.img.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Draws {@link ImageSource}s into frames of a canvas.
 */
public final class CanvasImageDrawer {

  private CanvasImageDrawer() {
  }

  /**
   * Makes the paint draw images in the color, keeping their alpha.
   */
  public static void applyTint(Paint paint, int color) {
    paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
  }

  public static void drawImage(Canvas canvas, ImageSource image, RectF frame, Paint paint, ScaleMode scaleMode) {
    drawImage(canvas, image, frame, paint, scaleMode, null);
  }

  /**
   * Without cap insets the image is centered in the frame, scaled as the mode says. With cap
   * insets the image fills the frame like a nine-patch: the edges keep their aspect, scaled as
   * the mode says, and the middle part is stretched over the rest of the frame.
   *
   * @param capInsets the widths of the left, top, right and bottom edges in image pixels, or null
   */
  public static void drawImage(Canvas canvas, ImageSource image, RectF frame, Paint paint, ScaleMode scaleMode, Rect capInsets) {
    Bitmap bitmap = image.getBitmap();
    // A source without a bitmap draws nothing.
    if (bitmap == null) {
      return;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // FIT takes the smaller frame-to-image ratio: a 100 by 50 image in a 300 by 100 frame gets
    // min(3, 2) = 2. CENTER keeps 1, so the image can reach past the frame.
    float scale = scaleMode == ScaleMode.FIT ? Math.min(frame.width() / width, frame.height() / height) : 1f;

    if (capInsets == null) {
      float halfWidth = width * scale / 2f;
      float halfHeight = height * scale / 2f;
      // In that example, with the frame at 0,0, the image covers 50 to 250 across and 0 to 100
      // down.
      RectF destination = new RectF(frame.centerX() - halfWidth, frame.centerY() - halfHeight, frame.centerX() + halfWidth, frame.centerY() + halfHeight);
      canvas.drawBitmap(bitmap, null, destination, paint);
    } else {
      // The insets cut each axis into three spans, and the destination scales only the edge spans.
      // A 30 pixel wide image with 10 pixel side insets, in a 100 wide frame at scale 1, maps its
      // 10 pixel middle onto 80.
      int[] sourceX = {0, capInsets.left, width - capInsets.right, width};
      int[] sourceY = {0, capInsets.top, height - capInsets.bottom, height};
      float[] destinationX = {frame.left, frame.left + capInsets.left * scale, frame.right - capInsets.right * scale, frame.right};
      float[] destinationY = {frame.top, frame.top + capInsets.top * scale, frame.bottom - capInsets.bottom * scale, frame.bottom};
      for (int x = 0; x < 3; x++) {
        for (int y = 0; y < 3; y++) {
          // Cells with no source area are skipped, such as a left inset of 0 or insets wider than
          // the image.
          if (sourceX[x] < sourceX[x + 1] && sourceY[y] < sourceY[y + 1]) {
            canvas.drawBitmap(bitmap,
                new Rect(sourceX[x], sourceY[y], sourceX[x + 1], sourceY[y + 1]),
                new RectF(destinationX[x], destinationY[y], destinationX[x + 1], destinationY[y + 1]),
                paint);
          }
        }
      }
    }
  }
}
