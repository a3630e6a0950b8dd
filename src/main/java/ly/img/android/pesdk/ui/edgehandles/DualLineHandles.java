/*
 * Extends the corner frame with two extra LineHandles of length handleSizeDp, rotated 90 degrees
 * and placed at the vertical middle of the left and right edges. Both share the pointer id
 * handleColor, so a hit on either one reports the same id. onSizeChanged runs the parent layout
 * first and then positions these two lines.
 */
package ly.img.android.pesdk.ui.edgehandles;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DualLineHandles extends CornerHandleFrame {
    public static float handleSizeDp = 28;
    public static final int handleColor = LayerGroup.factory.nextId();

    static {
        new PrivateCtorMarker(null);
    }

    private final List<LineHandle> lines2;

    public DualLineHandles() {
        ArrayList list = new ArrayList(2);
        for (int i = 0; i < 2; i++) {
            // The extra lines are drawn at twice the stroke width of the frame's own lines.
            float w = CornerHandleFrame.Companion.getStrokeWidth() * 2f;
            LineHandle handle = new LineHandle(EdgeHandle.edgeColor, w);
            handle.setWidth(handleSizeDp * getDensity());
            handle.setEnabled(true);
            handle.setVisible(true);

            float[] scale = getScale();
            scale[0] = 0.5F;
            scale[1] = 0.5F;
            handle.setRotation(90F);
            list.add(handle);
        }
        addAllTo(list, getChildren());
        this.lines2 = (List<LineHandle>) list;

        // Grows the frame height by one handle length in px.
        setHeight(getHeight() + handleSizeDp * getDensity());
        lines2.get(0).setPointerId(handleColor);
        lines2.get(1).setPointerId(handleColor);
    }

    @Override
    protected void onSizeChanged(float width, float height) {
        super.onSizeChanged(width, height);

        LineHandle lineHandle = lines2.get(0);
        lineHandle.setX(CornerHandleFrame.Companion.getStrokeWidth() / 2);
        // Centres the rotated line vertically: y = height/2 minus half its length; for example, a
        // height of 200 and a length of 56 gives 72.
        lineHandle.setY((height / 2) - (lineHandle.getWidthLimited() / 2));

        lineHandle = lines2.get(1);
        // The right line sits half a stroke width past the frame's right edge, matching the left
        // line's offset from x = 0.
        lineHandle.setX(width + CornerHandleFrame.Companion.getStrokeWidth() / 2);
        lineHandle.setY((height / 2) - (lineHandle.getWidthLimited() / 2));

    }


    public static final class PrivateCtorMarker {
        private PrivateCtorMarker() {
        }

        public /* synthetic */ PrivateCtorMarker(DefaultConstructorMarker marker) {
            this();
        }
    }
}
