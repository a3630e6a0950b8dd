/*
 * Turns one regex match into the current date and time, formatted with the pattern in the match's
 * first capture group and the locale from SaveSettings.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateTemplateFormatter extends Lambda<CharSequence> implements Function1<MatchResult, CharSequence> {
    public static final DateTemplateFormatter INSTANCE = new DateTemplateFormatter();

    DateTemplateFormatter() {
        super(1);
    }

    @Override
    public final CharSequence invoke(MatchResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        String formatted;
        // Group 0 is the whole match, so a pattern exists only when there are more than one group
        // values; otherwise the match becomes an empty string.
        if (it.getGroupValues().size() > 1) {
            formatted = new SimpleDateFormat((String) it.getGroupValues().get(1), SaveSettings.Companion.getLocale()).format(new Date());
        } else {
            formatted = "";
        }

        return formatted;
    }
}
