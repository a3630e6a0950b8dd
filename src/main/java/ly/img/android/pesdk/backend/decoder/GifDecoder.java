/*
 * Turns the GIF behind the decoder's id or uri into an animated GifDrawable, reading through
 * Decoder.getInputStream(), so the hard cache is used when it is enabled for uri sources. A fair
 * lock shared by every instance serializes building the drawable. Only GIFs whose pixel area fits
 * maxCacheSize are kept in the drawable field; larger ones are built again on each call.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Keep;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.AppContext;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.backend.decoder.system.NativeSupportedDecoder;
import ly.img.android.pesdk.utils.BitmapUtils;

import pl.droidsonroids.gif.GifDrawable;

@SuppressWarnings("JniMissingFunction")
@Keep
public class GifDecoder extends NativeSupportedDecoder {
  static private float density = AppContext.getResources().getDisplayMetrics().density;
  /**
   * Pixel-area limit for keeping a drawable, scaled by the square of the display density: at
   * density 2 it is ceil(16384 * 4) = 65536, such as a 256 x 256 GIF.
   */
  static private int maxCacheSize = (int) Math.ceil(16384 * density * density);
  private static Lock lock = new ReentrantLock(true);
  private Drawable drawable;

  @Keep
  @SuppressWarnings("ConstantConditions")
  public GifDecoder(Resources resources, int id) {
    super(resources, id);
  }

  @Keep
  @SuppressWarnings("ConstantConditions")
  public GifDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }

  @Override
  public void fixExifRotation() {

  }

  @Override
  public int getRotation() {
    return 0;
  }

  @Override
  public Drawable getDrawable() {
    Drawable drawable = this.drawable;
    if (drawable == null) {
      lock.lock();
      try {
        ImageSize size = getSize();
        try {
          drawable = new GifDrawable(new BufferedInputStream(getInputStream()));
        } catch (IOException e) {
          // Any read or decode failure gives a drawable of the empty bitmap instead of an
          // exception.
          drawable = new BitmapDrawable(getResources(), BitmapUtils.EMPTY_BITMAP);
        }
        // The area comes from getSize(), not from the drawable, and the fallback drawable is kept
        // by the same rule.
        int extra = size.width * size.height;
        if (extra <= maxCacheSize) {
          this.drawable = drawable;
        }
      } finally {
        lock.unlock();
      }
    }
    return drawable;

  }
}
