/*
 * Building one instance appends thirty smart stickers to the ImageSticker list of the AssetConfig
 * that it reads from the given state source. The constructor does all the work and keeps no state
 * afterwards. Each entry pairs a string identifier with an ImageSource created from a sticker
 * class, so the drawing code lives in that class. The entries go in the order written here,
 * grouped as weekday, date, time, clock and weather.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import ly.img.android.asset.collection.AssetCollection;
import ly.img.android.asset.model.ImageSticker;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;

/**
 * Registers the smart stickers (weekday, date, time, clock and weather) as image sticker assets,
 * each drawn by its sticker class.
 */
public final class SmartStickerAssets {

  public SmartStickerAssets(StateSource stateSource) {
    // The list belongs to the state source's settings, so the stickers added below are visible to
    // anything else that reads AssetConfig from the same source.
    AssetCollection<ImageSticker> stickerAssetList = stateSource.getSettings(AssetConfig.class)
        .getAssetList(ImageSticker.class);
    // The weekday group has seven styles, with the suffixes black, black_outline, blue, nunito,
    // transparent, white and white_outline.
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_weekday_black", ImageSource.create(BlackWeekdaySticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_weekday_black_outline", ImageSource.create(BlackOutlineWeekdaySticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_weekday_blue", ImageSource.create(BlueWeekdaySticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_weekday_nunito", ImageSource.create(NunitoWeekdaySticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_weekday_transparent", ImageSource.create(TransparentWeekdaySticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_weekday_white", ImageSource.create(WhiteWeekdaySticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_weekday_white_outline", ImageSource.create(WhiteOutlineWeekdaySticker.class)));
    // The date entries repeat the weekday suffixes one for one, and each has its own Date class.
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_date_black", ImageSource.create(BlackDateSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_date_black_outline", ImageSource.create(BlackOutlineDateSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_date_blue", ImageSource.create(BlueDateSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_date_nunito", ImageSource.create(NunitoDateSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_date_transparent", ImageSource.create(TransparentDateSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_date_white", ImageSource.create(WhiteDateSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_date_white_outline", ImageSource.create(WhiteOutlineDateSticker.class)));
    // The time group is named differently: identifiers say border and nunito_bold, and the classes
    // end in StickerStyle. The two leaf entries use PlainTextLeafSticker and
    // DefaultDualTextLeafSticker, so look these identifiers up exactly as written.
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_time_black", ImageSource.create(BlackStickerStyle.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_time_black_border", ImageSource.create(BlackBorderStickerStyle.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_time_blue", ImageSource.create(BlueStickerStyle.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_time_nunito_bold", ImageSource.create(NunitoBoldStickerStyle.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_time_white", ImageSource.create(WhiteStickerStyle.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_time_white_border", ImageSource.create(WhiteBorderStickerStyle.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_time_leaf", ImageSource.create(PlainTextLeafSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_time_dual_leaf", ImageSource.create(DefaultDualTextLeafSticker.class)));
    // There are four clock styles: hour and outline, each in black and white.
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_clock_black_hour", ImageSource.create(BlackHourClockSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_clock_black_outline", ImageSource.create(BlackOutlineClockSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_clock_white_hour", ImageSource.create(WhiteHourClockSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_clock_white_outline", ImageSource.create(WhiteOutlineClockSticker.class)));
    // There are four weather entries, one cloud and three thermostat. thermostat_white and
    // thermostat_white_aligned are backed by separate classes.
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_weather_cloud_white", ImageSource.create(CloudWhiteWeatherSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_weather_thermostat_black", ImageSource.create(ThermostatBlackWeatherSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_weather_thermostat_white", ImageSource.create(ThermostatWhiteWeatherSticker.class)));
    stickerAssetList.addAsset(new ImageSticker("imgly_smart_sticker_weather_thermostat_white_aligned", ImageSource.create(ThermostatWhiteAlignedWeatherSticker.class)));
  }
}
