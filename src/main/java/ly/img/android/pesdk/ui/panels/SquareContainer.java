/*
 * A relative layout that measures itself with one spec for both sides, taking the larger of the
 * incoming width and height specs so that both dimensions get identical constraints.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import ly.img.android.pesdk.backend.views.state.StateRelativeLayout;

public final class SquareContainer extends StateRelativeLayout {

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Compares the packed spec ints, mode bits included, not just their sizes.
        int size = Math.max(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(size, size);
    }

    public SquareContainer(Context context) {
        this(context, null, 0, 6, null);
    }

    public SquareContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public SquareContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareContainer(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0; for example,
        // the one-argument constructor passes 6, which gives null attrs and style 0.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
