/*
 * Defines a selectable text-panel entry that previews its font in the big font layout through
 * FontPreviewViewHolder. TextItem holds the key and title and reads and writes the parcel. This
 * class adds no fields, so writeToParcel only delegates to TextItem.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.text.TextLayouts;
import ly.img.android.pesdk.ui.viewholder.FontPreviewViewHolder;

public class FontItem extends TextItem {

  public static final Parcelable.Creator<FontItem> CREATOR = new Parcelable.Creator<FontItem>() {
    public FontItem createFromParcel(Parcel source) {
      return new FontItem(source);
    }

    public FontItem[] newArray(int size) {
      return new FontItem[size];
    }
  };

  protected FontItem(Parcel in) {
    super(in);
  }

  /**
   * The key and title go straight to TextItem; the font preview is built by FontPreviewViewHolder
   * from this item.
   */
  public FontItem(String configKey, String title) {
    super(configKey, title);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    return TextLayouts.imgly_list_item_font_big;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return FontPreviewViewHolder.class;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

}
