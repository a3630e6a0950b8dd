package ly.img.android.pesdk.backend.decoder.vector;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.backend.decoder.VectorDecoder;
import ly.img.android.pesdk.backend.model.constant.ViewState;

/**
 * Draws a drawable resource that is compiled XML, like a vector, shape or state list, which
 * BitmapFactory can't read.
 */
public class XmlDrawableDecoder extends VectorDecoder {

  public XmlDrawableDecoder(Resources resources, int id) {
    super(resources, id);
  }

  @Override
  protected ImageSize decodeSize() {
    Drawable drawable = getDrawable();
    // A drawable without an intrinsic size, like a plain shape, reports -1.
    return new ImageSize(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1));
  }

  @Override
  public Drawable getDrawable() {
    return getResources().getDrawable(resourceId, null);
  }

  /**
   * The drawable fills width x height; drawingRectF, in the same units, selects the part that the bitmap holds.
   */
  @Override
  protected Bitmap decodeAsBitmap(int width, int height, RectF drawingRectF, ViewState viewState) {
    Bitmap bitmap = drawingRectF == null
      ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      : Bitmap.createBitmap(Math.max(1, Math.round(drawingRectF.width())), Math.max(1, Math.round(drawingRectF.height())), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    if (drawingRectF != null) {
      canvas.translate(-drawingRectF.left, -drawingRectF.top);
    }
    Drawable drawable = getDrawable();
    if (viewState != null) {
      drawable.setState(viewState.getStates());
    }
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }
}
