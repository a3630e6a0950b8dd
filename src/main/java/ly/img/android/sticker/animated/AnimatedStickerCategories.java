/*
 * Builds the panel items that present the animated stickers: one category item, whose icon is the
 * rainbow drawable, holding twelve sticker items. Both methods are static and the class is
 * abstract, so callers use the methods without an instance. The sticker item ids are the same
 * strings that AnimatedStickerRegistry registers as ImageSticker assets. Names and images come
 * from StickerStringIds and StickerDrawableIds, so a sticker added or dropped in one of these
 * places needs the same change in the others.
 */
package ly.img.android.sticker.animated;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.items.StickerItem;

/**
 * Creates the animated sticker category and its stickers.
 */
public abstract class AnimatedStickerCategories {

  /**
   * Returns a new instance of the animated raw sticker category
   *
   * @return the new category
   */
  public static StickerCategoryItem createAnimatedCategory() {
    // The category gets a freshly built item list from createAnimatedStickers on every call, so
    // two categories created this way never share one list. Its icon reuses the same rainbow
    // drawable as the rainbow sticker itself.
    return new StickerCategoryItem("imgly_sticker_category_animated", StickerStringIds.imgly_sticker_category_name_animated, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_rainbow), createAnimatedStickers());
  }

  public static PanelItemList<StickerItem> createAnimatedStickers() {
    // A new list is built on each call, so a caller may add to or remove from the returned list
    // without touching lists handed out earlier.
    PanelItemList<StickerItem> animatedStickers = new PanelItemList<StickerItem>();
    // Each item takes the sticker id, the string resource id for its display name, and an
    // ImageSource built from its drawable resource id.
    animatedStickers.add(new StickerItem("imgly_sticker_animated_camera", StickerStringIds.imgly_sticker_name_animated_camera, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_camera)));
    animatedStickers.add(new StickerItem("imgly_sticker_animated_clouds", StickerStringIds.imgly_sticker_name_animated_clouds, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_clouds)));
    animatedStickers.add(new StickerItem("imgly_sticker_animated_coffee", StickerStringIds.imgly_sticker_name_animated_coffee, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_coffee)));
    animatedStickers.add(new StickerItem("imgly_sticker_animated_fire", StickerStringIds.imgly_sticker_name_animated_fire, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_fire)));
    animatedStickers.add(new StickerItem("imgly_sticker_animated_flower", StickerStringIds.imgly_sticker_name_animated_flower, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_flower)));
    animatedStickers.add(new StickerItem("imgly_sticker_animated_gift", StickerStringIds.imgly_sticker_name_animated_gift, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_gift)));
    animatedStickers.add(new StickerItem("imgly_sticker_animated_heart", StickerStringIds.imgly_sticker_name_animated_heart, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_heart)));
    animatedStickers.add(new StickerItem("imgly_sticker_animated_movie_clap", StickerStringIds.imgly_sticker_name_animated_movie_clap, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_movie_clap)));
    animatedStickers.add(new StickerItem("imgly_sticker_animated_rainbow", StickerStringIds.imgly_sticker_name_animated_rainbow, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_rainbow)));
    animatedStickers.add(new StickerItem("imgly_sticker_animated_stars", StickerStringIds.imgly_sticker_name_animated_stars, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_stars)));
    animatedStickers.add(new StickerItem("imgly_sticker_animated_sun", StickerStringIds.imgly_sticker_name_animated_sun, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_sun)));
    animatedStickers.add(new StickerItem("imgly_sticker_animated_thumbs_up", StickerStringIds.imgly_sticker_name_animated_thumbs_up, ImageSource
        .create(StickerDrawableIds.imgly_sticker_animated_thumbs_up)));
    return animatedStickers;
  }
}
