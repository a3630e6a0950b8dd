/*
 * Icon-only option, enabled from the start, whose thumbnail is chosen from the toggled flag each
 * time it is asked for. A call to setToggled therefore changes the icon without storing a second
 * image.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.text_design.ResourceIds;

/**
 * Quick option of the text design tool that turns the inverted look on and off; its icon follows
 * the toggled state.
 */
public class ToggleItem extends OptionItem {

  public static final Parcelable.Creator<ToggleItem> CREATOR = new Parcelable.Creator<ToggleItem>() {
    public ToggleItem createFromParcel(Parcel source) {
      return new ToggleItem(source);
    }

    public ToggleItem[] newArray(int size) {
      return new ToggleItem[size];
    }
  };

  public ToggleItem(int identifier) {
    // Only the starting icon; getThumbnailSource returns one chosen from toggled instead of the
    // stored icon.
    super(identifier, ResourceIds.imgly_icon_option_text_design_inverted_disabled, true);
  }

  protected ToggleItem(Parcel parcel) {
    super(parcel);
  }

  @Override
  public ImageSource getThumbnailSource() {
    // Builds a new ImageSource on each call: toggled gives the enabled icon, otherwise the
    // disabled one.
    return ImageSource.create(toggled
        ? ResourceIds.imgly_icon_option_text_design_inverted_enabled
        : ResourceIds.imgly_icon_option_text_design_inverted_disabled);
  }
}
