/*
 * Registers the transform tool panel and its title with UiState from a static initializer, so both
 * run once, on first class initialization, and share the key "imgly_tool_transform".
 */
package ly.img.android.pesdk.ui.transform;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;

public final class TransformToolRegistrar {
    static {
        UiState.registerPanel(
                new ToolPanelItem(
                        "imgly_tool_transform",
                        TransformToolPanel.class));

        UiState.registerTitle(
                new LabelOption(
                        "imgly_tool_transform",
                        TransformResourceIds.pesdk_transform_title_name));
    }

    /**
     * Empty on purpose: creating an instance only forces the static registration above to run.
     */
    public TransformToolRegistrar(StateSource stateHandler) {
    }
}
