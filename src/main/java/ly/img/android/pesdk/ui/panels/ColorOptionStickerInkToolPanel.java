/*
 * A color panel for the selected image sticker layer. setColor writes through setColorizeColor,
 * and getColor reads getInkColor.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * This ColorTool Panel changes the Sticker Ink color of the selected layer.
 *
 */
public class ColorOptionStickerInkToolPanel extends ImageStickerColorToolPanel {

    @Keep
    public ColorOptionStickerInkToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void setColor(int color) {
        ImageStickerLayerSettings layer = getStickerLayerSettings();
        // With no sticker layer selected, the color is dropped.
        if (layer != null) {
            layer.setColorizeColor(color);
        }
    }

    @Override
    public int getColor() {
        ImageStickerLayerSettings layer = getStickerLayerSettings();
        if (layer != null) {
            return layer.getInkColor();
        }
        // Returned when no sticker layer is selected.
        return 0;
    }
}
