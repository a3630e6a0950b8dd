/*
 * Builds the shapes sticker category for the editor's sticker panel. Each call to create() makes a
 * fresh list of twenty sticker items and wraps it in a category item whose icon is the first
 * badge's drawable. Each item ties a string id to a name resource and to an image loaded from a
 * drawable resource. Nothing is cached or shared, so every call returns new objects, and a caller
 * may change the list without affecting later calls.
 */
package ly.img.android.w.c.e.c;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.items.StickerItem;
import ly.img.android.sticker.shapes.DrawableIds;
import ly.img.android.sticker.shapes.StringIds;

/**
 * Sticker category of the shape stickers registered by
 * {@link ly.img.android.sticker.shapes.StickerShapesAssets}.
 */
public final class ShapeStickerCategory {

  /**
   * Returns a new instance of the shapes sticker category, with the stickers in the order they are
   * registered.
   *
   * @return the new category
   */
  public static StickerCategoryItem create() {
    // The list order is the order the panel shows. Items are therefore added in the registered
    // order, not by the numbers in their ids; badge 12, for example, comes before badge 06.
    PanelItemList<StickerItem> stickers = new PanelItemList<StickerItem>();
    // Each item takes three matching values: the id string that identifies the sticker, the string
    // resource for its shown name, and an ImageSource over the drawable with the same suffix.
    // Changing one of the three without the others pairs a sticker with the wrong name or picture.
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_01", StringIds.imgly_sticker_name_shapes_badge_01,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_01)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_04", StringIds.imgly_sticker_name_shapes_badge_04,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_04)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_12", StringIds.imgly_sticker_name_shapes_badge_12,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_12)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_06", StringIds.imgly_sticker_name_shapes_badge_06,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_06)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_13", StringIds.imgly_sticker_name_shapes_badge_13,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_13)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_36", StringIds.imgly_sticker_name_shapes_badge_36,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_36)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_08", StringIds.imgly_sticker_name_shapes_badge_08,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_08)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_11", StringIds.imgly_sticker_name_shapes_badge_11,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_11)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_35", StringIds.imgly_sticker_name_shapes_badge_35,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_35)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_28", StringIds.imgly_sticker_name_shapes_badge_28,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_28)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_32", StringIds.imgly_sticker_name_shapes_badge_32,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_32)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_15", StringIds.imgly_sticker_name_shapes_badge_15,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_15)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_20", StringIds.imgly_sticker_name_shapes_badge_20,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_20)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_18", StringIds.imgly_sticker_name_shapes_badge_18,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_18)));
    stickers.add(new StickerItem("imgly_sticker_shapes_badge_19", StringIds.imgly_sticker_name_shapes_badge_19,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_19)));
    // The two arrows follow the fifteen badges, and the three sprays come last.
    stickers.add(new StickerItem("imgly_sticker_shapes_arrow_02", StringIds.imgly_sticker_name_shapes_arrow_02,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_arrow_02)));
    stickers.add(new StickerItem("imgly_sticker_shapes_arrow_03", StringIds.imgly_sticker_name_shapes_arrow_03,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_arrow_03)));
    stickers.add(new StickerItem("imgly_sticker_shapes_spray_01", StringIds.imgly_sticker_name_shapes_spray_01,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_spray_01)));
    stickers.add(new StickerItem("imgly_sticker_shapes_spray_04", StringIds.imgly_sticker_name_shapes_spray_04,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_spray_04)));
    // Spray 03 is added after spray 04, keeping the registered order rather than the numeric one.
    stickers.add(new StickerItem("imgly_sticker_shapes_spray_03", StringIds.imgly_sticker_name_shapes_spray_03,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_spray_03)));
    // The category's icon reuses the first badge's drawable, so replacing that drawable also
    // changes the category icon. The list passed here is the one filled above, with all twenty
    // items.
    return new StickerCategoryItem("imgly_sticker_category_shapes", StringIds.imgly_sticker_category_name_shapes,
        ImageSource.create(DrawableIds.imgly_sticker_shapes_badge_01), stickers);
  }
}
