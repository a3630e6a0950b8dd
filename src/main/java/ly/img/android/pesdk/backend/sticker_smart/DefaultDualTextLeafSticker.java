/*
 * Dual-leaf time sticker with both colours 0xFFFFFFFF. Mask 8 replaces the null font with
 * OpenSans.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class DefaultDualTextLeafSticker extends DualTextLeafSticker {
    public DefaultDualTextLeafSticker(Context context) {
        super(context, (int) 4294967295L, (int) 4294967295L, null, 8, null);
    }
}
