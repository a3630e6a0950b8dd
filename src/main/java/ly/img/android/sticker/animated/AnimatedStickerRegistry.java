/*
 * Registers the twelve animated stickers as ImageSticker assets in the AssetConfig state of a
 * StateSource, doing all its work in the constructor and keeping no fields. It follows the same
 * steps as EmoticonStickerRegistry but takes its drawable ids from StickerDrawableIds. Its ids
 * match the StickerItem ids built in AnimatedStickerCategories.
 */
package ly.img.android.sticker.animated;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.asset.model.ImageSticker;
import ly.img.android.asset.collection.AssetCollection;

/**
 * The Animated Sticker registry.
 * <p>
 * Registers the animated stickers as image sticker assets.
 */
public final class AnimatedStickerRegistry {

  /**
   * settingsList must not be null. Every addition runs in this constructor in source order, with
   * no duplicate check, so a second instance on the same StateSource repeats all twelve calls. If
   * an exception is thrown midway, the stickers already added stay in the collection.
   */
  public AnimatedStickerRegistry(StateSource settingsList) {
    AssetCollection stickerAssetList = settingsList.getSettings(AssetConfig.class)
        .getAssetList(ImageSticker.class);
    // StickerDrawableIds.imgly_sticker_animated_camera gets its value in a static block rather
    // than as a constant. Reading it therefore initializes StickerDrawableIds first if needed, and
    // the value is read from that class at run time.
    stickerAssetList.addAsset(new ImageSticker("imgly_sticker_animated_camera",
        StickerDrawableIds.imgly_sticker_animated_camera,
        ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList.addAsset(
        new ImageSticker("imgly_sticker_animated_clouds", StickerDrawableIds.imgly_sticker_animated_clouds,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList.addAsset(
        new ImageSticker("imgly_sticker_animated_coffee", StickerDrawableIds.imgly_sticker_animated_coffee,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList.addAsset(
        new ImageSticker("imgly_sticker_animated_fire", StickerDrawableIds.imgly_sticker_animated_fire,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList.addAsset(
        new ImageSticker("imgly_sticker_animated_flower", StickerDrawableIds.imgly_sticker_animated_flower,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList.addAsset(
        new ImageSticker("imgly_sticker_animated_gift", StickerDrawableIds.imgly_sticker_animated_gift,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList.addAsset(
        new ImageSticker("imgly_sticker_animated_heart", StickerDrawableIds.imgly_sticker_animated_heart,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList.addAsset(
        new ImageSticker("imgly_sticker_animated_movie_clap", StickerDrawableIds.imgly_sticker_animated_movie_clap,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList.addAsset(
        new ImageSticker("imgly_sticker_animated_rainbow", StickerDrawableIds.imgly_sticker_animated_rainbow,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList.addAsset(
        new ImageSticker("imgly_sticker_animated_stars", StickerDrawableIds.imgly_sticker_animated_stars,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList.addAsset(
        new ImageSticker("imgly_sticker_animated_sun", StickerDrawableIds.imgly_sticker_animated_sun,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList.addAsset(
        new ImageSticker("imgly_sticker_animated_thumbs_up", StickerDrawableIds.imgly_sticker_animated_thumbs_up,
            ImageSticker.StickerOptions.NO_OPTIONS));
  }
}
