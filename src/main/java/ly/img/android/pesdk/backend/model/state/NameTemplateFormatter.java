/*
 * Expands each angle-bracket segment of a file name template into the current date by passing
 * every match to DateTemplateFormatter.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

final class NameTemplateFormatter extends Lambda<String> implements Function1<String, String> {
    public static final NameTemplateFormatter INSTANCE = new NameTemplateFormatter();

    NameTemplateFormatter() {
        super(1);
    }

    @Override
    public final String invoke(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // For "img_<yyyy>" the group captures "yyyy", giving "img_" plus the current year; text
        // outside brackets is kept as is.
        return new Regex("[<]([^<]*)[>]").replace(name, DateTemplateFormatter.INSTANCE);
    }
}
