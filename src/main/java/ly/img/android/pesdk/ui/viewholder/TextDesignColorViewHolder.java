/*
 * Shows one color choice for text designs: a view filled with the item's color as its background,
 * with the item's name as the label. Clicking the content holder notifies item-click listeners and
 * then dispatches the selection, and the selected flag is shown on that same view.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.text_design.TextDesignIds;

@Keep
public class TextDesignColorViewHolder extends ItemAdapter.ListItemViewHolder<ColorItem, Void> implements View.OnClickListener {
    private final TextView labelView;
    private final View contentHolder;
    private final View colorView;
    private AssetConfig assetConfig;

    @Keep
    public TextDesignColorViewHolder(View itemView) {
        super(itemView);
        colorView = itemView.findViewById(TextDesignIds.colorView);
        labelView = itemView.findViewById(TextDesignIds.label);
        contentHolder = itemView.findViewById(TextDesignIds.contentHolder);
        contentHolder.setOnClickListener(this);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
    }

    @Override
    protected void bindData(ColorItem item) {
        // The color int is set directly as a solid background, so its alpha channel is kept as
        // given.
        colorView.setBackgroundColor(item.getData().getColor());
        labelView.setText(item.getName());
    }

    @Override
    public void onClick(View v) {
        dispatchOnItemClick();
        dispatchSelection();
    }

    @Override
    public void setSelectedState(boolean state) {
        contentHolder.setSelected(state);
    }
}
