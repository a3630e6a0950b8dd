package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

/**
 * A blue sticker style.
 *
 * @see TimeTextSticker
 */
public final class BlueStickerStyle extends TimeTextSticker {
  public BlueStickerStyle(Context context) {
    // The first and last colours are the same opaque blue, with opaque white as the second colour.
    super(context, 0xFF_0057FF, 0xFF_FFFFFF, null, 0, 0xFF_0057FF);
  }
}
