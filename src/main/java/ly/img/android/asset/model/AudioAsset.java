package ly.img.android.asset.model;

import android.graphics.Bitmap;
import android.os.Parcel;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.utils.TimeUnitUtils;
import ly.img.android.util.WeakRefKt;

/**
 * Info object for a given Audio File
 *
 * @see Asset
 * @see ly.img.android.pesdk.backend.decoder.AudioSource
 */
public final class AudioAsset extends Asset {
    private final Class<AudioAsset> assetClass = AudioAsset.class;

    /**
     * @see ly.img.android.pesdk.backend.decoder.AudioSource
     */
    private final AudioSource audioSource;

    private String title;
    private String artist;


    /**
     * If an asset has "-1" as length, it was not set!
     */
    private int durationSeconds = -1;

    /**
     * Creates a new AudioAsset with a given ID
     *
     * @param id  The assetID: a unique string that can identify the asset
     * @param uri the audio source of the Asset
     * @param titleName Title of the Audio Track
     * @param artistName the Name of the Artist(s)
     * @param durationSeconds the duration in seconds, or -1 if unknown
     */
    public AudioAsset(String id, AudioSource uri, String titleName, String artistName, int durationSeconds) {
        super(id);
        this.title = titleName;
        this.artist = artistName;
        this.audioSource = uri;
        this.durationSeconds = durationSeconds;
    }

    /**
     * Creates a new AudioAsset, using the default value for each parameter flagged in defaultsMask.
     */
    public AudioAsset(String id, AudioSource uri, String titleName, String artistName, int durationSeconds, int defaultsMask, DefaultConstructorMarker marker) {
        // Each mask bit marks a parameter to default: 4 clears the title, 8 clears the artist and
        // 0x10 sets the duration to -1; bits 1 and 2 are ignored, so id and uri are always used.
        this(id, uri, (defaultsMask & 4) != 0 ? null : titleName, (defaultsMask & 8) != 0 ? null : artistName, (defaultsMask & 0x10) != 0 ? -1 : durationSeconds);
    }

    /**
     * Creates an AudioAsset from a Parcel
     *
     * @see ly.img.android.asset.model.Asset#Asset(Parcel)
     */
    public AudioAsset(Parcel parcel) {
        super(parcel);
        // Read order must match writeToParcel: base fields, audio source, title, artist, duration.
        audioSource = (AudioSource) parcel.readParcelable(AudioSource.class.getClassLoader());
        title = parcel.readString();
        artist = parcel.readString();
        durationSeconds = parcel.readInt();
    }

    /**
     * @see Asset#getAssetClass()
     */
    @Override
    public Class<AudioAsset> getAssetClass() {
        return assetClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the artist name. If none was set and {@link #metadataEnabled} is true, the artist
     * from the audio metadata is used; otherwise an empty string is returned.
     */
    public final String getArtist() {
        String a = artist;
        if (a == null) {
            if (metadataEnabled) {
                // The metadata value is stored through the property, so later calls return it
                // without reading the metadata again.
                WeakRefKt.assignValue(a = audioSource.getMetadataArtist(), new ArtistProperty(this));
                if (a != null) {
                    return a;
                }
            }
            // Without a stored artist or metadata the result is "", never null.
            a = "";
        }
        return a;
    }

    /**
     * Returns the stored artist name, or null if it was not set.
     */
    public final String getRawArtist() {
        return artist;
    }

    /**
     * Returns the cover from the audio metadata if {@link #coverEnabled} is true, otherwise null.
     */
    public final Bitmap getCover() {
        return coverEnabled ? audioSource.getMetadataCover() : null;
    }

    /**
     * Returns the title. If none was set and {@link #metadataEnabled} is true, the title
     * from the audio metadata is used; otherwise an empty string is returned.
     */
    public final String getTitle() {
        String t = title;
        if (t == null) {
            if (metadataEnabled) {
                WeakRefKt.assignValue(t = audioSource.getMetadataTitle(), new TitleProperty(this));
                if (t != null) {
                    return t;
                }
            }
            // Without a stored title or metadata the result is "", never null.
            t = "";
        }
        return t;
    }

    /**
     * Returns the stored title, or null if it was not set.
     */
    public final String getRawTitle() {
        return title;
    }

    /**
     * Returns the positive duration in seconds, else the duration read from the audio source
     * if {@link #metadataEnabled} is true, else -1.
     *
     * @see #getDurationSeconds()
     */
    public final int getDuration() {
        // getDurationSeconds already reads the source when the stored value is -1 or less, so a
        // zero or negative result here means the source had no usable length.
        Integer duration = getDurationSeconds();
        // A duration of 0 counts as unknown, like -1.
        if (duration <= 0) {
            duration = null;
        }

        if (duration != null) {
            return duration;
        } else if (metadataEnabled) {
            WeakRefKt.assignValue(duration = (int) TimeUnitUtils.convert(audioSource.getDurationInMicroseconds(), TimeUnit.MICROSECONDS, TimeUnit.SECONDS), new DurationProperty(this));
            return duration;
        }
        return -1;
    }

    /**
     * @return the reference to the input source
     */
    public final AudioSource getAudioSource() {
        return audioSource;
    }

    /**
     * @return duration in seconds
     */
    public final int getDurationSeconds() {
        // Values of -1 or below are replaced by the source duration and stored, so the source is
        // read only once unless it reports -1 again.
        if (durationSeconds <= -1) {
            durationSeconds = (int) TimeUnitUtils.convert(audioSource.getDurationInMicroseconds(), TimeUnit.MICROSECONDS, TimeUnit.SECONDS);
        }
        return durationSeconds;
    }

    /**
     * @param durationSeconds the duration to set
     */
    public final void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(audioSource, flags);
        dest.writeString(title);
        dest.writeString(artist);
        // Calls the getter, so a missing duration is resolved from the audio source before it is
        // written.
        dest.writeInt(getDurationSeconds());
    }

    /**
     * @see Creator
     */
    public static final Creator<AudioAsset> CREATOR = new Creator<AudioAsset>() {
        @Override
        public AudioAsset createFromParcel(Parcel source) {
            return new AudioAsset(source);
        }

        @Override
        public AudioAsset[] newArray(int size) {
            return new AudioAsset[size];
        }
    };

    /**
     * When true, title, artist and duration fall back to the metadata of the audio source.
     *
     * @see #getArtist()
     * @see #getTitle()
     */
    public static boolean metadataEnabled = true;
    /**
     * When true the cover will be fetched from the metadata of the audio source.
     * <p>
     * If this is set to false or when no cover was found, this will return  null.
     */
    public static boolean coverEnabled = true;

    /**
     * @param title the title to set
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param artist the artist to set
     */
    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public static final class AudioAssetCompanion {
        private AudioAssetCompanion() {
        }
    }
}
