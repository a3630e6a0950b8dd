/*
 * Defines a generic selectable option for tool panels. It pairs BaseItem's name and icon with an
 * int type code that the class never interprets, and getType returns it. The type is written after
 * BaseItem's fields and read back in the same order. Equality is by identity, and QuickOptionItem
 * and StaticThumbnailItem reuse this storage and parcelling.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.LayoutIds;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

public class OptionItem2 extends BaseItem {

  public static final Parcelable.Creator<OptionItem2> CREATOR = new Parcelable.Creator<OptionItem2>() {
    public OptionItem2 createFromParcel(Parcel source) {
      return new OptionItem2(source);
    }

    public OptionItem2[] newArray(int size) {
      return new OptionItem2[size];
    }
  };
  /**
   * A code set by the caller. It is protected so that subclasses can read it, and
   * StaticThumbnailItem derives its selectability from it.
   */
  protected int type;

  /**
   * Only the type is set here; the name and icon are left as BaseItem's no-argument constructor
   * sets them.
   */
  public OptionItem2(int type) {
    this.type = type;
  }

  public OptionItem2(int type, int nameResId) {
    super(nameResId);
    this.type = type;
  }

  public OptionItem2(int type, int nameResId, ImageSource icon) {
    super(nameResId, icon);
    this.type = type;
  }

  public OptionItem2(int type, String title, ImageSource icon) {
    super(title, icon);
    this.type = type;
  }

  /**
   * The read order must match writeToParcel: BaseItem's part first, then the type int.
   */
  protected OptionItem2(Parcel in) {
    super(in);
    type = in.readInt();
  }

  public int getType() {
    return type;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getLayout() {
    return LayoutIds.imgly_list_item_option;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return DefaultViewHolder.class;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(type);
  }

  /**
   * Two options with the same type, title and icon are still distinct unless they are the same
   * object.
   */
  @Override
  public boolean equals(Object obj) {
    return obj == this;
  }
}
