/*
 * Checks the UiStateMenu tool stack and the main menu's tool list, using two minimal tool panels
 * registered in the static panel cache before each test. The ground tool stays at the bottom of
 * the stack. Pushes, switches and leaves are checked by stack size and by the identity of the
 * current panel. The revert test records an edit in HistoryState first, so a leave with revert has
 * an entered state to go back to. The tool-list test builds a fresh state handler per product and
 * per set of restrictions, and the After method clears those restrictions again.
 */
package ly.img.android.pesdk.ui.model.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ly.img.android.EditorProduct;
import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerTest;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.items.ToolItem;
import ly.img.android.states.PesdkState;
import ly.img.android.states.VesdkState;

/**
 * The editor's tool stack (enter, switch, leave, leave and revert, accept) and the main menu's
 * tool list per licensed feature.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: its ground tool, registered in the static panel cache, must not become
// the main menu of the editors that other tests open.
@Config(application = StateHandlerTest.TestApplication.class, instrumentedPackages = "ly.img.android.pesdk.ui.model.state")
public class UiStateTest {

  /** A tool that records the colour adjustments in its history, as the adjustment tool does. */
  public static class ToolA extends AbstractToolPanel {
    public ToolA(StateHandler stateHandler) {
      super(stateHandler);
    }

    @Override
    protected Class[] getHistorySettings() {
      // The history settings are what a leave with revert puts back; the revert test depends on
      // ColorAdjustmentSettings being listed here.
      return new Class[]{ColorAdjustmentSettings.class};
    }

    @Override
    protected int getLayoutResource() {
      // 0 is no layout resource; these tests only create panels and never attach views to them.
      return 0;
    }

    @Override
    protected void onDetached() {
    }

    @Override
    protected Animator createShowAnimator(View animateView) {
      return null;
    }

    @Override
    protected Animator createExitAnimator(View animateView) {
      return null;
    }
  }

  /**
   * Only the distinct class matters: it lets the stack test tell tool B from tool A, and it also
   * serves as the ground tool here.
   */
  public static class ToolB extends ToolA {
    public ToolB(StateHandler stateHandler) {
      super(stateHandler);
    }
  }

  @Before
  public void registerTools() {
    // The first registration of an id wins, so a ground tool registered elsewhere stays.
    UiState.registerPanel(new ToolPanelItem("imgly_tool_mainmenu", ToolB.class));
    UiState.registerPanel(new ToolPanelItem("test_tool_a", ToolA.class));
    UiState.registerPanel(new ToolPanelItem("test_tool_b", ToolB.class));
  }

  @After
  public void clearRestrictions() {
    // Restrictions live in a static set, so clearing it after each test keeps a refused feature
    // out of later tests.
    EditorProduct.restrictedModules.clear();
  }

  private static StateHandler handler(SettingsStore settingsList) {
    // A new handler per call, so each test starts with fresh state models.
    return new StateHandler(RuntimeEnvironment.getApplication(), settingsList);
  }

  @Test
  public void toolsStackAboveTheGroundTool() {
    UiStateMenu menu = handler(new PesdkState()).getStateModel(UiStateMenu.class);
    assertTrue(menu.isOnGround());
    // A fresh menu starts with the ground tool as its only and active entry.
    assertEquals("imgly_tool_mainmenu", menu.getActiveToolItem().getAssetId());

    menu.pushToolById("test_tool_a");
    AbstractToolPanel toolA = menu.getCurrentPanel();
    assertTrue(toolA instanceof ToolA);
    // Pushing the tool on top again keeps the stack.
    menu.pushToolById("test_tool_a");
    assertSame(toolA, menu.getCurrentPanel());
    menu.pushToolById("test_tool_b");
    // Ground, A and B: the repeated push of A did not add a level.
    assertEquals(3, menu.getToolStack().size());

    // Leaving B without revert returns the very same A instance, not a new one.
    menu.leaveCurrentTool(false);
    assertSame(toolA, menu.getCurrentPanel());
    // Switching cuts the stack back to the ground tool before the new tool enters.
    menu.switchToolById("test_tool_b");
    // Ground plus B: A was dropped by the switch.
    assertEquals(2, menu.getToolStack().size());
    assertEquals("test_tool_b", menu.getActiveToolItem().getAssetId());

    // An unknown tool drops back to the ground tool, which itself is never left.
    menu.pushToolById("no_such_tool");
    assertTrue(menu.isOnGround());
    menu.leaveCurrentTool(true);
    // The ground tool stays as the single entry.
    assertEquals(1, menu.getToolStack().size());
  }

  @Test
  public void leavingWithRevertRestoresTheStateTheToolWasEnteredWith() {
    StateHandler handler = handler(new PesdkState());
    UiStateMenu menu = handler.getStateModel(UiStateMenu.class);
    ColorAdjustmentSettings colors = handler.getStateModel(ColorAdjustmentSettings.class);
    HistoryState history = handler.getStateModel(HistoryState.class);
    // An edit already accepted on the ground tool's history level.
    colors.setClarity(0.3f);
    // The 0.3 recorded here is the value the revert below must return to.
    history.recordHistory(1, ColorAdjustmentSettings.class);

    menu.pushToolById("test_tool_a");
    colors.setClarity(0.5f);
    // Revert drops the 0.5 set while the tool was open.
    menu.leaveCurrentTool(true);
    assertTrue(menu.isOnGround());
    assertEquals(0.3f, colors.getClarity(), 0f);

    menu.pushToolById("test_tool_a");
    colors.setClarity(0.7f);
    // Leaving without revert keeps the 0.7 set inside the tool.
    menu.leaveCurrentTool(false);
    assertTrue(menu.isOnGround());
    assertEquals(0.7f, colors.getClarity(), 0f);
  }

  private static List<String> toolIds(SettingsStore settingsList) {
    List<String> ids = new ArrayList<>();
    // A new handler per call, so restrictions added before the call shape the list it builds.
    for (ToolItem item : handler(settingsList).getStateModel(UiConfigMainMenu.class).getToolList()) {
      ids.add(item.getConfigKey());
    }
    return ids;
  }

  @Test
  public void mainMenuListsTheToolsOfTheLicensedFeatures() {
    List<String> photoTools = Arrays.asList("imgly_tool_transform", "imgly_tool_filter",
        "imgly_tool_adjustment", "imgly_tool_focus", "imgly_tool_sticker_selection", "imgly_tool_text",
        "imgly_tool_text_design", "imgly_tool_overlay", "imgly_tool_frame", "imgly_tool_brush");
    // The photo product lists exactly these ten tools, in this order.
    assertEquals(photoTools, toolIds(new PesdkState()));

    List<String> videoTools = toolIds(new VesdkState());
    assertEquals(Arrays.asList("imgly_tool_composition", "imgly_tool_audio_overlay_options"), videoTools.subList(0, 2));
    // The video product puts its two video tools before the same photo list.
    assertEquals(photoTools, videoTools.subList(2, videoTools.size()));

    // Without composition the video editor offers trim instead; a refused feature has no tool.
    EditorProduct.restrictedModules.addAll(Arrays.asList(Feature.COMPOSITION, Feature.FILTER));
    videoTools = toolIds(new VesdkState());
    assertEquals("imgly_tool_trim", videoTools.get(0));
    assertFalse(videoTools.contains("imgly_tool_composition"));
    assertFalse(videoTools.contains("imgly_tool_filter"));
  }
}
