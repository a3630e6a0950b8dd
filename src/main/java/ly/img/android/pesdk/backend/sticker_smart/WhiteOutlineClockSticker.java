/*
 * Clock sticker with black 0xFF000000 hands on a white face ringed by a white 0xFFFFFFFF outline.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class WhiteOutlineClockSticker extends ClockSticker {
    public WhiteOutlineClockSticker(Context context) {
        super(context, (int) 4278190080L, (int) 4294967295L, (int) 4294967295L);
    }
}
