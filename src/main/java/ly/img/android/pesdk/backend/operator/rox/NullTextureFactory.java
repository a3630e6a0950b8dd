package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.textures.GlFrameBufferTexture;

/**
 * Makes the shared preview start as null, so callers must null-check it until glSetup sets it.
 */
final class NullTextureFactory extends Lambda<GlFrameBufferTexture> implements Function0<GlFrameBufferTexture> {
    public static final NullTextureFactory INSTANCE = new NullTextureFactory();

    NullTextureFactory() {
        super(0);
    }

    @Override
    public final GlFrameBufferTexture invoke() {
        return null;
    }
}
