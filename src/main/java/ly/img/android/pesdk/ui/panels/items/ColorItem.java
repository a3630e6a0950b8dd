/*
 * Selectable list entry holding a ColorAsset next to its title. When parceled, the asset is
 * written after the superclass fields and read back in that order. Equality is identity, so two
 * items with the same color and title are still different entries.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.asset.model.ColorAsset;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

/**
 * Named color of a color list.
 */
public class ColorItem extends BaseItem {

  public static final Parcelable.Creator<ColorItem> CREATOR = new Parcelable.Creator<ColorItem>() {
    public ColorItem createFromParcel(Parcel source) {
      return new ColorItem(source);
    }

    public ColorItem[] newArray(int size) {
      return new ColorItem[size];
    }
  };

  /**
   * Protected and not final, so subclasses can swap the color, as the pipette item does.
   */
  protected ColorAsset colorAsset;

  public ColorItem(int titleResId, ColorAsset colorAsset) {
    super(titleResId);
    this.colorAsset = colorAsset;
  }

  protected ColorItem(Parcel parcel) {
    super(parcel);
    // Must follow the write order of writeToParcel: superclass fields first, then the asset.
    colorAsset = parcel.readParcelable(ColorAsset.class.getClassLoader());
  }

  public ColorAsset getData() {
    return colorAsset;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_color;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return ColorViewHolder.class;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(colorAsset, flags);
  }

  @Override
  public boolean equals(Object obj) {
    return obj == this;
  }
}
