/*
 * Serves vector images by drawing them at a computed pixel size through decodeAsBitmap, which
 * subclasses implement, rather than by sampling source pixels. The output size follows from the
 * image size and the sample from calculateExactSample in Decoder, and a region, when given, picks
 * what part of that drawing is produced.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.model.constant.ViewState;

public abstract class VectorDecoder extends Decoder {

  @SuppressWarnings("ConstantConditions")
  public VectorDecoder(Resources resources, int id) {
    super(resources, id);
  }

  @SuppressWarnings("ConstantConditions")
  public VectorDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }

  /**
   * Unlike the raster case, the slice stays in origin coordinates: it is only moved and clipped to
   * the origin's size, since the drawing is made at that size.
   */
  protected MultiRect calculateImageSlice(RectF originImageRect, RectF visibleImageRectF) {
    MultiRect viewRect = MultiRect.obtain(visibleImageRectF);

    // Calculate clip, size and position of the image
    viewRect.offset(-originImageRect.left, -originImageRect.top);
    viewRect.limitTo(new RectF(0f, 0f, originImageRect.width(), originImageRect.height()));
    return viewRect;
  }

  protected abstract Bitmap decodeAsBitmap(int width, int height, RectF drawingRectF, ViewState viewState);

  @Override
  public boolean isVector() {
    return true;
  }

  @Override
  public Bitmap getBitmap(int width, int height, boolean shouldFit, ViewState viewState) {
    // For a 512 x 512 image in a 200 x 100 target, fitting picks height, 512 / 100 = 5.12, giving
    // 100 x 100; filling picks width, giving 200 x 200.
    float exactSample = calculateExactSample(width, height, shouldFit);
    final ImageSize imageSize = getSize();

    // Each side is rounded and kept at least 1, so a very large sample still gives a 1 x 1 bitmap.
    ImageSize vectorSize = new ImageSize(
      Math.max(1, Math.round(imageSize.width / exactSample)),
      Math.max(1, Math.round(imageSize.height / exactSample))
    );

    return decodeAsBitmap(vectorSize.width, vectorSize.height, null, viewState);
  }

  @Override
  public Bitmap getBitmap(RectF originImageRect, RectF visibleImageRectF) {
    MultiRect src = calculateImageSlice(originImageRect, visibleImageRectF);
    // The output is the origin rect rounded to pixels, with the slice as drawing rect and no view
    // state.
    Bitmap bitmap = decodeAsBitmap(Math.round(originImageRect.width()), Math.round(originImageRect.height()), src, null);
    src.recycle();
    return bitmap;
  }

  @Override
  public Bitmap getBitmap(MultiRect src, int exactSample) {
    // Delegates with no view state.
    return getBitmap(src, exactSample, null);
  }

  public Bitmap getBitmap(MultiRect src, int exactSample, ViewState viewState) {
    final ImageSize imageSize = getSize();

    // The cast keeps the division fractional: 1000 / 6 rounds to 167, where integer division would
    // give 166.
    ImageSize vectorSize = new ImageSize(
      Math.max(1, Math.round(imageSize.width / (float) exactSample)),
      Math.max(1, Math.round(imageSize.height / (float) exactSample))
    );

    return decodeAsBitmap(vectorSize.width, vectorSize.height, src, viewState);
  }
}
