/*
 * Registers two tool panels and their titles with UiState in a static initialiser. The initialiser
 * runs once, when the class is first initialised, for example by the first constructor call, and
 * later instances register nothing more.
 */
package ly.img.android.pesdk.ui.video_composition;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;

/**
 * Registers the panels and titles of the video composition tools.
 */


public final class CompositionToolRegistrar {

  /**
   * The body is empty; creating an instance is what forces the static registration to run.
   */
  public CompositionToolRegistrar(StateSource stateHandler) {
  }


  static {
    // Sub panel register
    UiState.registerPanel(new ToolPanelItem("imgly_tool_composition", VideoCompositionToolPanel.class));
    UiState.registerTitle(new LabelOption("imgly_tool_composition", R.string.vesdk_video_composition_title_name));

    // Sub panel register
    UiState.registerPanel(new ToolPanelItem("imgly_tool_composition_trim", VideoCompositionTrimToolPanel.class));
    // Reuses the composition title string, so both panels display the same title.
    UiState.registerTitle(new LabelOption("imgly_tool_composition_trim", R.string.vesdk_video_composition_title_name));
  }
}
