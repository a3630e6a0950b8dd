/*
 * Text sticker whose text is the current date in long style, rendered by TextDrawable. The getters
 * report a fixed text size of 152 and a fixed padding of 38. The second constructor resolves
 * defaulted arguments and then delegates to the first.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import ly.img.android.textoverlay.BaseFontDrawable.FontFace;
import ly.img.android.textoverlay.TextDrawable;

public class DateTextSticker extends TextDrawable {
    private final float textSize;
    private final float padding;

    public DateTextSticker(Context context, int textColor, FontFace fontFace, int accentColor, int backgroundColor) {
        super(context, textColor, fontFace, accentColor, backgroundColor);
        this.textSize = 152.0f;
        this.padding = 38.0f;
    }

    // Fills in default values for the arguments flagged in defaultsMask.
    public DateTextSticker(Context context, int textColor, FontFace fontFace, int accentColor, int backgroundColor, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask 12 (4|8) gives OpenSans and accent 0 but keeps the given background. Mask 28
        // (4|8|16) also sets the background to 0.
        this(context, textColor, (defaultsMask & 4) != 0 ? FontFace.OpenSans : fontFace, (defaultsMask & 8) != 0 ? 0 : accentColor, (defaultsMask & 16) != 0 ? 0 : backgroundColor);
    }

    @Override
    protected float getPadding() {
        return this.padding;
    }

    @Override
    protected float getTextSize() {
        return this.textSize;
    }

    @Override
    public String generateText() {
        // Style 1 is DateFormat.LONG in the default locale. A fresh Date is created on every call,
        // so the text follows the current day.
        String format = SimpleDateFormat.getDateInstance(1).format(new Date());
        return format;
    }
}
