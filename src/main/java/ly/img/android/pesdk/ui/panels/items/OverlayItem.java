/*
 * Defines a selectable overlay-panel entry bound by OverlayViewHolder. Its layout depends both on
 * the item and on a static flag in OverlayViewHolder. Only the item keyed "imgly_overlay_none" can
 * switch to the thumbnail layout, and only while that flag is set. ConfigurableItem provides the
 * parcelling and all other state.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.overlay.OverlayLayouts;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;

public class OverlayItem extends ConfigurableItem {

  public static final Parcelable.Creator<OverlayItem> CREATOR = new Parcelable.Creator<OverlayItem>() {
    public OverlayItem createFromParcel(Parcel source) {
      return new OverlayItem(source);
    }

    public OverlayItem[] newArray(int size) {
      return new OverlayItem[size];
    }
  };

  protected OverlayItem(Parcel in) {
    super(in);
  }

  public OverlayItem(String configKey, int nameId, ImageSource icon) {
    super(configKey, nameId, icon);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    // The config key must be non-null, since equals is called on it. Example: key
    // "imgly_overlay_none" with the flag false gets the regular overlay layout, the same as any
    // other key.
    return (configKey.equals("imgly_overlay_none") && OverlayViewHolder.SHOW_PREVIEW_IMAGE_ON_NONE_OVERLAY_ITEM)
        ? OverlayLayouts.imgly_list_item_overlay_thumbnail
        : OverlayLayouts.imgly_list_item_overlay;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return OverlayViewHolder.class;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
