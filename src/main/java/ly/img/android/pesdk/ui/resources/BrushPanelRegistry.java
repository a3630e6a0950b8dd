/*
 * Registers two tool panels with UiState in a static initializer, which runs once when this class
 * is first initialized, not each time an instance is built. Each panel class is paired by a string
 * key with a title id read from StringRes. The key passed to registerPanel must match the one
 * passed to registerTitle.
 */
package ly.img.android.pesdk.ui.resources;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel;

public final class BrushPanelRegistry {
    public BrushPanelRegistry(StateSource stateHandler) {

    }

    static {
        // BRUSH
        UiState.registerPanel(new ToolPanelItem("imgly_tool_brush", BrushToolPanel.class));
        UiState.registerTitle(new LabelOption("imgly_tool_brush", StringRes.pesdk_brush_title_name));

        // BRUSH COLOR
        UiState.registerPanel(new ToolPanelItem("imgly_tool_brush_color", ColorOptionBrushToolPanel.class));
        UiState.registerTitle(new LabelOption("imgly_tool_brush_color", StringRes.pesdk_brush_title_brushColor));
    }
}
