/*
 * Reads 16 bit PCM from a private decoder copy of an audio source and resamples and remixes it
 * frame by frame to the rate and channel count the caller asks for. readSamples walks the output
 * frames. moveTo keeps one decoded piece covering each frame's time, decoding forward or seeking
 * as needed, and sampleAt interpolates inside that piece. The piece fields, servedFromNs and
 * endReached are shared state that seekTo resets. The public reads and seeks are synchronized, so
 * a seek cannot land between filling a piece and reading from it.
 */
package ly.img.android.pesdk.utils;

import android.media.MediaExtractor;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import ly.img.android.pesdk.backend.decoder.AudioSource;

/**
 * Reads the 16 bit PCM audio of an {@link AudioSource} at any time, in the sample rate and channel
 * count the caller asks for. It decodes from its own copy of the source, so the given source is
 * left as it is.
 */
public class PcmPart {
  /**
   * A read further ahead of the decoded audio than this seeks instead of decoding up to it.
   */
  private static final long MAX_DECODE_AHEAD_NS = 1000000000L;

  private final AudioSource audioSource;
  private final AudioSource decoderSource;

  // The decoded piece the reads are taken from.
  private short[] chunk = new short[0];
  private int chunkFrames;
  private long chunkStartNs = -1;
  private int chunkSampleRate;
  private int chunkChannelCount;
  private boolean endReached;
  // The earliest time the decoder can give without a seek.
  private long servedFromNs;

  public PcmPart(AudioSource audioSource) {
    this.audioSource = audioSource;
    this.decoderSource = AudioSource.create(audioSource);
  }

  public final AudioSource getAudioSource() {
    return audioSource;
  }

  /**
   * @return how long a buffer of the given size in bytes plays, in nanoseconds
   */
  public static long calculateBufferTime(int bufferSizeInBytes, int sampleRate, int channelCount) {
    // Two bytes per 16 bit sample: 4096 bytes of stereo are 1024 frames, and at 44100 Hz that is
    // 1024 * 1e9 / 44100 = 23219954 ns; converting before dividing keeps the nanoseconds precise.
    long frames = bufferSizeInBytes / 2 / channelCount;
    return TimeUnitUtils.convert(frames, TimeUnit.SECONDS, TimeUnit.NANOSECONDS) / sampleRate;
  }

