/*
 * Clock sticker with black 0xFF000000 hands and outline over a face filled with colour 0, which is
 * fully transparent.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class BlackHourClockSticker extends ClockSticker {
    public BlackHourClockSticker(Context context) {
        super(context, (int) 4278190080L, 0, (int) 4278190080L);
    }
}
