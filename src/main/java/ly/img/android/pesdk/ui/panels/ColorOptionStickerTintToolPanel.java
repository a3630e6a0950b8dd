/*
 * A color panel for the selected image sticker layer. setColor writes through setSolidColor, and
 * getColor reads getTintColor.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * This ColorTool Panel changes the Sticker Color of the selected layer.
 *
 */
public class ColorOptionStickerTintToolPanel extends ImageStickerColorToolPanel {

    @Keep
    public ColorOptionStickerTintToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void setColor(int color) {
        ImageStickerLayerSettings layer = getStickerLayerSettings();
        // With no sticker layer selected, the color is dropped.
        if (layer != null) {
            layer.setSolidColor(color);
        }
    }

    @Override
    public int getColor() {
        ImageStickerLayerSettings layer = getStickerLayerSettings();
        if (layer != null) {
            return layer.getTintColor();
        }
        // Returned when no sticker layer is selected.
        return 0;
    }

}
