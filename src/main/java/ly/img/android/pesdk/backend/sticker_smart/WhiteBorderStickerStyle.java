package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

/**
 * A white sticker style.
 *
 * @see TimeTextSticker
 */
public final class WhiteBorderStickerStyle extends TimeTextSticker {
  public WhiteBorderStickerStyle(Context context) {
    // Same shape as the black border style, with opaque white for both of the first two colours
    // and a transparent last colour.
    super(context, 0xFF_FFFFFF, 0xFF_FFFFFF, null, 0, 0);
  }
}
