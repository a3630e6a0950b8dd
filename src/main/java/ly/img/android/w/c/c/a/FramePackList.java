/*
 * Builds the frame list for the frame tool. Each item pairs a frame id with a name string and a
 * preview image.
 */
package ly.img.android.w.c.c.a;

import ly.img.android.frame.main.DrawableIds;
import ly.img.android.frame.main.StringIds;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.FrameItem;

/**
 * Frame list of the frame pack registered by {@link FramePackAssets}.
 */
public final class FramePackList {

  /**
   * Builds a new list on each call: the "no frame" item first, then the frames of the pack.
   *
   * @return the frame items for the frame tool
   */
  public static PanelItemList<FrameItem> create() {
    PanelItemList<FrameItem> frames = new PanelItemList<FrameItem>();
    // The none entry has an id that FramePackAssets never registers, and it uses an option icon
    // rather than a frame thumbnail.
    frames.add(new FrameItem("imgly_frame_none", StringIds.pesdk_frame_button_none,
        ImageSource.create(DrawableIds.imgly_icon_option_frame_none)));
    // Each frame item uses its own _thumb drawable for the preview, separate from the edge images
    // the frame renders with.
    frames.add(new FrameItem("imgly_frame_dia", StringIds.pesdk_frame_asset_dia,
        ImageSource.create(DrawableIds.imgly_frame_dia_thumb)));
    frames.add(new FrameItem("imgly_frame_art_decor", StringIds.pesdk_frame_asset_artDecor,
        ImageSource.create(DrawableIds.imgly_frame_art_decor_thumb)));
    frames.add(new FrameItem("imgly_frame_black_passepartout", StringIds.pesdk_frame_asset_blackPassepartout,
        ImageSource.create(DrawableIds.imgly_frame_black_passepartout_thumb)));
    frames.add(new FrameItem("imgly_frame_wood_passepartout", StringIds.pesdk_frame_asset_woodPassepartout,
        ImageSource.create(DrawableIds.imgly_frame_wood_passepartout_thumb)));
    // Returns five items: the none entry and the four frames.
    return frames;
  }
}
