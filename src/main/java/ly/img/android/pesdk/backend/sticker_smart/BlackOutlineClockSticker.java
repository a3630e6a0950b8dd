/*
 * Clock sticker with white 0xFFFFFFFF hands on a face filled black and ringed by a black
 * 0xFF000000 outline.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class BlackOutlineClockSticker extends ClockSticker {
    public BlackOutlineClockSticker(Context context) {
        super(context, (int) 4294967295L, (int) 4278190080L, (int) 4278190080L);
    }
}
