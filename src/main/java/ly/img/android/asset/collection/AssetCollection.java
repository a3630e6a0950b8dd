package ly.img.android.asset.collection;

import java.util.ArrayList;
import java.util.Collections;

import ly.img.android.asset.model.Asset;
import ly.img.android.asset.model.Version;

/**
 * Ordered list of the assets of one asset class, looked up by asset id.
 */
public class AssetCollection<T extends Asset> extends ArrayList<T> {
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
            boolean fits = assetVersion == null || version == null || assetVersion.compareTo(version) <= 0;
            if (fits && (best == null || best.getVersion() == null || (assetVersion != null && assetVersion.compareTo(best.getVersion()) > 0))) {
                best = asset;
            }
        }
        return best != null ? best : first;
    }
}
