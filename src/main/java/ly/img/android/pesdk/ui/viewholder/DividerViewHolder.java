package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;

/**
 * The RecyclerView ViewHolder that represents a divider
 */
@Keep
public class DividerViewHolder extends ItemAdapter.ListItemViewHolder<Object, Void> {

	@Keep
	public DividerViewHolder(final View view) {
		super(view);
	}

	/**
	 * does nothing.
	 */
	@Override
	protected void bindData(final Object data) {

	}

	/**
	 * does nothing.
	 */
	@Override
	public void setSelectedState(final boolean selected) {

	}
}
