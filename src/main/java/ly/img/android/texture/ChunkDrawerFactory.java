/*
 * Zero-argument function object, shared as one instance, that builds a new ChunkShader on each
 * call; FrameBufferTexture hands it to the lazy holder for its chunk shader.
 */
package ly.img.android.texture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import ly.img.android.opengl.programs.ChunkShader;

final class ChunkDrawerFactory extends FunctionReferenceImpl implements Function0 {
    public static final ChunkDrawerFactory INSTANCE = new ChunkDrawerFactory();

    ChunkDrawerFactory() {
        super(0, ChunkShader.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final ChunkShader invoke() {
        return new ChunkShader();
    }
}
