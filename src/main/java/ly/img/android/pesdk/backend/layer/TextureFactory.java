package ly.img.android.pesdk.backend.layer;

import android.opengl.GLES20;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.CanvasTexture;
import ly.img.android.texture.GlTexture;

/**
 * Creates the texture the text is prerendered onto.
 */
final class TextureFactory extends Lambda<CanvasTexture> implements Function0<CanvasTexture> {
    public static final TextureFactory INSTANCE = new TextureFactory();

    TextureFactory() {
        super(0);
    }

    @Override
    public final CanvasTexture invoke() {
        // The texture starts at size 0 x 0; every render sets its size before drawing.
        CanvasTexture texture = new CanvasTexture(0, 0, 3, null);
        // Linear filtering smooths the texture when it is scaled on screen.
        GlTexture.setFilter$default(texture, GLES20.GL_LINEAR, 0, 2, null);
        return texture;
    }
}
