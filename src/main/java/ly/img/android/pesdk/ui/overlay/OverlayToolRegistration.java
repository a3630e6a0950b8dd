package ly.img.android.pesdk.ui.overlay;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.panels.OverlayToolPanel;

/**
 * Exists only for the side effect of loading it. Creating an instance is what makes the static
 * block below run.
 */
public final class OverlayToolRegistration {

    // The overlay tool's panel and title are registered once, when the class is loaded
    static {
        UiState.registerPanel(new ToolPanelItem("imgly_tool_overlay", OverlayToolPanel.class));
        // Reading OverlayStrings here initialises that class, so its static block has already set
        // the title id before it is used.
        UiState.registerTitle(new LabelOption("imgly_tool_overlay", OverlayStrings.pesdk_overlay_title_name));
    }

    /**
     * The source is accepted but not used.
     */
    public OverlayToolRegistration(StateSource source) {
    }
}
