package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Loads the font on a separate thread and refreshes the texture on the main thread afterwards.
 */
public final class FontLoadTask extends ThreadUtils.ThreadedTask {
    final TextLayer layer;

    public FontLoadTask(String name, Object tag, String id, TextLayer layer) {
        super(id);
        this.layer = layer;
    }

    @Override
    public void run() {
        // The font loads on this worker thread; the refresh is then posted to the main thread,
        // where the layout lives.
        TextLayer.getTextSettings(this.layer).requireStickerConfig().getTypeface();
        new ThreadUtils.MainThreadRunnable() {
            @Override
            public void run() {
                FontLoadTask.this.layer.refreshTexture(false);
            }
        }.post();
    }
}
