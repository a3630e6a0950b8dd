/*
 * Draws a frame sticker as one bitmap. loadBitmap fetches the frame image for the region, blending
 * in a preview image when the sticker is locked, and draw places that bitmap into the target
 * rectangle. The canvas matrix is saved and restored around the drawing, so callers get it back
 * unchanged.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.asset.model.FrameSticker;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.BitmapUtils;

/**
 * BitmapFrameDrawer draw the complete frame to the canvas.
 */
public class BitmapFrameDrawer implements FrameDrawer {
  private FrameSticker config;

  public BitmapFrameDrawer(FrameSticker config) {
     this.config = config;
  }

  /**
   * Returns the fallback empty bitmap instead of null when the sticker is empty or the frame
   * source yields null, so drawBitmap always gets a value; a null preview leaves the frame bitmap
   * as it is.
   */
  public static Bitmap loadBitmap(FrameSticker frameConfig, Rect frameRect, RectF drawRect) {
     ImageSource frameSource = frameConfig.getFrameSource();
     ImageSource previewSource = frameConfig.getPreviewSource();
     Bitmap bitmap;
     if(!frameConfig.isEmpty()) {
        bitmap = frameSource.getBitmap(new RectF(frameRect), drawRect);
        if(frameConfig.isLocked() && bitmap != null) {
           Bitmap previewBitmap = previewSource.getBitmap(new RectF(frameRect), drawRect);
           if(previewBitmap != null) {
              bitmap = BitmapUtils.combine(bitmap, previewBitmap);
           }
        }
     } else {
        bitmap = null;
     }

     if(bitmap == null) {
        return BitmapUtils.EMPTY_BITMAP;
     }

     return bitmap;
  }

  public void draw(Canvas canvas, Rect frameRect, RectF drawRect, float pixelDensityFactor, Paint paint) {
     if(paint == null) {
       paint = new Paint();
       paint.setAntiAlias(false);
       paint.setFilterBitmap(true);
     }

     canvas.save();
     canvas.translate((float)frameRect.left, (float)frameRect.top);
     // The two translations cancel, so the bitmap lands at drawRect in the caller's coordinates;
     // nothing is drawn when the frame rectangle and drawRect don't overlap.
     if(RectF.intersects(new RectF(frameRect), drawRect)) {
        canvas.save();
        canvas.translate((float)(-frameRect.left), (float)(-frameRect.top));
        canvas.drawBitmap(loadBitmap(this.config, frameRect, drawRect), null, drawRect, paint);
        canvas.restore();
     }

     canvas.restore();
  }
}
