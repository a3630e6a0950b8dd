/*
 * Fixes a horizontal, non-reversed LinearLayoutManager in the constructor and offers two scroll
 * helpers that turn an OptionItem into its adapter position. Both helpers go through indexOf,
 * which understands only ItemAdapter. With any other adapter, or none, they do nothing.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import ly.img.android.pesdk.backend.views.state.StateRecyclerView;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.adapter.OptionItem;

/**
 * Horizontally scrolling list of the items of an {@link ItemAdapter}.
 */
public class HorizontalListView extends StateRecyclerView {
    /**
     * Kept so scrollToPositionWithOffset can be called; a layout manager set elsewhere later is
     * not seen through this field.
     */
    private final LinearLayoutManager layoutManager;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
    }

    /**
     * Scrolls just far enough to show the item. An item that is not in the list is ignored.
     */
    public void scrollItemToVisibleArea(OptionItem item) {
        int position = indexOf(item);
        if (position >= 0) {
            smoothScrollToPosition(position);
        }
    }

    /**
     * Scrolls the item to the given offset in pixels from the start of the list.
     */
    public void scrollItemToPositionWithOffset(OptionItem item, int offset) {
        int position = indexOf(item);
        if (position >= 0) {
            // Jumps without animation, unlike scrollItemToVisibleArea; e.g. offset 0 puts the
            // item's start edge at the start of the list.
            layoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    private int indexOf(OptionItem item) {
        Adapter<?> adapter = getAdapter();
        // -1 is the not-found value that both scroll helpers test for before scrolling.
        return adapter instanceof ItemAdapter ? ((ItemAdapter) adapter).indexOf(item) : -1;
    }
}
