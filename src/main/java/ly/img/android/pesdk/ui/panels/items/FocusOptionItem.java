/*
 * Focus tool option identified by a FocusMode ordinal, which indexes two parallel tables for its
 * title and its icon. getFocusMode maps the stored type back to the enum. The tables must keep the
 * enum's order and length.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.ui.focus.DrawableIds;
import ly.img.android.pesdk.ui.focus.StringIds;

/**
 * Option of the focus tool; its identifier is the ordinal of the {@link FocusSettings.FocusMode}
 * it selects, which also gives its title and icon.
 */
public class FocusOptionItem extends OptionItem2 {

  public static final Parcelable.Creator<FocusOptionItem> CREATOR = new Parcelable.Creator<FocusOptionItem>() {
    public FocusOptionItem createFromParcel(Parcel source) {
      return new FocusOptionItem(source);
    }

    public FocusOptionItem[] newArray(int size) {
      return new FocusOptionItem[size];
    }
  };

  /**
   * In the order of {@link FocusSettings.FocusMode}.
   */
  private static final int[] TITLES = {
      StringIds.pesdk_focus_title_disabled,
      StringIds.pesdk_focus_button_radial,
      StringIds.pesdk_focus_button_mirrored,
      StringIds.pesdk_focus_button_linear,
      StringIds.pesdk_focus_button_gaussian
  };
  /**
   * Parallel to TITLES: index i holds the icon for mode ordinal i.
   */
  private static final int[] ICONS = {
      DrawableIds.imgly_icon_option_focus_none,
      DrawableIds.imgly_icon_option_focus_radial,
      DrawableIds.imgly_icon_option_focus_mirrored,
      DrawableIds.imgly_icon_option_focus_linear,
      DrawableIds.imgly_icon_option_focus_gaussian
  };

  public FocusOptionItem(int focusModeOrdinal) {
    // An ordinal outside the tables throws ArrayIndexOutOfBoundsException here; ordinal 1, for
    // example, gives the radial title and the radial icon.
    super(focusModeOrdinal, TITLES[focusModeOrdinal], ImageSource.create(ICONS[focusModeOrdinal]));
  }

  protected FocusOptionItem(Parcel parcel) {
    super(parcel);
  }

  public FocusSettings.FocusMode getFocusMode() {
    // Indexes the enum's values by the superclass field type, so that field must hold a valid
    // ordinal.
    return FocusSettings.FocusMode.values()[type];
  }
}
