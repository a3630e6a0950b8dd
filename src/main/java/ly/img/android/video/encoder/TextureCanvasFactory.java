/*
 * Supplies a new Viewport on each invoke; VideoExporter hands the singleton to a lazy holder, so
 * the canvas is built on first use.
 */
package ly.img.android.video.encoder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.canvas.Viewport;

final class TextureCanvasFactory extends Lambda<Viewport> implements Function0<Viewport> {
    public static final TextureCanvasFactory INSTANCE =
            new TextureCanvasFactory();

    TextureCanvasFactory() {
        super(0);
    }

    @Override
    public final Viewport invoke() {
        return new Viewport();
    }
}
