/*
 * Shows a crop aspect item as a label plus either a static icon or a drawn aspect-ratio preview.
 * For a CropPairItem, binding uses its current item, and clicking an already selected pair toggles
 * it and invalidates before the usual selection and item-click dispatch. Items without a static
 * thumbnail get a bitmap from createAsyncData, which the two-argument bindData puts into the icon
 * view.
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
import ly.img.android.pesdk.ui.panels.items.CropPairItem;
import ly.img.android.pesdk.ui.transform.ViewIds;
import ly.img.android.pesdk.ui.view.CropAspectView;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * The RecyclerView ViewHolder that represents an {@link ly.img.android.pesdk.ui.panels.items.CropItem}.
 */
@Keep
public class CropViewHolder extends ItemAdapter.ListItemViewHolder<CropItem, Bitmap> implements View
		    .OnClickListener {

	private final View contentHolder;
	private final TextView textView;
	private final ImageSourceView iconView;
	private final CropAspectView aspectImage;

	private final AssetConfig assetConfig;
	private final AssetCollection<CropAsset> cropAspectAssets;

	private CropItem currentItemData;

	/**
	 * Constructor
	 *
	 * @param v the view of the ViewHolder
	 */
	@Keep
	public CropViewHolder(View v) {
		super(v);
		View findViewById = v.findViewById(ViewIds.contentHolder);
		findViewById.setOnClickListener(this);
		this.contentHolder = findViewById;
		this.textView = (TextView) v.findViewById(ViewIds.label);
		this.iconView = (ImageSourceView) v.findViewById(ViewIds.icon);
		this.aspectImage = (CropAspectView) v.findViewById(ViewIds.aspectImage);
		this.assetConfig = this.stateHandler.getSettings(AssetConfig.class);
		this.cropAspectAssets = this.assetConfig.getAssetList(CropAsset.class);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void bindData(CropItem rawItem) {
		currentItemData = rawItem;

		CropItem item = rawItem;
		if (rawItem instanceof CropPairItem) {
			// A pair shows whichever item is currently chosen, so after a toggle the next bind
			// shows the other choice.
			item = ((CropPairItem) rawItem).getCurrentItem();
		}

		if (textView != null) {
			textView.setText(item.getName(cropAspectAssets));
		}

		// Only one of the two views is visible at a time: the icon for static thumbnails,
		// otherwise the aspect preview when the asset has a ratio.
		if (item.hasStaticThumbnail()) {
			if (iconView != null) {
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageSource(item.getThumbnailSource());
			}
			if (aspectImage != null) {
				aspectImage.setVisibility(View.INVISIBLE);
			}
		} else {
			if (iconView != null) {
				iconView.setVisibility(View.INVISIBLE);
			}
			if (aspectImage != null) {
				CropAsset configInterface = item.resolveConfig(cropAspectAssets);
				// An item that matches no asset is treated as free, which hides the aspect preview
				// just as a free crop does.
				if (configInterface == null) {
					configInterface = CropAsset.FREE;
				}

				if (configInterface.isFree()) {
					aspectImage.setVisibility(View.INVISIBLE);
				} else {
					aspectImage.setAspect(configInterface.getRatio().floatValue());
					aspectImage.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void bindData(CropItem item, Bitmap bitmap) {
		if (iconView != null) {
			iconView.setImageBitmap(bitmap);
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected Bitmap createAsyncData(CropItem item) {
		// Static thumbnails are already set in bindData, so no bitmap is made for them; otherwise
		// the side is 64 * uiDensity rounded, e.g. 2.0 gives 128 pixels.
		return item.hasStaticThumbnail() ? null : item.getThumbnailBitmap(
				MathKt.roundToInt(64 * uiDensity));
	}

	public final View getContentHolder() {
		return this.contentHolder;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void onClick(View v) {
		// Only a click on the row that is already selected toggles the pair, so the first click
		// just selects it; the toggle happens before dispatchSelection runs.
		if (this.contentHolder.isSelected()) {
			if (currentItemData instanceof CropPairItem) {
				CropPairItem option = ((CropPairItem) currentItemData);
				option.toggle();
				dispatchInvalidate();
			}
		}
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
