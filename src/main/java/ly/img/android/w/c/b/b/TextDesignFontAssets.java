/*
 * Adds the text design fonts to the shared font asset list from the AssetConfig settings of the
 * given state source, as a side effect of the constructor. Seven ids have a file of their own, and
 * three more point at files already listed here, so the pack needs seven font files in the assets.
 */
package ly.img.android.w.c.b.b;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.asset.model.FontAsset;
import ly.img.android.asset.collection.AssetCollection;

/**
 * Font Asset Pack
 */
@SuppressWarnings("WeakerAccess")
public final class TextDesignFontAssets {
  /**
   * Registers the fonts of this pack.
   *
   * @param stateHandler This can be used to get the settings where the asset list is part of.
   */
  public TextDesignFontAssets(StateSource stateHandler) {
    // Get the font asset list
    AssetCollection<FontAsset> fontAssets = stateHandler.getSettings(AssetConfig.class).getAssetList(FontAsset.class);

    // Each entry here also goes into the shared font list from AssetConfig, so these ids must not
    // clash with those of the other packs.
    fontAssets.addAsset(new FontAsset("imgly_font_open_sans_bold", "fonts/imgly_font_open_sans_bold.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_bungee_inline", "fonts/imgly_font_bungee_inline.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_campton_bold", "fonts/imgly_font_campton_bold.otf"));
    fontAssets.addAsset(new FontAsset("imgly_font_galano_grotesque_bold", "fonts/imgly_font_galano_grotesque_bold.otf"));
    // FontPackAssets also points its imgly_font_gagalin_regular id at this file, so removing or
    // replacing it affects that pack too.
    fontAssets.addAsset(new FontAsset("imgly_font_permanent_marker", "fonts/imgly_font_permanent_marker.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_roboto_black_italic", "fonts/imgly_font_roboto_black_italic.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_roboto_light_italic", "fonts/imgly_font_roboto_light_italic.ttf"));

    // These ids reuse the files registered above. Editing or removing one of those files also
    // changes or breaks the alias that points to it.
    fontAssets.addAsset(new FontAsset("imgly_font_intro_inline", "fonts/imgly_font_bungee_inline.ttf"));
    // The entry sets nothing but an id and a path, so this id renders exactly like
    // imgly_font_roboto_black_italic. Nothing here changes case or style.
    fontAssets.addAsset(new FontAsset("imgly_font_panton_black_italic_caps", "fonts/imgly_font_roboto_black_italic.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_panton_light_italic_caps", "fonts/imgly_font_roboto_light_italic.ttf"));
  }
}
