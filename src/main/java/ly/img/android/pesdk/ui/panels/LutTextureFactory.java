/*
 * Supplies a new GlImageTexture for FilterPreviewView's LUT bitmap, set to nearest sampling and
 * edge clamping, so each sample takes one texel without blending neighbours and coordinates never
 * wrap around.
 */
package ly.img.android.pesdk.ui.panels;

import android.opengl.GLES20;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ly.img.android.texture.GlImageTexture;

final class LutTextureFactory extends Lambda<GlImageTexture> implements Function0<GlImageTexture> {
    public static final LutTextureFactory INSTANCE = new LutTextureFactory();

    LutTextureFactory() {
        super(0);
    }

    @Override
    public final GlImageTexture invoke() {
        GlImageTexture $this$apply = new GlImageTexture();

        // GL_NEAREST filtering, GL_CLAMP_TO_EDGE wrapping
        $this$apply.setTextureParameters(GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);

        return $this$apply;
    }
}
