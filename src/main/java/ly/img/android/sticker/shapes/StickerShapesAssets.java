/*
 * Adds twenty shape stickers to the image-sticker asset list in the editor settings as soon as an
 * instance is constructed. The constructor gets the AssetConfig from the given StateSource and
 * asks it for the collection keyed by ImageSticker.class. It then makes one addAssets call per
 * shape, pairing a string identifier with the matching DrawableIds constant and the
 * COLORIZED_STICKER option. The class keeps no fields, so its only effect is on the shared
 * settings reached through the StateSource.
 */
package ly.img.android.sticker.shapes;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.asset.model.ImageSticker;
import ly.img.android.asset.collection.AssetCollection;

/**
 * Constructing an instance is the whole interface, and each new instance repeats all twenty
 * additions against whichever StateSource it is given.
 */
public final class StickerShapesAssets {
    // Registers the bundled shape stickers as colorizable image stickers.
    public StickerShapesAssets(StateSource stateSource){
        // The StateSource must not be null, or this call throws a NullPointerException before any
        // sticker is added.
        AssetConfig assetConfig = stateSource.getSettings(AssetConfig.class);
        // The collection is looked up by asset type, so passing ImageSticker.class here decides
        // which list receives every entry below.
        AssetCollection imageSticker=assetConfig.getAssetList(ImageSticker.class);
        // Each identifier string is spelled exactly like the DrawableIds field passed beside it,
        // for example "imgly_sticker_shapes_badge_01" with
        // DrawableIds.imgly_sticker_shapes_badge_01. Keep the two in step when adding or renaming
        // a shape.
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_01", DrawableIds.imgly_sticker_shapes_badge_01, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_04", DrawableIds.imgly_sticker_shapes_badge_04, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_12", DrawableIds.imgly_sticker_shapes_badge_12, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_06", DrawableIds.imgly_sticker_shapes_badge_06, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_13", DrawableIds.imgly_sticker_shapes_badge_13, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_36", DrawableIds.imgly_sticker_shapes_badge_36, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_08", DrawableIds.imgly_sticker_shapes_badge_08, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_11", DrawableIds.imgly_sticker_shapes_badge_11, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_35", DrawableIds.imgly_sticker_shapes_badge_35, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_28", DrawableIds.imgly_sticker_shapes_badge_28, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_32", DrawableIds.imgly_sticker_shapes_badge_32, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_15", DrawableIds.imgly_sticker_shapes_badge_15, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_20", DrawableIds.imgly_sticker_shapes_badge_20, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_18", DrawableIds.imgly_sticker_shapes_badge_18, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_badge_19", DrawableIds.imgly_sticker_shapes_badge_19, ImageSticker.StickerOptions.COLORIZED_STICKER));
        // The calls run in the order written, not in numeric order. The fifteen badges come first
        // (01, 04, 12, 06 and so on), then the two arrows, then sprays 01, 04 and 03. Moving a
        // line changes the order in which the assets reach the collection.
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_arrow_02", DrawableIds.imgly_sticker_shapes_arrow_02, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_arrow_03", DrawableIds.imgly_sticker_shapes_arrow_03, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_spray_01", DrawableIds.imgly_sticker_shapes_spray_01, ImageSticker.StickerOptions.COLORIZED_STICKER));
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_spray_04", DrawableIds.imgly_sticker_shapes_spray_04, ImageSticker.StickerOptions.COLORIZED_STICKER));
        // This is the last of the twenty calls, and every one of them passes COLORIZED_STICKER as
        // its option.
        imageSticker.addAssets(new ImageSticker("imgly_sticker_shapes_spray_03", DrawableIds.imgly_sticker_shapes_spray_03, ImageSticker.StickerOptions.COLORIZED_STICKER));
    }
}
