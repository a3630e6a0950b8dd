/*
 * Adds the audio side to ExtractorSource: metadata read lazily, once, through a
 * MediaMetadataRetriever, and playback that the caller drives. Each fillAudioTrackBuffer call
 * decodes at most one output buffer, copies it into pendingPcm, and writes what the AudioTrack
 * takes without blocking. The track is created lazily to fit the decoded format and is rebuilt
 * when that format changes. The play clock is trackStartTimeUs plus the track head position;
 * seekTo and releaseTrack reset it. All state changes go through methods synchronized on the
 * instance.
 */
package ly.img.android.pesdk.backend.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import ly.img.android.pesdk.utils.TimeUnitUtils;
import ly.img.android.util.MediaFormatKt;

/**
 * The audio track of a raw resource or of a video: its metadata, its decoded 16 bit PCM data, and
 * its playback through an AudioTrack.
 */
public class AudioSource extends ExtractorSource {

  /**
   * Byte order of the decoded PCM samples.
   */
  public static final ByteOrder PCM_BYTE_ORDER = ByteOrder.nativeOrder();

  /**
   * Holds the factory methods; the static create methods hand their work to it.
   */
  public static final Companion Companion = new Companion();

  /**
   * A parcel carries only the resource id and the uri, so an unparcelled source starts without
   * metadata, track or playback state.
   */
  public static final Creator<AudioSource> CREATOR = new Creator<AudioSource>() {
    @Override
    public AudioSource createFromParcel(Parcel in) {
      return new AudioSource(in);
    }

    @Override
    public AudioSource[] newArray(int size) {
      return new AudioSource[size];
    }
  };

  /**
   * Set before loading, so a failed load is not tried again and leaves the fields it did not reach
   * null or zero.
   */
  private boolean metadataLoaded;
  /**
   * Zero until loaded, and stays zero if neither the track format nor the retriever gives a
   * duration.
   */
  private long durationInMicroseconds;
  private String metadataTitle;
  private String metadataArtist;
  private Bitmap metadataCover;

  /**
   * playAsOutput decides whether a track exists at all; playing is kept so that a track created
   * later starts at once.
   */
  private boolean playAsOutput;
  private boolean playing;
  private AudioTrack audioTrack;
  // Decoded data that the track has not taken yet.
  private ByteBuffer pendingPcm;
  // Source time of the first data written to the track since it was created or flushed; -1 before.
  private long trackStartTimeUs = -1;
  /**
   * Presentation time of the last decoded buffer with data, or the seek target after seekTo; it is
   * the clock when there is no track.
   */
  private long lastDecodedTimeUs;

  /**
   * Private; instances come from Companion or CREATOR.
   */
  private AudioSource(int resourceId, Uri uri) {
    super(resourceId, uri);
  }

  protected AudioSource(Parcel in) {
    super(in);
  }

  /**
   * @return a new source of the same audio, with its own decoder and playback
   */
  public static AudioSource create(AudioSource audioSource) {
    // Copies only resource id and uri, so nothing decoded or loaded is shared with the given
    // source.
    return Companion.create(audioSource);
  }

  /**
   * @return a source of the audio track of the video
   */
  public static AudioSource create(VideoSource videoSource) {
    return Companion.create(videoSource);
  }

  @Override
  protected String getTrackMimePrefix() {
    return "audio/";
  }

  private synchronized void loadMetadata() {
    if (metadataLoaded) {
      return;
    }
    metadataLoaded = true;
    // The track format's duration is used first; the retriever's value is only a fallback when
    // that is zero or missing.
    MediaFormat format = getFormat();
    if (format != null && format.containsKey(MediaFormat.KEY_DURATION)) {
      durationInMicroseconds = format.getLong(MediaFormat.KEY_DURATION);
    }
    MediaMetadataRetriever retriever = null;
    try {
      retriever = openRetriever();
      metadataTitle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
      metadataArtist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
      byte[] picture = retriever.getEmbeddedPicture();
      if (picture != null) {
        // decodeByteArray returns null for data it can't decode, which leaves the cover null.
        metadataCover = BitmapFactory.decodeByteArray(picture, 0, picture.length);
      }
      String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      if (durationInMicroseconds <= 0 && duration != null) {
        // The retriever gives milliseconds as text; "2500" becomes 2,500,000 microseconds.
        durationInMicroseconds = TimeUnitUtils.convert(Long.parseLong(duration), TimeUnit.MILLISECONDS, TimeUnit.MICROSECONDS);
      }
    } catch (Exception e) {
      // Any failure, including a duration that is not a number, keeps the fields read up to that
      // point.
      e.printStackTrace();
    } finally {
      if (retriever != null) {
        try {
          // A failure to release is ignored, since the metadata is already read.
          retriever.release();
        } catch (IOException ignored) {
        }
      }
    }
  }

