/*
 * Wraps one deferred call, as a ThreadUtils main-thread runnable, that applies the given
 * ImageSticker to a StickerToolPanel; both are kept in final fields until run.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.asset.model.ImageSticker;
import ly.img.android.pesdk.utils.ThreadUtils;

class StickerToolUpdateTask extends ThreadUtils.MainThreadRunnable {
    final StickerToolPanel panel;
    final ImageSticker optionType;

    StickerToolUpdateTask(StickerToolPanel panel, ImageSticker optionType) {
        this.panel = panel;
        this.optionType = optionType;

    }

    @Override
    public void run() {
        panel.applyImageSticker(optionType);
    }
}
