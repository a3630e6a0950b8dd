/*
 * Clock sticker with white 0xFFFFFFFF hands and outline over a face filled with colour 0, which is
 * fully transparent.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class WhiteHourClockSticker extends ClockSticker {
    public WhiteHourClockSticker(Context context) {
        super(context, (int) 4294967295L, 0, (int) 4294967295L);
    }
}
