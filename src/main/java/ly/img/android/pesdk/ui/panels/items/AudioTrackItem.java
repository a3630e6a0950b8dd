/*
 * A selectable list entry for one audio track, identified by a config key and shown by
 * AudioTrackViewHolder with the audio track layout. It is built without a display name, so getName
 * returns null, and it parcels only the superclass state.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.audio_composition.LayoutIds;
import ly.img.android.pesdk.ui.viewholder.AudioTrackViewHolder;

public class AudioTrackItem extends ConfigurableItem {
    public static final Parcelable.Creator<AudioTrackItem> CREATOR = new Parcelable.Creator<AudioTrackItem>() {
        @Override
        public AudioTrackItem createFromParcel(Parcel source) {
            return new AudioTrackItem(source);
        }

        @Override
        public AudioTrackItem[] newArray(int size) {
            return new AudioTrackItem[size];
        }
    };

    public AudioTrackItem(String id, ImageSource thumbnailSource) {
        // The name is passed as null, and items read back from a Parcel keep that null name.
        super(id, null, thumbnailSource);
    }

    protected AudioTrackItem(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only superclass state is written, which matches the parcel constructor reading nothing
        // more.
        super.writeToParcel(dest, flags);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int getLayout() {
        return LayoutIds.imgly_list_item_audio_track;
    }

    @Override
    public Class<AudioTrackViewHolder> getViewHolderClass() {
        return AudioTrackViewHolder.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final class Companion {
        private Companion() {
        }
    }
}
