/*
 * Supplies a new GlProgramShapeDraw on each invoke call; FilterPreviewView uses it through a
 * ViewProperty to draw the preview image without a filter.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ly.img.android.opengl.programs.GlProgramShapeDraw;

final class ShapeDrawProgramFactory extends Lambda<GlProgramShapeDraw> implements Function0<GlProgramShapeDraw> {
    public static final ShapeDrawProgramFactory INSTANCE = new ShapeDrawProgramFactory();

    ShapeDrawProgramFactory() {
        super(0);
    }

    @Override
    public final GlProgramShapeDraw invoke() {
        return new GlProgramShapeDraw();
    }
}
