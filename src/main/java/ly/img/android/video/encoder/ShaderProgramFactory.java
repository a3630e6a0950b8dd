/*
 * Supplies a new GlProgramShapeDraw on each invoke; VideoExporter passes the singleton to a lazy
 * holder, so the shader program is built on first use.
 */
package ly.img.android.video.encoder;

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
