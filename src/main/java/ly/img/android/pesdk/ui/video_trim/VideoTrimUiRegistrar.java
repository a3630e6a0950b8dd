package ly.img.android.pesdk.ui.video_trim;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;

/**
 * Holds the trim panel's registration. The class initialiser runs once per class loader, however
 * many instances are built.
 */
public final class VideoTrimUiRegistrar {
    // Registers the trim tool panel and its title with the UI state.
    static {
        // The "imgly_tool_trim" key must match the one in the title registration below so that the
        // panel and its title are paired.
        UiState.registerPanel(new ToolPanelItem("imgly_tool_trim", VideoTrimToolPanel.class));
        UiState.registerTitle(new LabelOption("imgly_tool_trim", ResourceIds.vesdk_video_trim_title_name));
    }

    // Creating an instance only triggers the static registration.
    public VideoTrimUiRegistrar(StateSource stateSource) {
    }
}
