/*
 * Builds the app's sticker category for the editor panel and, separately, adds matching
 * ImageSticker assets to the AssetConfig of a state source. The panel items carry only an id, a
 * label and an image, while the registered assets carry the sticker options. The two methods are
 * independent calls, so an id changed in one and not in the other leaves the panel and the assets
 * out of step.
 */
package com.lanterix.android.app.stickers.custom;

import com.lanterix.android.app.R;

import ly.img.android.asset.model.ImageSticker;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.items.StickerItem;

/**
 * The app's own stickers: one the user can fill with a solid colour and one the user can adjust
 * like a photo. Both lists use the same identifiers.
 */
public class CustomStickers {

    /**
     * The category icon reuses the heart drawable rather than an image of its own, and the items
     * appear in the order they are added here.
     */
    public static StickerCategoryItem createCustomCategory() {
        PanelItemList<StickerItem> stickers = new PanelItemList<StickerItem>();
        stickers.add(new StickerItem(
                "imgly_sticker_custom_heart",
                R.string.imgly_sticker_name_custom_heart,
                ImageSource.create(R.drawable.imgly_sticker_custom_heart)));
        stickers.add(new StickerItem(
                "imgly_sticker_custom_polaroid",
                R.string.imgly_sticker_name_custom_polaroid,
                ImageSource.create(R.drawable.imgly_sticker_custom_polaroid)));
        return new StickerCategoryItem(
                "imgly_sticker_category_custom",
                R.string.imgly_sticker_category_name_custom,
                ImageSource.create(R.drawable.imgly_sticker_custom_heart),
                stickers
        );
    }

    /**
     * Appends to the ImageSticker list each time it runs, and addAsset never checks ids. Calling
     * this twice therefore lists each sticker twice, and AssetCollection.get by id then returns
     * the first copy.
     */
    public static void registerCustomAssets(StateSource stateSource) {
        ly.img.android.asset.collection.AssetCollection<ImageSticker> stickerList = stateSource.getSettings(AssetConfig.class)
                .getAssetList(ImageSticker.class);
        stickerList.addAsset(new ImageSticker("imgly_sticker_custom_heart", R.drawable.imgly_sticker_custom_heart, ImageSticker.StickerOptions.SOLID_STICKER));
        stickerList.addAsset(new ImageSticker("imgly_sticker_custom_polaroid", R.drawable.imgly_sticker_custom_polaroid, ImageSticker.StickerOptions.ADJUSTMENT_OPTIONS));
    }
}
