/*
 * Zero-argument function object, shared as one instance, that builds a new GlProgramShapeDraw on
 * each call; FrameBufferTexture hands it to the lazy holder for drawTexture's program.
 */
package ly.img.android.texture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.programs.GlProgramShapeDraw;

final class ShaderProgramFactory extends Lambda<GlProgramShapeDraw> implements Function0<GlProgramShapeDraw> {
    public static final ShaderProgramFactory INSTANCE = new ShaderProgramFactory();

    ShaderProgramFactory() {
        super(0);
    }

    @Override
    public final GlProgramShapeDraw invoke() {
        return new GlProgramShapeDraw();
    }
}
