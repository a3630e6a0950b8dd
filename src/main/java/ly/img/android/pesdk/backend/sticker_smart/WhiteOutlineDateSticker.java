/*
 * Date sticker with white 0xFFFFFFFF text. Mask 28 gives OpenSans, a zero accent and a zero
 * background.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class WhiteOutlineDateSticker extends DateTextSticker {
    public WhiteOutlineDateSticker(Context context) {
        super(context, (int) 4294967295L, null, 0, 0, 28, null);
    }
}
