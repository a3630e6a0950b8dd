/*
 * Defines the emoji sticker set in two matching halves: the panel side, a StickerCategoryItem
 * whose item list holds one StickerItem per emoji, and the asset side, which adds one ImageSticker
 * per emoji to the sticker asset list held by an AssetConfig. Both halves use the same 31
 * identifiers in the same order, and each identifier is paired with the same drawable resource in
 * both. The two public methods share no state and can be called in either order; the class builds
 * new objects and hands them on without keeping them.
 */
package com.lanterix.android.app.assets.sticker;

import com.lanterix.android.app.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.panels.items.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.items.StickerItem;
import ly.img.android.asset.model.ImageSticker;

/**
 * Holds only static methods and no fields, so every call builds fresh objects and nothing is
 * cached between calls.
 */
public class EmojiStickers {

    /**
     * Returns a new category on each call, because buildEmojiStickers creates a new item list
     * every time; two calls give two categories with equal contents but separate lists. The
     * category has its own identifier string, distinct from the per-emoji identifiers, takes its
     * title from a string resource, and uses the smile drawable as its icon. That is the same
     * drawable the smile sticker uses, so removing or renaming it affects both the category icon
     * and that sticker.
     */
    public static StickerCategoryItem createEmojiCategory() {
        // Arguments are the category identifier, the title string resource, the icon image and the
        // item list; the item list is built inside this call, not beforehand.
        return new StickerCategoryItem(
                "imgly_sticker_list_emoji",
                R.string.imgly_sticker_category_name_emoji,
                ImageSource.create(R.drawable.imgly_sticker_emoji_smile),
                buildEmojiStickers()
        );
    }

