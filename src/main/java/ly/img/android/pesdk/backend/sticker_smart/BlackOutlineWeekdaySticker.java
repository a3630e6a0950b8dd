/*
 * Weekday sticker with black 0xFF000000 text. Mask 28 gives OpenSans, a zero accent and a zero
 * background.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class BlackOutlineWeekdaySticker extends WeekdayTextSticker {
    public BlackOutlineWeekdaySticker(Context context) {
        super(context, (int) 4278190080L, null, 0, 0, 28, null);
    }
}
