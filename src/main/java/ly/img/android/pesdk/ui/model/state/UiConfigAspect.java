/*
 * Settings object for the aspect tool, made up of a list of crop options and a visibility rule.
 * The rule defaults to showing the tool only when the crop does not match. The list starts with
 * the original ratio, free crop and square, followed by three pairs of swapped ratios. Both values
 * go into a Parcel after the base settings, with the visibility stored as its enum ordinal.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.CropItem;
import ly.img.android.pesdk.ui.panels.items.CropPairItem;
import ly.img.android.pesdk.ui.panels.items.OriginalRatioItem;
import ly.img.android.pesdk.ui.transform.DrawableResources;
import ly.img.android.pesdk.ui.transform.TransformResourceIds;

/**
 * This lets you modify the UI of the aspect tool.
 */
public class UiConfigAspect extends Settings<UiConfigAspect.AspectConfigChange> implements Parcelable {
  @SuppressWarnings("unused")
  public enum ToolVisibility {
    /// Never show this tool in the editor
    SHOW_TOOL_NEVER,
    /// Only show this tool in the editor if the current crop rectangle
    /// of the image do not match the target aspect ratio
    /// (see UiConfigAspect.cropItems)
    SHOW_TOOL_WHEN_CROP_UNMATCHED,
    /// Always show this tool in the editor
    SHOW_TOOL_ALWAYS
  }

  enum AspectConfigChange {
    CONFIG_DIRTY
  }

  /**
   * This class has no setter, so apart from this default the value is only set when it is read
   * from a Parcel.
   */
  private UiConfigAspect.ToolVisibility toolVisibility = ToolVisibility.SHOW_TOOL_WHEN_CROP_UNMATCHED;

  private PanelItemList<CropItem> cropItems = new PanelItemList<>();

  public UiConfigAspect() {
    super(AspectConfigChange.class);
    cropItems.add(new OriginalRatioItem());
    cropItems.add(new CropItem("imgly_crop_free", TransformResourceIds.pesdk_transform_button_freeCrop,
        ImageSource.create(DrawableResources.imgly_icon_custom_crop)));

    cropItems.add(new CropItem("imgly_crop_1_1", TransformResourceIds.pesdk_transform_button_squareCrop));
    // Each pair joins two crop items with swapped ratios, here 16:9 with 9:16.
    cropItems.add(new CropPairItem(new CropItem("imgly_crop_16_9"), new CropItem("imgly_crop_9_16")));
    cropItems.add(new CropPairItem(new CropItem("imgly_crop_4_3"), new CropItem("imgly_crop_3_4")));
    cropItems.add(new CropPairItem(new CropItem("imgly_crop_3_2"), new CropItem("imgly_crop_2_3")));
  }

  protected UiConfigAspect(Parcel in) {
    super(in);
    cropItems = PanelItemList.fromParcel(in, CropItem.class.getClassLoader());
    int tmpToolVisibility = in.readInt();
    // The ordinal indexes values() directly, so 2 becomes SHOW_TOOL_ALWAYS. Reordering the enum
    // constants would change what stored ordinals mean, and an out-of-range value throws.
    this.toolVisibility = ToolVisibility.values()[tmpToolVisibility];
  }

  public PanelItemList<CropItem> getCropItems() {
    return cropItems;
  }

  public ToolVisibility getToolVisibility() {
    return toolVisibility;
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
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Writes the list before the ordinal, matching the read order of the Parcel constructor.
    dest.writeList(cropItems);
    dest.writeInt(this.toolVisibility.ordinal());
  }

  public static final Creator<UiConfigAspect> CREATOR = new Creator<UiConfigAspect>() {
    @Override
    public UiConfigAspect createFromParcel(Parcel source) {
      return new UiConfigAspect(source);
    }

    @Override
    public UiConfigAspect[] newArray(int size) {
      return new UiConfigAspect[size];
    }
  };
}
