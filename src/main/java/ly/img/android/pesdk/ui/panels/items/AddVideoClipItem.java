/*
 * Defines a non-selectable add button for the video library, drawn with the clip category icon
 * layout. Its only state is what ConfigurableItem stores and parcels. Equality depends on nothing
 * but the config key, so two instances with the same key are equal whatever their title or icon.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.backend.decoder.ImageSource;

public class AddVideoClipItem extends ConfigurableItem {

  public static final Parcelable.Creator<AddVideoClipItem> CREATOR;

  static {
    // The Companion instance is built and dropped right away; it holds no state, and CREATOR is
    // the only static that callers use.
    new Companion(null);
    CREATOR = new Parcelable.Creator<AddVideoClipItem>() {
      public AddVideoClipItem createFromParcel(Parcel source) {
        return new AddVideoClipItem(source);
      }

      public AddVideoClipItem[] newArray(int size) {
        return new AddVideoClipItem[size];
      }
    };
  }

  protected AddVideoClipItem(Parcel parcel) {
    super(parcel);
  }

  /**
   * The key, name resource and add icon are fixed, so every instance has the key
   * "imgly_add_video_clip".
   */
  public AddVideoClipItem() {
    super("imgly_add_video_clip", ly.img.android.pesdk.ui.video_library.ResourceIds.vesdk_video_library_button_add,
        ImageSource.create(ly.img.android.pesdk.ui.video_library.DrawableIds.imgly_icon_option_add));
  }

  @Override public boolean isSelectable() {
    return false;
  }

  @Override public int getLayout() {
    return ly.img.android.pesdk.ui.video_library.LayoutIds.imgly_list_item_video_clip_category_icon;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  /**
   * Intrinsics.areEqual accepts null, so two null keys count as equal and a null key never equals
   * a non-null one. Instances of subclasses also pass the instanceof check.
   */
  @Override public boolean equals(Object other) {
    return other instanceof AddVideoClipItem && Intrinsics.areEqual((Object) this.configKey, (Object) ((AddVideoClipItem) other).configKey);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

}
