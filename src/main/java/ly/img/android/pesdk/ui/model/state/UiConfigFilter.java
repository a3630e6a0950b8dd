/*
 * Holds the filter tool's list of filter items in a PanelItemList and carries it across a Parcel.
 * writeToParcel writes the Settings state first and the list second, and the Parcel constructor
 * reads them back in that same order, so the two must change together. setFilterList replaces the
 * contents of the existing list object, so a reference obtained earlier from getFilterList sees
 * the new items.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;

/**
 * This is the configuration to set the available filter.
 */
public class UiConfigFilter extends Settings<UiConfigFilter.ConfigChange> implements Parcelable {
  private PanelItemList<ConfigurableItem> filterList = new PanelItemList<>();

  public UiConfigFilter() {
    super(ConfigChange.class);
  }

  protected UiConfigFilter(Parcel in) {
    super(in);
    filterList = PanelItemList.fromParcel(in, ConfigurableItem.class.getClassLoader());
  }

  public PanelItemList<ConfigurableItem> getFilterList() {
    return filterList;
  }

  public void setFilterList(ArrayList<ConfigurableItem> list) {
    filterList.setData(list);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean hasChanges() {
    return false;
  }

  @Override
  public boolean hasNonDefaults() {
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(filterList);
  }

  /**
   * This is the only change type, and it is handed to the Settings superclass by the constructor.
   */
  enum ConfigChange {
    CONFIG_DIRTY
  }

  public static final Creator<UiConfigFilter> CREATOR = new Creator<UiConfigFilter>() {
    @Override
    public UiConfigFilter createFromParcel(Parcel in) {
      return new UiConfigFilter(in);
    }

    @Override
    public UiConfigFilter[] newArray(int size) {
      return new UiConfigFilter[size];
    }
  };

}
