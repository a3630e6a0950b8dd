/*
 * Text sticker whose text is the full name of the current weekday, rendered by TextDrawable. Text
 * size and padding are not overridden here, so they are TextDrawable's own. The second constructor
 * resolves defaulted arguments and then delegates to the first.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ly.img.android.textoverlay.BaseFontDrawable.FontFace;
import ly.img.android.textoverlay.TextDrawable;

public class WeekdayTextSticker extends TextDrawable {
    public WeekdayTextSticker(Context context, int textColor, FontFace fontFace, int accentColor, int backgroundColor) {
        super(context, textColor, fontFace, accentColor, backgroundColor);
    }

    // Fills in default values for the arguments flagged in defaultsMask.
    public WeekdayTextSticker(Context context, int textColor, FontFace fontFace, int accentColor, int backgroundColor, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Uses the same bits as DateTextSticker: 4 gives OpenSans, 8 a zero accent and 16 a zero
        // background.
        this(context, textColor, (defaultsMask & 4) != 0 ? FontFace.OpenSans : fontFace, (defaultsMask & 8) != 0 ? 0 : accentColor, (defaultsMask & 16) != 0 ? 0 : backgroundColor);
    }

    @Override
    public String generateText() {
        // The pattern "EEEE" yields the full weekday name in the default locale, such as Monday in
        // English, for the moment of the call.
        String format = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        return format;
    }
}