  public final long getDurationInMicroseconds() {
    loadMetadata();
    return durationInMicroseconds;
  }

  public final long getDurationInNanoseconds() {
    // For example, 2,500,000 microseconds become 2,500,000,000 nanoseconds.
    return TimeUnitUtils.convert(getDurationInMicroseconds(), TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS);
  }

  public final String getMetadataTitle() {
    loadMetadata();
    return metadataTitle;
  }

  public final String getMetadataArtist() {
    loadMetadata();
    return metadataArtist;
  }

  public final Bitmap getMetadataCover() {
    loadMetadata();
    return metadataCover;
  }

  public final boolean hasAudio() {
    // True once the extractor finds an audio track; the first call opens the extractor.
    return getFormat() != null;
  }

  /**
   * @return the sample rate of the decoded data
   */
  public final int getSampleRate() {
    MediaFormat format = getDecodedFormat();
    // Zero without a format; until the decoder reports its output format, the values come from the
    // track format.
    return format != null ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 0;
  }

  /**
   * @return the number of interleaved channels of the decoded data
   */
  public final int getChannelCount() {
    MediaFormat format = getDecodedFormat();
    return format != null ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 0;
  }

  /**
   * @param playAsOutput false drops the AudioTrack; decoded data is then thrown away
   */
  public final synchronized void setPlayAsOutput(boolean playAsOutput) {
    this.playAsOutput = playAsOutput;
    if (!playAsOutput) {
      // Releasing also drops pending data and resets the clock, so switching back to true starts a
      // fresh track.
      releaseTrack();
    }
  }

  public final synchronized void play() {
    playing = true;
    // Without a track only the flag is kept; getAudioTrack starts the track when it creates one.
    if (audioTrack != null) {
      audioTrack.play();
    }
  }

  public final synchronized void pause() {
    playing = false;
    if (audioTrack != null) {
      audioTrack.pause();
    }
  }

  /**
   * Decodes the next piece of audio, if all decoded data was taken, and writes what the track
   * takes without waiting.
   *
   * @param timeoutUs            how long to wait for decoded data, in microseconds
   * @param endTimeInNanoseconds audio after this time is not played; zero or less for no end
   */
  public final synchronized void fillAudioTrackBuffer(int timeoutUs, long endTimeInNanoseconds) {
    // A new buffer is decoded only after the old one is fully written, so data the track could not
    // take yet is offered again on the next call instead of being lost.
    if (pendingPcm == null || !pendingPcm.hasRemaining()) {
      pendingPcm = null;
      int outputIndex = decodeStep(timeoutUs);
      // Negative means no data yet, or a format or buffer change; this call then writes nothing.
      if (outputIndex < 0) {
        return;
      }
      long timeUs = decodedInfo.presentationTimeUs;
      // For example, an end of 5,000,000,000 ns and a buffer at 5,000,100 us give 5,000,100,000
      // ns, which is past the end, so the buffer is dropped and the output marked ended;
      // isDecoderRunning is false from then on.
      if (endTimeInNanoseconds > 0 && timeUs * 1000 > endTimeInNanoseconds) {
        releaseDecodedBuffer(outputIndex, false);
        outputEnded = true;
        return;
      }
      ByteBuffer decoded = getDecodedBuffer(outputIndex);
      if (decoded != null && decodedInfo.size > 0) {
        // Copied out because the codec buffer goes back to the decoder right after; direct and in
        // native order for AudioTrack.write.
        pendingPcm = ByteBuffer.allocateDirect(decodedInfo.size).order(PCM_BYTE_ORDER);
        pendingPcm.put(decoded);
        pendingPcm.flip();
        lastDecodedTimeUs = timeUs;
      }
      // Released even when it held no data, such as an empty end of stream buffer.
      releaseDecodedBuffer(outputIndex, false);
    }
    AudioTrack track = getAudioTrack();
    if (track == null) {
      // Without a track, decoded data is thrown away, but lastDecodedTimeUs has moved on, so the
      // clock still advances.
      pendingPcm = null;
    } else if (pendingPcm != null) {
      if (trackStartTimeUs < 0) {
        // The first write since the track was created or flushed anchors the clock at that
        // buffer's time.
        trackStartTimeUs = lastDecodedTimeUs;
      }
      // A non-blocking write moves pendingPcm's position by the bytes taken; the rest stays for
      // the next call.
      track.write(pendingPcm, pendingPcm.remaining(), AudioTrack.WRITE_NON_BLOCKING);
    }
  }

