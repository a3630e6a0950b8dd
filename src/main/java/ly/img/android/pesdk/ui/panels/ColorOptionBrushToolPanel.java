/*
 * A color picker for the brush. It offers the colors listed in UiConfigBrush and reads and writes
 * the color directly on BrushSettings, the same value BrushToolPanel shows through
 * updateColorOption. A change made here therefore appears in BrushToolPanel's color item when it
 * next refreshes that item.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;
import ly.img.android.pesdk.ui.panels.items.ColorItem;

/**
 * The ColorOption ToolPanel for the brush color
 *
 */
public class ColorOptionBrushToolPanel extends ColorOptionToolPanel {
    private BrushSettings brushSettings;
    private UiConfigBrush uiConfig;

    @Keep
    public ColorOptionBrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        brushSettings = stateHandler.getStateModel(BrushSettings.class);
        uiConfig = stateHandler.getStateModel(UiConfigBrush.class);
    }
    @Override
    public ArrayList<ColorItem> getColorList() {
        return uiConfig.getColorList();
    }

    @Override
    protected int getHistoryLevel() {
        return -1;
    }

    @Override
    public int getColor() {
        return brushSettings.getBrushColor();
    }

    @Override
    public void setColor(int color) {
        // Writes straight into shared state, with no copy held by this panel.
        this.brushSettings.setBrushColor(color);
    }
}
