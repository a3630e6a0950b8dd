/*
 * Loads the sharp area for ImageLayer on a named thread. Under the layer's lock it reads the last
 * chunk rectangle and buffer size, decodes that region of the source at a reduced sample size, and
 * stores the bitmap in the layer's full texture along with the region it covers. A failed decode
 * empties that region, so drawChunk skips the sharp layer. The lock is released before the
 * main-thread callback is posted.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.concurrent.locks.Lock;

import ly.img.android.util.MathKt;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RecyclableHolder;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.RectUtils;
import ly.img.android.pesdk.utils.ThreadUtils;

/*
 * The task that will creates the HD image texture for the loaded chunks.
 */
public final class PartBitmapTask extends ThreadUtils.NamedThread {
    final ImageLayer imageLayer;

    public PartBitmapTask(String name, Object extra, String threadName, ImageLayer imageLayer) {
        super(threadName);
        this.imageLayer = imageLayer;
    }

    @Override
    public void run() {
        RecyclableHolder holder = RecyclableHolder.POOL.obtain();
        Lock lock = ImageLayer.getLock(imageLayer);
        lock.lock();
        try {
            ImageSource imageSource = ImageLayer.getImageSource(imageLayer);
            // Image pixels of chunk width per buffer pixel, truncated and at least 1. For example,
            // a 3000-wide chunk drawn into a 1000-wide buffer gives a sample size of 3.
            int sampleSize = MathKt.maxInt((int) (ImageLayer.getLastChunkRect(imageLayer).getWidth() / ImageLayer.getBufferSize(imageLayer)[0]), 1);

            MultiRect imageClip = MultiRect.obtainIn(holder, ImageLayer.getLastChunkRect(imageLayer));
            imageClip.clipTo((RectF) MultiRect.obtainIn(holder, 0, 0, imageLayer.getImageWidth(), imageLayer.getImageHeight()));

            MultiRect rotatedRect = MultiRect.obtainIn(holder, imageClip);
            // The clipped rect is turned by the negative rotation within the image bounds before
            // being passed to the source; imageClip itself stays unturned and becomes imageRect.
            RectUtils.rotateInPlace(rotatedRect, imageLayer.getImageWidth(), imageLayer.getImageHeight(), -ImageLayer.getRotation(imageLayer));

            Bitmap sharpAreaBitmap = imageSource.getBitmap(rotatedRect, sampleSize);

            if (sharpAreaBitmap != null) {
                ImageLayer.getFullTexture(imageLayer).setBitmap(sharpAreaBitmap);
                ImageLayer.getImageRect(imageLayer).set(imageClip);
            } else {
                ImageLayer.getImageRect(imageLayer).setEmpty();
            }
        } finally {
            lock.unlock();
        }
        // Recycling the holder returns every rect obtained into it, and this happens after the
        // lock is released.
        holder.recycle();
        imageLayer.getCallbackTask().runOnMainThread();
    }

}
