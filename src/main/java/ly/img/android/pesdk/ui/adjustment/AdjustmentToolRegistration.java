/*
 * Registers the adjustment tool panel and its title label with UiState under one shared id. This
 * happens in a static block when the class is first initialized, and creating an instance is what
 * triggers it.
 */
package ly.img.android.pesdk.ui.adjustment;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;

public final class AdjustmentToolRegistration {
    static {
        UiState.registerPanel(
                new ToolPanelItem("imgly_tool_adjustment", AdjustmentToolPanel.class)
        );
        UiState.registerTitle(new LabelOption("imgly_tool_adjustment", StringResources.pesdk_adjustments_title_name));
    }

    public AdjustmentToolRegistration(StateSource owner) {
    }
}
