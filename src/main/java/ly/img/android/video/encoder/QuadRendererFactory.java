/*
 * Supplies a new GlRect on each invoke; VideoExporter hands the singleton to a lazy holder, so the
 * renderer is built on first use.
 */
package ly.img.android.video.encoder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.canvas.GlRect;

final class QuadRendererFactory extends Lambda<GlRect> implements Function0<GlRect> {
    public static final QuadRendererFactory INSTANCE =
            new QuadRendererFactory();

    QuadRendererFactory() {
        super(0);
    }

    @Override
    public final GlRect invoke() {
        return new GlRect();
    }
}
