/*
 * Supplies null as the starting value of RoxLoadOperation's shared preview texture holder, so
 * reads can return null and callers check for that before drawing.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.FrameBufferTexture;

final class NullTextureFactory extends Lambda<FrameBufferTexture> implements Function0<FrameBufferTexture> {
    public static final NullTextureFactory INSTANCE = new NullTextureFactory();

    NullTextureFactory() {
        super(0);
    }

    @Override
    public final FrameBufferTexture invoke() {
        return null;
    }
}
