package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

/**
 * A plain time sticker with white text on a white secondary color.
 */
public final class PlainTextLeafSticker extends TimeTextSticker {
    public PlainTextLeafSticker(Context context) {
        // The null font falls back to OpenSans.
        super(context, (int) 4294967295L, (int) 4294967295L, null, 0, Integer.MAX_VALUE);
    }
}
