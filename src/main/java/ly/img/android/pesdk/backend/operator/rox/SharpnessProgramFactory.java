/*
 * Builds a new GlProgramSharpness each time it is invoked; RoxSharpnessOperation hands the single
 * INSTANCE to a LazySetup, which creates the program on demand.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.opengl.programs.GlProgramSharpness;

final class SharpnessProgramFactory extends Lambda<GlProgramSharpness> implements Function0<GlProgramSharpness> {
    public static final SharpnessProgramFactory INSTANCE = new SharpnessProgramFactory();

    SharpnessProgramFactory() {
        super(0);
    }

    @Override
    public final GlProgramSharpness invoke() {
        return new GlProgramSharpness();
    }
}
