package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.io.ByteStreamsKt;

import ly.img.android.AppContext;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.decoder.system.NativeSupportedDecoder;
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoder;
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable;
import ly.img.android.pesdk.backend.decoder.vector.XmlDrawableDecoder;

/**
 * An image from a resource id, an uri or a frame of a video. The data is only read when it is
 * needed: the source picks the {@link Decoder} that fits the format of the data and hands all
 * decoding to it.
 */
public class ImageSource implements Parcelable {

  public static final Creator<ImageSource> CREATOR = new Creator<ImageSource>() {
    @Override
    public ImageSource createFromParcel(Parcel in) {
      return new ImageSource(in);
    }

    @Override
    public ImageSource[] newArray(int size) {
      return new ImageSource[size];
    }
  };

  /**
   * Theme of the context that decodes sources which have no context of their own.
   */
  private static int theme = 0;

  private final SOURCE_TYPE sourceType;
  private final int resourceId;
  private final Uri uri;
  private final VideoSource videoSource;
  private final long videoTimeInMicroseconds;
  private boolean fixExifRotation = false;
  private Class<? extends CanvasDecoderDrawable> canvasClass;

  private WeakReference<Context> context = new WeakReference<>(null);
  private Decoder decoder = null;
  private ImageFileFormat imageFormat = null;

  private ImageSource(SOURCE_TYPE sourceType, int resourceId, Uri uri, VideoSource videoSource, long videoTimeInMicroseconds) {
    this.sourceType = sourceType;
    this.resourceId = resourceId;
    this.uri = uri;
    this.videoSource = videoSource;
    this.videoTimeInMicroseconds = videoTimeInMicroseconds;
  }

  protected ImageSource(Parcel in) {
    // Read order must match writeToParcel.
    sourceType = SOURCE_TYPE.values()[in.readInt()];
    resourceId = in.readInt();
    uri = in.readParcelable(Uri.class.getClassLoader());
    videoSource = in.readParcelable(VideoSource.class.getClassLoader());
    videoTimeInMicroseconds = in.readLong();
    fixExifRotation = in.readByte() != 0;
    canvasClass = (Class<? extends CanvasDecoderDrawable>) in.readSerializable();
  }

  /**
   * @param resourceId a drawable or raw resource id; 0 gives a source without an image
   */
  public static ImageSource create(int resourceId) {
    return new ImageSource(resourceId == 0 ? SOURCE_TYPE.NONE : SOURCE_TYPE.RESOURCE, resourceId, null, null, -1);
  }

  /**
   * @param fixExifRotation if true the bitmaps are turned upright as the exif data of the image says
   * @see #fixExifRotation()
   */
  public static ImageSource create(int resourceId, boolean fixExifRotation) {
    ImageSource source = create(resourceId);
    if (fixExifRotation) {
      source.fixExifRotation();
    }
    return source;
  }

  /**
   * @param uri a file, content, asset, android.resource or http uri; null gives a source without an image
   */
  public static ImageSource create(Uri uri) {
    return new ImageSource(uri == null ? SOURCE_TYPE.NONE : SOURCE_TYPE.URI, 0, uri, null, -1);
  }

  /**
   * @return the frame that stands for the video
   */
  public static ImageSource create(VideoSource videoSource) {
    return create(videoSource, -1);
  }

  /**
   * @param timeInMicroseconds the time of the frame, a negative time picks the frame that stands for the video
   */
  public static ImageSource create(VideoSource videoSource, long timeInMicroseconds) {
    return new ImageSource(videoSource == null ? SOURCE_TYPE.NONE : SOURCE_TYPE.VIDEO, 0, null, videoSource, timeInMicroseconds);
  }

  /**
   * @param canvasClass the drawable that draws the image; it is made with a context, or without arguments
   */
  public static ImageSource create(Class<? extends CanvasDecoderDrawable> canvasClass) {
    ImageSource source = new ImageSource(SOURCE_TYPE.CANVAS, 0, null, null, -1);
    source.canvasClass = canvasClass;
    return source;
  }

