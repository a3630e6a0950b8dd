/*
 * Builds smart stickers inside EditorContext, whose state handler carries the fonts added before
 * each test and the weather provider class a test chooses. Their generated text and size are
 * compared with what the current clock, the device's hour setting or FixedWeather gives. The clock
 * can pass a minute between the sticker and the expected text, so assertTextOfNow tries up to
 * three times. FixedWeather keeps its unit and measured flag in static fields, because the sticker
 * config takes a class rather than an instance.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.provider.Settings;
import android.view.LayoutInflater;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ly.img.android.SdkApplication;
import ly.img.android.asset.model.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.ImgLyActivity;
import ly.img.android.pesdk.ui.activity.ImgLyContext;
import ly.img.android.textoverlay.TemperatureAdjustment;
import ly.img.android.textoverlay.TemperatureAdjustment.TemperatureUnit;
import ly.img.android.textoverlay.TextDrawable;

/**
 * The text of the smart stickers: time, date, weekday and the weather of a provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartStickerTest.TestApplication.class)
public class SmartStickerTest {

  /**
   * Names the library's package for the events class, which SettingsStore takes only when the
   * module package string names no events class.
   */
  public static class TestApplication extends SdkApplication {
    @Override
    public String getPackageName() {
      return "ly.img.android";
    }
  }

  /**
   * The context of an editor, which hands its state handler to the stickers.
   */
  static class EditorContext extends ContextWrapper implements ImgLyContext {
    /**
     * One state handler per context, and setUp makes a new context for every test, so each test
     * starts from fresh settings.
     */
    final StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication());

    EditorContext() {
      super(RuntimeEnvironment.getApplication());
    }

    public LayoutInflater getInflater(int themeRes) { return null; }
    public ImgLyActivity.ImgLyContextWrapper getThemedContext(int themeRes) { return null; }
    public AssetConfig getAssetConfig() { return stateHandler.getStateModel(AssetConfig.class); }
    public LayoutInflater getDefaultInflater() { return null; }
    public ImgLyActivity getActivity() { return null; }
    public StateHandler getStateHandler() { return stateHandler; }
  }

  /** Measured 21 °C, shown in the unit set by {@link #unit}. */
  public static class FixedWeather extends TemperatureAdjustment {
    static TemperatureUnit unit;
    static boolean measured;

    /**
     * With measured false the converter is null, which the weather stickers show as --°.
     */
    public TemperatureConverter getConverter() { return measured ? new TemperatureConverter(21.0f, TemperatureUnit.Celsius) : null; }
    public TemperatureUnit getUnit() { return unit; }
    public void release() {}
    public void update() {}
  }

  private EditorContext context;

  @Before
  public void setUp() {
    context = new EditorContext();
    // Registers the two bold fonts by id in the handler's asset config before any sticker is
    // built.
    context.getAssetConfig().addAssets(
        new FontAsset("imgly_font_open_sans_bold", "fonts/imgly_font_open_sans_bold.ttf"),
        new FontAsset("imgly_font_nunito_bold", "fonts/imgly_font_nunito_bold.ttf"));
  }

  /** Calls the sticker maker until no minute ends during the call, and checks its text. */
  private static void assertTextOfNow(String pattern, Supplier<String> text) {
    // Attempts 0, 1 and 2: if the minute changes between before and after, say from 11:59 to
    // 12:00, the call is repeated; on the third try the text is compared with after regardless.
    for (int attempt = 0; ; attempt++) {
      // Locale.US fixes the month and weekday names the patterns produce.
      String before = LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern, Locale.US));
      String result = text.get();
      String after = LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern, Locale.US));
      if (before.equals(after) || attempt == 2) {
        assertEquals(after, result);
        return;
      }
    }
  }

  @Test
  public void timeStickersFollowTheHourFormatOfTheDevice() {
    // The device setting is written through the context's content resolver before each sticker is
    // made.
    Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
    assertTextOfNow("HH:mm", () -> new PlainTextLeafSticker(context).generateText());

    Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
    assertTextOfNow("hh:mm", () -> new NunitoBoldStickerStyle(context).generateText());
    // The am/pm marker takes room below the digits.
    TextDrawable twelveHour = new WhiteStickerStyle(context);
    // The 12-hour sticker was made before the setting goes back to 24, so the two drawables differ
    // only in their hour format.
    Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
    TextDrawable twentyFourHour = new WhiteStickerStyle(context);
    assertTrue(twelveHour.getSize().height > twentyFourHour.getSize().height);
  }

  @Test
  public void dateStickersShowTodayAndItsWeekday() {
    assertTextOfNow("MMMM d, yyyy", () -> new BlueDateSticker(context).generateText());
    assertTextOfNow("EEEE", () -> new WhiteWeekdaySticker(context).generateText());
  }

  @Test
  public void weatherStickerShowsTheProviderTemperatureInItsUnit() {
    // Without a provider, and while the provider has measured nothing, the default text shows.
    assertEquals("--°", new ThermostatWhiteWeatherSticker(context).generateText());
    context.stateHandler.getStateModel(SmartStickerConfig.class).setWeatherProviderClass(FixedWeather.class);
    FixedWeather.measured = false;
    assertEquals("--°", new ThermostatWhiteWeatherSticker(context).generateText());

    FixedWeather.measured = true;
    String[] texts = new String[3];
    // Texts are stored by ordinal, so the expected list follows the enum order. 21 °C is 69.8 °F,
    // shown as 70, and 294.15 K, shown as 294.
    for (TemperatureUnit unit : TemperatureUnit.values()) {
      FixedWeather.unit = unit;
      texts[unit.ordinal()] = new CloudWhiteWeatherSticker(context).generateText();
    }
    assertEquals(Arrays.asList("70°F", "21°C", "294 K"), Arrays.asList(texts));
  }

  @Test
  public void weatherIconSitsAboveOrLeftOfTheText() {
    // The statics are set before the stickers are built.
    FixedWeather.unit = TemperatureUnit.Celsius;
    FixedWeather.measured = true;
    context.stateHandler.getStateModel(SmartStickerConfig.class).setWeatherProviderClass(FixedWeather.class);
    TextDrawable top = new CloudWhiteWeatherSticker(context);
    TextDrawable left = new ThermostatWhiteAlignedWeatherSticker(context);

    // The icon is a square as high as the text box.
    assertEquals(top.getSize().height, 2 * left.getSize().height, 1);
    assertEquals(left.getSize().width, top.getSize().width + left.getSize().height, 1);
  }
}
