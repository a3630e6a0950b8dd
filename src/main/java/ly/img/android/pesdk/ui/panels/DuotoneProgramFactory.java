/*
 * Supplies a new DuotoneProgram on each invoke call; FilterPreviewView hands the shared INSTANCE
 * to a ViewProperty that provides its duotone shader program.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ly.img.android.gl.shader.DuotoneProgram;

final class DuotoneProgramFactory extends Lambda<DuotoneProgram> implements Function0<DuotoneProgram> {
    public static final DuotoneProgramFactory INSTANCE = new DuotoneProgramFactory();

    DuotoneProgramFactory() {
        super(0);
    }

    @Override
    public final DuotoneProgram invoke() {
        return new DuotoneProgram();
    }
}
