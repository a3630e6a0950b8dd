/*
 * Returns a fresh GlRect on each call; RoxLoadOperation's constructor hands the single INSTANCE to
 * a LazySetup.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.canvas.GlRect;

final class HelperFactory extends Lambda<GlRect> implements Function0<GlRect> {
    public static final HelperFactory INSTANCE = new HelperFactory();

    HelperFactory() {
        super(0);
    }

    @Override
    public final GlRect invoke() {
        return new GlRect();
    }
}
