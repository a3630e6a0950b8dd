package ly.img.android.pesdk.backend.decoder;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ly.img.android.AppContext;
import ly.img.android.SdkApplication;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RectFactory;
import ly.img.android.pesdk.backend.model.constant.ViewState;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.MediaStoreUtils;
import ly.img.android.pesdk.utils.UriUtils;

/**
 * The decoder is the base class that handles disk/memory image reading
 */
public abstract class Decoder {
  public static boolean ENABLE_HARD_CACHE;
  protected final SOURCE sourceType;
  /**
   * Resource id of the image <p>
   * if the decoder was created from an Uri the resource id is zero
   */
  protected int resourceId = 0;
  /**
   * The used resources to get there images
   */
  private Resources resources;
  /**
   * The full path and filename to the image
   */
  private Uri uri = null;
  /**
   * The image size <p>
   * if the size has not been calculated or invalidateSize() have been called it will be null else <p>
   * it will be an ImageSize representing the image size.
   */
  private ImageSize imageSize = null;
  /**
   * One handler for all decoders; createCache is synchronized on the class, so only one cache file
   * is written at a time.
   */
  private static CacheFileHandler cacheFileHandler = new CacheFileHandler();
  private boolean useCache;

  /**
   * A simple constructor for generated images without a source
   */
  public Decoder() {
    sourceType = SOURCE.GENERATIVE;
    useCache = false;
  }

  /**
   * The base constructor for imageSources using a android resource id<p>
   * This not create a real imageSource it's needed by the constructor which extends this class
   *
   * @param resources The resources object includes the id
   * @param id        The android resource id e.g. R.id.image
   */
  public Decoder(Resources resources, int id) {
    this.sourceType = id == 0 ? SOURCE.NONE : SOURCE.RESOURCE;
    this.resourceId = id;
    this.resources = resources;
    this.useCache = false;
  }

  /**
   * The base constructor for imageSources using an uri<p>
   * This not create a real imageSource it's needed by the constructor which extends this class
   *
   * @param resources The resources object
   * @param uri       The android resource uri e.g. content://media/external/images/media/437
   */
  public Decoder(Resources resources, Uri uri) {
    this.uri = uri;
    this.resources = resources;
    this.sourceType = SOURCE.URI;
    this.useCache = ENABLE_HARD_CACHE;
  }

  private static ContentResolver getContentResolver()
  {
    return SdkApplication.getInstance().getContentResolver();
  }

  /**
   * Returns true if the image is knew as vector and false if it is not
   *
   * @return true if vector false if not
   */
  public abstract boolean isVector();

  protected abstract ImageSize decodeSize();

  /**
   * Deletes the cached copy of the uri, if createCache made one.
   */
  public static synchronized void deleteCache(Uri uri) {
    File cacheFile = cacheFileHandler.get(uri.toString());
    if (cacheFile != null) {
      cacheFile.delete();
    }
  }

  /**
   * Writes to a separate part file and renames it to the cache file once complete, so
   * getInputStream never opens a partial file; on failure both files are deleted.
   */
  public static synchronized void createCache(Uri uri) {

    // Null only when no MD5 digest is available; then nothing is cached.
    File cacheFile = cacheFileHandler.get(uri.toString());
    if (cacheFile == null)
    {
      return;
    }
    File partFile = new File(cacheFile.getPath() + ".part");
    try {
      cacheFile.setReadable(false);
      InputStream in = getUncachedInputStream(uri);
      OutputStream out = new BufferedOutputStream(new FileOutputStream(partFile));

      byte buffer[] = new byte[16384];
      int i;
      while ((i = in.read(buffer, 0, buffer.length)) != -1) {
        out.write(buffer, 0, i);
      }
      out.flush();
      out.close();

      in.close();

      if (!partFile.renameTo(cacheFile)) {
        throw new IOException();
      }
      cacheFile.setReadable(true);

    } catch (IOException e) {
      e.printStackTrace();
      // Do not leave an unreadable cache file behind, readers would wait for it forever
      partFile.delete();
      cacheFile.delete();
    }

  }

