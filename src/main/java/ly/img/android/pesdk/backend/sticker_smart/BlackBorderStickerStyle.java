package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

/**
 * A black sticker style.
 *
 * @see TimeTextSticker
 */
public final class BlackBorderStickerStyle extends TimeTextSticker {
  public BlackBorderStickerStyle(Context context) {
    // Both of the first two colours are opaque black, and the last colour is 0, which is fully
    // transparent.
    super(context, 0xFF_000000, 0xFF_000000, null, 0, 0);
  }
}
