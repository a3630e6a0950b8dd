package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import androidx.annotation.Keep;

/**
 * The RecyclerView ViewHolder that represents an {@link ly.img.android.pesdk.ui.panels.items.OverlayItem}.
 */
@Keep
public class OverlayViewHolder extends DefaultViewHolder {

  /**
   * True to show the "none" overlay with the thumbnail layout instead of a plain tile.
   */
  public static boolean SHOW_PREVIEW_IMAGE_ON_NONE_OVERLAY_ITEM = false;

  @Keep
  public OverlayViewHolder(View view) {
    super(view);
  }
}
