/*
 * Builds the editor SDK settings for photo and video editing. buildPhotoEditorSettings and
 * buildVideoEditorSettings each create a fresh state, pass it through configureEditorAssets, and
 * then set where and how results are saved. configureEditorAssets is the shared path: it attaches
 * an event tracker, fills the filter, font, frame, overlay and sticker lists, and then calls
 * addFrameAssets and addTextDesignAssets. Assets are registered in AssetConfig under an
 * identifier, and the UI config lists hold items that refer to those identifiers, so an item and
 * its asset must share the same string. The photo path adds two custom fonts before the shared
 * step, so they sit ahead of the font pack in the font list. The video path has no custom fonts
 * and sets no image format or quality.
 */
package com.lanterix.android.app;

import android.os.Environment;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.ExportMode;
import ly.img.android.pesdk.backend.model.constant.ImageFormat;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.backend.text_design.font.MaskedTextDesign;
import ly.img.android.pesdk.backend.text_design.font.MaskedBadgeDesign;
import ly.img.android.pesdk.backend.text_design.font.MaskedSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.font.ComicSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.font.MultilineTextDesign;
import ly.img.android.pesdk.backend.text_design.font.ParticleDesign;
import ly.img.android.pesdk.backend.text_design.font.RotatedTextDesign;
import ly.img.android.pesdk.backend.text_design.font.WatercolorDesign;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.panels.items.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.items.StyleItem;
import ly.img.android.pesdk.ui.panels.items.FontItem;
import ly.img.android.pesdk.ui.panels.items.FrameItem;
import ly.img.android.pesdk.ui.panels.items.StickerItem;
import ly.img.android.pesdk.ui.panels.items.AddStickerItem;
import ly.img.android.filter.lut.FilterPresets;
import ly.img.android.asset.model.FontAsset;

/**
 * Holds only static methods and no fields. Each method works on the settings object it creates or
 * is given, so separate calls share no state.
 */
public class EditorConfigs {

