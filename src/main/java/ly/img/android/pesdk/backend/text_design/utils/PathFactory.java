/*
 * Supplies a new, empty android.graphics.Path on each invoke; TextPathRenderer uses its single
 * shared instance as the lazy path initializer.
 */
package ly.img.android.pesdk.backend.text_design.utils;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PathFactory extends Lambda<Path> implements Function0<Path> {
    public static final PathFactory INSTANCE = new PathFactory();

    PathFactory() {
        super(0);
    }

    @Override
    public final Path invoke() {
        return new Path();
    }
}
