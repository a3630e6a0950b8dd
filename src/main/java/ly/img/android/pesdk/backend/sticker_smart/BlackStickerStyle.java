package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

/**
 * A black sticker style.
 *
 * @see TimeTextSticker
 */
public final class BlackStickerStyle extends TimeTextSticker {
  public BlackStickerStyle(Context context) {
    // Colours are packed ARGB ints, so 0xFF_000000 is opaque black; the fifth argument of 0 is
    // fully transparent.
    super(context, 0xFF_000000, 0xFF_FFFFFF, null, 0, 0xFF_000000);
  }
}
