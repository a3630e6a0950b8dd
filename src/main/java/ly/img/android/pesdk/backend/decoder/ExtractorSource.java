/*
 * Builds two lazy layers, each opened on first demand: getExtractor opens the file and picks the
 * track, and getDecoder builds a codec for that track's mime type. decodeStep is the single pump.
 * It feeds at most one sample, takes out at most one output buffer, and records the buffer info in
 * decodedInfo, which subclasses read before handing the index back through releaseDecodedBuffer.
 * pullNextSampleData reads the same extractor without the decoder, so raw reads and decoding on
 * one source share one read position. Mutable state is guarded by the instance lock.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat;
import ly.img.android.pesdk.backend.decoder.media.MediaCodecListCompat;
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat;
import ly.img.android.pesdk.utils.UriUtils;

/**
 * Base of {@link VideoSource} and {@link AudioSource}: reads the first track of one kind out of a
 * raw resource or an Uri with a MediaExtractor, and decodes it with a MediaCodec. Extractor and
 * decoder are opened on first use and dropped by {@link #release()}, after which they open again.
 */
abstract class ExtractorSource implements MediaSource, Parcelable {
  /**
   * Wait per decodeStep in pullNextRawData: 10,000 us, that is 10 ms.
   */
  protected static final long DEQUEUE_TIMEOUT_US = 10000;
  // Sample buffer size when the track does not tell its largest sample.
  private static final int DEFAULT_SAMPLE_BUFFER_SIZE = 1 << 20;

  /**
   * These two alone identify the source: they are parcelled and compared by equals and hashCode,
   * and a nonzero resourceId is used ahead of the uri.
   */
  protected final int resourceId;
  protected final Uri uri;

  private MediaExtractor extractor;
  /**
   * Set in the same step as extractor, so a non-null extractor always has a track format.
   */
  private MediaFormat trackFormat;
  private MediaCodec decoder;
  /**
   * Set on INFO_OUTPUT_FORMAT_CHANGED; null before that and after release.
   */
  private MediaFormat outputFormat;
  private InputBufferCompat inputBuffers;
  private OutputBufferCompat outputBuffers;
  /**
   * inputEnded means the end of stream was queued to the codec; outputEnded means the codec
   * returned its end buffer or a subclass stopped early. A seek or a new decoder clears both.
   */
  private boolean inputEnded;
  protected boolean outputEnded;
  /**
   * Filled by each dequeueOutputBuffer in decodeStep; it describes the returned index only until
   * the next decodeStep.
   */
  protected final MediaCodec.BufferInfo decodedInfo = new MediaCodec.BufferInfo();
  // Which of the decoders that can handle the track is used next; raised when one breaks.
  protected int decoderIndex;

  protected ExtractorSource(int resourceId, Uri uri) {
    this.resourceId = resourceId;
    this.uri = uri;
  }

  protected ExtractorSource(Parcel in) {
    this.resourceId = in.readInt();
    // Same order as writeToParcel: the int, then the uri.
    this.uri = in.readParcelable(Uri.class.getClassLoader());
  }

  /**
   * @return the mime type prefix of the track to read, like "video/"
   */
  protected abstract String getTrackMimePrefix();

  /**
   * @return the surface the decoder renders into, or null to get the decoded data in buffers
   */
  protected Surface getDecoderSurface() {
    // Null configures the decoder for buffer output; read once, when getDecoder configures the
    // codec.
    return null;
  }

  protected final void setDataSource(MediaExtractor extractor) throws IOException {
    // Non-null for raw resources and assets; the descriptor is closed in finally, even when
    // setDataSource throws.
    AssetFileDescriptor fd = openFileDescriptor();
    if (fd != null) {
      try {
        extractor.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
      } finally {
        fd.close();
      }
    } else {
      // Other uris go through the app context, with no request headers.
      extractor.setDataSource(AppContext.getContext(), uri, null);
    }
  }

