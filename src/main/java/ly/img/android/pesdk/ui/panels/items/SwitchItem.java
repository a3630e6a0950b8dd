/*
 * Defines an OptionItem built from an identifier, a title resource and an initial enabled flag. It
 * adds no fields, so OptionItem's parcel constructor reads everything back.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class SwitchItem extends OptionItem {

  public static final Parcelable.Creator<SwitchItem> CREATOR;

  static {
    new Companion(null);
    CREATOR = new Parcelable.Creator<SwitchItem>() {
      public SwitchItem createFromParcel(Parcel source) {
        return new SwitchItem(source);
      }

      public SwitchItem[] newArray(int size) {
        return new SwitchItem[size];
      }
    };
  }

  public SwitchItem(int identifier, int titleRes, boolean enabled) {
    super(identifier, titleRes, enabled);
    // The flag is also applied through setEnabled after the parent constructor, so the starting
    // state is whatever that setter produces for the value.
    setEnabled(enabled);
  }

  protected SwitchItem(Parcel parcel) {
    super(parcel);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

}
