/*
 * Decodes raster images from an Android resource id or a content Uri into bitmaps, sizes and
 * drawables. decodeAsBitmap tries a lazily created BitmapRegionDecoder for a crop first. It falls
 * back to a full BitmapFactory decode plus Decoder.fallbackCrop when region decoding fails or the
 * crop does not fit. It then rotates by rotationFix, which stays 0 until fixExifRotation copies in
 * the EXIF angle that getRotation reads once and caches. getDrawable builds a full-size
 * BitmapDrawable and keeps it only for small images, under one fair lock shared by all instances.
 */
package ly.img.android.pesdk.backend.decoder.system;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.AppContext;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RectFactory;
import ly.img.android.pool.Transformation;
import ly.img.android.pesdk.backend.decoder.Decoder;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.RasterDecoder;
import ly.img.android.pesdk.utils.BitmapUtils;

/**
 * The type Native image decoder.
 * <p>
 * This is a {@link RasterDecoder} using {@link BitmapFactory} or {@link BitmapRegionDecoder} to decode
 * Uris and Android Resources via their integer id.
 */
@Keep
@SuppressWarnings("unused")
public class NativeSupportedDecoder extends RasterDecoder {

    /**
     * Read once when the class loads, from the application resources.
     */
    private static float density = AppContext.getResources().getDisplayMetrics().density;

    /**
     * This is the max number of pixels a bitmap can have to be cached
     * inside the decoder
     */
    private static int maxCacheSize = (int) Math.ceil(128 * 128 * density * density);
    /**
     * Static and fair, so across all decoders only one drawable is built at a time, with waiting
     * threads served in arrival order.
     */
    private static Lock lock = new ReentrantLock(true);

    private Drawable drawable;
    private BitmapRegionDecoder regionDecoder;
    /**
     * Set after the first region decoding failure and never cleared here, so later calls go
     * straight to the full decode.
     */
    private boolean regionDecodeNotWorking = false;
    private int rotationFix = 0;
    /**
     * -1 means the EXIF rotation has not been read yet; getRotation replaces it with the read
     * angle or 0.
     */
    private int exifRotation = -1;

    /**
     * @param resources              the resources to decode from
     * @param drawableResourceNumber the resource id number
     */
    @Keep
    public NativeSupportedDecoder(Resources resources, int drawableResourceNumber) {
        super(resources, drawableResourceNumber);
    }


    /**
     * @param resources  the resources of the decoder
     * @param contentUri the uri of the source
     */
    @Keep
    public NativeSupportedDecoder(Resources resources, Uri contentUri) {
        super(resources, contentUri);
    }



    private void destroyRegionDecoder() {
        if (regionDecoder != null)
            regionDecoder.recycle();
    }

    /**
     * Synchronized so that concurrent first calls create a single region decoder from a single
     * stream.
     */
    private synchronized BitmapRegionDecoder getRegionDecoder() throws IOException {
        if (regionDecoder == null) {
            regionDecoder = BitmapRegionDecoder.newInstance(getInputStream(), false);
        }
        return regionDecoder;
    }

    @Override
    public Bitmap decodeAsBitmap(MultiRect cropRect, int sampleSize) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // Disabling inScaled stops BitmapFactory from density-scaling resource bitmaps, so only
        // inSampleSize shrinks the result.
        options.inScaled = false;

