/*
 * Shows a color item as a swatch with an optional label and an option icon that appears only while
 * selected. bindData keeps the bound item so the pipette handlers can update it. When that item is
 * a PipetteColorOption and its row is selected and attached, the color pipette state's smooth
 * color and point are copied into it. Clicks dispatch selection, then an item click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.PipetteColorOption;

/**
 * The RecyclerView ViewHolder that represents an {@link ly.img.android.pesdk.ui.panels.items.ColorItem}.
 */
@Keep
public class ColorViewHolder extends ItemAdapter.ListItemViewHolder<ColorItem, Void> implements
	View.OnClickListener {

	private final TextView textView;
	private final View colorView;
	public final View contentHolder;
	private final View itemOptionIcon;
	private ColorItem currentItem;

	/**
	 * A field initializer, so it runs right after super(view) returns and before the rest of the
	 * constructor body.
	 */
	private ColorPipetteState colorPipetteState = getStateHandler().getStateModel(ColorPipetteState.class);

	@Keep
	public ColorViewHolder(View view) {
		super(view);
		textView = (TextView) view.findViewById(ColorPickerIds.label);
		colorView = view.findViewById(ColorPickerIds.colorView);
		contentHolder = view.findViewById(ColorPickerIds.contentHolder);
		itemOptionIcon = view.findViewById(ColorPickerIds.itemOptionIcon);
		contentHolder.setOnClickListener(this);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void bindData(ColorItem data) {
		// Kept for the pipette handlers, which act on whichever item was bound to this holder
		// last.
		currentItem = data;
		itemView.setContentDescription(data.getName());
		if (textView != null) {
			textView.setText(data.getName());
		}
		if (colorView != null) {
			colorView.setBackgroundColor(data.getData().getColor());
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
	 * Applies the pipette color to the selected pipette item.
	 */
	protected void onColorValueChanged() {
		// All three checks must hold, so only a selected, attached pipette row takes the color;
		// dispatchInvalidate follows the change.
		if(contentHolder.isSelected() && isAttached && currentItem instanceof PipetteColorOption) {
			PipetteColorOption pipetteItem = (PipetteColorOption) currentItem;
			pipetteItem.setColor(colorPipetteState.getSmoothColor());
			dispatchInvalidate();
		}
	}

	/**
	 * Applies the pipette position to the selected pipette item.
	 */
	protected void onPositionChanged() {
		// Same guard as onColorValueChanged; only the position is stored, with no invalidate call.
		if(contentHolder.isSelected() && isAttached && currentItem instanceof PipetteColorOption) {
			PipetteColorOption pipetteItem = (PipetteColorOption) currentItem;
			pipetteItem.setPositionX(colorPipetteState.getPointX());
			pipetteItem.setPositionY(colorPipetteState.getPointY());
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void setSelectedState(boolean selected) {
		if (itemOptionIcon != null) {
			// GONE rather than INVISIBLE, so the icon takes no layout space while deselected.
			itemOptionIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
		}
		contentHolder.setSelected(selected);
	}
}