  /**
   * The caller releases the retriever.
   */
  protected final MediaMetadataRetriever openRetriever() throws IOException {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    AssetFileDescriptor fd = openFileDescriptor();
    if (fd != null) {
      try {
        retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
      } finally {
        fd.close();
      }
    } else {
      retriever.setDataSource(AppContext.getContext(), uri);
    }
    return retriever;
  }

  /**
   * Raw resources and assets are read through a file descriptor, other uris through the content
   * resolver; null means the latter.
   */
  private AssetFileDescriptor openFileDescriptor() throws IOException {
    Context context = AppContext.getContext();
    // The resource id is checked first, so a source that has both reads the resource.
    if (resourceId != 0) {
      return context.getResources().openRawResourceFd(resourceId);
    } else if (uri == null) {
      // getExtractor and loadMetadata catch this, so such a source simply has no track.
      throw new IOException("Source has neither a resource nor an uri");
    } else if (UriUtils.isAssetUri(uri)) {
      return context.getAssets().openFd(UriUtils.getAssetPath(uri));
    }
    // Null tells callers to read the uri through the context.
    return null;
  }

  /**
   * Opens the extractor and selects the first track of the wanted kind.
   *
   * @return the extractor, or null if the source can't be read or has no such track
   */
  protected final synchronized MediaExtractor getExtractor() {
    if (extractor == null) {
      // Built locally and stored only when a matching track exists, so a failure leaves extractor
      // null and the next call tries again.
      MediaExtractor newExtractor = new MediaExtractor();
      try {
        setDataSource(newExtractor);
        for (int i = 0; i < newExtractor.getTrackCount(); i++) {
          MediaFormat format = newExtractor.getTrackFormat(i);
          String mime = format.getString(MediaFormat.KEY_MIME);
          // The first match wins; with tracks video/avc then audio/mp4a-latm, "video/" selects
          // track 0 and "audio/" selects track 1.
          if (mime != null && mime.startsWith(getTrackMimePrefix())) {
            newExtractor.selectTrack(i);
            trackFormat = format;
            extractor = newExtractor;
            return extractor;
          }
        }
      } catch (Exception e) {
        // An unreadable source has no track.
        e.printStackTrace();
      }
      // Reached when no track matched or reading failed; the next call repeats the attempt.
      newExtractor.release();
    }
    return extractor;
  }

  /**
   * @return the format of the read track, or null if there is none
   */
  @Override
  public MediaFormat getFormat() {
    // getExtractor is called for its side effect of setting trackFormat.
    return getExtractor() != null ? trackFormat : null;
  }

  /**
   * @return the format of the decoded data once the decoder told it, else the track format
   */
  protected final MediaFormat getDecodedFormat() {
    return outputFormat != null ? outputFormat : getFormat();
  }

  /**
   * Creates and starts the decoder if needed.
   *
   * @return the decoder, or null if the track can't be read or decoded
   */
  protected final synchronized MediaCodec getDecoder() {
    if (decoder == null && getExtractor() != null) {
      // A non-null extractor means trackFormat is set, so the mime type can be read here.
      String mime = trackFormat.getString(MediaFormat.KEY_MIME);
      MediaCodec codec = null;
      try {
        ArrayList<String> names = new ArrayList<>();
        MediaCodecListCompat codecList = MediaCodecListCompat.INSTANCE;
        // Collects every decoder listing the mime type, compared without case, in the order of the
        // codec list.
        for (int i = 0; i < codecList.getCodecCount(); i++) {
          MediaCodecInfo info = codecList.get(i);
          if (!info.isEncoder()) {
            for (String type : info.getSupportedTypes()) {
              if (type.equalsIgnoreCase(mime)) {
                names.add(info.getName());
              }
            }
          }
        }
        // With no listed match, the platform picks by type; otherwise decoderIndex is taken modulo
        // the count, so an index of 3 with two candidates picks the second.
        codec = names.isEmpty()
            ? MediaCodec.createDecoderByType(mime)
            : MediaCodec.createByCodecName(names.get(decoderIndex % names.size()));
        // No crypto and flags 0, which configures the codec as a decoder.
        codec.configure(trackFormat, getDecoderSurface(), null, 0);
        codec.start();
      } catch (Exception e) {
        // A half-set-up codec is released; decoder stays null, and the next call tries again with
        // the same index.
        e.printStackTrace();
        if (codec != null) {
          codec.release();
        }
        return null;
      }
      decoder = codec;
      // The buffer wrappers are made per codec because their buffers belong to that codec.
      inputBuffers = new InputBufferCompat(codec);
      outputBuffers = new OutputBufferCompat(codec);
      // A new codec starts a fresh stream; the extractor keeps its position.
      inputEnded = false;
      outputEnded = false;
    }
    return decoder;
  }

