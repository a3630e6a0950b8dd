/*
 * Bitmap helpers built on BitmapFactory, Canvas and ExifInterface. The size readers decode only
 * the image bounds, so they read the header without allocating pixels. The exif reader maps the
 * orientation tag to a rotation in degrees. decodeResource and missingOrBrokenIcon decode a new,
 * density-scaled bitmap on every call, and combine draws one bitmap over another into a fresh
 * ARGB_8888 bitmap. No method here closes or resets the streams it reads.
 */
package ly.img.android.pesdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

import ly.img.android.AppContext;
import ly.img.android.R;

/**
 * Bitmap helpers: reading sizes and exif rotation without decoding pixels, decoding resources and
 * combining bitmaps.
 */
public final class BitmapUtils {

  /**
   * A transparent 1x1 bitmap, used where a bitmap is needed but nothing could be decoded.
   */
  public static final Bitmap EMPTY_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

  private BitmapUtils() {
  }

  /**
   * @return the bitmap scaled to the screen density, or null if the resource is no bitmap
   */
  public static Bitmap decodeResource(Resources resources, int resourceId) {
    return BitmapFactory.decodeResource(resources, resourceId);
  }

  public static Bitmap decodeResource(Context context, int resourceId) {
    return decodeResource(context.getResources(), resourceId);
  }

  /**
   * @return the bitmap shown when an image is missing or broken
   */
  public static Bitmap missingOrBrokenIcon() {
    // The resource is decoded again on every call rather than kept.
    return decodeResource(AppContext.getResources(), R.drawable.imgly_broken_or_missing_file);
  }

  /**
   * @return width and height of the unscaled resource bitmap, -1 each if it is no bitmap
   */
  public static int[] getResourceDimensions(Resources resources, int resourceId) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // Reports the size in the pixels stored in the resource, without the density scaling that
    // decodeResource applies.
    options.inScaled = false;
    BitmapFactory.decodeResource(resources, resourceId, options);
    return new int[]{options.outWidth, options.outHeight};
  }

  /**
   * Reads the stream up to the image header; the caller closes it.
   *
   * @return width and height of the image, -1 each if the stream holds no image
   */
  public static int[] getStreamDimensions(InputStream inputStream) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // decodeStream returns null because only bounds are decoded; the result lies in outWidth and
    // outHeight.
    BitmapFactory.decodeStream(inputStream, null, options);
    return new int[]{options.outWidth, options.outHeight};
  }

  /**
   * Reading exif data from a stream needs API 24; below it images count as upright.
   *
   * @return the clockwise rotation in degrees that the exif orientation of the image asks for
   */
  public static int getExifRotation(InputStream inputStream) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      try {
        ExifInterface exif = new ExifInterface(inputStream);
        // A missing tag reads as ORIENTATION_NORMAL and gives 0. So do mirrored values such as
        // ORIENTATION_FLIP_HORIZONTAL or ORIENTATION_TRANSPOSE, which fall out of the switch.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
          case ExifInterface.ORIENTATION_ROTATE_90:
            return 90;
          case ExifInterface.ORIENTATION_ROTATE_180:
            return 180;
          case ExifInterface.ORIENTATION_ROTATE_270:
            return 270;
        }
      } catch (IOException e) {
        // no readable exif data
      }
    }
    return 0;
  }

  /**
   * @return a new bitmap of the size of base, with overlay drawn over it, stretched to the same size
   */
  public static Bitmap combine(Bitmap base, Bitmap overlay) {
    Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    // The base is drawn at the origin at its own size, so it fills the result exactly.
    canvas.drawBitmap(base, 0, 0, null);
    // A null source rectangle takes the whole overlay and stretches it over the base. For example,
    // a 50x50 overlay on a 200x100 base is scaled 4 times wide and 2 times high.
    canvas.drawBitmap(overlay, null, new Rect(0, 0, base.getWidth(), base.getHeight()), null);
    return result;
  }
}
