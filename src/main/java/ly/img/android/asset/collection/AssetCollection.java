/*
 * ArrayList of assets that also remembers its asset class and carries it through a Parcel. Lookups
 * by id scan the list in order: get returns the first match, and find chooses among several
 * versions under one id. Duplicates are allowed, since adding never checks ids.
 */
package ly.img.android.asset.collection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

import ly.img.android.asset.model.Asset;
import ly.img.android.asset.model.Version;

/**
 * Ordered list of the assets of one asset class, looked up by asset id. It is parceled as itself,
 * not as a plain list, so the settings that hold it get it back with its asset class.
 */
public class AssetCollection<T extends Asset> extends ArrayList<T> implements Parcelable {
    public static final Creator<AssetCollection> CREATOR = new Creator<AssetCollection>() {
        @Override
        public AssetCollection createFromParcel(Parcel in) {
            // writeToParcel writes the class before the list, so the class is read first here; the
            // two orders must stay the same.
            AssetCollection collection = new AssetCollection((Class) in.readSerializable());
            // The elements are rebuilt with the class loader of AssetCollection.
            in.readList(collection, AssetCollection.class.getClassLoader());
            return collection;
        }

        @Override
        public AssetCollection[] newArray(int size) {
            return new AssetCollection[size];
        }
    };

    /**
     * Kept so that a collection rebuilt from a Parcel still knows its element type, which the list
     * alone loses to erasure.
     */
    private final Class<T> assetClass;

    public AssetCollection(Class<T> assetClass) {
        this.assetClass = assetClass;
    }

    public final Class<T> getAssetClass() {
        return assetClass;
    }

    public final void addAsset(T asset) {
        add(asset);
    }

    @SafeVarargs
    public final void addAssets(T... assets) {
        Collections.addAll(this, assets);
    }

    /**
     * Returns the first asset with the given id, or null if there is none.
     */
    public final T get(String id) {
        for (T asset : this) {
            // A null id matches nothing.
            if (asset.getAssetId().equals(id)) {
                return asset;
            }
        }
        return null;
    }

    /**
     * Returns the asset with the given id whose version is the highest one not newer than
     * {@code version}; an asset without a version always fits. If none fits, the first asset with
     * the id is returned, and null if there is none.
     */
    public final T find(String id, Version version) {
        T first = null;
        T best = null;
        for (T asset : this) {
            if (!asset.getAssetId().equals(id)) {
                continue;
            }
            if (first == null) {
                first = asset;
            }
            Version assetVersion = asset.getVersion();
            // Take a request of 2.1.0 and assets 1.0.0, 2.0.0 and 3.0.0 under one id. Here 3.0.0
            // does not fit and 2.0.0 wins as the highest that fits. With only 3.0.0 present
            // nothing fits, and the first asset is returned. A null request lets every version
            // fit.
            boolean fits = assetVersion == null || version == null || assetVersion.compareTo(version) <= 0;
            // A best without a version is replaced by any later asset that fits. An unversioned
            // asset replaces best only when best is null or also unversioned.
            if (fits && (best == null || best.getVersion() == null || (assetVersion != null && assetVersion.compareTo(best.getVersion()) > 0))) {
                best = asset;
            }
        }
        return best != null ? best : first;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(assetClass);
        dest.writeList(this);
    }
}
