/*
 * A decoder with no image: its size is ImageSize.EMPTY, and the drawable and every bitmap request
 * return null. Construction still goes through Decoder, so the id or uri and the source type are
 * recorded as usual.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Keep;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.model.constant.ViewState;

@Keep
public class NullDecoder extends Decoder {

  @Keep
  @SuppressWarnings("ConstantConditions")
  public NullDecoder(Resources resources, int id) {
    // An id of zero gives source type NONE, any other RESOURCE.
    super(resources, id);
  }

  @Keep
  @SuppressWarnings("ConstantConditions")
  public NullDecoder(Resources resources, Uri uri) {
    // The uri form gives source type URI and copies the current hard cache flag.
    super(resources, uri);
  }

  @Override
  protected ImageSize decodeSize() {
    return ImageSize.EMPTY;
  }

  @Override
  public Drawable getDrawable() {
    return null;
  }

  @Override
  public Bitmap getBitmap(int width, int height, boolean shouldFit, ViewState viewState) {
    return null;
  }

  @Override
  public Bitmap getBitmap(RectF originImageRect, RectF visibleImageRectF) {
    return null;
  }

  @Override
  public Bitmap getBitmap(MultiRect src, int exactSample) {
    return null;
  }

  @Override
  public boolean isVector() {
    return false;
  }
}