  /**
   * Crops the bitmap to cropRect after rotating the rect by rotation; returns the input unchanged
   * if no crop is needed or either argument is null.
   */
  protected static Bitmap fallbackCrop(Bitmap inputBitmapRef, RectF cropRect, int rotation) {
    Bitmap bitmap = inputBitmapRef;
    if (cropRect != null && bitmap != null) {
      MultiRect rotateCropRect = MultiRect.obtain(cropRect);
      rotateCropRect.rotate(rotation);
      Rect iCropRect = rotateCropRect.toRect();
      rotateCropRect.recycle();
      // Skips the copy when the rect already covers the whole bitmap at the origin.
      if (iCropRect.left != 0 || iCropRect.top != 0 || iCropRect.width() != bitmap.getWidth() || iCropRect.height() != bitmap.getHeight()) {
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();

        // Clamps the rect into the bitmap, e.g. 0,0,120,80 on a 100x100 bitmap becomes 0,0,100,80.
        if (iCropRect.right > srcW) {
          iCropRect.right = srcW;
        }
        if (iCropRect.bottom > srcH) {
          iCropRect.bottom = srcH;
        }
        if (iCropRect.left < 0) {
          iCropRect.left = 0;
        }
        if (iCropRect.top < 0) {
          iCropRect.top = 0;
        }

        int x = iCropRect.left;
        int y = iCropRect.top;
        int outputWidth = iCropRect.width();
        int outputHeight = iCropRect.height();
        // A rect lying fully outside the bitmap leaves a non-positive size, which createBitmap
        // would reject, so the shared empty bitmap is used.
        if (outputWidth > 0 && outputHeight > 0) {
          bitmap = Bitmap.createBitmap(bitmap, x, y, outputWidth, outputHeight);
        } else {
          bitmap = BitmapUtils.EMPTY_BITMAP;
        }
      }
      RectFactory.recycle(iCropRect);
    }
    return bitmap;
  }

