/*
 * ColorItem with a different look: it keeps ColorItem's asset, title, parceling and identity
 * equality, and only swaps in the text design color layout and its view holder.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.asset.model.ColorAsset;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.TextDesignColorViewHolder;

/**
 * Color item of the text design tool, shown with its name under the color.
 */
public class NamedColorItem extends ColorItem {

  public static final Parcelable.Creator<NamedColorItem> CREATOR = new Parcelable.Creator<NamedColorItem>() {
    public NamedColorItem createFromParcel(Parcel source) {
      return new NamedColorItem(source);
    }

    public NamedColorItem[] newArray(int size) {
      return new NamedColorItem[size];
    }
  };

  public NamedColorItem(int titleResId, ColorAsset colorAsset) {
    super(titleResId, colorAsset);
  }

  protected NamedColorItem(Parcel parcel) {
    super(parcel);
  }

  @Override
  public int getLayout() {
    // Overridden together with the view holder, so the holder finds the views it expects.
    return R.layout.imgly_list_item_text_design_color;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return TextDesignColorViewHolder.class;
  }
}
