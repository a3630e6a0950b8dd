/*
 * Hands out bitmaps through one shared instance: obtain asks getCached for a reusable bitmap and
 * clears it, and otherwise allocates a new bitmap of the requested size and config.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.editor.result.ImageSize;

public class BitmapPool {
    /**
     * Created once in the static initializer, so getInstance always returns this same object.
     */
    private static final BitmapPool instance;


    static {
        instance = new BitmapPool();
        new ReentrantLock();
    }

    public static BitmapPool getInstance() {
        return instance;
    }

    private BitmapPool() {
        new LruCache<ImageSize, LinkedHashSet<Bitmap>>(Math.min((int) (Runtime.getRuntime().maxMemory() / 10), Integer.MAX_VALUE - 1)) {
            @Override
            protected int sizeOf(ImageSize imageSize, LinkedHashSet<Bitmap> arr) {
                return (((imageSize.width * imageSize.height) * arr.size()) * 4);
            }
        };
    }

    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return obtain(new ImageSize(width, height, config));
    }

    public Bitmap obtain(ImageSize imageSize) {
        Bitmap bitmap = getCached(imageSize);
        if (bitmap == null) {
            // Bitmap.createBitmap rejects a zero or negative width or height, so such requests get
            // a 1x1 ALPHA_8 bitmap instead of an exception.
            if (imageSize.width <= 0 || imageSize.height <= 0) {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            }
            return Bitmap.createBitmap(imageSize.width, imageSize.height, imageSize.config);
        }
        // A reused bitmap is erased to fully transparent so its earlier pixels never reach the
        // caller.
        bitmap.eraseColor(0);
        return bitmap;
    }

    public Bitmap getCached(ImageSize imageSize) {
        return null;
    }
}
