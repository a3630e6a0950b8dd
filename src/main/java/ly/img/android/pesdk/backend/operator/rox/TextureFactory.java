/*
 * Creates RoxLoadOperation's output framebuffer texture at 0x0 with linear filtering; doOperation
 * sets its size to each request before the layer draws into it.
 */
package ly.img.android.pesdk.backend.operator.rox;

import android.opengl.GLES20;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;

final class TextureFactory extends Lambda<FrameBufferTexture> implements Function0<FrameBufferTexture> {
    public static final TextureFactory INSTANCE = new TextureFactory();

    TextureFactory() {
        super(0);
    }

    @Override
    public final FrameBufferTexture invoke() {
        FrameBufferTexture frameBufferTexture = new FrameBufferTexture(0, 0, 3, null);
        GlTexture.setFilter$default(frameBufferTexture, GLES20.GL_LINEAR, 0, 2, null);
        return frameBufferTexture;
    }
}
