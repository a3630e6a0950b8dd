/*
 * Builds settings on a 1600 x 900 PNG with a 1:1 crop, a LUT filter and its intensity, two color
 * adjustments and a text layer, writes them to JSON with PESDKFileWriter and reads that JSON into
 * a fresh list with PESDKFileReader, checking that each value comes back. The second test changes
 * the JSON to show that the reader refuses a wrong version or a crop without a start. Every list
 * comes from newSettingsList, so writer and reader share one image and the same filter and font
 * instances, which is why the assertSame checks can hold.
 */
package ly.img.android.serializer._3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ly.img.android.asset.model.CropAsset;
import ly.img.android.asset.model.FontAsset;
import ly.img.android.asset.model.TextStickerConfig;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.BaseFilter;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerTest;
import ly.img.android.pool.RelativeRect;
import ly.img.android.serializer._3._0._0.PESDKFileReader;
import ly.img.android.serializer._3._0._0.PESDKFileWriter;
import ly.img.android.states.PesdkState;

/**
 * Edit settings saved as JSON and restored into a new settings list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StateHandlerTest.TestApplication.class)
public class SettingsFileTest {

  /**
   * Set again before each test, so every test reads its own temporary file.
   */
  private Uri image;
  /**
   * Created once per test instance and added to every list, so the filter restored from JSON can
   * be compared by identity.
   */
  private final BaseFilter filter = new ColorLutFilter("test_lut", ImageSource.create(Uri.EMPTY), 8, 8, 512);
  private final FontAsset font = new FontAsset("test_font", "test_font.ttf");

  @Before
  public void makeImage() throws IOException {
    File file = File.createTempFile("settings_file_test", ".png", RuntimeEnvironment.getApplication().getCacheDir());
    try (OutputStream out = new FileOutputStream(file)) {
      // The crop values asserted later are derived from this 1600 x 900 size; the pixels stay
      // blank.
      Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    image = Uri.fromFile(file);
  }

  private PesdkState newSettingsList() {
    PesdkState settingsList = new PesdkState();
    settingsList.getSettings(LoadSettings.class).setSource(image);
    // The filter and font are registered as assets so that the reader can find them when it reads
    // the file.
    settingsList.getSettings(AssetConfig.class).addAssets(filter, font);
    return settingsList;
  }

  private String editedJson() throws Exception {
    PesdkState settingsList = newSettingsList();
    LoadState loadState = settingsList.getOrCreateSettings(LoadState.class);
    // The source must be loaded and applied to the transform before the crop aspect is set, so
    // that the 1:1 crop is computed against the 1600 x 900 image.
    loadState.loadSource();
    TransformSettings transform = settingsList.getSettings(TransformSettings.class);
    transform.applyLoadState(loadState);
    transform.setCropAspect(settingsList.getAssetConfig().findAsset(CropAsset.class, "imgly_crop_1_1"));
    FilterSettings filterSettings = settingsList.getSettings(FilterSettings.class);
    filterSettings.setFilterValue(filter);
    filterSettings.setFilterIntensity(0.7f);
    ColorAdjustmentSettings adjustments = settingsList.getSettings(ColorAdjustmentSettings.class);
    adjustments.setShadow(0.8f);
    adjustments.setContrast(0.6f);
    TextLayerSettings text = new TextLayerSettings(new TextStickerConfig("Hello", Paint.Align.LEFT, font, Color.RED, Color.BLUE));
    text.setPlacement(0.4, 0.6, 30f, 0.1, 0.5);
    settingsList.getSettings(LayerListSettings.class).addLayer(text);
    return new PESDKFileWriter(settingsList).writeJsonAsString();
  }

  @Test
  public void writtenSettingsAreReadBackTheSame() throws Exception {
    PesdkState settingsList = newSettingsList();
    new PESDKFileReader(settingsList).readJson(editedJson());

    TransformSettings transform = settingsList.getSettings(TransformSettings.class);
    assertEquals("imgly_crop_1_1", transform.getCropAsset().getAssetId());
    RelativeRect crop = transform.getCropRect(new Rect(0, 0, 1600, 900));
    // A 1:1 crop of a 1600 x 900 image is 900 x 900 and centered, so it spans 350 to 1250, which
    // is 0.21875 to 0.78125 of the width, and the full height.
    assertEquals(350.0 / 1600, crop.getLeft(), 1e-4);
    assertEquals(1250.0 / 1600, crop.getRight(), 1e-4);
    assertEquals(0, crop.getTop(), 1e-4);
    assertEquals(1, crop.getBottom(), 1e-4);

    FilterSettings filterSettings = settingsList.getSettings(FilterSettings.class);
    assertSame(filter, filterSettings.getFilterValue());
    assertEquals(0.7f, filterSettings.getFilterIntensity(), 1e-4f);

    ColorAdjustmentSettings adjustments = settingsList.getSettings(ColorAdjustmentSettings.class);
    assertEquals(0.8f, adjustments.getShadow(), 1e-4f);
    assertEquals(0.6f, adjustments.getContrast(), 1e-4f);

    List<AbsLayerSettings> layers = settingsList.getSettings(LayerListSettings.class).getLayerSettingsList();
    // With no licence the ghost layer closes the list; the text is the last layer before it.
    TextLayerSettings text = (TextLayerSettings) layers.get(layers.size() - 2);
    TextStickerConfig config = text.requireStickerConfig();
    assertEquals("Hello", config.getText());
    assertEquals(Paint.Align.LEFT, config.getAlign());
    assertSame(font, config.getFont());
    assertEquals(Color.RED, config.getColor());
    assertEquals(Color.BLUE, config.getBackgroundColor());
    assertEquals(0.4, text.getX(), 1e-4);
    assertEquals(0.6, text.getY(), 1e-4);
    assertEquals(30f, text.getRotation(), 1e-3f);
    assertEquals(0.1, text.getNormalizedTextSize(), 1e-4);
    assertEquals(0.5, text.getWidth(), 1e-4);
  }

  @Test
  public void aFileWithAWrongVersionOrWithoutARequiredFieldIsRefused() throws Exception {
    // A version that is not a number must make the reader throw.
    JSONObject wrongVersion = new JSONObject(editedJson()).put("version", "three");
    assertThrows(RuntimeException.class, () -> new PESDKFileReader(newSettingsList()).readJson(wrongVersion.toString()));

    JSONObject noCropStart = new JSONObject(editedJson());
    // The transform is the first operation.
    noCropStart.getJSONArray("operations").getJSONObject(0).getJSONObject("options").remove("start");
    PesdkState settingsList = newSettingsList();
    assertThrows(RuntimeException.class, () -> new PESDKFileReader(settingsList).readJson(noCropStart.toString()));
    // The filter operation, which comes later in the file, was not applied after the read failed,
    // so the list keeps the default.
    assertSame(BaseFilter.NONE, settingsList.getSettings(FilterSettings.class).getFilterValue());
  }
}