  /**
   * The decoded data is kept as a file in the cache folder, so the source can be parceled like an uri source.
   *
   * @param base64 the encoded data of an image file, as {@link #getAsBase64()} returns it
   * @return the source, or a source without an image if the data can't be stored
   */
  public static ImageSource createFromBase64String(String base64) {
    byte[] data = Base64.decode(base64, Base64.DEFAULT);
    File file = new File(AppContext.getContext().getCacheDir(), "base64_" + Integer.toHexString(base64.hashCode()));
    try (OutputStream out = new FileOutputStream(file)) {
      out.write(data);
    } catch (IOException e) {
      e.printStackTrace();
      return create((Uri) null);
    }
    return create(Uri.fromFile(file));
  }

  /**
   * Sets the theme of the context that decodes sources which got no context by {@link #setContext(Context)}.
   */
  public static void setTheme(int themeResId) {
    theme = themeResId;
  }

  public Context getContext() {
    Context context = this.context.get();
    if (context == null) {
      context = theme != 0 ? new ContextThemeWrapper(AppContext.getContext(), theme) : AppContext.getContext();
    }
    return context;
  }

  /**
   * The context is held weakly, so a source kept in a static list does not keep a view alive.
   */
  public void setContext(Context context) {
    this.context = new WeakReference<>(context);
  }

  private synchronized Decoder getDecoder() {
    Decoder decoder = this.decoder;
    if (decoder == null) {
      Resources resources = getContext().getResources();
      switch (sourceType) {
        case RESOURCE:
        case URI:
          ImageFileFormat format = getImageFormat();
          if (format == ImageFileFormat.UNSUPPORTED) {
            decoder = uri != null ? new NullDecoder(resources, uri) : isXmlResource(resources) ? new XmlDrawableDecoder(resources, resourceId) : new NullDecoder(resources, resourceId);
          } else if (format == ImageFileFormat.GIF) {
            decoder = uri != null ? new GifDecoder(resources, uri) : new GifDecoder(resources, resourceId);
          } else {
            decoder = uri != null ? new NativeSupportedDecoder(resources, uri) : new NativeSupportedDecoder(resources, resourceId);
          }
          break;
        case VIDEO:
          decoder = new VideoThumbnailDecoder(getContext(), videoSource, videoTimeInMicroseconds);
          break;
        case CANVAS:
          decoder = new CanvasDecoder(getContext(), canvasClass);
          break;
        case NONE:
          decoder = new NullDecoder(resources, 0);
          break;
        default:
          throw new UnsupportedSourceException();
      }
      if (fixExifRotation) {
        decoder.fixExifRotation();
      }
      this.decoder = decoder;
    }
    return decoder;
  }

  /**
   * @return true if the resource is compiled XML, like a vector drawable, that BitmapFactory can't read
   */
  private boolean isXmlResource(Resources resources) {
    TypedValue value = new TypedValue();
    resources.getValue(resourceId, value, true);
    return value.string != null && value.string.toString().endsWith(".xml");
  }

