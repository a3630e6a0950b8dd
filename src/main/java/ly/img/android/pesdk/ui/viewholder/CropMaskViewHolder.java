/*
 * Shows a crop mask item as a label and a mask preview. bindData names the item from the crop
 * asset list only when it is a CropMaskItem, and always makes the mask view visible.
 * createAsyncData renders a thumbnail bitmap sized 64 times the UI density. Clicks dispatch
 * selection, then an item click, and the selected state is kept on the content holder.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import kotlin.math.MathKt;

import ly.img.android.asset.collection.AssetCollection;
import ly.img.android.asset.model.CropAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.items.CropItem;
import ly.img.android.pesdk.ui.panels.items.CropMaskItem;
import ly.img.android.pesdk.ui.transform.ViewIds;
import ly.img.android.pesdk.ui.view.CropMaskView;

/**
 * The RecyclerView ViewHolder that represents an {@link ly.img.android.pesdk.ui.panels.items.CropItem} as a crop mask.
 */
@Keep
public class CropMaskViewHolder extends ItemAdapter.ListItemViewHolder<CropItem, Bitmap> implements View
		    .OnClickListener {


	private final View contentHolder;
	private final TextView textView;
	private final CropMaskView maskImage;

	private final AssetConfig assetConfig;
	/**
	 * Fetched once per holder and used to resolve item names during binding.
	 */
	private final AssetCollection<CropAsset> cropAspectAssets;

	private CropItem currentItemData;

	/**
	 * Constructor
	 *
	 * @param v the view of the ViewHolder
	 */
	@Keep
	public CropMaskViewHolder(View v) {
		super(v);
		View findViewById = v.findViewById(ViewIds.contentHolder);
		findViewById.setOnClickListener(this);
		this.contentHolder = findViewById;
		this.textView = (TextView) v.findViewById(ViewIds.label);
		this.maskImage = (CropMaskView) v.findViewById(ViewIds.aspectImage);
		this.assetConfig = this.stateHandler.getSettings(AssetConfig.class);
		this.cropAspectAssets = this.assetConfig.getAssetList(CropAsset.class);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void bindData(CropItem rawItem) {
		currentItemData = rawItem;
		// Any other CropItem gets a null label, which shows as empty text and clears any label
		// left from a recycled row.
		CropItem maskItem = rawItem instanceof CropMaskItem ? rawItem : null;
		if (textView != null) {
			textView.setText(maskItem != null ? maskItem.getName(cropAspectAssets) : null);
		}
		if (maskImage != null) {
			maskImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected Bitmap createAsyncData(CropItem rawItem) {
		// Thumbnail side in pixels is 64 scaled by density, e.g. 64 * 3.0 = 192; a null item gives
		// null.
		return rawItem != null ? rawItem.getThumbnailBitmap(MathKt.roundToInt(64 * uiDensity)) :
				null;
	}

	public final View getContentHolder() {
		return this.contentHolder;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void onClick(View v) {
		dispatchSelection();
		dispatchOnItemClick();
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void setSelectedState(boolean selectedState) {
		contentHolder.setSelected(selectedState);
	}
}
