/*
 * Builds a titleless option item whose icon is picked from a Paint.Align. The identifier goes to
 * OptionItem2 unchanged, and the alignment itself is not stored, only its icon.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.text.TextToolDrawableIds;

/**
 * Text option that shows the icon of a text alignment.
 */
public class AlignmentOptionItem extends OptionItem2 {

  public static final Parcelable.Creator<AlignmentOptionItem> CREATOR = new Parcelable.Creator<AlignmentOptionItem>() {
    public AlignmentOptionItem createFromParcel(Parcel source) {
      return new AlignmentOptionItem(source);
    }

    public AlignmentOptionItem[] newArray(int size) {
      return new AlignmentOptionItem[size];
    }
  };

  public AlignmentOptionItem(int identifier, Paint.Align align) {
    // The null title is cast to String to choose that constructor overload.
    super(identifier, (String) null, ImageSource.create(iconOf(align)));
  }

  protected AlignmentOptionItem(Parcel parcel) {
    super(parcel);
  }

  /**
   * CENTER, and any other value, falls to the center icon.
   */
  private static int iconOf(Paint.Align align) {
    switch (align) {
      case LEFT:
        return TextToolDrawableIds.imgly_icon_option_align_left;
      case RIGHT:
        return TextToolDrawableIds.imgly_icon_option_align_right;
      default:
        return TextToolDrawableIds.imgly_icon_option_align_center;
    }
  }
}
