/*
 * Shows one font choice for a TextItem: the same preview text for every item, drawn in the item's
 * font, with the item's name as the label. The font is found by resolving the item against the
 * FontAsset list of the AssetConfig that the constructor looks up. An available asset's typeface
 * is applied at bind time. Otherwise createAsyncData returns the typeface for asynchronous
 * loading, and the two-argument bindData applies a typeface afterwards.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.asset.model.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.items.TextItem;
import ly.img.android.pesdk.ui.text.TextIds;
import ly.img.android.pesdk.ui.text.TextStrings;

@Keep
/**
 * View holder for a font item.
 */
public class FontViewHolder extends ItemAdapter.ListItemViewHolder<TextItem, Typeface> implements View.OnClickListener {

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
    public FontViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(TextIds.text);
        labelView = itemView.findViewById(TextIds.label);
        contentHolder = itemView.findViewById(TextIds.contentHolder);
        // The listener is attached to the content holder, which is also the view whose selected
        // flag setSelectedState sets.
        contentHolder.setOnClickListener(this);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
    }

    /**
     * Called if the item is bound to the holder.
     *
     * @param item to bind
     */
    @Override
    protected void bindData(TextItem item) {
        FontAsset asset = item.resolveConfig(assetConfig.getAssetList(FontAsset.class));
        if (asset.isAvailable()) {
            textView.setTypeface(asset.getTypeface());
        }
        textView.setText(TextStrings.pesdk_text_button_fontPreview);
        labelView.setText(item.getName());
    }

    @Override
    protected void bindData(TextItem item, Typeface data) {
        super.bindData(item, data);
        FontAsset asset = item.resolveConfig(assetConfig.getAssetList(FontAsset.class));
        // The typeface set here comes from resolving the asset again, not from the data argument
        // passed in.
        textView.setTypeface(asset.getTypeface());
    }

    @Override
    protected Typeface createAsyncData(TextItem item) {
        FontAsset asset = item.resolveConfig(assetConfig.getAssetList(FontAsset.class));

        return asset.getTypeface();
    }

    @Override
    public void onClick(View v) {
        // Item-click listeners are notified first, and then the selection is dispatched.
        dispatchOnItemClick();
        dispatchSelection();
    }

    @Override
    public void setSelectedState(boolean state) {
        contentHolder.setSelected(state);
    }

}
