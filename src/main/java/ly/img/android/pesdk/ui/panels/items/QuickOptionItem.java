/*
 * Defines an OptionItem2 that differs only in its list layout, the quick option layout.
 * OptionItem2 stores and parcels the type, title and icon, so the parcel constructor delegates
 * unchanged. CREATOR makes unparcelled items come back as QuickOptionItem rather than as the
 * parent type.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.LayoutIds;

public class QuickOptionItem extends OptionItem2 {

  public static final Parcelable.Creator<QuickOptionItem> CREATOR;

  static {
    // The Companion carries no state; the block exists to set CREATOR.
    new Companion(null);
    CREATOR = new Parcelable.Creator<QuickOptionItem>() {
      public QuickOptionItem createFromParcel(Parcel source) {
        return new QuickOptionItem(source);
      }

      public QuickOptionItem[] newArray(int size) {
        return new QuickOptionItem[size];
      }
    };
  }

  /**
   * The identifier becomes OptionItem2's type code, which getType returns.
   */
  public QuickOptionItem(int identifier) {
    super(identifier);
  }

  public QuickOptionItem(int identifier, int titleResId, ImageSource icon) {
    super(identifier, titleResId, icon);
  }

  public QuickOptionItem(int identifier, String title, ImageSource icon) {
    super(identifier, title, icon);
  }

  protected QuickOptionItem(Parcel parcel) {
    super(parcel);
  }

  @Override public int getLayout() {
    return LayoutIds.imgly_list_item_quick_option;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

}
