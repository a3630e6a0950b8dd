/*
 * Defines a non-selectable entry in the tool list, drawn with the tool layout and bound by
 * DefaultViewHolder. It holds only ConfigurableItem's key, name and icon. The parcel constructor
 * and writeToParcel delegate there, so the parcel format is the parent's.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.LayoutIds;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

public class ToolItem extends ConfigurableItem {

  public static final Parcelable.Creator<ToolItem> CREATOR = new Parcelable.Creator<ToolItem>() {
    public ToolItem createFromParcel(Parcel source) {
      return new ToolItem(source);
    }

    public ToolItem[] newArray(int size) {
      return new ToolItem[size];
    }
  };

  protected ToolItem(Parcel in) {
    super(in);
  }

  public ToolItem(String configKey, int nameId, ImageSource icon) {
    super(configKey, nameId, icon);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    return LayoutIds.imgly_list_item_tool;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return DefaultViewHolder.class;
  }

  /**
   * The option and asset items such as FrameItem and FontItem report true; a tool entry reports
   * false.
   */
  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

}