  /**
   * @return true while the decoder can be had and has not given out its last data
   */
  public final boolean isDecoderRunning() {
    // Opens the decoder as a side effect; also false when no decoder can be created.
    return getDecoder() != null && !outputEnded;
  }

  /**
   * Feeds the next sample into the decoder if it has room, then asks it for decoded data.
   *
   * @return the output buffer index, to be handed back with {@link #releaseDecodedBuffer}, or a
   *     negative MediaCodec info value if there is no data yet
   */
  protected final synchronized int decodeStep(long timeoutUs) {
    MediaCodec codec = getDecoder();
    if (codec == null || outputEnded) {
      return MediaCodec.INFO_TRY_AGAIN_LATER;
    }
    if (!inputEnded) {
      // Zero timeout, so feeding never blocks; only the output dequeue waits, up to timeoutUs.
      int inputIndex = codec.dequeueInputBuffer(0);
      ByteBuffer inputBuffer = inputBuffers.get(inputIndex);
      if (inputBuffer != null) {
        int size = extractor.readSampleData(inputBuffer, 0);
        // readSampleData gives a negative size at the end of the track; one empty end of stream
        // buffer is queued, and inputEnded stops further feeding.
        if (size < 0) {
          codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
          inputEnded = true;
        } else {
          // The sample time becomes the presentation time; advancing after the queue makes the
          // next call read the next sample.
          codec.queueInputBuffer(inputIndex, 0, size, extractor.getSampleTime(), 0);
          extractor.advance();
        }
      }
    }
    int outputIndex = codec.dequeueOutputBuffer(decodedInfo, timeoutUs);
    // These info values are negative and returned unchanged; callers take any negative value as no
    // data.
    if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
      outputFormat = codec.getOutputFormat();
    } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
      outputBuffers.refresh();
    } else if (outputIndex >= 0 && (decodedInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
      outputEnded = true;
    }
    return outputIndex;
  }

  /**
   * @return the decoded data of the output buffer, limited to the valid bytes
   */
  protected final ByteBuffer getDecodedBuffer(int outputIndex) {
    ByteBuffer buffer = outputBuffers.get(outputIndex);
    if (buffer != null) {
      // Limits the buffer to the valid bytes, e.g. offset 0 and size 4096 give position 0 and
      // limit 4096.
      buffer.position(decodedInfo.offset);
      buffer.limit(decodedInfo.offset + decodedInfo.size);
    }
    return buffer;
  }

  protected final void releaseDecodedBuffer(int outputIndex, boolean render) {
    // render true sends the frame to the decoder surface; false only hands the buffer back.
    decoder.releaseOutputBuffer(outputIndex, render);
  }

  /**
   * Moves the extractor to the given time and drops what the decoder still holds.
   *
   * @param timeUs time in microseconds
   * @param mode   one of the MediaExtractor SEEK_TO_ modes
   */
  public synchronized void seekTo(long timeUs, int mode) {
    MediaExtractor extractor = getExtractor();
    if (extractor != null) {
      // How close it lands depends on the mode; SEEK_TO_PREVIOUS_SYNC lands at or before timeUs.
      extractor.seekTo(timeUs, mode);
    }
    if (decoder != null) {
      // flush drops queued input and pending output, so no data from before the seek comes out
      // after it.
      decoder.flush();
    }
    // Cleared so that decoding resumes even after the stream had ended.
    inputEnded = false;
    outputEnded = false;
  }

  /**
   * Decodes up to the next piece of data.
   */
  @Override
  public synchronized boolean pullNextRawData(Function2<? super MediaCodec.BufferInfo, ? super byte[], Unit> consumer) {
    // Keeps stepping past info values and empty buffers until a buffer with data arrives; each
    // step waits up to 10 ms for output.
    while (isDecoderRunning()) {
      int outputIndex = decodeStep(DEQUEUE_TIMEOUT_US);
      if (outputIndex >= 0) {
        boolean hasData = decodedInfo.size > 0;
        byte[] data = null;
        if (hasData) {
          ByteBuffer buffer = getDecodedBuffer(outputIndex);
          // Copied so the codec buffer can go back before the consumer runs.
          data = new byte[decodedInfo.size];
          buffer.get(data);
        }
        releaseDecodedBuffer(outputIndex, false);
        if (hasData) {
          // The consumer gets the shared decodedInfo, which the next decodeStep overwrites, so it
          // must copy any values it keeps.
          consumer.invoke(decodedInfo, data);
          return true;
        }
      }
    }
    // False once the output has ended or no decoder can be had.
    return false;
  }

  @Override
  public ByteBuffer createSampleBuffer() {
    MediaFormat format = getFormat();
    // A track reporting a max input size of 65536 gets 64 KiB; otherwise 1 MiB.
    int size = format != null && format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
        ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
        : DEFAULT_SAMPLE_BUFFER_SIZE;
    return ByteBuffer.allocateDirect(size);
  }

  /**
   * Reads the next undecoded sample; at the end the info carries the end of stream flag.
   */
  @Override
  public synchronized void pullNextSampleData(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
    MediaExtractor extractor = getExtractor();
    int size = extractor != null ? extractor.readSampleData(byteBuffer, 0) : -1;
    if (size < 0) {
      // Keeps the previous presentation time, so the end marker carries the time of the last
      // sample read.
      bufferInfo.set(0, 0, bufferInfo.presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    } else {
      boolean keyFrame = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
      bufferInfo.set(0, size, extractor.getSampleTime(), keyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
      extractor.advance();
    }
  }

  /**
   * Releases the decoder alone; the next use makes a new one that goes on from the last decoded
   * time.
   */
  protected final synchronized void dropDecoder() {
    if (decoder != null) {
      try {
        // stop comes before release, and stop can throw when the codec is in an error state.
        decoder.stop();
      } catch (IllegalStateException ignored) {
        // The codec was in an error state; releasing it still frees it.
      }
      decoder.release();
      decoder = null;
      if (extractor != null) {
        // The next decoder starts from the sync sample at or before the last decoded time, since
        // decoding has to begin at a sync sample; frames in between are decoded again.
        extractor.seekTo(decodedInfo.presentationTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
      }
    }
  }

  /**
   * Renders into the new surface from the next frame on.
   */
  protected final synchronized void changeDecoderSurface(Surface surface) {
    if (decoder != null) {
      // setOutputSurface exists from API 23; on older devices, or for a null surface, the decoder
      // is rebuilt, and getDecoderSurface supplies the surface at configure.
      if (Build.VERSION.SDK_INT >= 23 && surface != null) {
        decoder.setOutputSurface(surface);
      } else {
        dropDecoder();
      }
    }
  }

  @Override
  public synchronized void release() {
    dropDecoder();
    if (extractor != null) {
      extractor.release();
      extractor = null;
    }
    // Forgets the decoded format, so getDecodedFormat falls back to the track format until a new
    // decoder reports its own.
    outputFormat = null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Same order that the Parcel constructor reads back.
    dest.writeInt(resourceId);
    dest.writeParcelable(uri, flags);
  }

  /**
   * Sources are equal when they read the same resource or uri.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares the exact class, so an AudioSource and a VideoSource of the same file are not
    // equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExtractorSource other = (ExtractorSource) o;
    return resourceId == other.resourceId && (uri != null ? uri.equals(other.uri) : other.uri == null);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal sources hash alike.
    return 31 * resourceId + (uri != null ? uri.hashCode() : 0);
  }
}
