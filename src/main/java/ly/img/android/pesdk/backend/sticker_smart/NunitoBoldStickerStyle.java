package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

import ly.img.android.textoverlay.BaseFontDrawable;

/**
 * A Sticker style which uses the "Nunito Bold" font.
 *
 * @see TimeTextSticker
 */
public final class NunitoBoldStickerStyle extends TimeTextSticker {
  public NunitoBoldStickerStyle(Context context) {
    // The only style here that passes a font face and a non-zero fourth colour; the others pass
    // null and 0.
    super(context,
      0xFF_FFFFFF, 0xFF_FFFFFF,
      BaseFontDrawable.FontFace.NunitoBold, 0xFF_8600EF,
      0xFF_27FFB1);
  }
}
