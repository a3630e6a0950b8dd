/*
 * Describes a video given by a raw resource id, an asset or an uri, on top of ExtractorSource,
 * which holds the id, the uri and the decoder. Metadata is read at most once, through a
 * MediaMetadataRetriever, the first time any getter needs it; zeros stand for values the file does
 * not give. Thumbnails open their own short-lived retriever. Playback is a loop of pullNextFrame
 * calls: each decodes until a frame inside the time range reaches the surface and the handler. The
 * volatile pause and seek flags decide whether a call decodes at all or repeats the last frame
 * after waiting one frame's time. Surface changes, seeks, decoder swaps and decode steps share the
 * object lock, so none of them happens halfway through another.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.view.Surface;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ly.img.android.AppContext;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.utils.SourceTypeSwitchMap;
import ly.img.android.pesdk.utils.TimeUnitUtils;
import ly.img.android.pesdk.utils.UriUtils;

/**
 * A video from a raw resource, an asset or an Uri: its metadata, thumbnails, and the decoding of
 * its frames into a Surface.
 */
public class VideoSource extends ExtractorSource {

  /**
   * NONE and EMPTY mean there is no data: loadMetadata reads nothing for them and getSourceAsUri
   * gives null.
   */
  public enum SOURCE_TYPE {
    NONE, EMPTY, RESOURCE, ASSET, URI
  }

  /**
   * A single holder instance exposing create(int), called as VideoSource.Companion.create(id).
   */
  public static final Companion Companion = new Companion();

  /**
   * Android rebuilds parceled videos through this static CREATOR, which hands each parcel to the
   * parcel constructor.
   */
  public static final Creator<VideoSource> CREATOR = new Creator<VideoSource>() {
    @Override
    public VideoSource createFromParcel(Parcel in) {
      return new VideoSource(in);
    }

    @Override
    public VideoSource[] newArray(int size) {
      return new VideoSource[size];
    }
  };

  private final SOURCE_TYPE sourceType;

  /**
   * Set before the data is read and never cleared. A read that fails is not retried, and the
   * fields keep their zeros.
   */
  private boolean metadataLoaded;
  private int width;
  private int height;
  private int rotation;
  /**
   * Zero for any value the file does not give. The getters turn zeros into ImageSize.ZERO, a null
   * bit rate, or 30 frames per second.
   */
  private long durationInMicroseconds;
  private int bitRate;
  private int frameRate;

  /**
   * The surface decoded frames go to. getDecoderSurface hands it to ExtractorSource, and
   * setSurface replaces it.
   */
  private Surface surface;
  private volatile boolean paused;
  // Set by a seek, so a paused source still shows the frame at the new position.
  private volatile boolean frameAfterSeek;
  /**
   * A copy of the info of the frame shown last. It is null until a first frame is shown, so even a
   * paused source decodes its first frame.
   */
  private MediaCodec.BufferInfo lastFrameInfo;

  private VideoSource(int resourceId, Uri uri) {
    super(resourceId, uri);
    // A non-zero resource id wins over any uri; a null uri then means NONE.
    if (resourceId != 0) {
      sourceType = SOURCE_TYPE.RESOURCE;
    } else if (uri == null) {
      sourceType = SOURCE_TYPE.NONE;
    } else {
      sourceType = UriUtils.isAssetUri(uri) ? SOURCE_TYPE.ASSET : SOURCE_TYPE.URI;
    }
  }

  protected VideoSource(Parcel in) {
    super(in);
    // The base class fields come first and the source kind last, the same order writeToParcel
    // writes them.
    sourceType = SOURCE_TYPE.values()[in.readInt()];
  }

  public static VideoSource create(Uri uri) {
    return new VideoSource(0, uri);
  }

  /**
   * @return a new source of the same video, with its own decoder
   */
  public static VideoSource create(VideoSource videoSource) {
    // Only the resource id and uri are copied. The new source recomputes its kind and shares no
    // surface, metadata or decode state with the given one.
    return new VideoSource(videoSource.resourceId, videoSource.uri);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Written after the base class fields, in the order the parcel constructor reads them.
    dest.writeInt(sourceType.ordinal());
  }

  @Override
  protected String getTrackMimePrefix() {
    return "video/";
  }

  public final SOURCE_TYPE getSourceType() {
    return sourceType;
  }

  /**
   * @return an uri that reads the same video, or null for a source without data
   */
  public final Uri getSourceAsUri() {
    switch (SourceTypeSwitchMap.$SwitchMap$ly$img$android$pesdk$backend$decoder$VideoSource$SOURCE_TYPE[sourceType.ordinal()]) {
      case 1:
        return new Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(AppContext.getContext().getPackageName())
            .appendPath(String.valueOf(resourceId))
            .build();
      case 3:
      case 5:
        return uri;
      default:
        return null;
    }
  }