  /**
   * The track is made for the format of the decoded data, once it is known.
   */
  private AudioTrack getAudioTrack() {
    if (!playAsOutput) {
      return null;
    }
    int sampleRate = getSampleRate();
    int channelCount = getChannelCount();
    // A change in the decoded format, for example from 44100 to 48000 Hz, drops the track and with
    // it the pending data and the clock.
    if (audioTrack != null && (audioTrack.getSampleRate() != sampleRate || audioTrack.getChannelCount() != channelCount)) {
      releaseTrack();
    }
    // No track is made until sample rate and channel count are known and positive.
    if (audioTrack == null && sampleRate > 0 && channelCount > 0) {
      // Uses the decoded format's channel mask when it has one; otherwise mono for one channel and
      // stereo for any other count.
      int channelMask = MediaFormatKt.getIntOr(getDecodedFormat(), MediaFormat.KEY_CHANNEL_MASK,
          channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO);
      // Twice the platform minimum for this rate, mask and 16 bit PCM.
      int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT) * 2;
      audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
      // A new track plays from head position zero, so the clock anchor must be set again.
      trackStartTimeUs = -1;
      if (playing) {
        audioTrack.play();
      }
    }
    return audioTrack;
  }

  private void releaseTrack() {
    if (audioTrack != null) {
      audioTrack.release();
      audioTrack = null;
    }
    // Pending data and the clock anchor belonged to the released track.
    pendingPcm = null;
    trackStartTimeUs = -1;
  }

  /**
   * @return the source time of the audio being heard, or of the last decoded audio without track
   */
  public final synchronized long getPlayTimeInNanoseconds() {
    AudioTrack track = audioTrack;
    if (track != null && trackStartTimeUs >= 0) {
      // The head position is an unsigned frame count, masked into a long so it stays positive past
      // 2^31 frames; a start of 1,000,000 us and 22,050 frames at 44,100 Hz give 1,000,000,000 +
      // 500,000,000 = 1,500,000,000 ns.
      return TimeUnitUtils.convert(trackStartTimeUs, TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS)
          + (track.getPlaybackHeadPosition() & 0xFFFFFFFFL) * 1000000000L / track.getSampleRate();
    }
    // Without a track, or before its first write, falls back to the last decoded time.
    return TimeUnitUtils.convert(lastDecodedTimeUs, TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS);
  }

  /**
   * Also drops the audio the track still holds.
   */
  @Override
  public synchronized void seekTo(long timeUs, int mode) {
    super.seekTo(timeUs, mode);
    // Data decoded before the seek must not be played after it.
    pendingPcm = null;
    // The clock shows the seek target until new data is decoded, even if the extractor lands on an
    // earlier sync sample.
    lastDecodedTimeUs = timeUs;
    trackStartTimeUs = -1;
    if (audioTrack != null) {
      // Paused before the flush, since AudioTrack.flush discards data only when the track is
      // paused or stopped.
      audioTrack.pause();
      audioTrack.flush();
      if (playing) {
        audioTrack.play();
      }
    }
  }

  @Override
  public synchronized void release() {
    // The track goes first, then decoder and extractor through the base class.
    releaseTrack();
    super.release();
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * @param resourceId raw resource id of the audio file
     */
    public final AudioSource create(int resourceId) {
      // With a null uri the id must be nonzero; ExtractorSource reads a source with id zero and no
      // uri as having no track.
      return new AudioSource(resourceId, null);
    }

    public final AudioSource create(AudioSource audioSource) {
      return new AudioSource(audioSource.resourceId, audioSource.uri);
    }

    public final AudioSource create(VideoSource videoSource) {
      // Reads the video's own file; the audio/ prefix makes ExtractorSource pick its audio track.
      return new AudioSource(videoSource.resourceId, videoSource.uri);
    }
  }
}
