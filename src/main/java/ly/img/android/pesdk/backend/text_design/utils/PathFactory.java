package ly.img.android.pesdk.backend.text_design.utils;

import android.graphics.Path;

import c.y.d.l;

/**
 * Supplies an empty Path for the lazy delegate. The single stateless instance is shared by all
 * renderers, but each invocation returns a new Path.
 */
final class PathFactory extends l<Path> implements c.y.c.a_2<Path> {
    public static final PathFactory INSTANCE = new PathFactory();

    PathFactory() {
        super(0);
    }

    @Override
    public final Path invoke() {
        return new Path();
    }
}