  /**
   * Synchronized so that concurrent getters load only once. The first caller reads, and any other
   * waits and then sees the flag set.
   */
  private synchronized void loadMetadata() {
    if (metadataLoaded) {
      return;
    }
    metadataLoaded = true;
    if (sourceType == SOURCE_TYPE.NONE || sourceType == SOURCE_TYPE.EMPTY) {
      return;
    }
    MediaMetadataRetriever retriever = null;
    try {
      retriever = openRetriever();
      width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
      height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
      rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
      // The duration metadata is in milliseconds; for example 10000 ms becomes 10,000,000 µs.
      durationInMicroseconds = TimeUnitUtils.convert(
          parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)), TimeUnit.MILLISECONDS, TimeUnit.MICROSECONDS);
      bitRate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
      // The frame count metadata exists from API 28 on, and a positive duration avoids dividing by
      // zero. For example, 300 frames over 10,000,000 µs gives 30.
      if (Build.VERSION.SDK_INT >= 28 && durationInMicroseconds > 0) {
        int frameCount = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
        frameRate = Math.round(frameCount * 1000000f / durationInMicroseconds);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (retriever != null) {
        try {
          // Released in finally, so the retriever is freed even when reading the metadata threw.
          retriever.release();
        } catch (IOException ignored) {
        }
      }
    }
    // A frame rate in the track format overrides the rate computed from the frame count.
    MediaFormat format = getFormat();
    if (format != null && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
      frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
    }
  }

  private static int parseInt(String value) {
    try {
      // A missing (null) or non-numeric metadata value gives 0, the same as unknown.
      return value != null ? Integer.parseInt(value) : 0;
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * @return the width of the coded frames, before rotation
   */
  public final int getWidth() {
    loadMetadata();
    return width;
  }

  /**
   * @return the height of the coded frames, before rotation
   */
  public final int getHeight() {
    loadMetadata();
    return height;
  }

  /**
   * @return the clockwise rotation in degrees the frames are shown with
   */
  public final int getRotation() {
    loadMetadata();
    return rotation;
  }

  /**
   * @return the size the video is shown in, after rotation; zero if it is no readable video
   */
  public final ImageSize getSize() {
    loadMetadata();
    if (width <= 0 || height <= 0) {
      return ImageSize.ZERO;
    }
    // A 90 or 270 degree rotation swaps the sides; for example 1920x1080 at rotation 90 gives
    // 1080x1920.
    return rotation % 180 == 0 ? new ImageSize(width, height) : new ImageSize(height, width);
  }

  public final long getDurationInNanoseconds() {
    loadMetadata();
    return TimeUnitUtils.convert(durationInMicroseconds, TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS);
  }

  /**
   * @return the bit rate in bits per second, or null if the file does not tell it
   */
  public final Integer getBitRate() {
    loadMetadata();
    return bitRate > 0 ? bitRate : null;
  }

  /**
   * @return the frames per second; 30 if the file tells neither the frame rate nor the frame count
   */
  public final int getFrameRate() {
    loadMetadata();
    // The fallback of 30 keeps framesDurationInNanoseconds from dividing by zero.
    return frameRate > 0 ? frameRate : 30;
  }

  /**
   * @return how long the given number of frames lasts, e.g. 2 frames at 30 fps give 66666666 ns
   */
  public final long framesDurationInNanoseconds(int frames) {
    return TimeUnitUtils.convert(frames, TimeUnit.SECONDS, TimeUnit.NANOSECONDS) / getFrameRate();
  }

  /**
   * @return true if the file has a video track
   */
  public final boolean isSupportedVideoContainer() {
    // getFormat comes from ExtractorSource; a non-null result is what counts as a readable video
    // track here.
    return getFormat() != null;
  }

  /**
   * @param timeInNanoseconds the time of the frame; a negative time picks a frame that stands for
   *     the video
   * @return the frame nearest to the time, scaled to fit into the given size, or null
   */
  public final Bitmap getThumbnail(long timeInNanoseconds, int width, int height) {
    MediaMetadataRetriever retriever = null;
    try {
      retriever = openRetriever();
      // Any negative time becomes -1 µs, the retriever's way of asking for a frame that stands for
      // the video.
      long timeUs = timeInNanoseconds < 0 ? -1 : TimeUnitUtils.convert(timeInNanoseconds, TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS);
      if (Build.VERSION.SDK_INT >= 27) {
        // From API 27 on, the retriever scales the frame itself to fit the bounds, keeping its
        // aspect ratio. OPTION_CLOSEST_SYNC returns the nearest sync frame, which may not sit
        // exactly at the given time.
        return retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height);
      }
      Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
      if (frame == null) {
        return null;
      }
      // Older devices scale by hand, and only ever down. For example, a 1920x1080 frame into
      // 480x480 gives scale min(0.25, 0.44) = 0.25 and a 480x270 bitmap. Math.max keeps each side
      // at least 1 pixel.
      float scale = Math.min(width / (float) frame.getWidth(), height / (float) frame.getHeight());
      return scale < 1f
          ? Bitmap.createScaledBitmap(frame, Math.max(Math.round(frame.getWidth() * scale), 1), Math.max(Math.round(frame.getHeight() * scale), 1), true)
          : frame;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      if (retriever != null) {
        try {
          retriever.release();
        } catch (IOException ignored) {
        }
      }
    }
  }

  /**
   * @param timeInMicroseconds the time of the frame
   */
  public final ImageSource getThumbnailImageSource(long timeInMicroseconds) {
    // Unlike getThumbnail, this takes microseconds, the unit ImageSource stores for video frames.
    return ImageSource.create(this, timeInMicroseconds);
  }

  /**
   * @return an image of the frame that stands for the video
   */
  public final ImageSource getThumbnailImageSource() {
    return getThumbnailImageSource(-1);
  }

  public final Surface getSurface() {
    return surface;
  }

  /**
   * Sets the surface the frames are decoded into; setting the same surface again does nothing.
   */
  public final synchronized void setSurface(Surface surface) {
    // A reference comparison, so only a different Surface object reaches changeDecoderSurface. The
    // lock keeps the change from landing inside a decode step of pullNextFrame.
    if (this.surface != surface) {
      this.surface = surface;
      changeDecoderSurface(surface);
    }
  }

  @Override
  protected Surface getDecoderSurface() {
    return surface;
  }

  @Override
  public synchronized void seekTo(long timeUs, int mode) {
    super.seekTo(timeUs, mode);
    // Set after the base seek, so the next pullNextFrame decodes and shows a frame at the new
    // position even while paused.
    frameAfterSeek = true;
  }

  /**
   * Holds the frames: until {@link #play()}, only a seek brings a new frame.
   */
  public final void pause() {
    paused = true;
  }

  public final void play() {
    paused = false;
  }

  /**
   * Retries with the next decoder that can handle the video, after the current one failed.
   */
  public final synchronized void swapBrokenDecoder() {
    decoderIndex++;
    dropDecoder();
  }

  /**
   * Decodes the next frame at or after the start time into the surface.
   *
   * @param startTimeUs  earlier frames are decoded but not shown
   * @param endTimeUs    a frame after this time ends the playback; zero or less for no end
   * @param frameHandler gets the info of the shown frame. While paused without a new seek no frame
   *     is decoded, and it gets the info of the frame shown last.
   * @return false when the video or the time range ended, true otherwise
   */
  public final boolean pullNextFrame(long startTimeUs, long endTimeUs, Function1<? super MediaCodec.BufferInfo, Unit> frameHandler) {
    // Paused with no new seek, and a frame already shown: no decoding happens. The call waits one
    // frame's time (about 33 ms at 30 fps) so callers loop at the video's pace, then reports the
    // last frame again.
    if (paused && !frameAfterSeek && lastFrameInfo != null) {
      try {
        Thread.sleep(TimeUnitUtils.convert(framesDurationInNanoseconds(1), TimeUnit.NANOSECONDS, TimeUnit.MILLISECONDS));
      } catch (InterruptedException e) {
        // The interrupt flag is restored so the calling thread can still see the interruption.
        Thread.currentThread().interrupt();
      }
      frameHandler.invoke(lastFrameInfo);
      return true;
    }
    // The paused check above runs without the lock; the decode loop takes it so seeks, surface
    // changes and decoder swaps wait until a frame is done.
    synchronized (this) {
      while (isDecoderRunning()) {
        // decodedInfo holds the info of the buffer that decodeStep just returned; a negative index
        // means no output buffer this round, and the loop continues.
        int outputIndex = decodeStep(DEQUEUE_TIMEOUT_US);
        if (outputIndex >= 0) {
          long time = decodedInfo.presentationTimeUs;
          boolean afterEnd = endTimeUs > 0 && time > endTimeUs;
          // Buffers with no data, or with a time before startTimeUs, are skipped, and the loop
          // goes on decoding. For example, with startTimeUs 2,000,000 a frame at 1,960,000 µs is
          // passed over.
          boolean show = decodedInfo.size > 0 && time >= startTimeUs && !afterEnd;
          // Every buffer is handed back, with show telling whether it is the frame being shown.
          releaseDecodedBuffer(outputIndex, show);
          if (show) {
            frameAfterSeek = false;
            // A copy, so later decode steps that write decodedInfo don't change the info kept for
            // the paused repeats.
            lastFrameInfo = new MediaCodec.BufferInfo();
            lastFrameInfo.set(decodedInfo.offset, decodedInfo.size, time, decodedInfo.flags);
            frameHandler.invoke(lastFrameInfo);
            return true;
          } else if (afterEnd) {
            // The first frame past endTimeUs ends playback without being shown.
            return false;
          }
        }
      }
    }
    // Reached when the decoder stops running, meaning the video has no more frames to give.
    return false;
  }

  /**
   * Decodes the next frame at or after the given time into the surface.
   */
  public final boolean pullNextFrame(long timeUs, Function1<? super MediaCodec.BufferInfo, Unit> frameHandler) {
    // An end time of 0 means no end, so only the end of the video stops playback.
    return pullNextFrame(timeUs, 0, frameHandler);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * @param resourceId raw resource id of the video, 0 for none
     */
    public final VideoSource create(int resourceId) {
      // A zero id gives a NONE source, because the uri is null as well.
      return new VideoSource(resourceId, null);
    }
  }
}
