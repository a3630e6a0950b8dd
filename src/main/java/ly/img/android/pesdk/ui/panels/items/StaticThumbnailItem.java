/*
 * Defines an option item whose icon serves as a fixed thumbnail, since hasStaticThumbnail returns
 * true. It reuses OptionItem2's fields and parcel format and uses the option layout from the frame
 * resources.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.frame.LayoutResources;

public class StaticThumbnailItem extends OptionItem2 {

  public static final Parcelable.Creator<StaticThumbnailItem> CREATOR = new Parcelable.Creator<StaticThumbnailItem>() {
    public StaticThumbnailItem createFromParcel(Parcel source) {
      return new StaticThumbnailItem(source);
    }

    public StaticThumbnailItem[] newArray(int size) {
      return new StaticThumbnailItem[size];
    }
  };

  /**
   * The identifier is passed on as OptionItem2's name resource id, and type is passed on as its
   * type code.
   */
  public StaticThumbnailItem(int type, int identifier, ImageSource thumbnailSource) {
    super(type, identifier, thumbnailSource);
  }

  protected StaticThumbnailItem(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    return LayoutResources.imgly_list_item_option;
  }

  @Override
  public boolean isSelectable() {
    // Selectability comes from the type code: only 3 and 4 give true, and every other value,
    // including 0, gives false.
    return type == 4 || type == 3;
  }

  @Override
  public boolean hasStaticThumbnail() {
    return true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
