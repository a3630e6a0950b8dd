package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.texture.GlTexture;

/**
 * Creates the output texture at 0 x 0; doOperation sets its size for every request before drawing,
 * and it uses GL_LINEAR filtering.
 */
final class TextureFactory extends Lambda<GlFrameBufferTexture> implements Function0<GlFrameBufferTexture> {
    public static final TextureFactory INSTANCE = new TextureFactory();

    TextureFactory() {
        super(0);
    }

    @Override
    public final GlFrameBufferTexture invoke() {
        GlFrameBufferTexture frameBufferTexture = new GlFrameBufferTexture(0, 0, 3, null);
        GlTexture.setFilter$default(frameBufferTexture, 9729, 0, 2, null);
        return frameBufferTexture;
    }
}
