/*
 * Records a bitmap's size, config and byte count when created; the bitmap itself is not kept, and
 * getBitmap returns null whatever it is given.
 */
package ly.img.android.pesdk.backend.decoder;

import android.graphics.Bitmap;
import android.os.MemoryFile;

import ly.img.android.editor.result.ImageSize;

public class MemoryFileBitmap {

  private final Bitmap.Config bitmapConfig;
  private final ImageSize size;
  private final int bitmapBytes;
  private MemoryFile file = null;

  private MemoryFileBitmap(Bitmap bitmap) {
    size = new ImageSize(bitmap.getWidth(), bitmap.getHeight());
    // Row bytes can exceed width times bytes per pixel, so 100 rows of 400 bytes give 40000.
    bitmapBytes = bitmap.getHeight() * bitmap.getRowBytes();
    bitmapConfig = bitmap.getConfig();
  }

  public static MemoryFileBitmap create(Bitmap bitmap) {
    return new MemoryFileBitmap(bitmap);
  }

  public Bitmap.Config getBitmapConfig() {
    return bitmapConfig;
  }

  public ImageSize getSize() {
    return size;
  }

  public Bitmap getBitmap(Bitmap bitmapIn) {
    return null;
  }
}
