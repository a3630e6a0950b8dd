package ly.img.android.w.c.b.c;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.h;
import ly.img.android.asset.model.i;

/**
 * Nunito Font Asset Pack
 */
@SuppressWarnings("WeakerAccess")
public final class a_2 {
  /**
   * Registers the fonts of this pack.
   *
   * @param stateHandler This can be used to get the settings where the asset list is part of.
   */
  public a_2(h stateHandler) {
    // Get the font asset list
    ly.img.android.w.g.a_2 fontAssets = stateHandler.a(AssetConfig.class).a(i.class);

    // Both entries share one file, so the two ids always render identically.
    fontAssets.a(new i("imgly_font_nunito_bold", "fonts/imgly_font_nunito_bold.ttf"));
    // An alias of the entry above. Removing nunito_bold.ttf breaks both ids.
    fontAssets.a(new i("imgly_font_static_bold", "fonts/imgly_font_nunito_bold.ttf"));
  }
}
