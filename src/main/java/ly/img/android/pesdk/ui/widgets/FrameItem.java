/*
 * A parcelable list item for one video frame, keyed by its video source and time in nanoseconds.
 * Its thumbnail comes from the video source at that time, it uses the video frame layout and view
 * holder, it cannot be selected, and its display width can change after creation.
 */
package ly.img.android.pesdk.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.ui.panels.items.BaseItem;
import ly.img.android.pesdk.ui.video_trim.LayoutResourceIds;

/**
 * List item showing a single frame of a video.
 */
@Keep
public class FrameItem extends BaseItem {

    public static final Companion Companion = new Companion(null);

    public static final Parcelable.Creator<FrameItem> CREATOR =
            new Parcelable.Creator<FrameItem>() {
                @Override
                public FrameItem createFromParcel(Parcel source) {
                    return new FrameItem(source);
                }

                @Override
                public FrameItem[] newArray(int size) {
                    return new FrameItem[size];
                }
            };

    private final VideoSource videoSource;
    private final long timeInNanoseconds;
    private float width;

    public FrameItem(float width, VideoSource videoSource,
            long timeInNanoseconds) {
        // The time is converted from nanoseconds to microseconds for the thumbnail lookup;
        // 2,000,000,000 ns becomes 2,000,000.
        super(null, videoSource
                .getThumbnailImageSource(timeInNanoseconds / 1000));
        this.width = width;
        this.videoSource = videoSource;
        this.timeInNanoseconds = timeInNanoseconds;
    }

    /* synthetic */
    public FrameItem(float width, VideoSource videoSource,
            long timeInNanoseconds, int defaultsMask, DefaultConstructorMarker marker) {
        // When bit 1 of defaultsMask is set the width argument is replaced by 0; otherwise the
        // call is the same as the three-argument constructor.
        this((defaultsMask & 1) != 0 ? 0f : width, videoSource, timeInNanoseconds);
    }

    public final float getWidth() {
        return width;
    }

    public final void setWidth(float width) {
        this.width = width;
    }

    @Override
    public int getLayout() {
        return
                LayoutResourceIds.imgly_list_item_video_frame;
    }

    @Override
    public Class<VideoFrameViewHolder> getViewHolderClass() {
        return VideoFrameViewHolder.class;
    }

    @Override
    public int hashCode() {
        // Width is left out of hashing and equality, so items that differ only in width compare
        // equal.
        return (videoSource.hashCode() * 31) + Long.valueOf(timeInNanoseconds)
                .hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        FrameItem item = other instanceof FrameItem ? (FrameItem) other : null;
        // The constructor calls a method on videoSource, so it is never null here; any object that
        // is not a FrameItem therefore fails this test before item is dereferenced.
        if (!Intrinsics.areEqual(videoSource, item != null ? item.videoSource : null)) {
            return false;
        }
        return timeInNanoseconds == item.timeInNanoseconds;
    }

    public final long getTimeInNanoseconds() {
        return timeInNanoseconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Base item data is written first, followed by width, video source and time in that order.
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.width);
        parcel.writeParcelable(this.videoSource, flags);
        parcel.writeLong(this.timeInNanoseconds);
    }

    public FrameItem(Parcel parcel) {
        this(parcel.readFloat(), readVideoSource(parcel), parcel.readLong());
    }

    private static VideoSource readVideoSource(Parcel parcel) {
        Parcelable parcelable = parcel.readParcelable(VideoSource.class.getClassLoader());
        // A parcel without a video source throws here instead of building an item with a null
        // source.
        Intrinsics.checkNotNull(parcelable);
        return (VideoSource) parcelable;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        /* synthetic */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
