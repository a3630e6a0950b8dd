package ly.img.android.asset.model;

import android.os.Parcel;

import ly.img.android.pesdk.backend.model.constant.BlendMode;

/**
 * Info object for a given {@link BlendMode}
 *
 * @see Asset
 * @see BlendMode
 */
public class ModeAsset extends Asset {

    private final BlendMode mode;

    /**
     * Creates a new ModeAsset with a given ID
     *
     * @param id   The assetID: a unique string that can identify the Asset
     * @param mode the {@link BlendMode} that should get applied
     */
    public ModeAsset(String id, BlendMode mode) {
        super(id);
        this.mode = mode;
    }

    /**
     * Creates a ModeAsset from a Parcel
     *
     * @see ly.img.android.asset.model.Asset#Asset(Parcel)
     */
    protected ModeAsset(Parcel parcel) {
        super(parcel);
        int val = parcel.readInt();
        // -1 falls back to NORMAL; other values index BlendMode.values(), so reordering the enum
        // changes what parcelled ordinals mean.
        mode = val == -1 ? BlendMode.NORMAL : BlendMode.values()[val];
    }

    /**
     * @see Asset#getAssetClass()
     */
    @Override
    public Class<? extends Asset> getAssetClass() {
        return ModeAsset.class;
    }

    /**
     * A ModeAsset is defined equal when the other object is a ModeAsset with the same blend mode.
     * Otherwise it is not defined equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only assetless identity counts here: two ModeAssets with different ids but the same mode
        // are equal, and subclasses never equal a ModeAsset.
        if (o == null || ModeAsset.class != o.getClass()) {
            return false;
        }

        ModeAsset that = (ModeAsset) o;
        return mode == that.mode;
    }

    /**
     * @see Asset#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes on mode alone to match equals, which ignores assetId.
        return mode.hashCode();
    }

    /**
     * @see Creator
     */
    public static final Creator<ModeAsset> CREATOR = new Creator<ModeAsset>() {
        @Override
        public ModeAsset createFromParcel(Parcel source) {
            return new ModeAsset(source);
        }

        @Override
        public ModeAsset[] newArray(int size) {
            return new ModeAsset[size];
        }
    };

    /**
     * @see Asset#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The BlendMode of this ModeAsset
     *
     * @see BlendMode
     */
    public final BlendMode getMode() {
        return mode;
    }

    /**
     * @see Asset#writeToParcel(Parcel, int)
     * @param dest  the Parcel to write
     * @param flags int which can explain the state. (not relevant)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as the ordinal, read back by index in the Parcel constructor.
        dest.writeInt(mode.ordinal());
    }

    public static final class ModeAssetCompanion {
        private ModeAssetCompanion() {
        }
    }
}
