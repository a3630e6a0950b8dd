/*
 * Registers the four sticker tool panels with UiState and gives each a title label, keyed by the
 * same id string for both registrations. The work happens in the static initializer, so it runs
 * once per class loader the first time the class is initialized, such as by the constructor call
 * from IMGLYEvents.onStateHandlerBound. Later constructions register nothing. The ink and tint
 * color panels share one title resource.
 */
package ly.img.android.pesdk.ui.sticker;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerToolPanel;

final public class StickerToolRegistrar
{
    // Registers the sticker tool panels and their titles once, when the class is loaded.
    static {
        // Each panel is registered before its title under the same id, so the two id strings in
        // every pair must stay identical.
        UiState.registerPanel(new ToolPanelItem("imgly_tool_sticker_selection", StickerToolPanel.class));
        UiState.registerTitle(new LabelOption("imgly_tool_sticker_selection", StickerResourceIds.pesdk_sticker_title_name));
        UiState.registerPanel(new ToolPanelItem("imgly_tool_sticker_options", StickerOptionToolPanel.class));
        UiState.registerTitle(new LabelOption("imgly_tool_sticker_options", StickerResourceIds.pesdk_sticker_title_options));
        UiState.registerPanel(new ToolPanelItem("imgly_tool_sticker_ink_color", ColorOptionStickerInkToolPanel.class));
        UiState.registerTitle(new LabelOption("imgly_tool_sticker_ink_color", StickerResourceIds.pesdk_sticker_title_color));
        UiState.registerPanel(new ToolPanelItem("imgly_tool_sticker_tint_color", ColorOptionStickerTintToolPanel.class));
        UiState.registerTitle(new LabelOption("imgly_tool_sticker_tint_color", StickerResourceIds.pesdk_sticker_title_color));
    }

    /**
     * Does nothing with the state source; creating an instance only forces the static registration
     * above.
     */
    public StickerToolRegistrar(final StateSource stateSource) {
    }
}