  /**
   * Makes the next read decode from the given time on.
   */
  public final synchronized void seekTo(long timeInNanoseconds) {
    // The previous sync mode lands on a sync sample at or before the time, so the first piece
    // after a seek may start early; clearing the piece makes the next moveTo decode afresh.
    decoderSource.seekTo(TimeUnitUtils.convert(timeInNanoseconds, TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    chunkFrames = 0;
    chunkStartNs = -1;
    servedFromNs = timeInNanoseconds;
    endReached = false;
  }

  /**
   * Fills the buffer with the interleaved samples from the given time on; times before the start
   * or after the end of the audio give silence.
   *
   * @return the time right after the filled samples, in nanoseconds
   */
  public final synchronized long readSamples(short[] buffer, long startTimeInNanoseconds, int sampleRate, int channelCount) {
    int frames = buffer.length / channelCount;
    for (int frame = 0; frame < frames; frame++) {
      // Each frame's time is computed from the start rather than summed, so rounding does not
      // drift; at 48000 Hz frame 3 is start + 62500 ns.
      long time = startTimeInNanoseconds + frame * 1000000000L / sampleRate;
      // Negative times never touch the decoder and are written as silence.
      boolean available = time >= 0 && moveTo(time);
      for (int channel = 0; channel < channelCount; channel++) {
        buffer[frame * channelCount + channel] = available ? sampleAt(time, channel, channelCount) : 0;
      }
    }
    // The time of the frame after the last one, so a following call can start there without a gap
    // or overlap.
    return startTimeInNanoseconds + frames * 1000000000L / sampleRate;
  }

  private long chunkEndNs() {
    // Called only while chunkStartNs >= 0, as every caller checks first; before the first piece
    // chunkSampleRate is still 0.
    return chunkStartNs + chunkFrames * 1000000000L / chunkSampleRate;
  }

  /**
   * Decodes until the held piece covers the time. It seeks when the time lies before what the
   * decoder can still give, or far after it.
   *
   * @return false if there is no audio at that time
   */
  private boolean moveTo(long time) {
    if (chunkStartNs >= 0 && time >= chunkStartNs && time < chunkEndNs()) {
      return true;
    }
    // With no piece held, the decoder is taken to stand where the last seek asked for.
    long decodedEndNs = chunkStartNs >= 0 ? chunkEndNs() : servedFromNs;
    // With pieces decoded up to 5 s, a read at 5.5 s decodes forward but one at 6.5 s seeks; once
    // endReached is set, only an earlier time seeks.
    if (time < servedFromNs || (!endReached && time >= decodedEndNs + MAX_DECODE_AHEAD_NS)) {
      seekTo(time);
    }
    // pullNextRawData returning false marks the end; from then on no later time is found until a
    // seek clears endReached.
    while (!endReached && (chunkStartNs < 0 || time >= chunkEndNs())) {
      endReached = !decoderSource.pullNextRawData((info, data) -> {
        long startNs = TimeUnitUtils.convert(info.presentationTimeUs, TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS);
        // Times between a seek and the first decoded piece are silence, not a reason to seek again.
        servedFromNs = chunkStartNs < 0 ? Math.min(servedFromNs, startNs) : startNs;
        // Each pulled piece replaces the previous one; data holds two bytes per sample,
        // interleaved by channel.
        chunk = new short[data.length / 2];
        ByteBuffer.wrap(data).order(AudioSource.PCM_BYTE_ORDER).asShortBuffer().get(chunk);
        // Rate and channel count are taken from the decoder for every piece, and sampleAt reads
        // them to map time to frames.
        chunkSampleRate = decoderSource.getSampleRate();
        chunkChannelCount = decoderSource.getChannelCount();
        chunkFrames = chunk.length / chunkChannelCount;
        chunkStartNs = startNs;
        return Unit.INSTANCE;
      });
    }
    // Still false when the source ended before the time or the first piece after a seek starts
    // after it; the caller then writes silence.
    return chunkStartNs >= 0 && time >= chunkStartNs && time < chunkEndNs();
  }

  /**
   * Interpolates between the two nearest decoded samples; a mono read mixes all channels.
   */
  private short sampleAt(long time, int channel, int channelCount) {
    // Fractional frame in the piece: 0.5 ms into a 44100 Hz piece is 22.05, so frames 22 and 23
    // are mixed with 0.05 weight on frame 23.
    double position = (time - chunkStartNs) * (double) chunkSampleRate / 1000000000L;
    int frame = (int) position;
    // The last frame has no successor, so it pairs with itself.
    int nextFrame = Math.min(frame + 1, chunkFrames - 1);
    double fraction = position - frame;
    // Output channels past the source's count reuse its last channel, so a stereo read of mono
    // audio copies channel 0 into both.
    int first = channelCount == 1 ? 0 : Math.min(channel, chunkChannelCount - 1);
    int last = channelCount == 1 ? chunkChannelCount - 1 : first;
    double sum = 0;
    for (int source = first; source <= last; source++) {
      short a = chunk[frame * chunkChannelCount + source];
      short b = chunk[nextFrame * chunkChannelCount + source];
      sum += a + (b - a) * fraction;
    }
    // Dividing by the number of mixed channels keeps the mix inside the 16 bit range.
    return (short) Math.round(sum / (last - first + 1));
  }

  public final void release() {
    // Only the private decoder copy is released; audioSource is not touched here.
    decoderSource.release();
  }
}
