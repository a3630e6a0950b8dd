package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

/**
 * A white sticker style.
 *
 * @see TimeTextSticker
 */
public final class WhiteStickerStyle extends TimeTextSticker {
  public WhiteStickerStyle(Context context) {
    // The second colour is fully transparent (alpha 0x00), unlike the opaque white used by the
    // dark styles.
    super(context, 0xFF_FFFFFF, 0x00_000000, null, 0, 0xFF_FFFFFF);
  }
}
