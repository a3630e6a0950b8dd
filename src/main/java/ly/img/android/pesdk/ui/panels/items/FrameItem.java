/*
 * Defines a selectable frame-panel entry whose key, name and icon live in ConfigurableItem and are
 * bound by DefaultViewHolder. Its only logic is the choice of layout: the frame keyed
 * "imgly_frame_none" gets its own none layout, and every other frame gets the regular frame
 * layout.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.frame.LayoutResources;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

public class FrameItem extends ConfigurableItem {

  public static final Parcelable.Creator<FrameItem> CREATOR = new Parcelable.Creator<FrameItem>() {
    public FrameItem createFromParcel(Parcel source) {
      return new FrameItem(source);
    }

    public FrameItem[] newArray(int size) {
      return new FrameItem[size];
    }
  };

  protected FrameItem(Parcel in) {
    super(in);
  }

  public FrameItem(String configKey, int nameId, ImageSource icon) {
    super(configKey, nameId, icon);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    // equals is called on the literal, so a key from getConfigKey() that is null raises no
    // exception; it falls through to the regular frame layout.
    if ("imgly_frame_none".equals(getConfigKey())) {
      return LayoutResources.imgly_list_item_none_frame;
    } else {
      return LayoutResources.imgly_list_item_frame;
    }
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return DefaultViewHolder.class;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