    /**
     * Registers one entry per emoji in the sticker asset list taken from the state source's
     * AssetConfig. The identifiers must match those in buildEmojiStickers, or a list item has no
     * matching asset. Every entry passes ImageSticker.StickerOptions.NO_OPTIONS. Calling this twice passes every entry
     * to the list a second time.
     */
    public static void registerEmojiAssets(StateSource stateSource) {
        // The list is fetched by the class ImageSticker, so only ImageSticker entries are added here.
        ly.img.android.asset.collection.AssetCollection<ImageSticker> stickerList = stateSource.getSettings(AssetConfig.class)
                .getAssetList(ImageSticker.class);

        // Entries are added in alphabetical order of identifier, the same order buildEmojiStickers
        // uses. Each takes the identifier string, the drawable resource and the options constant,
        // and each identifier appears once in this method.
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_anguished", R.drawable.imgly_sticker_emoji_anguished, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_ape", R.drawable.imgly_sticker_emoji_ape, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_crying", R.drawable.imgly_sticker_emoji_crying, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_devil", R.drawable.imgly_sticker_emoji_devil, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_doubtful", R.drawable.imgly_sticker_emoji_doubtful, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_drooling", R.drawable.imgly_sticker_emoji_drooling, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_flushed", R.drawable.imgly_sticker_emoji_flushed, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_grim", R.drawable.imgly_sticker_emoji_grim, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_grimacing", R.drawable.imgly_sticker_emoji_grimacing, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_halo", R.drawable.imgly_sticker_emoji_halo, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_hand_pointing_left", R.drawable.imgly_sticker_emoji_hand_pointing_left, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_hanky", R.drawable.imgly_sticker_emoji_hanky, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_happyface", R.drawable.imgly_sticker_emoji_happyface, ImageSticker.StickerOptions.NO_OPTIONS));
        // The drawable reference is split over two lines, but it is the same
        // R.drawable.imgly_sticker_emoji_hearteyes field, so identifier and drawable still match.
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_hearteyes", R.drawable.
                imgly_sticker_emoji_hearteyes, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_lips", R.drawable.imgly_sticker_emoji_lips, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_melon", R.drawable.imgly_sticker_emoji_melon, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_nauseated", R.drawable.imgly_sticker_emoji_nauseated, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_persevering", R.drawable.imgly_sticker_emoji_persevering, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_pizza", R.drawable.imgly_sticker_emoji_pizza, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_rollingeyes", R.drawable.imgly_sticker_emoji_rollingeyes, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_sad", R.drawable.imgly_sticker_emoji_sad, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_skull", R.drawable.imgly_sticker_emoji_skull, ImageSticker.StickerOptions.NO_OPTIONS));
        // This smile drawable is also the category icon set in createEmojiCategory.
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_smile", R.drawable.imgly_sticker_emoji_smile, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_sunglasses", R.drawable.imgly_sticker_emoji_sunglasses, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_tearsofjoy", R.drawable.imgly_sticker_emoji_tearsofjoy, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_thumbsup", R.drawable.imgly_sticker_emoji_thumbsup, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_unamused", R.drawable.imgly_sticker_emoji_unamused, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_unicorn", R.drawable.imgly_sticker_emoji_unicorn, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_vomiting", R.drawable.imgly_sticker_emoji_vomiting, ImageSticker.StickerOptions.NO_OPTIONS));
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_winking", R.drawable.imgly_sticker_emoji_winking, ImageSticker.StickerOptions.NO_OPTIONS));
        // Last of the 31 entries. To add an emoji, add an ImageSticker here and a StickerItem with
        // the same identifier and drawable in buildEmojiStickers, along with the drawable and name
        // string resources those lines refer to.
        stickerList.addAsset(new ImageSticker("imgly_sticker_emoji_zany", R.drawable.imgly_sticker_emoji_zany, ImageSticker.StickerOptions.NO_OPTIONS));
    }

    /**
     * Builds the item list shown under the category: 31 StickerItem entries in the same order as
     * registerEmojiAssets, each pairing an identifier with a name string resource and a preview
     * image. It is private, so createEmojiCategory is the only way callers get this list.
     */
    private static ly.img.android.pesdk.ui.collections.PanelItemList<StickerItem> buildEmojiStickers() {
        ly.img.android.pesdk.ui.collections.PanelItemList<StickerItem> emojis = new ly.img.android.pesdk.ui.collections.PanelItemList<StickerItem>();

        // Each item's ImageSource is created from the same drawable resource that
        // registerEmojiAssets gives the ImageSticker with this identifier, so the item's preview
        // and its asset come from one resource.
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_anguished",
                R.string.imgly_sticker_name_emoji_anguished,
                ImageSource.create(R.drawable.imgly_sticker_emoji_anguished)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_ape",
                R.string.imgly_sticker_name_emoji_ape,
                ImageSource.create(R.drawable.imgly_sticker_emoji_ape)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_crying",
                R.string.imgly_sticker_name_emoji_crying,
                ImageSource.create(R.drawable.imgly_sticker_emoji_crying)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_devil",
                R.string.imgly_sticker_name_emoji_devil,
                ImageSource.create(R.drawable.imgly_sticker_emoji_devil)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_doubtful",
                R.string.imgly_sticker_name_emoji_doubtful,
                ImageSource.create(R.drawable.imgly_sticker_emoji_doubtful)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_drooling",
                R.string.imgly_sticker_name_emoji_drooling,
                ImageSource.create(R.drawable.imgly_sticker_emoji_drooling)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_flushed",
                R.string.imgly_sticker_name_emoji_flushed,
                ImageSource.create(R.drawable.imgly_sticker_emoji_flushed)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_grim",
                R.string.imgly_sticker_name_emoji_grim,
                ImageSource.create(R.drawable.imgly_sticker_emoji_grim)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_grimacing",
                R.string.imgly_sticker_name_emoji_grimacing,
                ImageSource.create(R.drawable.imgly_sticker_emoji_grimacing)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_halo",
                R.string.imgly_sticker_name_emoji_halo,
                ImageSource.create(R.drawable.imgly_sticker_emoji_halo)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_hand_pointing_left",
                R.string.imgly_sticker_name_emoji_hand_pointing_left,
                ImageSource.create(R.drawable.imgly_sticker_emoji_hand_pointing_left)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_hanky",
                R.string.imgly_sticker_name_emoji_hanky,
                ImageSource.create(R.drawable.imgly_sticker_emoji_hanky)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_happyface",
                R.string.imgly_sticker_name_emoji_happyface,
                ImageSource.create(R.drawable.imgly_sticker_emoji_happyface)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_hearteyes",
                R.string.imgly_sticker_name_emoji_hearteyes,
                ImageSource.create(R.drawable.imgly_sticker_emoji_hearteyes)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_lips",
                R.string.imgly_sticker_name_emoji_lips,
                ImageSource.create(R.drawable.imgly_sticker_emoji_lips)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_melon",
                R.string.imgly_sticker_name_emoji_melon,
                ImageSource.create(R.drawable.imgly_sticker_emoji_melon)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_nauseated",
                R.string.imgly_sticker_name_emoji_nauseated,
                ImageSource.create(R.drawable.imgly_sticker_emoji_nauseated)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_persevering",
                R.string.imgly_sticker_name_emoji_persevering,
                ImageSource.create(R.drawable.imgly_sticker_emoji_persevering)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_pizza",
                R.string.imgly_sticker_name_emoji_pizza,
                ImageSource.create(R.drawable.imgly_sticker_emoji_pizza)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_rollingeyes",
                R.string.imgly_sticker_name_emoji_rollingeyes,
                ImageSource.create(R.drawable.imgly_sticker_emoji_rollingeyes)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_sad",
                R.string.imgly_sticker_name_emoji_sad,
                ImageSource.create(R.drawable.imgly_sticker_emoji_sad)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_skull",
                R.string.imgly_sticker_name_emoji_skull,
                ImageSource.create(R.drawable.imgly_sticker_emoji_skull)));
        // The smile entry sits in its alphabetical place; its drawable doubles as the category
        // icon.
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_smile",
                R.string.imgly_sticker_name_emoji_smile,
                ImageSource.create(R.drawable.imgly_sticker_emoji_smile)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_sunglasses",
                R.string.imgly_sticker_name_emoji_sunglasses,
                ImageSource.create(R.drawable.imgly_sticker_emoji_sunglasses)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_tearsofjoy",
                R.string.imgly_sticker_name_emoji_tearsofjoy,
                ImageSource.create(R.drawable.imgly_sticker_emoji_tearsofjoy)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_thumbsup",
                R.string.imgly_sticker_name_emoji_thumbsup,
                ImageSource.create(R.drawable.imgly_sticker_emoji_thumbsup)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_unamused",
                R.string.imgly_sticker_name_emoji_unamused,
                ImageSource.create(R.drawable.imgly_sticker_emoji_unamused)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_unicorn",
                R.string.imgly_sticker_name_emoji_unicorn,
                ImageSource.create(R.drawable.imgly_sticker_emoji_unicorn)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_vomiting",
                R.string.imgly_sticker_name_emoji_vomiting,
                ImageSource.create(R.drawable.imgly_sticker_emoji_vomiting)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_winking",
                R.string.imgly_sticker_name_emoji_wining,
                ImageSource.create(R.drawable.imgly_sticker_emoji_winking)));
        emojis.add(new StickerItem(
                "imgly_sticker_emoji_zany",
                R.string.imgly_sticker_name_emoji_zany,
                ImageSource.create(R.drawable.imgly_sticker_emoji_zany)));

        // The list goes straight into the StickerCategoryItem constructor in createEmojiCategory;
        // no reference to it is kept here.
        return emojis;
    }

}
