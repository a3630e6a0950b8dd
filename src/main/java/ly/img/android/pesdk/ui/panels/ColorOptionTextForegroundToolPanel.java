/*
 * Edits the text color. setColor always stores the color in the UI text state, and when a text
 * layer is selected it also writes the color into that layer's sticker config and notifies the
 * layer. getColor reads the color back from the selected layer's config and returns 0 when there
 * is none. The colors offered come from the text config's text color list.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.asset.model.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.items.ColorItem;

/**
 * This ColorTool Panel changes the text color of the selected layer.
 *
 */
public class ColorOptionTextForegroundToolPanel extends TextOptionToolPanel2 {

    /**
     * @param stateHandler is the general manager to provide or get app-states
     */
    @Keep
    public ColorOptionTextForegroundToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList<ColorItem> getColorList() {
        return getTextConfig().getTextColorList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setColor(int color) {
        // Stored even when no text layer is selected.
        getUiStateText().setTextColor(color);
        TextLayerSettings layer = getCurrentTextLayerSettings();
        if (layer != null) {
            TextStickerConfig config = layer.requireStickerConfig();
            config.setColor(color);
            // The config was changed in place, so the layer is told explicitly that its config
            // changed.
            layer.notifyConfigChanged();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getColor() {
        TextLayerSettings layer = getCurrentTextLayerSettings();
        if (layer != null) {
            TextStickerConfig config = layer.requireStickerConfig();
            if (config != null) {
                return config.getColor();
            }
        }
        // Returned when no layer or config is available.
        return 0;
    }
}
