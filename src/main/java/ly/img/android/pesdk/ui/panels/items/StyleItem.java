/*
 * Selectable text design entry keyed by a design id, with a title and an icon, and bound by
 * TextDesignViewHolder with the text design layout. It adds no state, so ConfigurableItem handles
 * its parceling.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.TextDesignViewHolder;

/**
 * Text design entry, keyed by the id of its design.
 */
public class StyleItem extends ConfigurableItem {

  public static final Parcelable.Creator<StyleItem> CREATOR = new Parcelable.Creator<StyleItem>() {
    public StyleItem createFromParcel(Parcel source) {
      return new StyleItem(source);
    }

    public StyleItem[] newArray(int size) {
      return new StyleItem[size];
    }
  };

  public StyleItem(String configKey, int titleResId, ImageSource icon) {
    super(configKey, titleResId, icon);
  }

  protected StyleItem(Parcel parcel) {
    super(parcel);
  }

  @Override
  public boolean isSelectable() {
    // Selectable, so choosing a design marks this entry as the current one.
    return true;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_text_design;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return TextDesignViewHolder.class;
  }
}
