/*
 * Wraps two CropItems and shows one at a time. secondActive picks the current item, and
 * getConfigKey follows it, so lookups by key resolve the current aspect. As a MultiKeyItem it
 * reports both keys and can be pointed at either one by key, while toggle flips between them. The
 * pair is parceled after the superclass fields, as first, second, then the flag.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

import ly.img.android.pesdk.ui.R;

/**
 * Two crop aspects in one entry, as 16:9 and 9:16; a second click on the selected entry switches
 * between them. Keys and name are those of the current one.
 */
public class CropPairItem extends CropItem implements MultiKeyItem {

  public static final Parcelable.Creator<CropPairItem> CREATOR = new Parcelable.Creator<CropPairItem>() {
    public CropPairItem createFromParcel(Parcel source) {
      return new CropPairItem(source);
    }

    public CropPairItem[] newArray(int size) {
      return new CropPairItem[size];
    }
  };

  private final CropItem first;
  private final CropItem second;
  private boolean secondActive = false;

  public CropPairItem(CropItem first, CropItem second) {
    // The superclass key is fixed to the first item's key; getConfigKey is overridden so callers
    // see the current one instead.
    super(first.getConfigKey());
    this.first = first;
    this.second = second;
  }

  protected CropPairItem(Parcel parcel) {
    super(parcel);
    first = parcel.readParcelable(CropItem.class.getClassLoader());
    second = parcel.readParcelable(CropItem.class.getClassLoader());
    // Reads must follow the write order of writeToParcel.
    secondActive = parcel.readByte() != 0;
  }

  public CropItem getCurrentItem() {
    return secondActive ? second : first;
  }

  public void toggle() {
    secondActive = !secondActive;
  }

  @Override
  public String getConfigKey() {
    return getCurrentItem().getConfigKey();
  }

  @Override
  public Set<String> getKeys() {
    // Builds a fresh set on each call; if both items share a key, the set holds one entry.
    HashSet<String> keys = new HashSet<>();
    keys.add(first.getConfigKey());
    keys.add(second.getConfigKey());
    return keys;
  }

  @Override
  public void setActiveKey(String key) {
    // Any key other than the second item's, including the first item's or an unknown key, selects
    // the first item.
    secondActive = second.getConfigKey().equals(key);
  }

  @Override
  public int getLayout() {
    // Uses the toggle layout but keeps CropItem's view holder.
    return R.layout.imgly_list_item_crop_toggle;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(first, flags);
    dest.writeParcelable(second, flags);
    dest.writeByte((byte) (secondActive ? 1 : 0));
  }
}
