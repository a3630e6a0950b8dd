/*
 * Shows an item group as a folder tile with a name and thumbnail. Selection comes from the group's
 * own isSelected flag applied to the item view, not from setSelectedState, which does nothing, and
 * a click only dispatches an item click, with no selection. Without a static thumbnail the image
 * is hidden by alpha until the bitmap from createAsyncData arrives through the two-argument
 * bindData.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.items.ItemGroup;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * The RecyclerView ViewHolder that represents an {@link ly.img.android.pesdk.ui.panels.items.ItemGroup}.
 */
@Keep
public class FolderViewHolder extends ItemAdapter.ListItemViewHolder<ItemGroup, Bitmap> implements View.OnClickListener {

	private final ImageSourceView imageView;
	private final TextView textView;
	public final View contentHolder;

	@Keep
	public FolderViewHolder(View view) {
		super(view);
		textView = (TextView) view.findViewById(ColorPickerIds.label);
		imageView = (ImageSourceView) view.findViewById(ColorPickerIds.image);
		contentHolder = view.findViewById(ColorPickerIds.contentHolder);
		contentHolder.setOnClickListener(this);
		receiveTouches = true;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void bindData(ItemGroup data) {
		itemView.setContentDescription(data.getName());
		itemView.setSelected(data.isSelected());

		if (textView != null) {
			textView.setText(data.getName());
		}

		if (imageView != null) {
			if (data.hasStaticThumbnail()) {
				imageView.setAlpha(1.0f);
				imageView.setImageSource(data.getThumbnailSource());
			} else {
				// Alpha 0 keeps the view's layout space while hiding any old image; the async bind
				// sets alpha back to 1 when the bitmap is shown.
				imageView.setAlpha(0.0f);
			}
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void bindData(ItemGroup data, Bitmap bitmap) {
		if (imageView != null) {
			imageView.setAlpha(1.0f);
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected Bitmap createAsyncData(ItemGroup data) {
		// Bitmap side is 64 * uiDensity rounded, e.g. 2.0 gives 128 pixels; static thumbnails need
		// none.
		return data.hasStaticThumbnail() ? null : data.getThumbnailBitmap(Math.round(64 * uiDensity));
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void onClick(View v) {
		dispatchOnItemClick();
	}

	@Override
	public void setSelectedState(boolean selected) {

	}
}