  /**
   * The format is read from the head of the data the first time it is asked for.
   */
  public ImageFileFormat getImageFormat() {
    ImageFileFormat format = imageFormat;
    if (format == null) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      if (sourceType == SOURCE_TYPE.RESOURCE || sourceType == SOURCE_TYPE.URI) {
        try (InputStream stream = uri != null ? Decoder.getInputStream(uri) : getContext().getResources().openRawResource(resourceId)) {
          BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
          // an unreadable source has no format
        }
      }
      // Without data, like a video frame or no source, outMimeType stays null.
      imageFormat = format = ImageFileFormat.fromMimeType(options.outMimeType);
    }
    return format;
  }

  /**
   * @return true if the data is an image file that the device can decode
   */
  public boolean isSupportedImage() {
    return getImageFormat() != ImageFileFormat.UNSUPPORTED;
  }

  /**
   * @return false for an animated format, whose frames a single bitmap can't show
   */
  public boolean isStaticImage() {
    return getImageFormat() != ImageFileFormat.GIF;
  }

  public boolean isVector() {
    return getDecoder().isVector();
  }

  /**
   * @return the size of the image, turned as the exif rotation says; empty if the source can't be read
   */
  public ImageSize getSize() {
    return getDecoder().getSize();
  }

  /**
   * @return the rotation in degrees that the exif data of the image asks for
   */
  public int getRotation() {
    return getDecoder().getRotation();
  }

  /**
   * Decoded bitmaps are turned by {@link #getRotation()} from now on.
   */
  public synchronized void fixExifRotation() {
    fixExifRotation = true;
    if (decoder != null) {
      decoder.fixExifRotation();
    }
  }

  /**
   * Drops the decoder, so the size, format and pixels are read again on the next use.
   */
  public synchronized void invalidate() {
    Decoder decoder = this.decoder;
    this.decoder = null;
    imageFormat = null;
    if (decoder != null) {
      decoder.recycle();
    }
  }

  public int getResourceId() {
    return resourceId;
  }

  public boolean hasResourceId() {
    return resourceId != 0;
  }

  /**
   * @return the number of states a stateful image can show, else 1
   */
  public int getVariantCount() {
    Decoder decoder = getDecoder();
    return decoder.isStateful() ? decoder.getStateList().length : 1;
  }

  public Drawable getDrawable() {
    return getDecoder().getDrawable();
  }

  /**
   * @return the image in its full size, or null if it can't be decoded
   */
  public Bitmap getBitmap() {
    ImageSize size = getSize();
    return size.isEmpty() ? null : getBitmap(size.width, size.height, true);
  }

  /**
   * @param shouldFit if true the image fits into the size, else it covers it
   * @return the image sampled down towards the size, or null if it can't be decoded
   */
  public Bitmap getBitmap(int width, int height, boolean shouldFit) {
    return getDecoder().getBitmap(width, height, shouldFit, null);
  }

  /**
   * @param originImageRect   where the whole image is placed
   * @param visibleImageRectF the part of originImageRect that is wanted
   */
  public Bitmap getBitmap(RectF originImageRect, RectF visibleImageRectF) {
    return getDecoder().getBitmap(originImageRect, visibleImageRectF);
  }

  /**
   * @param src         the part of the image, in image pixels
   * @param exactSample the down sampling factor
   */
  public Bitmap getBitmap(MultiRect src, int exactSample) {
    return getDecoder().getBitmap(src, exactSample);
  }

  /**
   * @return the undecoded data of the image, or null for a frame of a video
   */
  public InputStream getRawStream() throws FileNotFoundException {
    return sourceType == SOURCE_TYPE.VIDEO ? null : getDecoder().getInputStream();
  }

  /**
   * @return the undecoded data of the image, Base64 encoded
   */
  public String getAsBase64() throws IOException {
    try (InputStream stream = getRawStream()) {
      return Base64.encodeToString(ByteStreamsKt.readBytes(stream), Base64.NO_WRAP);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ImageSource that = (ImageSource) o;
    return sourceType == that.sourceType
        && resourceId == that.resourceId
        && videoTimeInMicroseconds == that.videoTimeInMicroseconds
        && Objects.equals(uri, that.uri)
        && Objects.equals(videoSource, that.videoSource)
        && Objects.equals(canvasClass, that.canvasClass);
  }

  @Override
  public int hashCode() {
    return Objects.hash(sourceType, resourceId, uri, videoSource, videoTimeInMicroseconds, canvasClass);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(sourceType.ordinal());
    dest.writeInt(resourceId);
    dest.writeParcelable(uri, flags);
    dest.writeParcelable(videoSource, flags);
    dest.writeLong(videoTimeInMicroseconds);
    dest.writeByte((byte) (fixExifRotation ? 1 : 0));
    dest.writeSerializable(canvasClass);
  }

  /**
   * Where the image data comes from. STATE_SET is a kind of source that this class creates no
   * decoder for.
   */
  public enum SOURCE_TYPE {
    RESOURCE,
    URI,
    VIDEO,
    STATE_SET,
    CANVAS,
    NONE
  }

  /**
   * Thrown when a decoder is asked for a kind of source it can't read.
   */
  public static class UnsupportedSourceException extends RuntimeException {
    public UnsupportedSourceException() {
      super("This kind of image source is not supported");
    }
  }
}
