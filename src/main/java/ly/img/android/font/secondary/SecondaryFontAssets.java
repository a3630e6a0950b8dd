/*
 * Adds a fixed set of font ids, each tied to a file path under fonts/, to the font list that the
 * state source's AssetConfig settings hold. All the work happens in the constructor, so creating
 * an instance is what registers the fonts. Creating a second instance repeats every addAsset call
 * with the same ids. Each entry names its own path, so the order of the calls does not decide
 * which file an id loads.
 */
package ly.img.android.font.secondary;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.asset.model.FontAsset;
import ly.img.android.asset.collection.AssetCollection;

/**
 * Font Asset Pack
 */
@SuppressWarnings("WeakerAccess")
public final class SecondaryFontAssets {
  /**
   * Registers the fonts of this pack.
   *
   * @param stateHandler This can be used to get the settings where the asset list is part of.
   */
  public SecondaryFontAssets(StateSource stateHandler) {
    // Get the font asset list
    AssetCollection<FontAsset> fontAssets = stateHandler.getSettings(AssetConfig.class).getAssetList(FontAsset.class);

    // The ids share the AssetConfig font list with the other packs and must be unique across all
    // of them. Several entries below point at files that are also used elsewhere.
    fontAssets.addAsset(new FontAsset("imgly_font_abril_fatface_regular", "fonts/imgly_font_abril_fatface_regular.ttf"));
    // Entries mix .ttf and .otf files, and each path must match the shipped file's name and
    // extension exactly.
    fontAssets.addAsset(new FontAsset("imgly_font_amberlight", "fonts/imgly_font_amberlight.otf"));
    fontAssets.addAsset(new FontAsset("imgly_font_handycheera_regular", "fonts/imgly_font_handycheera_regular.otf"));
    // This entry and the italic entry below both load wolesbro.otf, the same file as
    // imgly_font_wolesbro. The italic id therefore gets no different glyphs from its file.
    fontAssets.addAsset(new FontAsset("imgly_font_hello_sunshine", "fonts/imgly_font_wolesbro.otf"));
    fontAssets.addAsset(new FontAsset("imgly_font_hello_sunshine_italic", "fonts/imgly_font_wolesbro.otf"));
    // This uses the permanent marker file, which is registered under its own id in another pack.
    // The file must ship in the assets even if that pack is not loaded.
    fontAssets.addAsset(new FontAsset("imgly_font_hello_sunshine_marker", "fonts/imgly_font_permanent_marker.ttf"));
    // Each remaining entry in this block maps its id to a file of the same name.
    fontAssets.addAsset(new FontAsset("imgly_font_montserrat_light", "fonts/imgly_font_montserrat_light.otf"));
    fontAssets.addAsset(new FontAsset("imgly_font_ostrich_sans_heavy", "fonts/imgly_font_ostrich_sans_heavy.otf"));
    // This file is also loaded by imgly_font_panton_black_caps below, so renaming or removing it
    // changes both ids.
    fontAssets.addAsset(new FontAsset("imgly_font_roboto_black", "fonts/imgly_font_roboto_black.ttf"));
    // This file is also loaded by imgly_font_panton_light_caps below, so a change here affects
    // both ids.
    fontAssets.addAsset(new FontAsset("imgly_font_roboto_light", "fonts/imgly_font_roboto_light.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_petit_formal_script", "fonts/imgly_font_petit_formal_script.ttf"));
    // The two rasa ids load two separate files, so each one needs its own file in the assets.
    fontAssets.addAsset(new FontAsset("imgly_font_rasa_500", "fonts/imgly_font_rasa_500.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_rasa_regular", "fonts/imgly_font_rasa_regular.ttf"));
    // This file is shared with imgly_font_summer_font_light below.
    fontAssets.addAsset(new FontAsset("imgly_font_sue_ellen_francisco", "fonts/imgly_font_sue_ellen_francisco.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_ultra", "fonts/imgly_font_ultra.ttf"));
    // This file also backs both hello_sunshine ids above, so replacing it changes three ids at
    // once.
    fontAssets.addAsset(new FontAsset("imgly_font_wolesbro", "fonts/imgly_font_wolesbro.otf"));

    // These ids alias files registered above, so they render exactly like roboto_black,
    // roboto_light and sue_ellen_francisco.
    fontAssets.addAsset(new FontAsset("imgly_font_panton_black_caps", "fonts/imgly_font_roboto_black.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_panton_light_caps", "fonts/imgly_font_roboto_light.ttf"));
    fontAssets.addAsset(new FontAsset("imgly_font_summer_font_light", "fonts/imgly_font_sue_ellen_francisco.ttf"));
  }
}
