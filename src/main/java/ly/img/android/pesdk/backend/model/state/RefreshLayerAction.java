/*
 * Wraps one layer as a no-argument callback that, when run, treats it as an image sticker layer
 * and notifies it of a configuration change.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;

final class RefreshLayerAction extends Lambda implements Function0 {
    final AbsLayerSettings layerSettings;

    RefreshLayerAction(AbsLayerSettings layerSettings) {
        super(0);
        this.layerSettings = layerSettings;
    }

    @Override
    public Object invoke() {
        this.refreshLayer();
        return Unit.INSTANCE;
    }

    public final void refreshLayer() {
        // The cast throws ClassCastException for other layer types, so only image sticker layers
        // may be passed in.
        ImageStickerLayerSettings layer = (ImageStickerLayerSettings) this.layerSettings;
        layer.notifyConfigChanged();
    }


}
