package ly.img.android.pesdk.backend.model.state;

import c.s;
import c.y.d.l;

import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;

final class RefreshLayerAction extends l implements c.y.c.a_2 {
    final AbsLayerSettings layerSettings;

    RefreshLayerAction(AbsLayerSettings layerSettings) {
        super(0);
        this.layerSettings = layerSettings;
    }

    @Override
    public Object invoke() {
        this.refreshLayer();
        return s.a;
    }

    public final void refreshLayer() {
        ImageStickerLayerSettings layer = (ImageStickerLayerSettings) this.layerSettings;
        // The cast assumes the caller only passes image sticker layers, as refreshWeatherStickers
        // does.
        layer.notifyConfigChanged();
    }


}
