/*
 * Supplies the renderer's lazy paint: each invoke returns a new anti-aliased, bitmap-filtering
 * Paint in fill style with no color set.
 */
package ly.img.android.pesdk.backend.text_design.render;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PaintFactory extends Lambda<Paint> implements Function0<Paint> {
  public static final PaintFactory INSTANCE = new PaintFactory();

  PaintFactory() {
    super(0);
  }

  @Override
  public final Paint invoke() {
    Paint paint = new Paint();
    paint.setFilterBitmap(true);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    return paint;
  }
}
