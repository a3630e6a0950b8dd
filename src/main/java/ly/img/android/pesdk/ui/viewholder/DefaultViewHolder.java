/*
 * Shows a generic item as a labelled thumbnail tile. Static thumbnails are set from their image
 * source during bindData; otherwise the image is cleared and createAsyncData supplies a
 * ThumbnailHolder. That holder carries a Drawable for GIF sources when the editor product is VESDK
 * and a bitmap in every other case. The two-argument bindData shows the bitmap if present, else
 * the drawable. Clicks dispatch selection, then an item click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.EditorProduct;
import ly.img.android.pesdk.backend.decoder.ImageFileFormat;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.items.BaseItem;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * The RecyclerView ViewHolder that represents an {@link ly.img.android.pesdk.ui.panels.items.BaseItem} of the {@link
 * ly.img.android.pesdk.ui.adapter.ItemAdapter}
 */
@Keep
public class DefaultViewHolder extends ItemAdapter.ListItemViewHolder<BaseItem, DefaultViewHolder
		.ThumbnailHolder> implements
		View.OnClickListener {

	/**
	 * Context of the item view, kept so createAsyncData can look up the editor product when a
	 * thumbnail is a GIF.
	 */
	private final Context context;

	private final TextView textView;
	private final ImageSourceView imageView;
	public final View contentHolder;

	@Keep
	public DefaultViewHolder(View view) {
		super(view);
		textView = (TextView) view.findViewById(ColorPickerIds.label);
		imageView = (ImageSourceView) view.findViewById(ColorPickerIds.image);
		contentHolder = view.findViewById(ColorPickerIds.contentHolder);
		contentHolder.setOnClickListener(this);
		context = view.getContext();
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void bindData(BaseItem data) {
		itemView.setContentDescription(data.getName());

		if (textView != null) {
			textView.setText(data.getName());
		}
		if (imageView != null) {
			if (data.hasStaticThumbnail()) {
				imageView.setImageSource(data.getThumbnailSource());
			} else {
				// Clears the image so a recycled row does not show the previous item's thumbnail
				// while the async one loads.
				imageView.setImageBitmap(null);
			}
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void bindData(BaseItem data, ThumbnailHolder holder) {
		// A null holder, returned for static thumbnails or a missing image view, leaves the image
		// as bindData(data) set it.
		if (imageView != null && holder != null) {
			if (holder.bitmap != null) {
				imageView.setImageBitmap(holder.bitmap);
			} else {
				imageView.setImageDrawable(holder.drawable);
			}
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected ThumbnailHolder createAsyncData(BaseItem data) {
		// Load GIFs only when EditorProduct.VESDK is used.
		if (imageView == null || data.hasStaticThumbnail()) {
			return null;
		}

		// A GIF source becomes a Drawable only under VESDK; any other product or format falls
		// through to a bitmap of 64 * uiDensity pixels, e.g. 3.0 gives 192.
		ImageSource imageSource = data.getThumbnailSource();
		if (imageSource != null &&
				imageSource.getImageFormat() == ImageFileFormat.GIF &&
				EditorProduct.fromContext(context) == EditorProduct.VESDK) {
			return new DefaultViewHolder.ThumbnailHolder(imageSource.getDrawable());
		}

		return new DefaultViewHolder.ThumbnailHolder(data.getThumbnailBitmap(Math.round(64 * uiDensity)));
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
	public void setSelectedState(boolean selected) {
		contentHolder.setSelected(selected);
	}

	/**
	 * Each constructor sets exactly one of the two fields and leaves the other null; readers check
	 * the bitmap first.
	 */
	protected static class ThumbnailHolder {
		private Drawable drawable;
		private Bitmap bitmap;

		ThumbnailHolder(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		ThumbnailHolder(Drawable drawable) {
			this.drawable = drawable;
		}
	}
}
