/*
 * Shared zero-argument factory that returns a new GlLayerRect on each call. TextLayer hands it to
 * a SetupBlock, which supplies the quad used to draw the text texture.
 */
package ly.img.android.pesdk.backend.layer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import ly.img.android.opengl.canvas.GlLayerRect;

/**
 * Creates the layer rect used to draw the text texture.
 */
final class SpriteRectFactory extends FunctionReferenceImpl implements Function0 {
    public static final SpriteRectFactory INSTANCE = new SpriteRectFactory();

    SpriteRectFactory() {
        super(0, GlLayerRect.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final GlLayerRect invoke() {
        return new GlLayerRect();
    }
}
