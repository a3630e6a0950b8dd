/*
 * Registers a fixed set of emoticon stickers with the AssetConfig state of a StateSource, as a
 * side effect of construction. The constructor asks the given StateSource for its AssetConfig
 * settings and takes the collection kept there for ImageSticker assets. It then makes 58 addAsset
 * calls on that collection, one after another in source order. Each call builds an ImageSticker
 * from a string id, a drawable resource id from DrawableResources, and
 * ImageSticker.StickerOptions.NO_OPTIONS, which every entry uses. The class has no fields, so the
 * instance holds nothing and all of its effect lives in the shared collection it fills.
 */
package ly.img.android.resources;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.asset.model.ImageSticker;
import ly.img.android.asset.collection.AssetCollection;

/**
 * The Sticker registry.
 * <p>
 * Registers the emoticon stickers as image sticker assets.
 */
public final class EmoticonStickerRegistry {

  /**
   * settingsList must not be null, or the first call below throws NullPointerException before any
   * sticker is added. The additions have no try or rollback, so if addAsset throws midway, the
   * stickers added before that point stay in the collection and the rest are skipped. Building a
   * second instance on the same StateSource repeats every call with the same ids, because this
   * constructor makes no check for ids already present; what happens then is up to
   * AssetCollection.
   */
  public EmoticonStickerRegistry(StateSource settingsList) {
    // The collection is looked up once, keyed by the AssetConfig and ImageSticker class objects,
    // and reused for every addition, so all entries land in the same collection. If getSettings or
    // getAssetList returned null, the first addAsset call would throw NullPointerException.
    AssetCollection stickerAssetList = settingsList.getSettings(AssetConfig.class)
        .getAssetList(ImageSticker.class);
    // Each entry has the same three-argument shape: the sticker id, the drawable resource to show,
    // and NO_OPTIONS. In every entry here the id string spells exactly the name of the
    // DrawableResources field beside it, as "imgly_sticker_emoticons_grin" does with
    // DrawableResources.imgly_sticker_emoticons_grin. A new entry should keep that pairing.
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_grin",
            DrawableResources.imgly_sticker_emoticons_grin,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_laugh",
            DrawableResources.imgly_sticker_emoticons_laugh,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_smile",
            DrawableResources.imgly_sticker_emoticons_smile,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_wink",
            DrawableResources.imgly_sticker_emoticons_wink,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_tongue_out_wink",
            DrawableResources.imgly_sticker_emoticons_tongue_out_wink,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_angel",
            DrawableResources.imgly_sticker_emoticons_angel,
            ImageSticker.StickerOptions.NO_OPTIONS));
    // The id ending in kisses and the id ending in kiss further down differ by one letter but are
    // separate strings, so both are added as separate stickers. Trimming one to match the other
    // would leave two entries with the same id.
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_kisses",
            DrawableResources.imgly_sticker_emoticons_kisses,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_loving",
            DrawableResources.imgly_sticker_emoticons_loving,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_kiss",
            DrawableResources.imgly_sticker_emoticons_kiss,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_wave",
            DrawableResources.imgly_sticker_emoticons_wave,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_nerd",
            DrawableResources.imgly_sticker_emoticons_nerd,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_cool",
            DrawableResources.imgly_sticker_emoticons_cool,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_blush",
            DrawableResources.imgly_sticker_emoticons_blush,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_duckface",
            DrawableResources.imgly_sticker_emoticons_duckface,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_furious",
            DrawableResources.imgly_sticker_emoticons_furious,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_angry",
            DrawableResources.imgly_sticker_emoticons_angry,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_steaming_furious",
            DrawableResources.imgly_sticker_emoticons_steaming_furious,
            ImageSticker.StickerOptions.NO_OPTIONS));
    // Ids are plain string literals rather than references to shared constants, so a typo in one
    // is not caught at compile time. It only yields a sticker whose id differs from the name of
    // its drawable field.
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_sad",
            DrawableResources.imgly_sticker_emoticons_sad,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_anxious",
            DrawableResources.imgly_sticker_emoticons_anxious,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_cry",
            DrawableResources.imgly_sticker_emoticons_cry,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_sobbing",
            DrawableResources.imgly_sticker_emoticons_sobbing,
            ImageSticker.StickerOptions.NO_OPTIONS));
    // cry, sobbing and loud_cry are three neighbouring entries with distinct ids and distinct
    // drawables, and none of them replaces another.
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_loud_cry",
            DrawableResources.imgly_sticker_emoticons_loud_cry,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_wide_grin",
            DrawableResources.imgly_sticker_emoticons_wide_grin,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_impatient",
            DrawableResources.imgly_sticker_emoticons_impatient,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_tired",
            DrawableResources.imgly_sticker_emoticons_tired,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_asleep",
            DrawableResources.imgly_sticker_emoticons_asleep,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_sleepy",
            DrawableResources.imgly_sticker_emoticons_sleepy,
            ImageSticker.StickerOptions.NO_OPTIONS));

    // Blank lines split the list into runs, but they are layout only. The calls still run one
    // after another with nothing between the runs, and every run uses the same options.
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_deceased",
            DrawableResources.imgly_sticker_emoticons_deceased,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_attention",
            DrawableResources.imgly_sticker_emoticons_attention,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_question",
            DrawableResources.imgly_sticker_emoticons_question,
            ImageSticker.StickerOptions.NO_OPTIONS));
    // This is the longest id in the list. Nothing in this constructor limits id length or checks
    // the format of an id, so any string is passed to ImageSticker as written.
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_not_speaking_to_you",
            DrawableResources.imgly_sticker_emoticons_not_speaking_to_you,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_sick",
            DrawableResources.imgly_sticker_emoticons_sick,
            ImageSticker.StickerOptions.NO_OPTIONS));

    // This run holds a single entry, and it is added in sequence between the entries for sick and
    // boxer, just as the other calls are.
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_pumpkin",
            DrawableResources.imgly_sticker_emoticons_pumpkin,
            ImageSticker.StickerOptions.NO_OPTIONS));

    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_boxer",
            DrawableResources.imgly_sticker_emoticons_boxer,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_idea",
            DrawableResources.imgly_sticker_emoticons_idea,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_smoking",
            DrawableResources.imgly_sticker_emoticons_smoking,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_beer",
            DrawableResources.imgly_sticker_emoticons_beer,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_skateboard",
            DrawableResources.imgly_sticker_emoticons_skateboard,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_guitar",
            DrawableResources.imgly_sticker_emoticons_guitar,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_music",
            DrawableResources.imgly_sticker_emoticons_music,
            ImageSticker.StickerOptions.NO_OPTIONS));

    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_sunbathing",
            DrawableResources.imgly_sticker_emoticons_sunbathing,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_hippie",
            DrawableResources.imgly_sticker_emoticons_hippie,
            ImageSticker.StickerOptions.NO_OPTIONS));
    // The id and the DrawableResources field share this exact spelling. Editing the string changes
    // the sticker's id while the drawable reference stays as it is, so both must change together
    // to keep the pairing the other entries follow.
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_humourous",
            DrawableResources.imgly_sticker_emoticons_humourous,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_hitman",
            DrawableResources.imgly_sticker_emoticons_hitman,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_harry_potter",
            DrawableResources.imgly_sticker_emoticons_harry_potter,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_business",
            DrawableResources.imgly_sticker_emoticons_business,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_batman",
            DrawableResources.imgly_sticker_emoticons_batman,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_skull",
            DrawableResources.imgly_sticker_emoticons_skull,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_ninja",
            DrawableResources.imgly_sticker_emoticons_ninja,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_masked",
            DrawableResources.imgly_sticker_emoticons_masked,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_alien",
            DrawableResources.imgly_sticker_emoticons_alien,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_wrestler",
            DrawableResources.imgly_sticker_emoticons_wrestler,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_devil",
            DrawableResources.imgly_sticker_emoticons_devil,
            ImageSticker.StickerOptions.NO_OPTIONS));
    // star is a different id from the stars id that AnimatedStickerRegistry registers. The two
    // also take their drawables from different resource classes: DrawableResources here,
    // StickerDrawableIds there.
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_star",
            DrawableResources.imgly_sticker_emoticons_star,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_baby_chicken",
            DrawableResources.imgly_sticker_emoticons_baby_chicken,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_rabbit",
            DrawableResources.imgly_sticker_emoticons_rabbit,
            ImageSticker.StickerOptions.NO_OPTIONS));
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_pig",
            DrawableResources.imgly_sticker_emoticons_pig,
            ImageSticker.StickerOptions.NO_OPTIONS));
    // The constructor ends right after this call, with no step after the additions. The chicken
    // and baby_chicken entries are separate ids with separate drawables.
    stickerAssetList
        .addAsset(new ImageSticker("imgly_sticker_emoticons_chicken",
            DrawableResources.imgly_sticker_emoticons_chicken,
            ImageSticker.StickerOptions.NO_OPTIONS));

  }
}
