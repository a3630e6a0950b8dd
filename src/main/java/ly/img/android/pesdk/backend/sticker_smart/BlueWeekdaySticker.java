/*
 * Weekday sticker with white 0xFFFFFFFF text on background colour 4278212607L. Mask 12 picks
 * OpenSans and a zero accent.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class BlueWeekdaySticker extends WeekdayTextSticker {
    public BlueWeekdaySticker(Context context) {
        super(context, (int) 4294967295L, null, 0, (int) 4278212607L, 12, null);
    }
}
