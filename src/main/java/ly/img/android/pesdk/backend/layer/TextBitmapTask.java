/*
 * Queued task that redraws a TextLayer's text into the layer's canvas texture, away from the main
 * thread. Holding the layer's render lock, it snapshots the layout cache, sizes the texture from
 * the layer's textureSize, clears it and draws the padded text scaled to fill it, then marks the
 * texture dirty. Whatever happens in between, it clears renderPending and posts postRenderTask, so
 * the main thread renders and runs any refresh that was requested in the meantime.
 */
package ly.img.android.pesdk.backend.layer;

import android.graphics.Canvas;
import android.graphics.PorterDuff;

import java.util.concurrent.locks.Lock;

import kotlin.jvm.internal.Intrinsics;

import ly.img.android.texture.CanvasTexture;
import ly.img.android.asset.model.TextStickerConfig;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.text.TextLayout;
import ly.img.android.pesdk.utils.MathUtilsKt;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Renders the text of a {@link TextLayer} into its texture.
 */
public final class TextBitmapTask extends ThreadUtils.QueuedTask {
    final TextLayer layer;

    public TextBitmapTask(String name, Object tag, String id, TextLayer layer) {
        super(id);
        this.layer = layer;
    }

    @Override
    public void run() {
        // The lock is held for the whole run, including the finally steps, so two runs never draw
        // into the texture at the same time.
        Lock lock = TextLayer.getRenderLock(this.layer);
        lock.lock();
        try {
            try {
                if (this.layer.isSetupDone()) {
                    TextLayout.LayoutCache workerSafeTextDrawer = TextLayer.getTextDrawer(this.layer).getCache();
                    // Takes a snapshot of the layout cache before its padded bounds are read and
                    // the text is drawn from it.
                    workerSafeTextDrawer.snapshot();
                    MultiRect textRect = workerSafeTextDrawer.createPaddedBounds();
                    // Size requested by requestTextureSize, clamped to 1..2048 per side; for
                    // example 3000 becomes 2048.
                    int width = MathUtilsKt.clamp(TextLayer.getTextureSize(this.layer)[0], 1, 2048);
                    int height = MathUtilsKt.clamp(TextLayer.getTextureSize(this.layer)[1], 1, 2048);
                    if (width >= 1 && height >= 1) {
                        CanvasTexture texture = TextLayer.getTexture(this.layer);
                        texture.setSize(width, height);
                        Canvas textureCanvas = texture.lockCanvas();
                        if (textureCanvas != null) {
                            try {
                                textureCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                // Stretches the padded text bounds over the whole texture; bounds
                                // 500 wide in a texture 1000 wide give a factor of 2.
                                textureCanvas.scale(width / textRect.width(), height / textRect.height());
                                TextLayer textLayer = this.layer;
                                TextStickerConfig config = TextLayer.getTextSettings(this.layer).requireStickerConfig();
                                Intrinsics.checkExpressionValueIsNotNull(workerSafeTextDrawer, "workerSafeTextDrawer");
                                textLayer.drawTextBitmap(textureCanvas, config, workerSafeTextDrawer);
                            } finally {
                                texture.unlockCanvas();
                            }
                        }
                        // In the preview, onDrawLayer only draws the sprite while this flag is
                        // set.
                        TextLayer.setTextureDirty(this.layer, true);
                    }
                    textRect.recycle();
                }
            } finally {
                // This runs in finally, so a failed render still clears renderPending; otherwise
                // every later non-blocking refreshTexture call would only set refreshRequested.
                TextLayer.setRenderPending(this.layer, false);
                TextLayer.getPostRenderTask(this.layer).post();
            }
        } finally {
            lock.unlock();
        }
    }
}
