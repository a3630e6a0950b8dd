/*
 * Registers two tool panels and their titles with UiState in a static initializer that runs once,
 * when the class is first initialized. IMGLYEvents triggers this by constructing the class. Each
 * panel and title pair shares one id string.
 */
package ly.img.android.pesdk.ui.text_design;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextDesignToolPanel;

/**
 * Registers the ui panels of the text design addon and their titles.
 */
public final class TextDesignUiRegistrar {
    static {
        UiState.registerPanel(new ToolPanelItem("imgly_tool_text_design_options", TextDesignOptionToolPanel.class));
        UiState.registerTitle(
                new LabelOption("imgly_tool_text_design_options", StringResources.pesdk_textDesign_title_options));
        UiState.registerPanel(new ToolPanelItem("imgly_tool_text_design", TextDesignToolPanel.class));
        UiState.registerTitle(
                new LabelOption("imgly_tool_text_design", StringResources.pesdk_textDesign_title_input));
    }

    /**
     * The body is empty, so calling the constructor only ensures that the static registrations
     * above have run.
     */
    public TextDesignUiRegistrar(StateSource stateSource) {
    }
}
