/*
 * Registers five text-tool panel classes with UiState when the class is initialised, each under a
 * string panel ID together with a title label. The constructor adds nothing. Creating an instance
 * matters only as a first use that runs the static block.
 */
package ly.img.android.pesdk.ui.text;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel;
import ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextToolPanel;

/**
 * Turns off the empty-method inspection that the empty constructor would trigger.
 */
@SuppressWarnings("EmptyMethod")
public final class TextToolStateRegistry {

    /**
     * Registers the text tool panels and their titles with the UI state.
     */
    static {
        {
            /** Register the background color panel **/
            String panelID = "imgly_tool_text_background_color";
            UiState.registerPanel(new ToolPanelItem(panelID, ColorOptionTextBackgroundToolPanel.class));
            // The background and foreground color panels both pair their IDs with the same
            // pesdk_text_title_textColor resource.
            UiState.registerTitle(new LabelOption(panelID, TextResourceIds.pesdk_text_title_textColor));
        }

        {
            /** Register the foreground color panel **/
            String panelID = "imgly_tool_text_foreground_color";
            UiState.registerPanel(new ToolPanelItem(panelID, ColorOptionTextForegroundToolPanel.class));
            UiState.registerTitle(new LabelOption(panelID, TextResourceIds.pesdk_text_title_textColor));
        }

        {
            /** Register the text font panel **/
            String panelID = "imgly_tool_text_font";
            UiState.registerPanel(new ToolPanelItem(panelID, TextFontOptionToolPanel.class));
            UiState.registerTitle(new LabelOption(panelID, TextResourceIds.pesdk_text_title_font));
        }

        {
            /** Register the options panel **/
            String panelID = "imgly_tool_text_options";
            UiState.registerPanel(new ToolPanelItem(panelID, TextOptionToolPanel.class));
            UiState.registerTitle(new LabelOption(panelID, TextResourceIds.pesdk_text_title_options));
        }

        {
            /** Register the text input panel **/
            String panelID = "imgly_tool_text";
            UiState.registerPanel(new ToolPanelItem(panelID, TextToolPanel.class));
            UiState.registerTitle(new LabelOption(panelID, TextResourceIds.pesdk_text_title_input));
        }
    }

    /**
     * The StateSource argument is ignored. The first call is a first active use of the class, so
     * Java runs the static registrations above before this body. Later instances register nothing
     * more.
     */
    public TextToolStateRegistry(StateSource stateSource) {
    }

}
