/*
 * Registers two tool panels in UiState from a static initializer, so the work runs once per class
 * load and only on API level JELLY_BEAN or newer. Each panel is registered with a string id, its
 * panel class and a title label. The constructor does nothing with its StateSource argument.
 */
package ly.img.android.pesdk.ui.audio_composition;

import android.os.Build;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.AudioGalleryToolPanel;
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel;

public final class AudioToolRegistrar {

    static {
        // Below JELLY_BEAN the whole block is skipped, and neither tool id is registered with
        // UiState.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // The id literal is repeated in the ToolPanelItem and in the LabelOption below, so
            // both copies must be edited together to keep one id.
            UiState.registerPanel(new ToolPanelItem(
                "imgly_tool_audio_overlay_options",
                AudioOverlayOptionsToolPanel.class));
            UiState.registerTitle(new LabelOption(
                "imgly_tool_audio_overlay_options",
                AudioCompositionResourceIds.vesdk_audio_composition_title_name));

            UiState.registerPanel(new ToolPanelItem(
                "imgly_tool_audio_gallery",
                AudioGalleryToolPanel.class));
            // Both tools use the same title resource, vesdk_audio_composition_title_name.
            UiState.registerTitle(new LabelOption(
                "imgly_tool_audio_gallery",
                AudioCompositionResourceIds.vesdk_audio_composition_title_name));
        }
    }

    /**
     * Creating an instance makes sure the static registration above has run.
     */
    public AudioToolRegistrar(StateSource stateSource) {
    }
}
