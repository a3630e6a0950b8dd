/*
 * Shows a blend mode item as a labelled tile drawn full size when selected and shrunk when not. A
 * click on the content holder dispatches selection and then an item click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.items.BaseItem;

/**
 * The RecyclerView ViewHolder that represents an {@link ly.img.android.pesdk.ui.panels.items.BaseItem} of a blend mode.
 */
@Keep
public class BlendModeViewHolder extends ItemAdapter.ListItemViewHolder<BaseItem, Void> implements
		View.OnClickListener {
	/**
	 * Deselected tiles scale the whole item view to 7/9, about 0.78, on both axes; selected ones
	 * use 1.0. Both are public static and not final, so a change affects every holder.
	 */
	public static float DESELECTED_SCALE_VALUE = 7f / 9f;
	public static float SELECTED_SCALE_VALUE = 1.0f;

	private final TextView textView;
	public final View contentHolder;

	@Keep
	public BlendModeViewHolder(View view) {
		super(view);
		textView = (TextView) view.findViewById(ColorPickerIds.label);
		contentHolder = view.findViewById(ColorPickerIds.contentHolder);
		contentHolder.setOnClickListener(this);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void bindData(BaseItem data) {
		// The name also serves as the row's content description for accessibility.
		itemView.setContentDescription(data.getName());
		if (textView != null) {
			textView.setText(data.getName());
		}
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

		float scale = selected ? SELECTED_SCALE_VALUE : DESELECTED_SCALE_VALUE;
		itemView.setScaleX(scale);
		itemView.setScaleY(scale);
	}
}
