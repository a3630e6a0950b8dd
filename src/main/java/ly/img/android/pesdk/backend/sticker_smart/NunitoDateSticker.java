/*
 * Date sticker in NunitoBold with white 0xFFFFFFFF text and explicit accent and background
 * colours. It calls the five-argument constructor directly, with no defaults applied.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

import ly.img.android.textoverlay.BaseFontDrawable.FontFace;

public final class NunitoDateSticker extends DateTextSticker {
    public NunitoDateSticker(Context context) {
        super(context, (int) 4294967295L, FontFace.NunitoBold, (int) 4286972143L, (int) 4280811441L);
    }
}
