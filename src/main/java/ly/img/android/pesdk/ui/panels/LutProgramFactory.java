/*
 * Supplies a new Lut3dProgram on each invoke call; FilterPreviewView hands the shared INSTANCE to
 * a ViewProperty that provides its lookup-table program.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ly.img.android.gl.shader.Lut3dProgram;

final class LutProgramFactory extends Lambda<Lut3dProgram> implements Function0<Lut3dProgram> {
    public static final LutProgramFactory INSTANCE = new LutProgramFactory();

    LutProgramFactory() {
        super(0);
    }

    @Override
    public final Lut3dProgram invoke() {
        return new Lut3dProgram();
    }
}
