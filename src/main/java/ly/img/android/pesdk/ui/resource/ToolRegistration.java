/*
 * On first initialization, the static block registers a MenuToolPanel under the key
 * imgly_tool_mainmenu and a title label under the same key. Constructing the class triggers it,
 * and the constructor ignores stateSource.
 */
package ly.img.android.pesdk.ui.resource;

/**
 * Registers the main menu tool panel and its title.
 */
public final class ToolRegistration {

  static {
    ly.img.android.pesdk.ui.model.state.UiState.registerPanel(new ly.img.android.pesdk.ui.model.panel.ToolPanelItem("imgly_tool_mainmenu", ly.img.android.pesdk.ui.panels.MenuToolPanel.class));
    ly.img.android.pesdk.ui.model.state.UiState.registerTitle(new ly.img.android.pesdk.ui.model.panel.LabelOption("imgly_tool_mainmenu", ly.img.android.pesdk.ui.resource.ResourceIds.pesdk_editor_title_name));
  }

  public ToolRegistration(ly.img.android.pesdk.backend.model.state.manager.StateSource stateSource) {
  }

}
