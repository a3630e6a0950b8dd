/*
 * Static Java entry points that pass the lookup to the given AssetConfig. findAsset hands over the
 * Kotlin class as it is. getAsset first converts it to its Java class for requireAsset.
 */
package ly.img.android.util;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import ly.img.android.asset.model.Asset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;

/**
 * Looks up registered assets of the given {@link AssetConfig} by type and id.
 */
public final class AssetRegistry {
    private AssetRegistry() {
    }

    /**
     * Returns null when no asset of the type has this id.
     */
    public static <T extends Asset> T findAsset(AssetConfig assetConfig, KClass<T> type, String id) {
        return assetConfig.findAsset(type, id);
    }

    /**
     * Throws when no asset of the type has this id.
     */
    public static <T extends Asset> T getAsset(AssetConfig assetConfig, KClass<T> type, String id) {
        return assetConfig.requireAsset(JvmClassMappingKt.getJavaClass(type), id);
    }
}
