/*
 * Serves raster images by passing a region of source pixels and an integer sample size to
 * decodeAsBitmap, which subclasses implement. Both come from calculateExactSample in Decoder,
 * which compares the target and image aspect ratios.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.model.constant.ViewState;

public abstract class RasterDecoder extends Decoder {

  public RasterDecoder() {
  }

  @SuppressWarnings("ConstantConditions")
  public RasterDecoder(Resources resources, int id) {
    super(resources, id);
  }

  @SuppressWarnings("ConstantConditions")
  public RasterDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }

  @Override
  public boolean isVector() {
    return false;
  }

  /**
   * The visible rect is moved into origin coordinates, then scaled into image pixels. With a 4000
   * x 3000 image and a 1000 x 750 origin at (100, 50), exactSample is 3000 / 750 = 4, so visible
   * (300, 150, 600, 450) becomes (800, 400, 2000, 1600).
   */
  protected MultiRect calculateImageSlice(RectF originImageRect, RectF visibleImageRectF) {
    float exactSample = calculateExactSample(originImageRect.width(), originImageRect.height(), true);
    MultiRect viewRect = MultiRect.obtain(visibleImageRectF);

    /* Calculate clip, size and position of the image */
    viewRect.offset(-originImageRect.left, -originImageRect.top);
    viewRect.scale(exactSample);
    return viewRect;
  }

  @Override
  public Bitmap getBitmap(int width, int height, boolean shouldFit, ViewState viewState) {
    // A null region asks for the whole image.
    return decodeAsBitmap(null, calculateSampleSize(width, height, shouldFit));
  }

  private int calculateSampleSize(float width, float height, boolean shouldFit) {
    float exactSample = calculateExactSample(width, height, shouldFit);
    // The sample is floor(exactSample), at least 1, then capped by width / 8 and height / 8: for
    // 1000 x 750 and exact 4.6 it is min(125, 93.75, 4) = 4, while a width or height under 8
    // yields 0.
    return (int) Math.min(width / 8, Math.min(height / 8, Math.max(1, Math.floor(exactSample))));
  }

  @Override
  public Bitmap getBitmap(RectF originImageRect, RectF visibleImageRectF) {
    MultiRect src = calculateImageSlice(originImageRect, visibleImageRectF);
    Bitmap bitmap = decodeAsBitmap(src, calculateSampleSize(originImageRect.width(), originImageRect.height(), true));
    // The slice returns to its pool once decoded, so decodeAsBitmap must not keep it.
    src.recycle();
    return bitmap;
  }

  public abstract Bitmap decodeAsBitmap(MultiRect src, int exactSample);

  @Override
  public Bitmap getBitmap(MultiRect src, int exactSample) {
    return decodeAsBitmap(src, exactSample);
  }
}
