/*
 * Entry point for drawing a frame sticker onto one chunk of a canvas. It shifts the canvas so the
 * chunk's top-left corner becomes the origin, then uses the inside-frame drawer when the sticker
 * has frame layers and the whole-bitmap drawer otherwise.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.asset.model.FrameSticker;

/**
 * The FrameUtils provides some internal functions for FrameSticker to draw.
 */
public final class FrameUtils {

  static {
    new FrameUtils();
  }

  private FrameUtils() {
  }

  public static final void draw(FrameSticker frameConfig, Canvas canvas, Rect drawRegion, RectF chunkRect, float pixelDensityFactor, Paint paint) {
    if(paint == null) {
      paint = new Paint();
      paint.setAntiAlias(false);
      paint.setFilterBitmap(true);
    }

    canvas.save();
    // The finally block restores the canvas even if a drawer throws, which keeps the save and
    // restore calls paired.
    try {
      canvas.translate(-chunkRect.left, -chunkRect.top);
      FrameLayers frameLayers = frameConfig.getFrame();
      if(frameLayers != null) {
        InsideFrameDrawer insideFrame = new InsideFrameDrawer(frameLayers);
        insideFrame.draw(canvas, drawRegion, chunkRect, pixelDensityFactor, paint);
      } else {
        BitmapFrameDrawer bitmapDrawer = new BitmapFrameDrawer(frameConfig);
        bitmapDrawer.draw(canvas, drawRegion, chunkRect, pixelDensityFactor, paint);
      }

    } finally {
      canvas.restore();
    }
  }

  // Default-argument variant: bit 0x20 of the mask leaves the paint out.
  public static void draw$default(FrameSticker frameConfig, Canvas canvas, Rect drawRegion, RectF chunkRect, float pixelDensityFactor, Paint paint, int mask, Object marker) {
    // Only bit 0x20 is checked; the other mask bits and marker have no effect.
    draw(frameConfig, canvas, drawRegion, chunkRect, pixelDensityFactor, (mask & 0x20) != 0 ? null : paint);
  }
}
