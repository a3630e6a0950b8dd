/*
 * Checks two things. First, each tool registration puts a panel item into the static cache, and
 * that item's createPanel builds an instance of the declared panel class. Second, the filter,
 * adjustment and overlay panels write a user's choice into the settings models they edit. All
 * tests share one state handler of the VesdkState product, and panel views reach it through
 * EditorContext. Before feeding clicks and slider values, each settings test runs the registrars
 * it needs and attaches the panel to its inflated layout through createAttachedPanel.
 */
package ly.img.android.pesdk.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ly.img.android.asset.model.OverlaySticker;
import ly.img.android.filter.lut.FilterPresets;
import ly.img.android.filter.lut.FilterRegistrar;
import ly.img.android.overlay.OverlayAssetRegistry;
import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerTest;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.activity.ImgLyActivity;
import ly.img.android.pesdk.ui.activity.ImgLyContext;
import ly.img.android.pesdk.ui.adjustment.AdjustmentToolRegistration;
import ly.img.android.pesdk.ui.audio_composition.AudioToolRegistrar;
import ly.img.android.pesdk.ui.filter.FilterToolRegistrar;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.overlay.OverlayStrings;
import ly.img.android.pesdk.ui.overlay.OverlayToolRegistration;
import ly.img.android.pesdk.ui.panels.items.FilterAssetOption;
import ly.img.android.pesdk.ui.panels.items.OverlayItem;
import ly.img.android.pesdk.ui.resource.ToolRegistration;
import ly.img.android.pesdk.ui.resources.BrushPanelRegistry;
import ly.img.android.pesdk.ui.focus.FocusToolRegistration;
import ly.img.android.pesdk.ui.frame.FrameToolRegistry;
import ly.img.android.pesdk.ui.sticker.StickerToolRegistrar;
import ly.img.android.pesdk.ui.text.TextToolStateRegistry;
import ly.img.android.pesdk.ui.text_design.TextDesignUiRegistrar;
import ly.img.android.pesdk.ui.transform.TransformToolRegistrar;
import ly.img.android.pesdk.ui.video_composition.CompositionToolRegistrar;
import ly.img.android.pesdk.ui.video_library.VideoLibraryInit;
import ly.img.android.pesdk.ui.video_trim.VideoTrimUiRegistrar;
import ly.img.android.states.VesdkState;