        if (cropRect != null && !regionDecodeNotWorking) {
            try {
                Rect crop = cropRect.obtainRect();
                BitmapRegionDecoder regionDecoder1 = getRegionDecoder();
                // Only the sizes are compared. For a 1000x800 image, a 500x400 crop is
                // region-decoded, while a 1200x400 crop sets cropRect to null and the full image
                // comes back uncropped.
                if (crop.width() <= regionDecoder1.getWidth() && crop.height() <= regionDecoder1.getHeight()) {
                    bitmap = regionDecoder1.decodeRegion(crop, options);
                } else {
                    // the crop does not fit into the image, decode it uncropped
                    cropRect = null;
                }
                RectFactory.recycle(crop);
            } catch (IOException e) {
                e.printStackTrace();
                // Either kind of failure disables region decoding for the rest of this decoder's
                // life.
                regionDecodeNotWorking = true;
            } catch (Exception e) {
                Log.i("PESDK", "Region decoding not possible", e);
                regionDecodeNotWorking = true;
            }
        }
        // Reached when there is no crop, region decoding is disabled, the crop was too large, or
        // decodeRegion returned null; the full image is decoded with the same options, and
        // fallbackCrop applies any remaining crop.
        if(bitmap == null) {
            switch (sourceType) {
                case RESOURCE:
                    Bitmap tempBitmap = BitmapFactory.decodeResource(
                            getResources(), resourceId, options);
                    bitmap = Decoder.fallbackCrop(tempBitmap, cropRect, sampleSize);
                    // fallbackCrop may hand back the same bitmap, for example with no crop, so the
                    // temporary one is recycled only when a different bitmap came back.
                    if (bitmap != tempBitmap)
                        tempBitmap.recycle();
                    break;
                case URI:
                    try {
                        InputStream inputStream = getInputStream();
                        // decodeStream gives null for undecodable data; bitmap then stays null and
                        // the method returns null.
                        tempBitmap = BitmapFactory.decodeStream(inputStream, null, options);

                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (tempBitmap != null) {
                            bitmap = Decoder.fallbackCrop(tempBitmap, cropRect, sampleSize);
                            if (bitmap != tempBitmap)
                                tempBitmap.recycle();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        if (bitmap == null) {
            return null;
        }

        // For example, with r = 90 a 400x300 bitmap becomes a new 300x400 one, and the unrotated
        // source is recycled.
        int r = rotationFix;
        if (r != 0) {
            Matrix matrix = Transformation.obtain();
            matrix.setRotate(r);
            Bitmap preRotated = bitmap;
            bitmap = Bitmap.createBitmap(preRotated, 0, 0, preRotated.getWidth(), preRotated.getHeight(), matrix, false);
            preRotated.recycle();
        }
        return bitmap;
    }

    @Override
    public ImageSize decodeSize() {
        switch (sourceType) {
            case RESOURCE:
                // Unlike the Uri branch, resource sizes carry no EXIF rotation.
                return new ImageSize(BitmapUtils.getResourceDimensions(getResources(), resourceId));
            case URI:
                try {
                    InputStream inputStream = getInputStream();
                    int[] dim = BitmapUtils.getStreamDimensions(inputStream);

                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // A non-positive width or height counts as unreadable and yields
                    // ImageSize.EMPTY; otherwise the size carries the angle from getRotation.
                    return dim[0] <= 0 || dim[1] <= 0 ? ImageSize.EMPTY : new ImageSize(dim, getRotation());

                } catch (FileNotFoundException e) {
                    // an unreadable source has no size
                }
                return ImageSize.EMPTY;
            default:
                // Only RESOURCE and URI sources have a size.
                throw new ImageSource.UnsupportedSourceException();
        }
    }

    @Override
    public void fixExifRotation() {
        // From now on every decodeAsBitmap call rotates by the EXIF angle; before this call,
        // bitmaps come out as stored.
        rotationFix = getRotation();
    }

    @Override
    public Drawable getDrawable() {
        // A cached drawable is returned without taking the lock.
        Drawable cache = drawable;
        if (cache == null) {
            lock.lock();
            try {
                ImageSize size = getSize();
                cache = new BitmapDrawable(getResources(), getBitmap(size.width, size.height, true, null));
                // maxCacheSize is ceil(128 * 128 * density²); at density 2 that is 65536 pixels,
                // so a 256x256 image is cached, but a 300x300 one (90000 pixels) is rebuilt on
                // every call.
                if (size.width * size.height <= maxCacheSize) {
                    drawable = cache;
                }
            } finally {
                lock.unlock();
            }
        }
        return cache;
    }

    @Override
    public int getRotation() {
        int cache = exifRotation;
        // Storing the result, including 0 after a FileNotFoundException, means the stream is
        // opened at most once for the rotation.
        if (cache == -1) {
            try {
                InputStream inputStream = getInputStream();

                cache = BitmapUtils.getExifRotation(inputStream);

                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                cache = 0;
            }
            exifRotation = cache;
        }
        return cache;
    }
}
