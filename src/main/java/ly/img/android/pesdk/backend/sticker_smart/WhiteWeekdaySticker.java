/*
 * Weekday sticker with white text on a 0x7FFFFFFF background, which is white at about half alpha.
 * Mask 12 picks OpenSans and a zero accent.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class WhiteWeekdaySticker extends WeekdayTextSticker {
    public WhiteWeekdaySticker(Context context) {
        super(context, (int) 4294967295L, null, 0, Integer.MAX_VALUE, 12, null);
    }
}
