/*
 * Zero-argument function that always returns null; it supplies the first value of the shared
 * current-frame-buffer store, so no frame buffer is current at first.
 */
package ly.img.android.texture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullFrameBufferFactory extends Lambda<FrameBufferTexture> implements Function0<FrameBufferTexture> {
    public static final NullFrameBufferFactory INSTANCE = new NullFrameBufferFactory();

    NullFrameBufferFactory() {
        super(0);
    }

    @Override
    public final FrameBufferTexture invoke() {
        return null;
    }
}
