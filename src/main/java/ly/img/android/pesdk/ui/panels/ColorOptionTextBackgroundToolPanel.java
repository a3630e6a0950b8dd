package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.asset.model.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.items.ColorItem;

/**
 * This ColorTool Panel changes the text background color of the selected layer.
 *
 */
@Keep
public class ColorOptionTextBackgroundToolPanel extends TextOptionToolPanel2 {

    /**
     * The TOOL_ID of this ToolPanel
     * You can use this id for example to push this ToolPanel to the current Menu
     */
    public static final String TOOL_ID = "imgly_tool_text_background_color";

    @Keep
    public ColorOptionTextBackgroundToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList<ColorItem> getColorList() {
        return getTextConfig().getTextBackgroundColorList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setColor(int color) {
        // The UI text state is updated even with no layer selected, so a text created later starts
        // with this background color.
        getUiStateText().setBackgroundColor(color);
        TextLayerSettings layer = getCurrentTextLayerSettings();
        if (layer != null) {
            TextStickerConfig config = layer.requireStickerConfig();
            config.setBackgroundColor(color);
            // The config is changed in place, so the layer must be told to redraw.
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
            // Guards a null config on read, while setColor uses it without this check.
            if (config != null) {
                return config.getBackgroundColor();
            }
        }
        // Reports 0 when no text layer is selected.
        return 0;
    }
}
