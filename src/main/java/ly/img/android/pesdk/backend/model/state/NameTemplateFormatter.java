package ly.img.android.pesdk.backend.model.state;

import c.y.d.k;
import c.y.d.l;

final class NameTemplateFormatter extends l<String> implements c.y.c.l<String, String> {
    public static final NameTemplateFormatter INSTANCE = new NameTemplateFormatter();

    NameTemplateFormatter() {
        super(1);
    }

    @Override
    public final String invoke(String name) {
        k.b(name, "name");
        // Each "<...>" span without a nested "<" is replaced through DateTemplateFormatter. For
        // example, "img_<yyyy>" becomes "img_2024"-style text.
        return new c.d0.k("[<]([^<]*)[>]").a(name, DateTemplateFormatter.INSTANCE);
    }
}