  @SuppressWarnings("WeakerAccess")
  public static InputStream getInputStream(Uri uri) throws FileNotFoundException {
    if(ENABLE_HARD_CACHE && (uri == null || !UriUtils.isLocal(uri)) ) {
      if (uri == null) {
        throw new FileNotFoundException();
      }
      File cachedFile = cacheFileHandler.get(uri.toString());

      if (cachedFile == null)
      {
        try {
          return Decoder.getUncachedInputStream(uri);
        } catch (FileNotFoundException e) {
          return Decoder.getUncachedInputStream(uri);
        }
      } else {

        try {

          if (!cachedFile.exists()) {
            createCache(uri);
          }
          // Busy-waits while another thread writes the cache file; a deleted file ends the wait
          // and the open then falls back to a direct read.
          while (cachedFile.exists() && !cachedFile.canRead())
          {
            try {
              Thread.sleep(1);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }

          return new FileInputStream(cachedFile);

        } catch (FileNotFoundException e) {
          return Decoder.getUncachedInputStream(uri);
        }
      }
    } else {
      return getUncachedInputStream(uri);
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static InputStream getUncachedInputStream(Uri uri) throws FileNotFoundException {
    // A null uri or one without a scheme cannot be resolved.
    if (uri == null || uri.getScheme() == null) {
      throw new FileNotFoundException();
    }
    if (uri.getScheme().equals("http") || uri.getScheme().equals("https") || uri.getScheme().equals("ftp")) {
      try {
        URI u = new URI(uri.toString());
        URL url = u.toURL();
        return url.openStream();
      } catch (URISyntaxException e) {
        e.printStackTrace();
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    String assetPath = UriUtils.getAssetPath(uri);
    if (assetPath != null)
    {
      try {
        return AppContext.getContext().getAssets().open(assetPath);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (MediaStoreUtils.isMediaStore(uri) && MediaStoreUtils.isSupported()) {
      // Prefer the original media file where it is supported
      Uri originalUri = MediaStore.setRequireOriginal(uri);
      try {
        return getContentResolver().openInputStream(originalUri);
      } catch (UnsupportedOperationException e) {
        // Not available here, fall back to the plain uri
      }
    }
    return getContentResolver().openInputStream(uri);
  }

  public void recycle() {

  }

  public static Uri resourceToUri(Resources resources, int resourceId) {
    //noinspection StringBufferReplaceableByString
    return Uri.parse(new StringBuilder()
      .append(ContentResolver.SCHEME_ANDROID_RESOURCE)
      .append("://")
      .append(resources.getResourcePackageName(resourceId))
      .append('/')
      .append(resources.getResourceTypeName(resourceId))
      .append('/')
      .append(resources.getResourceEntryName(resourceId))
      .toString());
  }

  public boolean isStateful() {
    return false;
  }

  public void fixExifRotation() {
  }

  public ViewState[] getStateList() {
    return null;
  }

  @SuppressWarnings("unused")
  public InputStream getInputStream() throws FileNotFoundException {
    // Only uri decoders created while ENABLE_HARD_CACHE was set use the cache.
    return useCache ? getInputStream( getUri()) : getUncachedInputStream( getUri());
  }

  public abstract Drawable getDrawable();

  public abstract Bitmap getBitmap(int width, int height, boolean shouldFit, ViewState viewState);
  public abstract Bitmap getBitmap(RectF originImageRect, RectF visibleImageRectF);
  public abstract Bitmap getBitmap(MultiRect src, int exactSample);


  public int getRotation() {
    return 0;
  }

  public Uri getUri() {
    // Resource decoders build their uri lazily from the resource id.
    if (uri == null) {
      uri = resourceToUri(getResources(), resourceId);
    }
    return uri;
  }

  protected Resources getResources() {
    return resources;
  }

  /**
   * This method return the size of a image<p>
   * the size is decoded if it was never loaded or invalidateSize() was called, else the cached size is returned
   */
  public final ImageSize getSize() {
    ImageSize size = imageSize;
    if (size == null) {
      size = imageSize = decodeSize();
    }

    return size;
  }

  /**
   * Returns the image-to-view scale factor; with shouldFit the image fits inside the view, without
   * it the image covers the view. For a 4000x3000 image in a 1000x1000 view with shouldFit the
   * ratio 1.33 is above 1, so the result is 4000/1000 = 4.
   */
  protected float calculateExactSample(float viewWidth, float viewHeight, boolean shouldFit) {
    final ImageSize imageSize = getSize();
    // An empty or unknown size would divide by zero below, so no scaling is applied.
    if (imageSize.width < 1 || imageSize.height < 1) {
      return 1;
    }


    float ratioView = viewWidth / viewHeight;
    float ratioImage = (float) imageSize.width / (float) imageSize.height;

    boolean target;
    target = shouldFit && ratioImage > ratioView;
    target |= !shouldFit && ratioImage < ratioView;

    return target ? imageSize.width / viewWidth : imageSize.height / viewHeight;
  }

  /**
   * Invalidate the imageSize that it will be recalculate on the next imageSize call
   *
   * @see #getSize()
   */
  public final void invalidateSize() {
    imageSize = null;
  }

  public enum SOURCE {
    GENERATIVE,
    RESOURCE,
    URI,
    NONE
  }

  private final static class CacheFileHandler {

    private MessageDigest messageDigest;
    /**
     * Falls back to internal cache when external storage is missing.
     */
    private File cacheDir = SdkApplication.getInstance().getExternalCacheDir();

    private CacheFileHandler() {

      if (cacheDir == null || !cacheDir.exists()) {
        cacheDir = SdkApplication.getInstance().getCacheDir();
      }

      try {
        messageDigest = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
    }

    /**
     * The file name is the hex MD5 of the id, so the same uri always maps to the same file.
     * digest() resets the shared digest, and calls from several threads are serialized here.
     */
    public synchronized File get(String fileID) {
      if (messageDigest != null) {
        messageDigest.update(fileID.getBytes());
        String fileName = new BigInteger(1, messageDigest.digest()).toString(16) + ".tmp";
        return new File(getCacheDir(), fileName);
      }
      return null;
    }

    public File getCacheDir() {
      File cacheDir = new File(this.cacheDir, "image_source_cache");
      if (!cacheDir.exists()) {
        cacheDir.mkdirs();
      }
      return cacheDir;
    }
  }

}
