/*
 * Registers the filter tool with UiState, pairing FilterToolPanel and the title id
 * StringIds.pesdk_filter_title_name under one key, once per class initialization.
 */
package ly.img.android.pesdk.ui.filter;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FilterToolPanel;

public final class FilterToolRegistrar {
    static {
        // Both calls use the identical key "imgly_tool_filter", so change them together.
        UiState.registerPanel(new ToolPanelItem("imgly_tool_filter",FilterToolPanel.class));
        UiState.registerTitle(new LabelOption("imgly_tool_filter",StringIds.pesdk_filter_title_name));
    }

    public FilterToolRegistrar(StateSource initialSource) {
        // Creating an instance triggers the static registration above.
    }
}