/**
 * The tool panels of the editor come from their registrations, and a choice on a photo tool panel
 * changes the settings it edits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StateHandlerTest.TestApplication.class)
public class ToolPanelRegistrationTest {

  /** The video product licenses every tool. */
  private final StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication(), new VesdkState());

  /** Context of the editor, through which the panel views find the state handler. */
  private class EditorContext extends ContextWrapper implements ImgLyContext {
    EditorContext() {
      // Based directly on the application, with no theme wrapper.
      super(RuntimeEnvironment.getApplication());
    }

    @Override
    public StateHandler getStateHandler() {
      return stateHandler;
    }

    @Override
    public LayoutInflater getInflater(int themeRes) {
      // The theme is ignored; all inflation goes through the default inflater.
      return getDefaultInflater();
    }

    @Override
    public LayoutInflater getDefaultInflater() {
      // cloneInContext gives the inflater this wrapper as its context, so the views it creates see
      // this ImgLyContext rather than the bare application.
      return LayoutInflater.from(getBaseContext()).cloneInContext(this);
    }

    @Override
    public ImgLyActivity.ImgLyContextWrapper getThemedContext(int themeRes) {
      // Throws, so a panel that needs a themed context fails the test with an exception.
      throw new UnsupportedOperationException();
    }

    @Override
    public AssetConfig getAssetConfig() {
      // Asset config comes from the shared handler, the same one the panels edit.
      return stateHandler.getStateModel(AssetConfig.class);
    }

    @Override
    public ImgLyActivity getActivity() {
      // Throws, like the themed context, so needing the activity fails the test.
      throw new UnsupportedOperationException();
    }
  }

  /** Creates the panel of the tool as the menu does and attaches it to its inflated layout. */
  private AbstractToolPanel createAttachedPanel(String toolId) {
    // The tool's registrar must have run before this call, as each test arranges, so that the id
    // is in the cache.
    AbstractToolPanel panel = UiState.Companion.getToolPanelItemById(toolId).createPanel(stateHandler);
    EditorContext context = new EditorContext();
    // The FrameLayout supplies layout parameters for the inflated root, and attachToRoot false
    // returns that root rather than the parent.
    View view = context.getDefaultInflater().inflate(panel.getLayoutResource(), new FrameLayout(context), false);
    // Attaching hands the panel its context and view, which the click and slider calls in the
    // tests rely on.
    panel.onAttached(context, view);
    return panel;
  }

  @Test
  public void eachRegisteredToolMakesItsPanel() throws Exception {
    // Each registrar is built by reflection through its StateSource constructor; a class without
    // one makes getConstructor throw NoSuchMethodException and fails the test.
    List<Class<?>> registrars = Arrays.asList(
        ToolRegistration.class, AdjustmentToolRegistration.class, FilterToolRegistrar.class,
        TransformToolRegistrar.class, FocusToolRegistration.class, OverlayToolRegistration.class,
        FrameToolRegistry.class, BrushPanelRegistry.class, TextToolStateRegistry.class,
        TextDesignUiRegistrar.class, StickerToolRegistrar.class, VideoTrimUiRegistrar.class,
        CompositionToolRegistrar.class, VideoLibraryInit.class, AudioToolRegistrar.class);
    for (Class<?> registrar : registrars) {
      registrar.getConstructor(StateSource.class).newInstance(stateHandler);
    }

    List<String> toolIds = new ArrayList<>();
    // The cache is static and may also hold items registered by other tests, so the final check
    // uses containsAll, not equality.
    for (ToolPanelItem item : UiState.getPanelCache()) {
      AbstractToolPanel panel = item.createPanel(stateHandler);
      // The asset id is the failure message, naming the tool that produced no panel.
      assertNotNull(item.getAssetId(), panel);
      // The exact declared class is required, not a subclass.
      assertSame(item.panelClass, panel.getClass());
      toolIds.add(item.getAssetId());
    }
    // The list itself is the failure message, so a missing id shows what was found instead.
    assertTrue(toolIds.toString(), toolIds.containsAll(Arrays.asList(
        "imgly_tool_mainmenu", "imgly_tool_adjustment", "imgly_tool_filter", "imgly_tool_transform",
        "imgly_tool_focus", "imgly_tool_overlay", "imgly_tool_frame", "imgly_tool_frame_replacement",
        "imgly_tool_brush", "imgly_tool_brush_color", "imgly_tool_text", "imgly_tool_text_design",
        "imgly_tool_sticker_selection", "imgly_tool_trim", "imgly_tool_composition",
        "imgly_tool_video_library", "imgly_tool_audio_overlay_options")));
  }

  @Test
  public void filterChoiceSetsTheFilterAndTheSliderItsIntensity() {
    new FilterToolRegistrar(stateHandler);
    new FilterRegistrar(stateHandler);
    // Both the filter tool and the filter assets are registered, and the preset list is set in
    // UiConfigFilter before the panel is created.
    stateHandler.getStateModel(UiConfigFilter.class).setFilterList(FilterPresets.createFilterList());
    FilterToolPanel panel = (FilterToolPanel) createAttachedPanel("imgly_tool_filter");

    panel.onItemClick(new FilterAssetOption("imgly_lut_bw", R.string.pesdk_filter_asset_bw));
    // After a filter is chosen, the slider value becomes its intensity.
    panel.onProgressChanged(null, 0.25f);

    FilterSettings filterSettings = stateHandler.getStateModel(FilterSettings.class);
    // The filter is identified by its asset id.
    assertEquals("imgly_lut_bw", filterSettings.getFilterValue().getAssetId());
    assertEquals(0.25f, filterSettings.getFilterIntensity(), 0.001f);
  }

  @Test
  public void adjustmentSliderSetsTheChosenValue() {
    new AdjustmentToolRegistration(stateHandler);
    // Only the adjustment registration is needed for this panel.
    AdjustmentToolPanel panel = (AdjustmentToolPanel) createAttachedPanel("imgly_tool_adjustment");

    // The options after the reset option are brightness and contrast.
    panel.onItemClick(panel.getOptionItems().get(1));
    // Brightness takes the slider value as it is.
    panel.onProgressChanged(null, 0.4f);
    panel.onItemClick(panel.getOptionItems().get(2));
    panel.onProgressChanged(null, 0.25f);

    // Both values land in the same ColorAdjustmentSettings model of the shared handler.
    ColorAdjustmentSettings settings = stateHandler.getStateModel(ColorAdjustmentSettings.class);
    assertEquals(0.4f, settings.getBrightness(), 0.001f);
    // The positive half of the contrast slider counts double.
    assertEquals(0.5f, settings.getContrast(), 0.001f);
  }

  @Test
  public void overlayChoiceTakesItsBlendModeUntilAnotherModeIsChosen() {
    new OverlayToolRegistration(stateHandler);
    new OverlayAssetRegistry(stateHandler);
    // The tool registration and the overlay asset registry both run before the panel is created.
    OverlayToolPanel panel = (OverlayToolPanel) createAttachedPanel("imgly_tool_overlay");

    panel.onItemClick(new OverlayItem("imgly_overlay_rain", OverlayStrings.pesdk_overlay_asset_rain, null));
    OverlaySettings overlaySettings = stateHandler.getStateModel(OverlaySettings.class);
    assertEquals("imgly_overlay_rain", overlaySettings.getOverlayAsset().getAssetId());
    // Choosing an overlay asset applies that asset's own blend mode, here OVERLAY for the rain
    // asset.
    assertEquals(BlendMode.OVERLAY, overlaySettings.getBlendMode());

    // Blend modes are items of their own, found by id in UiConfigOverlay's list; clicking one
    // changes the mode, not the asset.
    panel.onItemClick(stateHandler.getStateModel(UiConfigOverlay.class).getBlendModeList().findById("DARKEN"));
    // With a blend mode chosen, the slider sets the overlay intensity.
    panel.onProgressChanged(null, 0.3f);
    assertEquals(BlendMode.DARKEN, overlaySettings.getBlendMode());
    assertEquals(0.3f, overlaySettings.getIntensity(), 0.001f);

    panel.onItemClick(new OverlayItem("imgly_overlay_none", OverlayStrings.pesdk_overlay_asset_none, null));
    // The none item maps to the OverlaySticker.NONE constant.
    assertEquals(OverlaySticker.NONE, overlaySettings.getOverlayAsset());
  }
}
