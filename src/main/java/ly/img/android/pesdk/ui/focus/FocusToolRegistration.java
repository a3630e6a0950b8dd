/*
 * Adds the focus tool panel and its title to UiState under the same key, imgly_tool_focus, when
 * this class is first initialised.
 */
package ly.img.android.pesdk.ui.focus;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FocusToolPanel;

public final class FocusToolRegistration {

    /**
     * The body is empty and manager is ignored. The first construction initialises the class and
     * so runs the static block, once per class loader.
     */
    public FocusToolRegistration(StateSource manager) { }

    // registers the focus tool panel and its title with the UI state
    static {
        UiState.registerPanel(
                new ToolPanelItem("imgly_tool_focus", FocusToolPanel.class));

        // pesdk_focus_title_name is set in StringIds' static block, so this read runs at run time
        // and initialises StringIds first if needed.
        UiState.registerTitle(new LabelOption(
                        "imgly_tool_focus",
                        StringIds.pesdk_focus_title_name
                )
        );
    }
}
