/*
 * Registers four frames into the frame asset list from the AssetConfig settings of the given state
 * source when constructed. Each FrameSticker pairs an id with FrameLayers and a trailing float;
 * the FrameLayers are built from a layout mode plus drawable images for the top, left, right and
 * bottom of the frame. All images come from DrawableIds constants through ImageSource.create, so
 * each constant must exist in the frame resources. FramePackList shows these same four ids after
 * its own "none" item, which is not registered here.
 */
package ly.img.android.w.c.c.a;

import ly.img.android.frame.main.DrawableIds;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.frame.FrameEdges;
import ly.img.android.pesdk.backend.frame.FrameLayers;
import ly.img.android.pesdk.backend.frame.FrameMode;
import ly.img.android.pesdk.backend.frame.TileMode;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.asset.model.FrameSticker;
import ly.img.android.asset.collection.AssetCollection;

/**
 * Frame Asset Pack
 */
@SuppressWarnings("WeakerAccess")
public final class FramePackAssets {
  /**
   * Registers the frames of this pack.
   *
   * @param stateHandler This can be used to get the settings where the asset list is part of.
   */
  public FramePackAssets(StateSource stateHandler) {

    // Get the frame asset list
    AssetCollection<FrameSticker> frameAssets = stateHandler.getSettings(AssetConfig.class).getAssetList(FrameSticker.class);

    // These local names are shared by every frame below. Repeat tiles an edge image along its
    // side, and Stretch scales it to fill the side.
    TileMode repeat = TileMode.Repeat;
    // Every stretch edge in all four frames reads this one local, including the dia side groups.
    // Changing the mode assigned here would change every such edge at once. A change for one frame
    // belongs in that frame's argument instead, as the dia top and bottom groups do with repeat.
    TileMode stretch = TileMode.Stretch;

    // Each frame passes its parts in a fixed order: layout mode, then top, left, right and bottom
    // groups, then a float value. Swapping the group arguments would put images on the wrong
    // sides. Single-image groups take an image and a fill mode. Three-image groups take a start
    // image, a middle image with its fill mode, and an end image, so the corners sit in the side
    // groups. This frame repeats its top and bottom images instead of stretching them, and it uses
    // HorizontalInside where the others use VerticalInside. Its trailing value is 0.075f, while
    // the other frames use 0.1f.
    frameAssets.addAsset(new FrameSticker(
            "imgly_frame_dia",
            new FrameLayers(
                    FrameMode.HorizontalInside,
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_dia_top), repeat
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_dia_top_left),
                            ImageSource.create(DrawableIds.imgly_frame_dia_left), stretch,
                            ImageSource.create(DrawableIds.imgly_frame_dia_bottom_left)
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_dia_top_right),
                            ImageSource.create(DrawableIds.imgly_frame_dia_right), stretch,
                            ImageSource.create(DrawableIds.imgly_frame_dia_bottom_right)
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_dia_bottom), repeat
                    )
            ),
            0.075f
    ));

    // Like the two frames below, this one stretches all four edges and uses VerticalInside. It
    // differs from them only in its images and id.
    frameAssets.addAsset(new FrameSticker(
            "imgly_frame_art_decor",
            new FrameLayers(
                    FrameMode.VerticalInside,
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_art_decor_top), stretch
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_art_decor_top_left),
                            ImageSource.create(DrawableIds.imgly_frame_art_decor_left), stretch,
                            ImageSource.create(DrawableIds.imgly_frame_art_decor_bottom_left)
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_art_decor_top_right),
                            ImageSource.create(DrawableIds.imgly_frame_art_decor_right), stretch,
                            ImageSource.create(DrawableIds.imgly_frame_art_decor_bottom_right)
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_art_decor_bottom), stretch
                    )
            ),
            0.1f
    ));


    // The frame id must be unique in the frame list from AssetConfig. Each image constant must
    // follow the same top, left, right, bottom naming that is used for the argument order.
    frameAssets.addAsset(new FrameSticker(
            "imgly_frame_black_passepartout",
            new FrameLayers(
                    FrameMode.VerticalInside,
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_black_passepartout_top), stretch
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_black_passepartout_top_left),
                            ImageSource.create(DrawableIds.imgly_frame_black_passepartout_left), stretch,
                            ImageSource.create(DrawableIds.imgly_frame_black_passepartout_bottom_left)
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_black_passepartout_top_right),
                            ImageSource.create(DrawableIds.imgly_frame_black_passepartout_right), stretch,
                            ImageSource.create(DrawableIds.imgly_frame_black_passepartout_bottom_right)
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_black_passepartout_bottom), stretch
                    )
            ),
            0.1f
    ));


    // This follows the same structure as the black passepartout, with its own image set. If an
    // edge should tile instead of scale, change its mode to repeat, as the dia frame does.
    frameAssets.addAsset(new FrameSticker(
            "imgly_frame_wood_passepartout",
            new FrameLayers(
                    FrameMode.VerticalInside,
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_wood_passepartout_top), stretch
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_wood_passepartout_top_left),
                            ImageSource.create(DrawableIds.imgly_frame_wood_passepartout_left), stretch,
                            ImageSource.create(DrawableIds.imgly_frame_wood_passepartout_bottom_left)
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_wood_passepartout_top_right),
                            ImageSource.create(DrawableIds.imgly_frame_wood_passepartout_right), stretch,
                            ImageSource.create(DrawableIds.imgly_frame_wood_passepartout_bottom_right)
                    ),
                    new FrameEdges(
                            ImageSource.create(DrawableIds.imgly_frame_wood_passepartout_bottom), stretch
                    )
            ),
            0.1f
    ));
  }
}
