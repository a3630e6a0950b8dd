/*
 * Selectable font entry with a literal title string instead of a resource id. The config key names
 * the font, and FontViewHolder binds the entry with the font layout. It adds no state, so
 * ConfigurableItem handles parceling.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.FontViewHolder;

/**
 * Font entry, keyed by the id of its font and shown in that font.
 */
public class TextItem extends ConfigurableItem {

  public static final Parcelable.Creator<TextItem> CREATOR = new Parcelable.Creator<TextItem>() {
    public TextItem createFromParcel(Parcel source) {
      return new TextItem(source);
    }

    public TextItem[] newArray(int size) {
      return new TextItem[size];
    }
  };

  public TextItem(String configKey, String title) {
    // The title is passed as text rather than a resource id, so any string is shown as given.
    super(configKey, title);
  }

  protected TextItem(Parcel parcel) {
    super(parcel);
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_font;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return FontViewHolder.class;
  }
}
