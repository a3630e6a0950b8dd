/*
 * Inserts an empty gap of the item's size into a list; it has no selected appearance and turns off
 * receiveTouches.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.items.SpaceItem;

@Keep
public class SpaceFillViewHolder extends ItemAdapter.ListItemViewHolder<SpaceItem, Void> {


    /**
     * ViewHolder constructor.
     *
     * @param itemView to bind to the holder
     * @keep
     */
    @Keep
    public SpaceFillViewHolder(View itemView) {
        super(itemView);
        receiveTouches = false;
    }

    @Override
    public void setSelectedState(boolean state) {
        // Nothing to do
    }

    @Override
    protected void bindData(SpaceItem item) {
        int size = item.getSize();
        // The size runs along the list axis: it is the height in a vertical layout and the width
        // otherwise, with the other dimension matching the parent. For example, size 24 in a
        // vertical layout gives MATCH_PARENT by 24.
        if (isInVerticalLayout) {
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        } else {
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

}
