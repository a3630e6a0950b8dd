/*
 * Loads the whole image as one bitmap, capped at the layer's maximum size, on a named thread, and
 * uses the missing-file drawable when loading returns null. The bitmap goes into the layer's
 * current texture only when that texture is a GlImageTexture. Only then is bitmapReady set and the
 * layer's callback posted to the main thread, so drawChunk starts drawing after this runs.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;

import ly.img.android.AppContext;
import ly.img.android.R;
import ly.img.android.util.MathKt;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * The task that will creates the rescaled short size image texture to draw in lower
 * quality.
 */
public final class FullBitmapTask extends ThreadUtils.NamedThread {
    final ImageLayer imageLayer;

    public FullBitmapTask(String name, Object extra, String threadName, ImageLayer imageLayer) {
        super(threadName);
        this.imageLayer = imageLayer;
    }

    @Override
    public void run() {

        // Each side is the smaller of the image side and the maximum size. For example, a
        // 6000x4000 image with a maximum of 2730 requests 2730x2730.
        Bitmap bitmap = ImageLayer.getImageSource(imageLayer)
                .getBitmap(MathKt.minInt(imageLayer.getImageWidth(), ImageLayer.getMaxSize(imageLayer)), MathKt.minInt(imageLayer.getImageHeight(), ImageLayer.getMaxSize(imageLayer)), true);
        if (bitmap == null) {
            bitmap = BitmapUtils.decodeResource(AppContext.getContext(), R.drawable.imgly_broken_or_missing_file);
        }

        GlTexture layer = ImageLayer.getLayer(imageLayer);
        GlImageTexture activeTexture = layer instanceof GlImageTexture ? (GlImageTexture) layer : null;
        if (activeTexture != null) {
            activeTexture.setBitmap(bitmap);
            ImageLayer.getBitmapReady(imageLayer).set(true);
            imageLayer.getCallbackTask().runOnMainThread();
        }
    }
}
