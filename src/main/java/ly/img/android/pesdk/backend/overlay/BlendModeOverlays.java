/*
 * Registers nine blend modes as ModeAsset entries in the ModeAsset list of the AssetConfig
 * settings. Everything happens in the constructor as a side effect, and the instance itself holds
 * no state and is discarded by its caller.
 */
package ly.img.android.pesdk.backend.overlay;

import ly.img.android.asset.collection.AssetCollection;
import ly.img.android.asset.model.ModeAsset;
import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;

public class BlendModeOverlays {
    /**
     * Each asset pairs a BlendMode with that mode's display name. Constructing this class again
     * calls add again for all nine modes.
     */
    public BlendModeOverlays(final StateSource source) {
        final AssetCollection<ModeAsset> assetList = source.<AssetConfig>getSettings(AssetConfig.class).getAssetList(ModeAsset.class);

        assetList.add(new ModeAsset(BlendMode.NORMAL.getDisplayName(), BlendMode.NORMAL));
        assetList.add(new ModeAsset(BlendMode.SCREEN.getDisplayName(), BlendMode.SCREEN));
        assetList.add(new ModeAsset(BlendMode.DARKEN.getDisplayName(), BlendMode.DARKEN));
        assetList.add(new ModeAsset(BlendMode.LIGHTEN.getDisplayName(), BlendMode.LIGHTEN));
        assetList.add(new ModeAsset(BlendMode.OVERLAY.getDisplayName(), BlendMode.OVERLAY));
        assetList.add(new ModeAsset(BlendMode.MULTIPLY.getDisplayName(), BlendMode.MULTIPLY));
        assetList.add(new ModeAsset(BlendMode.COLOR_BURN.getDisplayName(), BlendMode.COLOR_BURN));
        assetList.add(new ModeAsset(BlendMode.HARD_LIGHT.getDisplayName(), BlendMode.HARD_LIGHT));
        assetList.add(new ModeAsset(BlendMode.SOFT_LIGHT.getDisplayName(), BlendMode.SOFT_LIGHT));
    }
}
