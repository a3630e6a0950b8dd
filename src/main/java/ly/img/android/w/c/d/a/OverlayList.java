/*
 * Builds the overlay list for the overlay tool. Each call makes a new list, puts a none entry
 * first, then adds six overlay items, each pairing an id with a name string and a thumbnail
 * drawable.
 */
package ly.img.android.w.c.d.a;

import ly.img.android.overlay.DrawableResources;
import ly.img.android.overlay.StringResources;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.OverlayItem;

/**
 * Overlay list of the overlays registered by {@link ly.img.android.overlay.OverlayAssetRegistry}.
 */
public final class OverlayList {

  /**
   * Builds a new list on each call: the "no overlay" item first, then the overlays in the order
   * they are registered.
   *
   * @return the overlay items for the overlay tool
   */
  public static PanelItemList<OverlayItem> create() {
    PanelItemList<OverlayItem> overlays = new PanelItemList<OverlayItem>();
    // The none entry takes an option icon instead of a thumbnail, the only item whose image breaks
    // the _thumb pattern.
    overlays.add(new OverlayItem("imgly_overlay_none", StringResources.pesdk_overlay_asset_none,
        ImageSource.create(DrawableResources.imgly_icon_option_overlay_none)));
    // Each overlay item keeps one suffix across its id, its StringResources name and its _thumb
    // drawable. A new overlay follows that pattern, and its id has to match the one it is
    // registered under.
    overlays.add(new OverlayItem("imgly_overlay_golden", StringResources.pesdk_overlay_asset_golden,
        ImageSource.create(DrawableResources.imgly_overlay_golden_thumb)));
    overlays.add(new OverlayItem("imgly_overlay_lightleak1", StringResources.pesdk_overlay_asset_lightleak1,
        ImageSource.create(DrawableResources.imgly_overlay_lightleak1_thumb)));
    overlays.add(new OverlayItem("imgly_overlay_rain", StringResources.pesdk_overlay_asset_rain,
        ImageSource.create(DrawableResources.imgly_overlay_rain_thumb)));
    overlays.add(new OverlayItem("imgly_overlay_mosaic", StringResources.pesdk_overlay_asset_mosaic,
        ImageSource.create(DrawableResources.imgly_overlay_mosaic_thumb)));
    overlays.add(new OverlayItem("imgly_overlay_paper", StringResources.pesdk_overlay_asset_paper,
        ImageSource.create(DrawableResources.imgly_overlay_paper_thumb)));
    overlays.add(new OverlayItem("imgly_overlay_vintage", StringResources.pesdk_overlay_asset_vintage,
        ImageSource.create(DrawableResources.imgly_overlay_vintage_thumb)));
    // Returns seven items in all: the none entry and six overlays.
    return overlays;
  }
}