    /**
     * Creates the photo editor settings with the custom fonts, the editor assets and the save settings.
     */
    public static ly.img.android.states.PesdkState buildPhotoEditorSettings() {
        // Each call creates a new state, so repeated calls never share lists. Everything below
        // writes into this object, and it is returned at the end.
        ly.img.android.states.PesdkState settingsModel = new ly.img.android.states.PesdkState();

        // The font list comes from this state's AssetConfig, so adding assets to it changes the
        // settings themselves rather than a detached copy.
        AssetConfig assetConfig = settingsModel.getSettings(AssetConfig.class);
        ly.img.android.asset.collection.AssetCollection<FontAsset> fontList = assetConfig.getAssetList(FontAsset.class);
        // Starts true and becomes false if either registration below throws. It decides whether
        // the matching font items are offered in the text panel.
        boolean hasCustomFont = true;
        try {
            // Each FontAsset pairs an identifier with a font file path. The FontItem added further
            // down finds its font by that identifier.
            fontList.addAsset(new FontAsset("nanumsquareR", "fonts/NanumSquareR.ttf"));
            fontList.addAsset(new FontAsset("nanumsquarePen", "fonts/NanumPen.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
            hasCustomFont = false;
        }

        // Add the custom fonts to the list of selectable fonts.
        ly.img.android.pesdk.ui.collections.PanelItemList<FontItem> fontList2 =
                new ly.img.android.pesdk.ui.collections.PanelItemList<>();
        fontList2.clear();
        // Both items are added or neither is. Each FontItem id must equal the FontAsset id
        // registered above, and the second argument is the label text.
        if (hasCustomFont) {
            fontList2.add(new FontItem("nanumsquareR", "나눔 스퀘어R"));
            fontList2.add(new FontItem("nanumsquarePen", "나눔 펜"));
        }

        // addAll appends rather than replaces. configureEditorAssets runs on the next line and
        // appends the font pack, so the custom fonts come before the pack entries. Swapping these
        // two lines would put the pack first.
        settingsModel.getSettings(UiConfigText.class).getFontList().addAll(fontList2);
        // This is the step shared with the video path. It also adds a tracker and replaces the
        // filter, frame, overlay and text design lists, so edits made to those lists before this
        // call would be overwritten.
        configureEditorAssets(settingsModel);

        // The save settings are set last and only for photos. None of them depend on the asset
        // setup above.
        PhotoEditorSaveSettings saveSettings = settingsModel.getSettings(PhotoEditorSaveSettings.class);
        // Environment.DIRECTORY_DCIM is Android's name for the standard camera pictures directory,
        // and it is passed here as the output folder.
        saveSettings.setOutputFolderOnly(Environment.DIRECTORY_DCIM);
        saveSettings.setOutputMode(ExportMode.EXPORT_IF_NECESSARY);
        saveSettings.setImageExportFormat(ImageFormat.AUTO);
        // Quality 80 applies to JPEG output. The format itself is left as AUTO on the line above,
        // so this value matters only when a JPEG is written.
        saveSettings.setJpegQuality(80);
        saveSettings.setExifMode(new ly.img.android.export.settings.ImageExportSettings());

        // Returns the state with fonts, assets, tracker and save settings in place. Nothing is
        // kept in this class.
        return settingsModel;
    }


    /**
     * Replaces the text design list with the available text designs.
     *
     * @param settingsModel the settingsModel to add TextDesign presets to.
     */
    private static void addTextDesignAssets(StateSource settingsModel) {
        // This list belongs to the state's UiConfigTextDesign. Clearing it drops every design it
        // held, so the panel offers exactly the items added below, in this order.
        ly.img.android.pesdk.ui.collections.PanelItemList<StyleItem> textDesignList2 =
                settingsModel.getSettings(UiConfigTextDesign.class).getTextDesignList();
        textDesignList2.clear();

        // Each StyleItem joins a design's identifier constant with a title string resource and an
        // icon drawable. The identifier ties the entry to that design, while the string and image
        // only affect how the entry looks in the panel.
        textDesignList2.add(new StyleItem(ly.img.android.pesdk.backend.text_design.font.BlocksTextDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_blocks, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_blocks)));
        textDesignList2.add(new StyleItem(RotatedTextDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_rotated, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_rotated)));
        // The identifier constants differ in name: IDENTIFIER3 here, IDENTIFIER2 and
        // MULTILINE_IDENTIFIER further down. Each is used exactly as its class declares it, so
        // renaming one there means changing it here too.
        textDesignList2.add(new StyleItem(ly.img.android.pesdk.backend.text_design.font.LightTextDesign.IDENTIFIER3,
                R.string.pesdk_textDesign_asset_blocksLight, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_blocks_light)));
        textDesignList2.add(new StyleItem(ly.img.android.pesdk.backend.text_design.font.EqualWidthTextDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_equalWidth, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_equal_width)));
        textDesignList2.add(new StyleItem(MaskedTextDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_masked, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_masked)));
        textDesignList2.add(new StyleItem(ly.img.android.pesdk.backend.text_design.font.CelebrateDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_celebrate, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_celebrate)));
        textDesignList2.add(new StyleItem(ly.img.android.pesdk.backend.text_design.font.SunshineTextDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_sunshine, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_sunshine)));
        textDesignList2.add(new StyleItem(MaskedBadgeDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_maskedBadge, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_masked_badge)));
        textDesignList2.add(new StyleItem(ly.img.android.pesdk.backend.text_design.font.CondensedTextDesign.IDENTIFIER2,
                R.string.pesdk_textDesign_asset_blocksCondensed, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_blocks_condensed)));
        textDesignList2.add(new StyleItem(ly.img.android.pesdk.backend.text_design.font.EqualWidthFatDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_equalWidthFat, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_equal_width_fat)));
        textDesignList2.add(new StyleItem(WatercolorDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_watercolor, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_watercolor)));
        textDesignList2.add(new StyleItem(ParticleDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_particles, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_particles)));
        textDesignList2.add(new StyleItem(MaskedSpeechBubbleDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_maskedSpeechBubble, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_masked_speech_bubble)));
        textDesignList2.add(new StyleItem(ComicSpeechBubbleDesign.IDENTIFIER,
                R.string.pesdk_textDesign_asset_maskedSpeechBubbleComic, ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_masked_speech_bubble_comic)));
        // This is the last of fifteen entries. Because the list was cleared first, any design
        // wanted in the panel has to be added in this method.
        textDesignList2.add(new StyleItem(MultilineTextDesign.MULTILINE_IDENTIFIER,
                R.string.pesdk_textDesign_asset_multiline,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(R.drawable.imgly_icon_text_design_multiline)));
    }


    /**
     * Registers the tracker, filters, fonts, frames, overlays, stickers and text designs of the editor.
     *
     * @param settingsModel the settingsModel of the Editor to write your configurations to.
     */
    public static void configureEditorAssets(SettingsStore settingsModel) {
        // Each call adds one tracker. Each builder calls this method once on a fresh state, so
        // each state ends up with one tracker. The tracking id is read from the app's string
        // resources through AppContext2, so those resources must be reachable when this runs.
        settingsModel.addTracker(new CustomEventTracker(
                ly.img.android.AppContext2.getResources().getString(R.string.analytics_tracking_id)
        ));


        // Filters, fonts and overlays each come from a ready-made list. The fonts join the custom
        // fonts that the photo editor added before; the other lists are handed over unchanged.
        settingsModel.getSettings(UiConfigFilter.class).setFilterList(FilterPresets.createFilterList());

        // The pack fonts are appended after whatever the font list already holds. For photos that
        // means after the two custom fonts; for video it means after whatever a new state starts
        // with.
        settingsModel.getSettings(UiConfigText.class).getFontList().addAll(ly.img.android.w.c.b.a.FontPackList.create());

        // Unlike the filter and overlay lists, the frame pack list is changed before it is set:
        // one extra FrameItem is appended to it.
        ly.img.android.pesdk.ui.collections.PanelItemList<FrameItem> frameList = ly.img.android.w.c.c.a.FramePackList.create();
        // The id imgly_frame_lowpoly_shadow matches the FrameSticker that addFrameAssets registers
        // at the end of this method. This item is only the panel entry with its thumbnail; the
        // frame layers come from that asset.
        frameList.add(new FrameItem("imgly_frame_lowpoly_shadow",
                R.string.pesdk_frame_asset_lowpolyShadow,
                ImageSource.create(R.drawable.imgly_frame_lowpoly_shadow_thumb)));
        // setFrameList replaces the frame list as a whole, so the extra item has to be in
        // frameList before this call.
        settingsModel.getSettings(UiConfigFrame.class).setFrameList(frameList);

        settingsModel.getSettings(UiConfigOverlay.class).setOverlayList(ly.img.android.w.c.d.a.OverlayList.create());


        settingsModel.getAssetConfig().addAssets(new ly.img.android.asset.model.Asset[]{
                new ly.img.android.asset.model.ImageSticker("bla", R.drawable.imgly_sticker_doodle_camera)});
        // This is the same AssetConfig used on the line above. The four sticker lists built below
        // are registered in it only after all of them are filled.
        AssetConfig assets = settingsModel.getAssetConfig();

        // Add Doodle Sticker
        ArrayList<ly.img.android.asset.model.ImageSticker> stickerListDoodle = new ArrayList<>();
        // Each ImageSticker pairs an identifier with a drawable source. The identifier is carried
        // into the panel item built from this sticker further down.
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_camera",
                ImageSource.create(R.drawable.imgly_sticker_doodle_camera, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_divingmask",
                ImageSource.create(R.drawable.imgly_sticker_doodle_divingmask, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_fish",
                ImageSource.create(R.drawable.imgly_sticker_doodle_fish, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_hat",
                ImageSource.create(R.drawable.imgly_sticker_doodle_hat, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_hula",
                ImageSource.create(R.drawable.imgly_sticker_doodle_hula, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_jetpack",
                ImageSource.create(R.drawable.imgly_sticker_doodle_jetpack, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_rocket",
                ImageSource.create(R.drawable.imgly_sticker_doodle_rocket, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_skateboard",
                ImageSource.create(R.drawable.imgly_sticker_doodle_skateboard, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_saturn",
                ImageSource.create(R.drawable.imgly_sticker_doodle_saturn, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_spaceman",
                ImageSource.create(R.drawable.imgly_sticker_doodle_spaceman, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_star",
                ImageSource.create(R.drawable.imgly_sticker_doodle_star, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_starfish",
                ImageSource.create(R.drawable.imgly_sticker_doodle_starfish, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_sun",
                ImageSource.create(R.drawable.imgly_sticker_doodle_sun, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_surfing",
                ImageSource.create(R.drawable.imgly_sticker_doodle_surfing, true))
        );
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_wing_01",
                ImageSource.create(R.drawable.imgly_sticker_doodle_wing_01, true))
        );
        // The sixteen doodles end here. The loop further down copies them in list order into the
        // items for the Doodles category.
        stickerListDoodle.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_doodle_wing_02",
                ImageSource.create(R.drawable.imgly_sticker_doodle_wing_02, true))
        );
        // Add Hand Sticker
        ArrayList<ly.img.android.asset.model.ImageSticker> stickerListHand = new ArrayList<>();
        // Seven hand stickers follow. The Hands category below uses the drawable of the first one,
        // imgly_sticker_hand_alive, as its icon.
        stickerListHand.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_hand_alive",
                ImageSource.create(R.drawable.imgly_sticker_hand_alive, true))
        );
        stickerListHand.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_hand_five",
                ImageSource.create(R.drawable.imgly_sticker_hand_five, true))
        );
        stickerListHand.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_hand_friends",
                ImageSource.create(R.drawable.imgly_sticker_hand_friends, true))
        );
        stickerListHand.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_hand_heart",
                ImageSource.create(R.drawable.imgly_sticker_hand_heart, true))
        );
        stickerListHand.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_hand_luck",
                ImageSource.create(R.drawable.imgly_sticker_hand_luck, true))
        );
        stickerListHand.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_hand_ok",
                ImageSource.create(R.drawable.imgly_sticker_hand_ok, true))
        );
        stickerListHand.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_hand_vibes",
                ImageSource.create(R.drawable.imgly_sticker_hand_vibes, true))
        );
        // Add Typo Sticker
        ArrayList<ly.img.android.asset.model.ImageSticker> stickerListTypo = new ArrayList<>();
        // Twenty-six typo stickers follow, many in pairs whose id and drawable name differ only by
        // a colour suffix. Each of these is registered as its own asset.
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_bffs1_white",
                ImageSource.create(R.drawable.imgly_sticker_typo_bffs1_white, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_bffs1",
                ImageSource.create(R.drawable.imgly_sticker_typo_bffs1, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_bffs2_black",
                ImageSource.create(R.drawable.imgly_sticker_typo_bffs2_black, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_bffs2_white",
                ImageSource.create(R.drawable.imgly_sticker_typo_bffs2_white, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_forever_white",
                ImageSource.create(R.drawable.imgly_sticker_typo_forever_white, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_forever",
                ImageSource.create(R.drawable.imgly_sticker_typo_forever, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_forever2_white",
                ImageSource.create(R.drawable.imgly_sticker_typo_forever2_white, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_forever2",
                ImageSource.create(R.drawable.imgly_sticker_typo_forever2, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_goodluck01_green",
                ImageSource.create(R.drawable.imgly_sticker_typo_goodluck01_green, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_goodluck01_white",
                ImageSource.create(R.drawable.imgly_sticker_typo_goodluck01_white, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_goodluck02_green",
                ImageSource.create(R.drawable.imgly_sticker_typo_goodluck02_green, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_goodluck02_white",
                ImageSource.create(R.drawable.imgly_sticker_typo_goodluck02_white, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_goodluck03_green",
                ImageSource.create(R.drawable.imgly_sticker_typo_goodluck03_green, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_goodluck03_white",
                ImageSource.create(R.drawable.imgly_sticker_typo_goodluck03_white, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_happybirthday",
                ImageSource.create(R.drawable.imgly_sticker_typo_happybirthday, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_happybirthday2",
                ImageSource.create(R.drawable.imgly_sticker_typo_happybirthday2, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_justlove_pink",
                ImageSource.create(R.drawable.imgly_sticker_typo_justlove_pink, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_justlove_white",
                ImageSource.create(R.drawable.imgly_sticker_typo_justlove_white, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_mademayday_black",
                ImageSource.create(R.drawable.imgly_sticker_typo_mademayday_black, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_mademayday_weiss",
                ImageSource.create(R.drawable.imgly_sticker_typo_mademayday_weiss, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_takeiteasy",
                ImageSource.create(R.drawable.imgly_sticker_typo_takeiteasy, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_youandme_bang_pink",
                ImageSource.create(R.drawable.imgly_sticker_typo_youandme_bang_pink, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_youandme_bang_white",
                ImageSource.create(R.drawable.imgly_sticker_typo_youandme_bang_white, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_youandme02_black",
                ImageSource.create(R.drawable.imgly_sticker_typo_youandme02_black, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_youandme02_blackwhite",
                ImageSource.create(R.drawable.imgly_sticker_typo_youandme02_blackwhite, true))
        );
        stickerListTypo.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_youandme02_white",
                ImageSource.create(R.drawable.imgly_sticker_typo_youandme02_white, true))
        );
        // Add Birthday Sticker
        ArrayList<ly.img.android.asset.model.ImageSticker> stickerListBirthday = new ArrayList<>();
        // These eight stickers keep the imgly_sticker_typo_ prefix in their ids, but they go into
        // their own list and their own category rather than the Typos list.
        stickerListBirthday.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_happybirthday_3d_block_blue",
                ImageSource.create(R.drawable.imgly_sticker_typo_happybirthday_3d_block_blue, true))
        );
        stickerListBirthday.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_happybirthday_3d_block_candy",
                ImageSource.create(R.drawable.imgly_sticker_typo_happybirthday_3d_block_candy, true))
        );
        stickerListBirthday.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_happybirthday_3d_block_disco",
                ImageSource.create(R.drawable.imgly_sticker_typo_happybirthday_3d_block_disco, true))
        );
        stickerListBirthday.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_happybirthday_3d_block_red",
                ImageSource.create(R.drawable.imgly_sticker_typo_happybirthday_3d_block_red, true))
        );
        stickerListBirthday.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_happybirthday_3d_red",
                ImageSource.create(R.drawable.imgly_sticker_typo_happybirthday_3d_red, true))
        );
        stickerListBirthday.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_happybirthday_3d_turquoise",
                ImageSource.create(R.drawable.imgly_sticker_typo_happybirthday_3d_turquoise, true))
        );
        stickerListBirthday.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_happybirthday_circus",
                ImageSource.create(R.drawable.imgly_sticker_typo_happybirthday_circus, true))
        );
        stickerListBirthday.add(new ly.img.android.asset.model.ImageSticker(
                "imgly_sticker_typo_happybirthday_overlaid",
                ImageSource.create(R.drawable.imgly_sticker_typo_happybirthday_overlaid, true))
        );
        // Registration waits until all four lists are complete. toArray with a zero-length array
        // returns a new array sized to the list, so every sticker in the list is passed.
        assets.addAssets(
                stickerListDoodle.toArray(new ly.img.android.asset.model.ImageSticker[0]));
        assets.addAssets(
                stickerListHand.toArray(new ly.img.android.asset.model.ImageSticker[0]));
        assets.addAssets(
                stickerListTypo.toArray(new ly.img.android.asset.model.ImageSticker[0]));
        assets.addAssets(
                stickerListBirthday.toArray(new ly.img.android.asset.model.ImageSticker[0]));

        // The panel items are built from the same ImageSticker objects that were just registered,
        // so each item's id matches a registered asset. Adding a sticker to a list above puts it
        // in both places.
        java.util.ArrayList<StickerItem> stickerListDoodleOption = new java.util.ArrayList<>();
        for (ly.img.android.asset.model.ImageSticker sticker : stickerListDoodle) {
            stickerListDoodleOption.add(StickerItem.fromSticker(sticker));
        }
        java.util.ArrayList<StickerItem> stickerListHandOption = new java.util.ArrayList<>();
        for (ly.img.android.asset.model.ImageSticker sticker : stickerListHand) {
            stickerListHandOption.add(StickerItem.fromSticker(sticker));
        }
        java.util.ArrayList<StickerItem> stickerListTypoOption = new java.util.ArrayList<>();
        for (ly.img.android.asset.model.ImageSticker sticker : stickerListTypo) {
            stickerListTypoOption.add(StickerItem.fromSticker(sticker));
        }
        // Each category gets the same conversion. An empty source list would simply give an empty
        // item list for that category.
        java.util.ArrayList<StickerItem> stickerListBirthdayOption = new java.util.ArrayList<>();
        for (ly.img.android.asset.model.ImageSticker sticker : stickerListBirthday) {
            stickerListBirthdayOption.add(StickerItem.fromSticker(sticker));
        }

        // All sticker categories are passed in one call, in this argument order: the add-sticker
        // item, the emoticon, shape and animated categories, the custom and emoji categories, and
        // then the four local categories built above.
        settingsModel.getSettings(UiConfigSticker.class).addStickerLists(
                new AddStickerItem(),
                ly.img.android.w.c.e.b.EmoticonStickerCategory.create(true, settingsModel, null),
                ly.img.android.w.c.e.c.ShapeStickerCategory.create(),
                ly.img.android.sticker.animated.AnimatedStickerCategories.createAnimatedCategory(),
                // Add custom sticker category
                com.lanterix.android.app.stickers.custom.CustomStickers.createCustomCategory(),
                com.lanterix.android.app.assets.sticker.EmojiStickers.createEmojiCategory(),
                new StickerCategoryItem("imgly_sticker_category_doodle", "Doodles", ImageSource.create(R.drawable.imgly_sticker_category_doodle), stickerListDoodleOption),
                new StickerCategoryItem("imgly_sticker_category_hand", "Hands", ImageSource.create(R.drawable.imgly_sticker_hand_alive), stickerListHandOption),
                new StickerCategoryItem("imgly_sticker_category_typo", "Typos", ImageSource.create(R.drawable.imgly_sticker_category_typo), stickerListTypoOption),
                new StickerCategoryItem("imgly_sticker_category_typo_happybirthday", "Typos Bday", ImageSource.create(R.drawable.imgly_sticker_category_typo_happybirthday), stickerListBirthdayOption)
        );

        // This runs after the sticker panel is set up. It registers the custom and emoji sticker
        // assets and the lowpoly shadow frame asset in this state's AssetConfig.
        addFrameAssets(settingsModel);
        // This runs last. It clears the text design list before refilling it, so any design added
        // to that list earlier in this method would be lost.
        addTextDesignAssets(settingsModel);
    }

    /**
     * Builds the video state through the same shared step as photos. No custom fonts are added, so
     * the two custom fonts never appear in its font list, and no image format, JPEG quality or
     * export settings are set.
     */
    public static ly.img.android.states.VesdkState buildVideoEditorSettings() {
        ly.img.android.states.VesdkState settingsModel = new ly.img.android.states.VesdkState();

        // The shared asset setup runs before the save settings, just as in the photo path.
        configureEditorAssets(settingsModel);

        VideoEditorSaveSettings saveSettings = settingsModel.getSettings(VideoEditorSaveSettings.class);
        // Only the video save settings take this flag. The folder and export mode set below are
        // the same values the photo path uses.
        saveSettings.setAllowOrientationMatrixMetadata(true);
        saveSettings.setOutputFolderOnly(Environment.DIRECTORY_DCIM);
        saveSettings.setOutputMode(ExportMode.EXPORT_IF_NECESSARY);

        return settingsModel;
    }

    /**
     * Registers the custom sticker assets and the lowpoly shadow frame asset.
     *
     * @param settingsModel the settingsModel to add FrameAssets presets to.
     */
    private static void addFrameAssets(StateSource settingsModel) {
        // The custom and emoji sticker assets are registered here, after configureEditorAssets has
        // already passed their categories to the sticker panel.
        com.lanterix.android.app.stickers.custom.CustomStickers.registerCustomAssets(settingsModel);
        com.lanterix.android.app.assets.sticker.EmojiStickers.registerEmojiAssets(settingsModel);

        AssetConfig assetConfig;
        // This is the same AssetConfig that configureEditorAssets used, read here through
        // StateSource. The frame built below joins its FrameSticker list.
        assetConfig = settingsModel.getSettings(AssetConfig.class);

        // The identifier must equal the FrameItem id appended to the frame list in
        // configureEditorAssets, because that id links the panel entry to these layers. The layers
        // use the VerticalInside mode followed by four FrameEdges, which by their drawable names
        // are the top, left, right and bottom. The top and bottom each have one stretched image.
        // The left and right sides each have a stretched middle image with a corner image at
        // either end.
        ly.img.android.asset.model.FrameSticker zoomedFrame = new ly.img.android.asset.model.FrameSticker(
                "imgly_frame_lowpoly_shadow",
                new ly.img.android.pesdk.backend.frame.FrameLayers(
                        ly.img.android.pesdk.backend.frame.FrameMode.VerticalInside,

                        new ly.img.android.pesdk.backend.frame.FrameEdges(
                                ImageSource.create(R.drawable.imgly_frame_lowpoly_shadow_top),
                                // Stretch the edge if needed to fit the actual image size
                                ly.img.android.pesdk.backend.frame.TileMode.Stretch
                        ),


                        new ly.img.android.pesdk.backend.frame.FrameEdges(
                                ImageSource.create(R.drawable.imgly_frame_lowpoly_shadow_top_left),
                                ImageSource.create(R.drawable.imgly_frame_lowpoly_shadow_left),
                                ly.img.android.pesdk.backend.frame.TileMode.Stretch,
                                ImageSource.create(R.drawable.imgly_frame_lowpoly_shadow_bottom_left)
                        ),

                        new ly.img.android.pesdk.backend.frame.FrameEdges(
                                ImageSource.create(R.drawable.imgly_frame_lowpoly_shadow_top_right),
                                ImageSource.create(R.drawable.imgly_frame_lowpoly_shadow_right),
                                ly.img.android.pesdk.backend.frame.TileMode.Stretch,
                                ImageSource.create(R.drawable.imgly_frame_lowpoly_shadow_bottom_right)
                        ),

                        new ly.img.android.pesdk.backend.frame.FrameEdges(
                                ImageSource.create(R.drawable.imgly_frame_lowpoly_shadow_bottom),
                                // Stretch the edge if needed to fit the actual image size
                                ly.img.android.pesdk.backend.frame.TileMode.Stretch
                        )
                ),
                0.05f
        );

        // The asset is added to the list this state keeps, so the frame belongs to this settings
        // object from now on. It is the only frame asset this class registers.
        assetConfig.getAssetList(ly.img.android.asset.model.FrameSticker.class).addAsset(zoomedFrame);
    }
}
