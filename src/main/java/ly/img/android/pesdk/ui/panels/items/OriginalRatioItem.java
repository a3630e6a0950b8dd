/*
 * Crop entry with a fixed reset key, the reset-crop title and the reset icon. It adds no state, so
 * the no-argument constructor and CropItem's parceling cover it.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.transform.DrawableResources;
import ly.img.android.pesdk.ui.transform.TransformResourceIds;

/**
 * Crop entry that resets the crop to the whole image; it has no crop asset.
 */
public class OriginalRatioItem extends CropItem {

  public static final Parcelable.Creator<OriginalRatioItem> CREATOR = new Parcelable.Creator<OriginalRatioItem>() {
    public OriginalRatioItem createFromParcel(Parcel source) {
      return new OriginalRatioItem(source);
    }

    public OriginalRatioItem[] newArray(int size) {
      return new OriginalRatioItem[size];
    }
  };

  public OriginalRatioItem() {
    // Every instance gets the same key, so all of them resolve alike in key lookups.
    super("imgly_crop_reset", TransformResourceIds.pesdk_transform_button_resetCrop,
        ImageSource.create(DrawableResources.imgly_icon_reset));
  }

  protected OriginalRatioItem(Parcel parcel) {
    super(parcel);
  }
}
