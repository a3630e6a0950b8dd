/*
 * Supplies a new GlRect in GlRectMode.DEFAULT on each invoke call; FilterPreviewView draws all
 * three preview branches on the shape its ViewProperty provides.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.canvas.GlRectMode;

final class ShapeFactory extends Lambda<GlRect> implements Function0<GlRect> {
    public static final ShapeFactory INSTANCE = new ShapeFactory();

    ShapeFactory() {
        super(0);
    }

    @Override
    public final GlRect invoke() {
        return new GlRect(GlRectMode.DEFAULT, true);
    }
}
