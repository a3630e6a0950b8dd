/*
 * Date sticker with text colour 0, which is fully transparent, on a white 0xFFFFFFFF background.
 * Mask 12 gives OpenSans and a zero accent.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class TransparentDateSticker extends DateTextSticker {
    public TransparentDateSticker(Context context) {
        super(context, 0, null, 0, (int) 4294967295L, 12, null);
    }
}
