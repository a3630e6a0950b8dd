/*
 * Selectable filter entry whose config key names a filter. ImageFilterViewHolder binds it with one
 * of two layouts, chosen by the list flavour it is shown in.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.filter.LayoutIds;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;

/**
 * Filter entry, keyed by the id of its filter and shown with a preview of it.
 */
public class FilterAssetOption extends ConfigurableItem {

  public static final Parcelable.Creator<FilterAssetOption> CREATOR = new Parcelable.Creator<FilterAssetOption>() {
    public FilterAssetOption createFromParcel(Parcel source) {
      return new FilterAssetOption(source);
    }

    public FilterAssetOption[] newArray(int size) {
      return new FilterAssetOption[size];
    }
  };

  public FilterAssetOption(String configKey, int titleResId) {
    super(configKey, titleResId);
  }

  protected FilterAssetOption(Parcel parcel) {
    super(parcel);
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getLayout() {
    return LayoutIds.imgly_list_item_filter;
  }

  /**
   * Inside an open folder the entry has its own layout.
   */
  @Override
  public int getLayout(String flavour) {
    // Any other flavour gets the normal filter layout.
    return FLAVOR_OPTION_LIST_FOLDER_SUBITEM.equals(flavour) ? LayoutIds.imgly_list_item_filter_folder_subitem : getLayout();
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return ImageFilterViewHolder.class;
  }
}
