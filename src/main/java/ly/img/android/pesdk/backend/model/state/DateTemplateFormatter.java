package ly.img.android.pesdk.backend.model.state;

import c.y.d.k;
import c.y.d.l;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateTemplateFormatter extends l<CharSequence> implements c.y.c.l<c.d0.i, CharSequence> {
    public static final DateTemplateFormatter INSTANCE = new DateTemplateFormatter();

    DateTemplateFormatter() {
        super(1);
    }

    @Override
    public final CharSequence invoke(c.d0.i it) {
        k.b(it, "it");
        String formatted;
        // Group 1 holds the bracket contents. When it is absent, the placeholder becomes empty.
        if (it.a().size() > 1) {
            // A pattern SimpleDateFormat rejects throws here. For example, "<yyyy>" becomes the
            // current four-digit year.
            formatted = new SimpleDateFormat((String) it.a().get(1), SaveSettings.Companion.getLocale()).format(new Date());
        } else {
            formatted = "";
        }

        return formatted;
    }
}
