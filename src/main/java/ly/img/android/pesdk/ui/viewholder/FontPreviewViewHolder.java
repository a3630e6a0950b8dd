/*
 * Shows one font choice in a list: the same preview text for every item, drawn in that item's
 * font, with the item's name as the label. Each FontItem is resolved against the FontAsset list of
 * the AssetConfig that the constructor looks up once. bindData(FontItem) sets both texts at once
 * but applies the typeface only if the asset reports it is available. Otherwise the typeface
 * arrives later: createAsyncData produces it and bindData(item, data) applies it.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.asset.model.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.items.FontItem;
import ly.img.android.pesdk.ui.text.TextIds;
import ly.img.android.pesdk.ui.text.TextStrings;

@Keep
/**
 * View holder for a font item.
 */
public class FontPreviewViewHolder extends ItemAdapter.ListItemViewHolder<FontItem, Typeface> implements View.OnClickListener {

    private final TextView textView;
    private final TextView labelView;
    private final View contentHolder;
    private AssetConfig assetConfig;

    /**
     * ViewHolder constructor.
     *
     * @param itemView to bind to the holder
     * @keep
     */
    @Keep
    public FontPreviewViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(TextIds.text);
        labelView = itemView.findViewById(TextIds.label);

        contentHolder = itemView.findViewById(TextIds.contentHolder);
        // Clicks are taken on the content holder rather than on the whole item view, and
        // setSelectedState marks that same view.
        contentHolder.setOnClickListener(this);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
    }

    /**
     * Called if the item is bound to the holder.
     *
     * @param item to bind
     */
    @Override
    protected void bindData(FontItem item) {
        // Resolution runs on every bind, so a recycled holder picks up the asset for its newly
        // bound item.
        FontAsset asset = item.resolveConfig(assetConfig.getAssetList(FontAsset.class));
        if (asset.isAvailable()) {
            textView.setTypeface(asset.getTypeface());
        }
        textView.setText(TextStrings.pesdk_text_button_fontPreview);
        labelView.setText(item.getName());
    }

    @Override
    protected void bindData(FontItem item, Typeface data) {
        super.bindData(item, data);
        textView.setTypeface(data);
    }

    @Override
    protected Typeface createAsyncData(FontItem item) {
        FontAsset asset = item.resolveConfig(assetConfig.getAssetList(FontAsset.class));

        return asset.getTypeface();
    }

    @Override
    public void onClick(View v) {
        // Item-click listeners are notified before the selection is dispatched.
        dispatchOnItemClick();
        dispatchSelection();
    }

    @Override
    public void setSelectedState(boolean state) {
        contentHolder.setSelected(state);
    }

}
