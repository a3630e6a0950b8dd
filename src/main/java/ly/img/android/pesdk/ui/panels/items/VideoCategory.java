/*
 * Defines a selectable group in the video library that bundles VideoClip items under one key and
 * title, with a fixed category icon. The clips sit in a DataSourceArrayList that is parcelled as
 * one Parcelable after ConfigurableItem's fields, then the layout id follows; both are read back
 * in that order. Equality needs a matching key and clip list, while the hash uses only the clips,
 * so equal categories always hash alike.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.asset.model.Asset;
import ly.img.android.asset.collection.AssetCollection;

public class VideoCategory extends ConfigurableItem {

  public static final Parcelable.Creator<VideoCategory> CREATOR;

  static {
    new Companion(null);
    CREATOR = new Parcelable.Creator<VideoCategory>() {
      public VideoCategory createFromParcel(Parcel source) {
        return new VideoCategory(source);
      }

      public VideoCategory[] newArray(int size) {
        return new VideoCategory[size];
      }
    };
  }

  /**
   * getClips returns this same list object, so changes made through it show up in equals, hashCode
   * and the parcel.
   */
  private final DataSourceArrayList<VideoClip> clips;
  /**
   * The layout id is stored and parcelled rather than looked up each time, so an unparcelled
   * category keeps the id it was written with.
   */
  private final int layoutId;

  protected VideoCategory(Parcel parcel) {
    super(parcel);
    // readParcelable is given VideoClip's class loader to resolve the classes stored in this slot.
    Parcelable readParcelable = parcel.readParcelable(VideoClip.class.getClassLoader());
    // checkNotNull throws if this slot held null, so a category built from a parcel never has a
    // null list.
    Intrinsics.checkNotNull((Object) readParcelable);
    this.clips = (DataSourceArrayList) readParcelable;
    this.layoutId = parcel.readInt();
  }

  public VideoCategory(String configKey, String title, VideoClip... clips) {
    super(configKey, title, ImageSource.create(ly.img.android.pesdk.ui.video_library.DrawableIds.imgly_icon_video_category));
    this.clips = new DataSourceArrayList();
    // The varargs array is copied before listOf wraps it, so later writes to the caller's array
    // never reach this list. Example: passing no clips gives an empty list, not null.
    this.clips.setData(CollectionsKt.listOf((VideoClip[]) Arrays.copyOf(clips, clips.length)));
    this.layoutId = ly.img.android.pesdk.ui.video_library.LayoutIds.imgly_list_item_video_clip_category_icon;
  }

  /**
   * Delegates unchanged to ConfigurableItem.resolveConfig.
   */
  @Override public <T extends Asset> T resolveConfig(AssetCollection<T> configMap) {
    return super.resolveConfig(configMap);
  }

  public final ArrayList<VideoClip> getClips() {
    return this.clips;
  }

  @Override public boolean isSelectable() {
    return true;
  }

  @Override public int getLayout() {
    return this.layoutId;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(this.clips, flags);
    dest.writeInt(this.layoutId);
  }

  /**
   * Hashing only the clips stays consistent with equals, which also requires equal clip lists.
   */
  @Override public int hashCode() {
    return this.clips.hashCode();
  }

  @Override public boolean equals(Object other) {
    // All three checks must hold. Example: two categories with the same key but different clips
    // are not equal.
    if (other instanceof VideoCategory && Intrinsics.areEqual((Object) this.configKey, (Object) ((VideoCategory) other).configKey) && Intrinsics.areEqual((Object) this.clips, (Object) ((VideoCategory) other).clips)) {
      return true;
    }
    return false;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

}
