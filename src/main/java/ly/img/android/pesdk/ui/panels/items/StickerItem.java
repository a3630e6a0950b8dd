/*
 * Defines a non-selectable sticker entry drawn with the sticker list layout. An instance is built
 * either from an explicit key, title and icon or from an ImageSticker asset through fromSticker.
 * ConfigurableItem holds and parcels everything.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.sticker.StickerLayouts;
import ly.img.android.asset.model.ImageSticker;

public class StickerItem extends ConfigurableItem {

  public static final Parcelable.Creator<StickerItem> CREATOR = new Parcelable.Creator<StickerItem>() {
    public StickerItem createFromParcel(Parcel source) {
      return new StickerItem(source);
    }

    public StickerItem[] newArray(int size) {
      return new StickerItem[size];
    }
  };

  protected StickerItem(Parcel in) {
    super(in);
  }

  public StickerItem(String configKey, String title, ImageSource icon) {
    super(configKey, title, icon);
  }

  public StickerItem(String configKey, int titleId, ImageSource icon) {
    super(configKey, titleId, icon);
  }

  /**
   * The item key is the sticker's getVersionedId() and the icon is the sticker's own image source.
   * The title is an empty string, not null.
   */
  public static StickerItem fromSticker(ImageSticker sticker) {
    return new StickerItem(sticker.getVersionedId(), "", sticker.getSource());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    return StickerLayouts.imgly_list_item_sticker;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
