/*
 * Shows one filter option in a list with its name, a preview rendered with the resolved filter and
 * an intensity value label. bindData resolves the option against the BaseFilter list from
 * AssetConfig and records whether the result is a FilterMarker. setSelectedState shows the value
 * label only when the item is selected and that flag is set. onValueChanged writes the current
 * intensity from FilterSettings into the label as a whole percentage. The label, value and preview
 * views are null-checked before use.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.filter.BaseFilter;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.filter.StringIds;
import ly.img.android.pesdk.ui.filter.ViewIds;
import ly.img.android.pesdk.ui.panels.FilterPreviewView;
import ly.img.android.pesdk.ui.panels.items.FilterAssetOption;

@Keep
public class ImageFilterViewHolder extends ItemAdapter.ListItemViewHolder<FilterAssetOption, Void> implements View.OnClickListener {
    private final View contentHolder;
    private final TextView labelTextView;
    private final TextView valueTextView;
    private final FilterPreviewView filterPreviewView;
    private final AssetConfig assetConfig;
    /**
     * This flag is rewritten on every bind, so it follows the item currently bound; until the
     * first bind it holds Java's default of false.
     */
    private boolean showValue;

    @Keep
    public ImageFilterViewHolder(final View v) {
        super(v);
        contentHolder = v.findViewById(ViewIds.contentHolder);
        labelTextView = v.findViewById(ViewIds.label);
        valueTextView = v.findViewById(ViewIds.value);
        filterPreviewView = v.findViewById(ViewIds.filterPreview);

        assetConfig = stateHandler.getStateModel(AssetConfig.class);
        contentHolder.setOnClickListener(this);
    }

    @Override
    protected void bindData(FilterAssetOption data) {
        final TextView labelTextView = this.labelTextView;
        if (labelTextView != null) {
            labelTextView.setText(data.getName());
        }

        final BaseFilter filter = data.resolveConfig(assetConfig.getAssetList(BaseFilter.class));
        // If the option resolves to no filter, the preview view keeps whatever it showed from an
        // earlier bind.
        if (filter != null) {
            final FilterPreviewView filterPreviewView = this.filterPreviewView;
            if (filterPreviewView != null) {
                filterPreviewView.setFilter(filter);
                filterPreviewView.updatePreview();
            }
        }

        // instanceof is false for null, so an option that resolves to nothing never shows a value
        // label.
        showValue = (data.resolveConfig(assetConfig.getAssetList(BaseFilter.class)) instanceof BaseFilter.FilterMarker);
    }

    protected final View getContentHolder() {
        return contentHolder;
    }

    protected final FilterPreviewView getFilterPreviewView() {
        return filterPreviewView;
    }

    protected final TextView getLabelTextView() {
        return labelTextView;
    }

    protected final TextView getValueTextView() {
        return valueTextView;
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }

    @Override
    public void setSelectedState(boolean state) {
        final TextView valueTextView = this.valueTextView;
        if (valueTextView != null) {
            // Hiding the label with INVISIBLE rather than GONE keeps its space reserved in the
            // layout.
            valueTextView.setVisibility(state && showValue ? View.VISIBLE : View.INVISIBLE);
        }

        contentHolder.setSelected(state);
    }

    public void onValueChanged(FilterSettings filterSettings) {
        if (valueTextView != null) {
            // An intensity of 0.75 becomes Math.round(75.0) = 75, which is passed as the format
            // argument of the intensity string.
            String value = AppContext.getResources().getString(
                    StringIds.pesdk_filter_text_intensityValue,
                    Math.round(filterSettings.getFilterIntensity() * 100)
            );
            valueTextView.setText(value);
        }
    }
}
