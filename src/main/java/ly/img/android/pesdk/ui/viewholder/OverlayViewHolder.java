/*
 * Binds an overlay list item and manages a percentage label that is visible only while the item is
 * selected and is not the none overlay. bindData decides showValue, setSelectedState applies it,
 * and onValueChanged, called by the overlay intensity accessor, rewrites the text. bindData must
 * therefore run before setSelectedState for the visibility to match the bound item.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.ui.overlay.OverlayIds;
import ly.img.android.pesdk.ui.overlay.OverlayStrings;
import ly.img.android.pesdk.ui.panels.items.BaseItem;
import ly.img.android.pesdk.ui.panels.items.OverlayItem;

/**
 * The RecyclerView ViewHolder that represents an {@link ly.img.android.pesdk.ui.panels.items.OverlayItem}.
 * The selected overlay shows its intensity.
 */
@Keep
public class OverlayViewHolder extends DefaultViewHolder {

  /**
   * True to show the "none" overlay with the thumbnail layout instead of a plain tile.
   */
  public static boolean SHOW_PREVIEW_IMAGE_ON_NONE_OVERLAY_ITEM = false;

  private final TextView valueTextView;
  private boolean showValue;

  @Keep
  public OverlayViewHolder(View view) {
    super(view);
    // May be null when the item layout has no such view; every use below checks for it.
    valueTextView = view.findViewById(OverlayIds.value);
  }

  @Override
  protected void bindData(BaseItem data) {
    // The bound item must be an OverlayItem, or the cast below throws.
    super.bindData(data);
    // The "none" overlay has no intensity to show.
    showValue = !"imgly_overlay_none".equals(((OverlayItem) data).getConfigKey());
  }

  @Override
  public void setSelectedState(boolean selected) {
    super.setSelectedState(selected);
    if (valueTextView != null) {
      // INVISIBLE rather than GONE keeps the label's space, so the tile does not change size when
      // the selection changes.
      valueTextView.setVisibility(selected && showValue ? View.VISIBLE : View.INVISIBLE);
    }
  }

  public void onValueChanged(OverlaySettings overlaySettings) {
    if (valueTextView != null) {
      // The intensity is a fraction scaled to percent and rounded, e.g. 0.756 becomes 76, then
      // filled into the intensityValue format string.
      valueTextView.setText(AppContext.getResources().getString(
          OverlayStrings.pesdk_overlay_text_intensityValue,
          Math.round(overlaySettings.getIntensity() * 100)
      ));
    }
  }
}
