/*
 * Defines a selectable video library entry that wraps a VideoSource and shows it with the clip
 * layout. Construction fills gaps: a missing key becomes a random UUID string, and a missing
 * thumbnail is built from the video itself. The VideoSource is parcelled after ConfigurableItem's
 * fields and read back in that order, and VideoCategory keeps these clips in its list.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.ui.video_library.LayoutIds;

public class VideoClip extends ConfigurableItem {

  public static final Parcelable.Creator<VideoClip> CREATOR;

  static {
    new Companion(null);
    CREATOR = new Parcelable.Creator<VideoClip>() {
      public VideoClip createFromParcel(Parcel source) {
        return new VideoClip(source);
      }

      public VideoClip[] newArray(int size) {
        return new VideoClip[size];
      }
    };
  }

  /**
   * After the parcel constructor this field is non-null, because it is checked there; the public
   * constructors store whatever is passed in.
   */
  private final VideoSource videoSource;

  protected VideoClip(Parcel parcel) {
    super(parcel);
    // readParcelable is given VideoSource's class loader to resolve the stored class, and
    // checkNotNull then rejects a null slot.
    Parcelable readParcelable = parcel.readParcelable(VideoSource.class.getClassLoader());
    Intrinsics.checkNotNull((Object) readParcelable);
    this.videoSource = (VideoSource) readParcelable;
  }

  public VideoClip(String configKey, VideoSource videoSource, ImageSource imageSource) {
    // Example: VideoClip(null, source, null) gets a freshly generated UUID key and an icon from
    // ImageSource.create(source), so clips built without a key get distinct keys. The title passed
    // up is always null.
    super((configKey == null ? UUID.randomUUID().toString() : configKey), null, (imageSource == null ? ImageSource.create(videoSource) : imageSource));
    this.videoSource = videoSource;
  }

  /**
   * This form always passes a null key, so each clip built this way gets a new random key.
   */
  public VideoClip(VideoSource videoSource, ImageSource imageSource) {
    this((String) null, videoSource, imageSource);
  }

  // Default-argument constructor: bit 2 of the mask means the image source was left out.
  public VideoClip(VideoSource videoSource, ImageSource imageSource, int mask, DefaultConstructorMarker marker) {
    // Example: mask 2 or 3 drops the given image source, so the thumbnail comes from the video;
    // mask 0 keeps the image source passed in.
    this(videoSource, (mask & 2) != 0 ? null : imageSource);
  }

  public final VideoSource getVideoSource() {
    return this.videoSource;
  }

  @Override public boolean isSelectable() {
    return true;
  }

  @Override public int getLayout() {
    return LayoutIds.imgly_list_item_video_clip;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(this.videoSource, flags);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

}
