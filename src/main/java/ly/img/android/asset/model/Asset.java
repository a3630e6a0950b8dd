package ly.img.android.asset.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class for all assets, identified by their asset id.
 */
public abstract class Asset implements Parcelable {
    private String sourcePath;
    private String assetId;
    private boolean resolved;

    public Asset(String assetId) {
        this.assetId = assetId;
    }


    /**
     * Fields are read in the same order writeToParcel writes them: source path, asset id, then
     * resolved as one byte.
     */
    protected Asset(Parcel parcel) {
        sourcePath = parcel.readString();
        assetId = parcel.readString();
        resolved = parcel.readByte() == 1;
    }

    /**
     * Set the source Path for Asset data
     *
     * @param sourcePath the full path to the Asset location
     */
    public final void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /**
     * Declares a {@link Asset} as completely resolved.
     */
    protected final void markResolved() {
        resolved = true;
    }

    /**
     * This method declares the main class for the instance.
     */
    public abstract Class<? extends Asset> getAssetClass();

    /**
     * The versioned Id represent the assetId with version information at the end.
     * Like ::
     * <pre>
     * ly.img.filter.x8
     * -v1_2_8
     * </pre>
     *
     * @see #getVersion()
     */
    public final String getVersionedId() {
        // With assetId "ly.img.filter.x8" and version 1.2.8 the result is
        // "ly.img.filter.x8-v1_2_8"; with no version it is the plain assetId.
        String versionedId = assetId;
        Version version = getVersion();

        if (version != null) {
            versionedId += "-v" + version.getMajor() + "_" + version.getMinor() + "_" + version.getPatch();

        }
        return versionedId;
    }

    /**
     * @return the assetId
     */
    public final String getAssetId() {
        return assetId;
    }

    /**
     * Override this Method to return a {@link Version}
     *
     * @see #getVersionedId()
     */
    public Version getVersion() {
        return null;
    }

    public final String getSourcePath() {
        return sourcePath;
    }

    public final boolean isResolved() {
        return resolved;
    }

    /**
     * Only the original assetId is used for the hashCode, so all versions of an Asset share it.
     * <p>
     * If you want to process specific versions, do this with {@link #getVersion()} or {@link
     * #getVersionedId()}
     *
     * @return the hashCode
     */
    @Override
    public int hashCode() {
        // Versions are left out, so this stays consistent with equals, which also compares only
        // assetId.
        return assetId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Exact class comparison means two subclasses with the same assetId are never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Asset asset = (Asset) o;
        return assetId.equals(asset.assetId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses append their own fields after these three, so this order must match the
        // Parcel constructor.
        dest.writeString(sourcePath);
        dest.writeString(assetId);
        dest.writeByte((byte) (resolved ? 1 : 0));
    }


    public interface AssetList {
        int getCount();

        Asset getAsset(int position);
    }
}
