/*
 * Registers this pack's fonts when the class is constructed. The constructor fetches the shared
 * font asset list from the AssetConfig settings of the given state source and adds one FontAsset
 * per id, each pairing an id with a font file path under the app assets. Nothing is kept on the
 * instance, so the object is of no further use once it is built. FontPackList offers the same ids
 * in the same order to the text tool, so an id added, renamed or removed here has to be changed
 * there as well.
 */
package ly.img.android.w.c.b.a;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.asset.model.FontAsset;
import ly.img.android.asset.collection.AssetCollection;

/**
 * Font Asset Pack
 */
@SuppressWarnings("WeakerAccess")
public final class FontPackAssets {
  /**
   * Registers the fonts of this pack.
   *
   * @param stateHandler This can be used to get the settings where the asset list is part of.
   */
  public FontPackAssets(StateSource stateHandler) {
    // Get the font asset list
    AssetCollection<FontAsset> fontAssets = stateHandler.getSettings(AssetConfig.class).getAssetList(FontAsset.class);

    // The string ids must stay unique across all packs, since each pack registers into the same
    // shared font list fetched from AssetConfig. Paths are relative to the app assets and must
    // match the file names exactly, including the .otf or .ttf extension.
    fontAssets.addAsset(new FontAsset("imgly_font_aleo_bold", "fonts/imgly_font_aleo_bold.otf"));
    // Files come as both .otf and .ttf. The extension is written into each path and is not derived
    // from the id, so each entry states its own.
    fontAssets.addAsset(new FontAsset("imgly_font_ostrich_sans_black", "fonts/imgly_font_ostrich_sans_black.otf"));
    fontAssets.addAsset(new FontAsset("imgly_font_amaticsc", "fonts/imgly_font_amaticsc.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_sancreek", "fonts/imgly_font_sancreek.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_kumar_one_outline", "fonts/imgly_font_kumar_one_outline.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_fira_sans_regular", "fonts/imgly_font_fira_sans_regular.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_nixie_one", "fonts/imgly_font_nixie_one.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_lobster", "fonts/imgly_font_lobster.otf"));
    fontAssets.addAsset(new FontAsset("imgly_font_molle", "fonts/imgly_font_molle.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_ostrich_sans_bold", "fonts/imgly_font_ostrich_sans_bold.otf"));
    fontAssets.addAsset(new FontAsset("imgly_font_oswald_semi_bold", "fonts/imgly_font_oswald_semi_bold.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_codystar", "fonts/imgly_font_codystar.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_poppins", "fonts/imgly_font_poppins.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_trash_hand", "fonts/imgly_font_trash_hand.ttf"));
    // The id has a doubled prefix while the path does not. The id is used as it stands, so
    // anything that looks this font up must use this exact string.
    fontAssets.addAsset(new FontAsset("imgly_font_imgly_font_archivo_black", "fonts/imgly_font_archivo_black.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_carter_one", "fonts/imgly_font_carter_one.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_krona_one", "fonts/imgly_font_krona_one.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_monoton", "fonts/imgly_font_monoton.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_notable", "fonts/imgly_font_notable.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_palanquin_dark_semi_bold", "fonts/imgly_font_palanquin_dark_semi_bold.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_stint_ultra_expanded", "fonts/imgly_font_stint_ultra_expanded.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_yeseva_one", "fonts/imgly_font_yeseva_one.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_vt323", "fonts/imgly_font_vt323.ttf"));

    // From here on, new ids point at files already registered above under other names. Each id
    // stays separately selectable, but both render with the same file, so replacing a shared file
    // changes every id that uses it.
    fontAssets.addAsset(new FontAsset("imgly_font_bernier_regular", "fonts/imgly_font_sancreek.ttf"));
    // Cheque renders with the kumar one outline file, so it looks the same as the
    // imgly_font_kumar_one_outline entry, even though FontPackList shows it under a different
    // label.
    fontAssets.addAsset(new FontAsset("imgly_font_cheque_regular", "fonts/imgly_font_kumar_one_outline.ttf"));
    // This file is registered under its own id in a different font pack, not in this one. It still
    // has to be present in the assets for this entry to load.
    fontAssets.addAsset(new FontAsset("imgly_font_gagalin_regular", "fonts/imgly_font_permanent_marker.ttf"));
    // Reuses the nixie one file. As with the other aliases, the id differs from the file name, so
    // the file cannot be found by turning the id into a path.
    fontAssets.addAsset(new FontAsset("imgly_font_hagin_caps_thin", "fonts/imgly_font_nixie_one.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_nexa_script", "fonts/imgly_font_molle.ttf"));
    // Last entry of the pack. There are 29 ids in all, 23 with a file of their own and 6 aliases,
    // matching the 29 items built by FontPackList.
    fontAssets.addAsset(new FontAsset("imgly_font_perfograma", "fonts/imgly_font_codystar.ttf"));
  }
}
