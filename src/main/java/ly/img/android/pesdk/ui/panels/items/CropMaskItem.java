/*
 * Crop entry that keeps CropItem's key, naming and selection rules but is shown with the crop mask
 * layout and view holder. Its only public constructor requires a title and an icon.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.CropMaskViewHolder;

/**
 * Crop entry shown as the shape of its mask.
 */
public class CropMaskItem extends CropItem {

  public static final Parcelable.Creator<CropMaskItem> CREATOR = new Parcelable.Creator<CropMaskItem>() {
    public CropMaskItem createFromParcel(Parcel source) {
      return new CropMaskItem(source);
    }

    public CropMaskItem[] newArray(int size) {
      return new CropMaskItem[size];
    }
  };

  public CropMaskItem(String configKey, int titleResId, ImageSource icon) {
    super(configKey, titleResId, icon);
  }

  protected CropMaskItem(Parcel parcel) {
    super(parcel);
  }

  /**
   * Layout and view holder are overridden together, so the holder binds to the layout made for it.
   */
  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_crop_mask;
  }

  @Override
  public Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass() {
    return CropMaskViewHolder.class;
  }
}
