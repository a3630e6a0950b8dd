/*
 * A vertical grid list whose column count fits the available width. The spanSize attribute, read
 * as a pixel dimension, becomes the column width of its layout manager, which falls back to 48 dp
 * and divides the space by it at the first layout with a known size.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ly.img.android.pesdk.ui.Styleables;
import ly.img.android.pesdk.ui.adapter.EmptyAdapter;

public class GridListView extends RecyclerView {
    public GridListView(Context context) {
        this(context, null);
    }

    public GridListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = null;
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            a = theme.obtainStyledAttributes(attrs, Styleables.GridListView, defStyleAttr, 0);
        }

        // -1 means no attribute was given; the layout manager then uses 48 dp.
        int spanSize = -1;
        if (a != null) {
            spanSize = a.getDimensionPixelSize(Styleables.GridListView_spanSize, -1);
        }

        // Fixed size tells RecyclerView that adapter changes do not alter its own size; the empty
        // adapter means the list has an adapter before a real one is set.
        setHasFixedSize(true);
        setAdapter(new EmptyAdapter());

        LinearLayoutManager gridAutofitLayoutManager = new GridAutofitLayoutManager(getContext(), spanSize);
        gridAutofitLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        setLayoutManager(gridAutofitLayoutManager);
        // With no item animator, item changes appear without animation.
        setItemAnimator(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The adapter is dropped on detach, so a reattached list shows nothing until a new adapter
        // is set.
        setAdapter(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }

    public class GridAutofitLayoutManager extends GridLayoutManager {
        private int columnWidth;
        private boolean needsSpanUpdate = true;

        public GridAutofitLayoutManager(Context context, int columnWidth) {
            super(context, 1);
            // The column width field starts at 0, so any positive computed width is stored and
            // marks the span count for an update.
            columnWidth = computeColumnWidth(context, columnWidth);
            setColumnWidth(columnWidth);
        }

        private int computeColumnWidth(Context context, int columnWidth) {
            if (columnWidth <= 0) {
                columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, context.getResources().getDisplayMetrics());
            }
            return columnWidth;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            int width = getWidth();
            int height = getHeight();

            // Derive the span count from the available space once the size is known
            if (
                needsSpanUpdate
                    && columnWidth > 0
                    && width > 0
                    && height > 0) {
                int orientation = getOrientation();
                final int totalSpace;

                if (orientation == VERTICAL) {
                    totalSpace = width - getPaddingRight() - getPaddingLeft();
                } else {
                    totalSpace = height - getPaddingTop() - getPaddingBottom();
                }
                // The span count is the space inside the padding divided by the column width, at
                // least 1; 1080 px with no padding and 48 dp at density 3 (144 px) gives 7
                // columns.
                int spanCount = Math.max(1, totalSpace / columnWidth);
                setSpanCount(spanCount);
                // After this, only a new column width makes the count be computed again.
                needsSpanUpdate = false;
            }
            super.onLayoutChildren(recycler, state);
        }

        public void setColumnWidth(int newColumnWidth) {
            if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
                columnWidth = newColumnWidth;
                needsSpanUpdate = true;
            }
        }
    }
}
