/*
 * Selectable crop entry whose config key names a CropAsset in an asset collection, drawn with the
 * crop layout and view holder. getName prefers the item's own name and otherwise builds a label
 * from the aspect values of the resolved asset.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.asset.collection.AssetCollection;
import ly.img.android.asset.model.CropAsset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.CropViewHolder;

/**
 * Crop aspect entry, keyed by the id of its {@link CropAsset}.
 */
public class CropItem extends ConfigurableItem {

  public static final Parcelable.Creator<CropItem> CREATOR = new Parcelable.Creator<CropItem>() {
    public CropItem createFromParcel(Parcel source) {
      return new CropItem(source);
    }

    public CropItem[] newArray(int size) {
      return new CropItem[size];
    }
  };

  /**
   * Without a name the item is named after the ratio of its asset.
   */
  public CropItem(String configKey) {
    super(configKey);
  }

  public CropItem(String configKey, int titleResId) {
    super(configKey, titleResId);
  }

  public CropItem(String configKey, int titleResId, ImageSource icon) {
    super(configKey, titleResId, icon);
  }

  protected CropItem(Parcel parcel) {
    super(parcel);
  }

  /**
   * The name, or the ratio of the asset as "16:9" when there is no name.
   */
  public String getName(AssetCollection<CropAsset> cropAssets) {
    if (getName() != null) {
      return getName();
    }
    // resolveConfig looks the key up in the given collection.
    CropAsset asset = resolveConfig(cropAssets);
    // An unknown key or a free-form asset gives an empty label; otherwise the two aspect values
    // are joined by a colon.
    return asset == null || asset.isFree() ? "" : asset.getAspectX() + ":" + asset.getAspectY();
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_crop;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return CropViewHolder.class;
  }
}
