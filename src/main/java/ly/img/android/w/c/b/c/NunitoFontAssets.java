package ly.img.android.w.c.b.c;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.asset.model.FontAsset;
import ly.img.android.asset.collection.AssetCollection;

/**
 * Nunito Font Asset Pack
 */
@SuppressWarnings("WeakerAccess")
public final class NunitoFontAssets {
  /**
   * Registers the fonts of this pack.
   *
   * @param stateHandler This can be used to get the settings where the asset list is part of.
   */
  public NunitoFontAssets(StateSource stateHandler) {
    // Get the font asset list
    AssetCollection<FontAsset> fontAssets = stateHandler.getSettings(AssetConfig.class).getAssetList(FontAsset.class);

    // Both entries share one file, so the two ids always render identically.
    fontAssets.addAsset(new FontAsset("imgly_font_nunito_bold", "fonts/imgly_font_nunito_bold.ttf"));
    // An alias of the entry above. Removing nunito_bold.ttf breaks both ids.
    fontAssets.addAsset(new FontAsset("imgly_font_static_bold", "fonts/imgly_font_nunito_bold.ttf"));
  }
}
