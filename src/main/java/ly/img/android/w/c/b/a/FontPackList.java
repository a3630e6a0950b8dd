/*
 * Builds the font list for the text tool. Each call makes a new PanelItemList and adds one
 * FontItem per font id registered by FontPackAssets, in the same order, pairing the id with the
 * label shown to the user. The items hold no file path, so the id string is their only link to the
 * registered font.
 */
package ly.img.android.w.c.b.a;

import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.FontItem;

/**
 * Font list of the font pack registered by {@link FontPackAssets}.
 */
public final class FontPackList {

  /**
   * Builds a new list on each call, with one item per font id of the pack, in its order.
   *
   * @return the font items for the text tool
   */
  public static PanelItemList<FontItem> create() {
    // A new list is made on every call, so a caller that edits the result does not affect later
    // calls.
    PanelItemList<FontItem> fonts = new PanelItemList<FontItem>();
    fonts.add(new FontItem("imgly_font_aleo_bold", "Aleo"));
    fonts.add(new FontItem("imgly_font_ostrich_sans_black", "Ostrich Sans Black"));
    fonts.add(new FontItem("imgly_font_amaticsc", "Amatic SC"));
    fonts.add(new FontItem("imgly_font_sancreek", "Sancreek"));
    fonts.add(new FontItem("imgly_font_kumar_one_outline", "Kumar One Outline"));
    fonts.add(new FontItem("imgly_font_fira_sans_regular", "Fira Sans"));
    fonts.add(new FontItem("imgly_font_nixie_one", "Nixie One"));
    fonts.add(new FontItem("imgly_font_lobster", "Lobster"));
    fonts.add(new FontItem("imgly_font_molle", "Molle"));
    fonts.add(new FontItem("imgly_font_ostrich_sans_bold", "Ostrich Sans Bold"));
    fonts.add(new FontItem("imgly_font_oswald_semi_bold", "Oswald"));
    fonts.add(new FontItem("imgly_font_codystar", "Codystar"));
    fonts.add(new FontItem("imgly_font_poppins", "Poppins"));
    fonts.add(new FontItem("imgly_font_trash_hand", "Trash Hand"));
    // The id keeps the doubled prefix under which FontPackAssets registers it; only the label is
    // shortened.
    fonts.add(new FontItem("imgly_font_imgly_font_archivo_black", "Archivo Black"));
    fonts.add(new FontItem("imgly_font_carter_one", "Carter One"));
    fonts.add(new FontItem("imgly_font_krona_one", "Krona One"));
    fonts.add(new FontItem("imgly_font_monoton", "Monoton"));
    fonts.add(new FontItem("imgly_font_notable", "Notable"));
    fonts.add(new FontItem("imgly_font_palanquin_dark_semi_bold", "Palanquin Dark"));
    fonts.add(new FontItem("imgly_font_stint_ultra_expanded", "Stint Ultra Expanded"));
    fonts.add(new FontItem("imgly_font_yeseva_one", "Yeseva One"));
    fonts.add(new FontItem("imgly_font_vt323", "VT323"));
    fonts.add(new FontItem("imgly_font_bernier_regular", "Bernier"));
    fonts.add(new FontItem("imgly_font_cheque_regular", "Cheque"));
    // Gagalin renders with the permanent marker file that TextDesignFontAssets registers, so its
    // label names a different font than the file it uses.
    fonts.add(new FontItem("imgly_font_gagalin_regular", "Gagalin"));
    fonts.add(new FontItem("imgly_font_hagin_caps_thin", "Hagin Caps Thin"));
    fonts.add(new FontItem("imgly_font_nexa_script", "Nexa Script"));
    fonts.add(new FontItem("imgly_font_perfograma", "Perfograma"));
    // Returns 29 items, none of them a "no font" entry, unlike the frame and overlay lists.
    return fonts;
  }
}
