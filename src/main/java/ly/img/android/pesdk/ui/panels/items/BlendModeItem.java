/*
 * List entry for a blend mode whose config key is the enum constant's name; getBlendMode turns
 * that key back with BlendMode.valueOf. It can be selected and is drawn with the blend mode layout
 * and view holder.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.overlay.OverlayLayouts;
import ly.img.android.pesdk.ui.viewholder.BlendModeViewHolder;

/**
 * Blend mode entry of the overlay tool, keyed by the name of its {@link BlendMode}.
 */
public class BlendModeItem extends ConfigurableItem {

  public static final Parcelable.Creator<BlendModeItem> CREATOR = new Parcelable.Creator<BlendModeItem>() {
    public BlendModeItem createFromParcel(Parcel source) {
      return new BlendModeItem(source);
    }

    public BlendModeItem[] newArray(int size) {
      return new BlendModeItem[size];
    }
  };

  public BlendModeItem(int titleResId, BlendMode blendMode) {
    // Keeping only the name as the key lets the entry travel through a parcel as a plain string.
    super(blendMode.name(), titleResId);
  }

  protected BlendModeItem(Parcel parcel) {
    super(parcel);
  }

  public BlendMode getBlendMode() {
    // Throws IllegalArgumentException if configKey names no BlendMode constant.
    return BlendMode.valueOf(configKey);
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getLayout() {
    return OverlayLayouts.imgly_list_item_blend_mode;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return BlendModeViewHolder.class;
  }
}
