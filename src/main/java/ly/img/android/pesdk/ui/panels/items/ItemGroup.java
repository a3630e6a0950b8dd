/*
 * Folder entry of an item list. It holds a PanelItemList of child items and a selected flag that
 * marks it open. The flag is set from outside and is not parceled, so a restored group starts
 * closed. The entry is drawn with the folder layout and view holder.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.viewholder.FolderViewHolder;

/**
 * Folder of items; while it is open (selected) a list shows its items after it.
 */
public class ItemGroup extends ConfigurableItem {

  public static final Parcelable.Creator<ItemGroup> CREATOR = new Parcelable.Creator<ItemGroup>() {
    public ItemGroup createFromParcel(Parcel source) {
      return new ItemGroup(source);
    }

    public ItemGroup[] newArray(int size) {
      return new ItemGroup[size];
    }
  };

  private final PanelItemList<ConfigurableItem> itemList;
  /**
   * Not written to the parcel, so it is false again after a restore.
   */
  private boolean selected = false;

  /**
   * The items are copied, so the given list can be used again.
   */
  public ItemGroup(String configKey, int titleResId, ImageSource icon, List<? extends ConfigurableItem> items) {
    super(configKey, titleResId, icon);
    itemList = new PanelItemList<>(items);
  }

  @SuppressWarnings("unchecked")
  protected ItemGroup(Parcel parcel) {
    super(parcel);
    // Read after the superclass fields, matching the order of writeToParcel.
    itemList = parcel.readParcelable(PanelItemList.class.getClassLoader());
  }

  public PanelItemList<ConfigurableItem> getItemList() {
    return itemList;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public boolean isSelectable() {
    // Returns false even while the group is open; openness is tracked only by selected.
    return false;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_folder;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return FolderViewHolder.class;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(itemList, flags);
  }
}
