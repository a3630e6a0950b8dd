/*
 * Registers two tool panels with UiState at class initialization, each paired with a title label
 * under the same id string. The titles are read from blank finals in StringResources, so that
 * class is initialized first.
 */
package ly.img.android.pesdk.ui.frame;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;

public final class FrameToolRegistry {
    static {
        UiState.registerPanel(
                new ToolPanelItem("imgly_tool_frame", FrameOptionToolPanel.class)
        );
        UiState.registerTitle(
                new LabelOption("imgly_tool_frame",
                        StringResources.pesdk_frame_title_options)
        );
        UiState.registerPanel(
                new ToolPanelItem("imgly_tool_frame_replacement", FrameToolPanel.class)
        );
        UiState.registerTitle(
                new LabelOption("imgly_tool_frame_replacement",
                        StringResources.pesdk_frame_title_name)
        );
    }

    /**
     * Empty body. Creating the first instance initializes the class, which runs the registrations
     * above before the constructor returns.
     */
    public FrameToolRegistry(StateSource dummy) {
    }
}
