/*
 * Zero-argument function object, shared as one instance, that builds a new GlRect on each call;
 * FrameBufferTexture hands it to the lazy holder for its chunk renderer.
 */
package ly.img.android.texture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import ly.img.android.opengl.canvas.GlRect;

final class ChunkRendererFactory extends FunctionReferenceImpl implements Function0 {
    public static final ChunkRendererFactory INSTANCE = new ChunkRendererFactory();

    ChunkRendererFactory() {
        super(0, GlRect.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final GlRect invoke() {
        return new GlRect();
    }
}
