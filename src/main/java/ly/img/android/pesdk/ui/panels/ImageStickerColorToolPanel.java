/*
 * Supplies a color-picking panel for the currently selected image sticker layer, built on
 * ColorOptionToolPanel. The constructor pulls the layer list and the sticker UI config from the
 * StateHandler. onAttached then captures the selected layer if it is an image sticker, and
 * onDetached clears it. Subclasses can therefore rely on getStickerLayerSettings only between
 * those two calls.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import kotlin.jvm.internal.Reflection;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.panels.items.ColorItem;

/**
 * ImageStickerColorTool UI implementation
 */
public abstract class ImageStickerColorToolPanel extends ColorOptionToolPanel {
    private final LayerListSettings layerListSettings;
    /**
     * Null outside the attach window, and whenever the selected layer is not an image sticker.
     */
    private ImageStickerLayerSettings stickerLayerSettings;
    private final UiConfigSticker uiConfigSticker;

    public ImageStickerColorToolPanel(StateHandler stateHandler) {
        super(stateHandler);

        {
            StateModel model = stateHandler.get(Reflection.getOrCreateKotlinClass(LayerListSettings.class));
            layerListSettings = (LayerListSettings) model;
        }
        {
            StateModel model = stateHandler.get(Reflection.getOrCreateKotlinClass(UiConfigSticker.class));
            uiConfigSticker = (UiConfigSticker) model;
        }
    }

    /**
     * Subclasses must handle null here; the field above says when it is set.
     */
    protected final ImageStickerLayerSettings getStickerLayerSettings() {
        return stickerLayerSettings;
    }

    @Override
    public ArrayList<ColorItem> getColorList() {
        return uiConfigSticker.getStickerColorList();
    }

    @Override
    protected int getHistoryLevel() {
        return -2;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Class<? extends Settings<?>>[] getHistorySettings() {
        // A raw array is used because Java forbids creating a generic array, which is why the
        // unchecked warning is suppressed.
        return new Class[]{
                LayerListSettings.class
        };
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        // Read after super.onAttached and captured only once, so a later change of selection is
        // not picked up while the panel stays attached.
        AbsLayerSettings layerSettings = layerListSettings.getSelected();
        stickerLayerSettings = layerSettings instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) layerSettings : null;
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        stickerLayerSettings = null;
    }
}
