package ly.img.android.pesdk.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ly.img.android.SdkApplication;
import ly.img.android.asset.model.ImageSticker;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.items.StickerItem;
import ly.img.android.pesdk.ui.resource.ToolRegistration;
import ly.img.android.states.PesdkState;

/**
 * The sticker tool: a chosen sticker becomes a selected sticker layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StickerToolPanelTest.TestApplication.class)
public class StickerToolPanelTest {

  /**
   * Names the sticker tool's package for the events class, which SettingsStore takes only when the
   * module package string names no events class.
   */
  public static class TestApplication extends SdkApplication {
    @Override
    public String getPackageName() {
      return "ly.img.android.pesdk.ui.sticker";
    }
  }

  @Test
  public void choosingAStickerAddsASelectedStickerLayer() {
    StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication(), new PesdkState());
    // The menu the panel records its history under starts with the main menu.
    new ToolRegistration(stateHandler);
    ImageSticker sticker = new ImageSticker("imgly_sticker_emoticons_grin", R.drawable.imgly_sticker_emoticons_grin);
    stateHandler.getStateModel(AssetConfig.class).addAssets(sticker);
    StickerToolPanel panel = (StickerToolPanel) UiState.Companion
        .getToolPanelItemById("imgly_tool_sticker_selection").createPanel(stateHandler);

    panel.onItemClick(StickerItem.fromSticker(sticker));

    LayerListSettings layers = stateHandler.getStateModel(LayerListSettings.class);
    AbsLayerSettings layer = layers.getSelected();
    assertTrue(layer instanceof ImageStickerLayerSettings);
    assertEquals(sticker, ((ImageStickerLayerSettings) layer).getCurrentConfig());
    assertTrue(layers.getLayerSettingsList().contains(layer));
  }
}
