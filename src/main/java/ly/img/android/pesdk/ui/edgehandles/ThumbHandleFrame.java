/*
 * Adds two PaddingThumbs to the corner frame, one above the top edge and one below the bottom
 * edge, both centred horizontally and sharing one pointer id. setSize records the requested size
 * before passing it on, and onSizeChanged combines that size with thumbScale to set how far the
 * thumbs sit from the frame. The thumbs start hidden and disabled, and setHandlesEnabled switches
 * both together.
 */
package ly.img.android.pesdk.ui.edgehandles;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.util.MathKt;

public final class ThumbHandleFrame extends CornerHandleFrame {
    public static final Companion Companion = new Companion(null);
    public static float handleSizeDp = 28.0F;
    private static final int handleColor = LayerGroup.factory.nextId();
    private boolean handlesEnabled;
    /**
     * These are written before super.setSize, so any onSizeChanged that the call triggers sees the
     * new values.
     */
    private float lastHeight;
    private float lastWidth;
    private final List<PaddingThumb> thumbs;
    private float thumbScale;

    public ThumbHandleFrame(int thumbDrawableResId) {
        ArrayList list = new ArrayList(2);
        for (int i = 0; i < 2; i++) {
            PaddingThumb paddingThumb = new PaddingThumb(PaddingThumb.ThumbAnchor.CENTER, thumbDrawableResId);
            setWidth(handleSizeDp * getDensity());
            // handlesEnabled still holds its default false here, so both thumbs start hidden and
            // disabled.
            paddingThumb.setEnabled(this.handlesEnabled);
            paddingThumb.setVisible(this.handlesEnabled);
            list.add(paddingThumb);
        }
        addAllTo(list, getChildren());
        this.thumbs = (List<PaddingThumb>) list;

        // Grows the frame height by one handle size in px.
        setHeight(getHeight() + handleSizeDp * getDensity());
        thumbs.get(0).setPointerId(handleColor);
        thumbs.get(1).setPointerId(handleColor);

        // By default the thumb offset is 10% of the frame's larger side.
        this.thumbScale = 0.1F;
    }

    @Override
    public void setSize(float width, float height) {
        this.lastWidth = width;
        this.lastHeight = height;
        super.setSize(width, height);
    }

    @Override
    protected void onSizeChanged(float width, float height) {
        super.onSizeChanged(width, height);
        // The offset is the larger of (larger side * thumbScale) and getHeight(); for example, at
        // 400x300 with 0.1 the first term is 40, but a taller frame height wins.
        float thumpHeight = MathKt.maxFloat(Math.max(this.lastWidth, this.lastHeight) * this.thumbScale, getHeight());

        PaddingThumb thumb = thumbs.get(0);
        thumb.setX(width / 2);
        thumb.setY(0 - thumpHeight);

        thumb = thumbs.get(1);
        thumb.setX(width / 2);
        thumb.setY(height + thumpHeight);
        // The lower thumb is turned 180 degrees.
        thumb.setRotation(180F);
    }

    public final void setHandlesEnabled(boolean turnOn) {
        // The children are touched only when the state changes, while the field is updated every
        // time.
        if (this.handlesEnabled != turnOn) {
            for (PaddingThumb thumb : thumbs) {
                thumb.setVisible(turnOn);
                thumb.setEnabled(turnOn);
            }
        }
        this.handlesEnabled = turnOn;
    }

    public final void setThumbScale(float scale) {
        // The new scale is used only from the next onSizeChanged; this call does not lay out the
        // thumbs again.
        this.thumbScale = scale;
    }


    public static final class Companion {
        private Companion() {
        }

        public final int getHandleColor() {
            return ThumbHandleFrame.handleColor;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
