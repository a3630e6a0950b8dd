/*
 * Defines a list entry for the sticker panel that is drawn with the sticker upload layout and
 * bound by DefaultViewHolder. It reports itself as not selectable, so it works as a trigger rather
 * than as a choosable sticker. ConfigurableItem holds all of its state, and the parcel
 * constructor, CREATOR and writeToParcel only pass through to it.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.sticker.StickerDrawables;
import ly.img.android.pesdk.ui.sticker.StickerLayouts;
import ly.img.android.pesdk.ui.sticker.StickerResourceIds;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

public class AddStickerItem extends ConfigurableItem {

  public static final Parcelable.Creator<AddStickerItem> CREATOR = new Parcelable.Creator<AddStickerItem>() {
    public AddStickerItem createFromParcel(Parcel source) {
      return new AddStickerItem(source);
    }

    public AddStickerItem[] newArray(int size) {
      return new AddStickerItem[size];
    }
  };

  /**
   * The no-argument form fills in a fixed key, name resource and add icon, so every instance built
   * this way carries the key "imgly_add_personal_sticker".
   */
  public AddStickerItem() {
    this(
        "imgly_add_personal_sticker",
        StickerResourceIds.pesdk_sticker_button_add,
        ImageSource.create(StickerDrawables.imgly_icon_option_add)
    );
  }

  protected AddStickerItem(Parcel in) {
    super(in);
  }

  public AddStickerItem(String configKey, int nameId, ImageSource icon) {
    super(configKey, nameId, icon);
  }

  @Override
  public int getLayout() {
    return StickerLayouts.imgly_list_item_sticker_upload;
  }

  /**
   * The selectable asset items, such as FrameItem and OverlayItem, return true here; this entry
   * returns false.
   */
  @Override
  public boolean isSelectable() {
    return false;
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
