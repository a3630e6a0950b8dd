/*
 * A selectable category entry that groups audio tracks under a config key and a name, with a fixed
 * audio category icon as its thumbnail. The tracks live in a DataSourceArrayList that is built at
 * construction or read back from a Parcel. The layout id is kept in a field so that it survives
 * parcelling. Equality depends on the config key and the track list, and the hash depends on the
 * track list alone.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import ly.img.android.asset.collection.AssetCollection;
import ly.img.android.asset.model.Asset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.audio_composition.DrawableIds;
import ly.img.android.pesdk.ui.audio_composition.LayoutIds;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class AudioCategoryItem extends ConfigurableItem {
    private final DataSourceArrayList<AudioTrackItem> audioTracks;

    private final int layoutResId;

    @Override
    public <T extends Asset> T resolveConfig(AssetCollection<T> configMap) {
        return super.resolveConfig(configMap);
    }

    public final ArrayList<AudioTrackItem> getAudioTracks() {
        return audioTracks;
    }

    protected AudioCategoryItem(Parcel parcel) {
        super(parcel);
        // Reads in the order writeToParcel writes: superclass state, then the track list, then the
        // layout id. Changing one side alone misaligns every later read.
        this.audioTracks = parcel.readParcelable(AudioTrackItem.class.getClassLoader());
        layoutResId = parcel.readInt();
    }

    public AudioCategoryItem(String id, String name, AudioTrackItem... data) {
        super(id, name, ImageSource.create(DrawableIds.imgly_icon_audio_category));
        this.audioTracks = new DataSourceArrayList<>();
        // The varargs array is copied before it is wrapped in a list, so later changes to the
        // caller's array do not reach the tracks. With no tracks passed, the list is given an
        // empty list.
        this.audioTracks.setData(CollectionsKt.listOf(Arrays.copyOf(data, data.length)));
        this.layoutResId = LayoutIds.imgly_list_item_audio_category_icon;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects.equals lets two null config keys compare equal. Because the check uses
        // instanceof, a subclass instance with the same key and tracks also matches.
        return obj instanceof AudioCategoryItem
                && Objects.equals(configKey, ((AudioCategoryItem) obj).configKey)
                && Objects.equals(audioTracks, ((AudioCategoryItem) obj).audioTracks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(audioTracks, flags);
        dest.writeInt(layoutResId);
    }


    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int getLayout() {
        return layoutResId;
    }

    @Override
    public int hashCode() {
        // Hashing only the tracks stays consistent with equals, since equal items always have
        // equal track lists.
        return audioTracks.hashCode();
    }

    public static final Parcelable.Creator<AudioCategoryItem> CREATOR = new Parcelable.Creator<AudioCategoryItem>() {
        @Override
        public AudioCategoryItem createFromParcel(Parcel source) {
            return new AudioCategoryItem(source);
        }

        @Override
        public AudioCategoryItem[] newArray(int size) {
            return new AudioCategoryItem[size];
        }
    };

    public static final class Companion {
        private Companion() {
        }
    }
}
