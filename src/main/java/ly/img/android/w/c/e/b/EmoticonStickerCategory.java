/*
 * Builds the emoticon sticker category for the sticker tool, and can register the emoticon sticker
 * assets first. The single static method optionally runs EmoticonStickerRegistry on the state
 * source. It then fills a new list with 58 StickerItems, each pairing an id with a name string and
 * a drawable, and wraps that list in a StickerCategoryItem with a thumbnail and a title. Every
 * call builds fresh objects, and nothing is cached between calls.
 */
package ly.img.android.w.c.e.b;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.items.StickerItem;
import ly.img.android.resources.DrawableResources;
import ly.img.android.resources.EmoticonStickerRegistry;
import ly.img.android.resources.StringResources;

/**
 * Sticker category of the emoticon stickers of {@link EmoticonStickerRegistry}.
 */
public final class EmoticonStickerCategory {

  /**
   * Returns a new instance of the emoticon sticker category, with the stickers in the order they
   * are registered.
   *
   * @param registerAssets true to also register the emoticon stickers in the asset config of
   *                       {@code stateSource}
   * @param stateSource    the settings that take the stickers when {@code registerAssets} is true
   * @param title          the category title, or null for the emoticons category name
   * @return the new category
   */
  public static StickerCategoryItem create(boolean registerAssets, StateSource stateSource, String title) {
    // stateSource is read only inside this branch. With registerAssets false it is never touched
    // and may be any value, null included, for example when the stickers were registered
    // elsewhere.
    if (registerAssets) {
      // The registry object is created only for what its constructor does and is not kept. Calling
      // create with true twice on the same state source runs that constructor twice.
      new EmoticonStickerRegistry(stateSource);
    }
    // The items go into this list in the order of the add calls below, which is the order the
    // category holds them in.
    PanelItemList<StickerItem> stickers = new PanelItemList<StickerItem>();
    // The first sticker's drawable is used again for the category thumbnail at the end, so
    // replacing that drawable resource changes both. Changing only this line's constant leaves the
    // thumbnail as it was.
    stickers.add(new StickerItem("imgly_sticker_emoticons_grin", StringResources.imgly_sticker_name_emoticons_grin,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_grin)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_laugh", StringResources.imgly_sticker_name_emoticons_laugh,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_laugh)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_smile", StringResources.imgly_sticker_name_emoticons_smile,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_smile)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_wink", StringResources.imgly_sticker_name_emoticons_wink,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_wink)));
    // Each entry spells out its id, name constant and drawable constant by hand, and they compile
    // independently. A copied line that keeps an old suffix in one of them shows a wrong name or
    // image with no error.
    stickers.add(new StickerItem("imgly_sticker_emoticons_tongue_out_wink", StringResources.imgly_sticker_name_emoticons_tongue_out_wink,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_tongue_out_wink)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_angel", StringResources.imgly_sticker_name_emoticons_angel,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_angel)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_kisses", StringResources.imgly_sticker_name_emoticons_kisses,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_kisses)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_loving", StringResources.imgly_sticker_name_emoticons_loving,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_loving)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_kiss", StringResources.imgly_sticker_name_emoticons_kiss,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_kiss)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_wave", StringResources.imgly_sticker_name_emoticons_wave,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_wave)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_nerd", StringResources.imgly_sticker_name_emoticons_nerd,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_nerd)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_cool", StringResources.imgly_sticker_name_emoticons_cool,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_cool)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_blush", StringResources.imgly_sticker_name_emoticons_blush,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_blush)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_duckface", StringResources.imgly_sticker_name_emoticons_duckface,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_duckface)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_furious", StringResources.imgly_sticker_name_emoticons_furious,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_furious)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_angry", StringResources.imgly_sticker_name_emoticons_angry,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_angry)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_steaming_furious", StringResources.imgly_sticker_name_emoticons_steaming_furious,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_steaming_furious)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_sad", StringResources.imgly_sticker_name_emoticons_sad,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_sad)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_anxious", StringResources.imgly_sticker_name_emoticons_anxious,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_anxious)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_cry", StringResources.imgly_sticker_name_emoticons_cry,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_cry)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_sobbing", StringResources.imgly_sticker_name_emoticons_sobbing,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_sobbing)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_loud_cry", StringResources.imgly_sticker_name_emoticons_loud_cry,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_loud_cry)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_wide_grin", StringResources.imgly_sticker_name_emoticons_wide_grin,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_wide_grin)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_impatient", StringResources.imgly_sticker_name_emoticons_impatient,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_impatient)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_tired", StringResources.imgly_sticker_name_emoticons_tired,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_tired)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_asleep", StringResources.imgly_sticker_name_emoticons_asleep,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_asleep)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_sleepy", StringResources.imgly_sticker_name_emoticons_sleepy,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_sleepy)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_deceased", StringResources.imgly_sticker_name_emoticons_deceased,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_deceased)));
    // This list is kept apart from EmoticonStickerRegistry, so adding or removing an entry here
    // does not change what the registry adds to the settings; the two must be edited together.
    stickers.add(new StickerItem("imgly_sticker_emoticons_attention", StringResources.imgly_sticker_name_emoticons_attention,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_attention)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_question", StringResources.imgly_sticker_name_emoticons_question,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_question)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_not_speaking_to_you", StringResources.imgly_sticker_name_emoticons_not_speaking_to_you,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_not_speaking_to_you)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_sick", StringResources.imgly_sticker_name_emoticons_sick,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_sick)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_pumpkin", StringResources.imgly_sticker_name_emoticons_pumpkin,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_pumpkin)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_boxer", StringResources.imgly_sticker_name_emoticons_boxer,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_boxer)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_idea", StringResources.imgly_sticker_name_emoticons_idea,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_idea)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_smoking", StringResources.imgly_sticker_name_emoticons_smoking,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_smoking)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_beer", StringResources.imgly_sticker_name_emoticons_beer,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_beer)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_skateboard", StringResources.imgly_sticker_name_emoticons_skateboard,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_skateboard)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_guitar", StringResources.imgly_sticker_name_emoticons_guitar,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_guitar)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_music", StringResources.imgly_sticker_name_emoticons_music,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_music)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_sunbathing", StringResources.imgly_sticker_name_emoticons_sunbathing,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_sunbathing)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_hippie", StringResources.imgly_sticker_name_emoticons_hippie,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_hippie)));
    // The spelling humourous is used as it stands in the id and both constants, so any lookup of
    // this sticker must use that exact string.
    stickers.add(new StickerItem("imgly_sticker_emoticons_humourous", StringResources.imgly_sticker_name_emoticons_humourous,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_humourous)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_hitman", StringResources.imgly_sticker_name_emoticons_hitman,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_hitman)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_harry_potter", StringResources.imgly_sticker_name_emoticons_harry_potter,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_harry_potter)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_business", StringResources.imgly_sticker_name_emoticons_business,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_business)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_batman", StringResources.imgly_sticker_name_emoticons_batman,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_batman)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_skull", StringResources.imgly_sticker_name_emoticons_skull,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_skull)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_ninja", StringResources.imgly_sticker_name_emoticons_ninja,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_ninja)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_masked", StringResources.imgly_sticker_name_emoticons_masked,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_masked)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_alien", StringResources.imgly_sticker_name_emoticons_alien,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_alien)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_wrestler", StringResources.imgly_sticker_name_emoticons_wrestler,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_wrestler)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_devil", StringResources.imgly_sticker_name_emoticons_devil,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_devil)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_star", StringResources.imgly_sticker_name_emoticons_star,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_star)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_baby_chicken", StringResources.imgly_sticker_name_emoticons_baby_chicken,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_baby_chicken)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_rabbit", StringResources.imgly_sticker_name_emoticons_rabbit,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_rabbit)));
    stickers.add(new StickerItem("imgly_sticker_emoticons_pig", StringResources.imgly_sticker_name_emoticons_pig,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_pig)));
    // Last of the 58 stickers. A sticker added after it appears at the end of the category.
    stickers.add(new StickerItem("imgly_sticker_emoticons_chicken", StringResources.imgly_sticker_name_emoticons_chicken,
        ImageSource.create(DrawableResources.imgly_sticker_emoticons_chicken)));
    // This is a separate ImageSource for the same drawable as the first sticker; the category does
    // not take its thumbnail from the list.
    ImageSource thumbnail = ImageSource.create(DrawableResources.imgly_sticker_emoticons_grin);
    // Only null selects the default name. An empty string is not null, so it is passed on as the
    // title unchanged.
    if (title == null) {
      // This overload takes the title as a string resource, so the name shown comes from the
      // string resources rather than from the caller.
      return new StickerCategoryItem("imgly_sticker_category_emoticons", StringResources.imgly_sticker_category_name_emoticons,
          thumbnail, stickers);
    }
    // The category id is the same whichever title is used, so two categories built with different
    // titles still share one id.
    return new StickerCategoryItem("imgly_sticker_category_emoticons", title, thumbnail, stickers);
  }
}
