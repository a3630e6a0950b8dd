/*
 * Registers the overlay choices: the constructor looks up the OverlaySticker list in the
 * AssetConfig settings of the given StateSource and appends a NONE entry followed by six overlays.
 */
package ly.img.android.overlay;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.asset.model.OverlaySticker;
import ly.img.android.asset.collection.AssetCollection;

public final class OverlayAssetRegistry {
    public OverlayAssetRegistry(StateSource stateSource) {

        // The collection comes from the StateSource's settings, so the entries added below go into
        // state the StateSource holds; this object keeps no field.
        final AssetCollection assetCollection = stateSource.getSettings(AssetConfig.class).getAssetList(OverlaySticker.class);

        assetCollection.add(OverlaySticker.NONE);

        // Each id string equals the name of the DrawableResources field passed with it; reading
        // these non-constant fields triggers DrawableResources initialization first.
        assetCollection.add(new OverlaySticker("imgly_overlay_golden", DrawableResources.imgly_overlay_golden, BlendMode.LIGHTEN, 1f));
        assetCollection.add(new OverlaySticker("imgly_overlay_lightleak1", DrawableResources.imgly_overlay_lightleak1, BlendMode.SCREEN, 1f));
        assetCollection.add(new OverlaySticker("imgly_overlay_rain", DrawableResources.imgly_overlay_rain, BlendMode.OVERLAY, 1f));
        assetCollection.add(new OverlaySticker("imgly_overlay_mosaic", DrawableResources.imgly_overlay_mosaic, BlendMode.MULTIPLY, 1f));
        assetCollection.add(new OverlaySticker("imgly_overlay_paper", DrawableResources.imgly_overlay_paper, BlendMode.MULTIPLY, 1f));
        assetCollection.add(new OverlaySticker("imgly_overlay_vintage", DrawableResources.imgly_overlay_vintage, BlendMode.OVERLAY, 1f));

    }
}
