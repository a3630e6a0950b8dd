/*
 * Date sticker with white 0xFFFFFFFF text on a black 0xFF000000 background. Mask 12 picks OpenSans
 * and a zero accent.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class BlackDateSticker extends DateTextSticker {
    public BlackDateSticker(Context context) {
        super(context, (int) 4294967295L, null, 0, (int) 4278190080L, 12, null);
    }
}
