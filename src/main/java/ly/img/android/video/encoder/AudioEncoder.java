/*
 * Encodes the composition's audio with a MediaCodec encoder and writes the result to one muxer
 * track, using two LoopThreads that share the codec. The decoder thread calls feedDecodedAudio,
 * which reads PCM for the part at the current position, optionally mixes in an overlay, and queues
 * it as codec input until the fed position reaches seekPositionUs. The encoder thread runs
 * encodeLoop, which drains encoded output, adds the muxer track on the format change and writes
 * samples. Callers construct, then start; seekTo moves how far input is fed, stop ends input, and
 * finishEncoding ends draining and releases the codec.
 */
package ly.img.android.video.encoder;

import android.annotation.TargetApi;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.asset.model.AudioAsset;
import ly.img.android.audio.AudioMixer;
import ly.img.android.audio.MediaCodecWrapper;
import ly.img.android.editor.result.WrappedReadOnlyList;
import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat;
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat;
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings.CompositionPart;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.LoopControl;
import ly.img.android.pesdk.utils.LoopThread;
import ly.img.android.pesdk.utils.PcmPart;
import ly.img.android.pesdk.utils.ResettableLazy;
import ly.img.android.pesdk.utils.TimeUnitUtils;
import ly.img.android.util.MediaFormatKt;
import ly.img.android.util.WeakRefKt;

public final class AudioEncoder implements AudioEncoderTask {
  /**
   * Fallbacks used by the constructor when the codec format lacks the sample-rate, channel-count
   * or channel-mask key.
   */
  public static int DEFAULT_SAMPLE_RATE = 44100;
  public static int DEFAULT_CHANNEL_COUNT = 2;
  public static int DEFAULT_CHANNEL_MASK = 12;

  static {
    new Companion(null);
  }

  private final StateHandler stateHandler;
  private final MediaMuxerWrapper muxer;
  private final MediaCodecWrapper codec;
  /**
   * Both offsets are added to or compared with the position fields; input whose next position
   * reaches endOffset is flagged as end of stream.
   */
  private final long startOffset;
  private final long endOffset;
  private final VideoCompositionSettings videoCompositionSettings;
  private final TrimSettings trimSettings;
  private final AudioOverlaySettings audioOverlaySettings;
  private MediaFormat format;
  /**
   * Stays -1 until the encoder reports its output format and the track is added; encodeLoop also
   * drains while it is -1, so that format change can arrive before the muxer starts.
   */
  private int muxerTrackIndex;
  private MediaCodec.BufferInfo bufferInfo;
  private int sampleRate;
  private int channelCount;
  private final int channelMask;
  /**
   * PCM scratch arrays, first sized from AudioTrack.getMinBufferSize and then replaced in
   * feedDecodedAudio to match each input buffer's capacity in shorts.
   */
  private short[] sampleBuffer;
  private short[] overlaySampleBuffer;
  private OutputBufferCompat outputBufferCompat;
  private final Lazy inputBuffer;
  /**
   * Guards seekPositionUs and released against the decoder thread's pause decision, so a seek or
   * stop cannot slip in between its last failed feed and loop.pause().
   */
  private final ReentrantLock lock;
  private final ResettableLazy decoderThread;
  private final ResettableLazy encoderThread;
  private WrappedReadOnlyList audioSourceCache;
  /**
   * Set once the codec emits an end-of-stream output buffer; encodeLoop then exits and
   * feedDecodedAudio returns false at once.
   */
  private boolean outputEndReached;
  /**
   * Set by finishEncoding; lets encodeLoop exit the next time the codec has no output ready.
   */
  private boolean endOfStreamRequested;
  private volatile boolean released;
  private volatile boolean decodeStopRequested;
  /**
   * Composition position up to which input has been queued; it is in nanoseconds, since
   * feedDecodedAudio converts it from NANOSECONDS to MICROSECONDS for the codec timestamp.
   */
  private long currentPositionUs;
  /**
   * Target set by seekTo; the decoder keeps feeding until currentPositionUs reaches this value
   * plus startOffset.
   */
  private long seekPositionUs;
  /**
   * PCM reader for the overlay asset, or null when there is no overlay or no overlay audio source.
   */
  private final PcmPart overlaySource;

  /**
   * The InputBufferCompat is created on the first call.
   */
  private final InputBufferCompat getInputBuffer() {
    Lazy inputBufferLazy = this.inputBuffer;
    return (InputBufferCompat)inputBufferLazy.getValue();
  }

  /**
   * Stops and releases the codec, then releases the wrappers of the per-part audio sources.
   */
  private final void releaseCodec() {
    MediaCodecWrapper codec = this.codec;
    codec.stop();
    codec.release();
    this.audioSourceCache.releaseWrappers();
  }

  /**
   * Sets released under the lock, so the decoder thread, which checks it under the same lock,
   * stops instead of pausing. It then resets the decoder thread with DecoderStopper and, unless
   * output already ended, signals end of input so the codec can flush what remains. A failure to
   * signal is only printed.
   */
  public final void stop() {
    ReentrantLock lock = this.lock;
    lock.lock();

    try {
      this.released = true;
      Unit unit = Unit.INSTANCE;
    } finally {
      lock.unlock();
    }

    this.decoderThread.reset(DecoderStopper.INSTANCE);
    if (!this.outputEndReached) {
      try {
        this.codec.signalEndOfInputStream();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Stores the new target and resumes the decoder thread if peek finds one; both happen under the
   * lock so a thread about to pause cannot miss the new target. When peek returns null only the
   * position is stored.
   */
  public final void seekTo(long sourceSeekPositionUs) {
    ReentrantLock lock = this.lock;
    lock.lock();

    try {
      this.seekPositionUs = sourceSeekPositionUs;
      LoopThread it = (LoopThread)this.decoderThread.peek();
      if (it != null) {
        it.resumeLoop();
        Unit unit = Unit.INSTANCE;
      }
    } finally {
      lock.unlock();
    }

  }

  /**
   * The codec is started before the threads, because both of them dequeue buffers from it right
   * away.
   */
  public final void start() {
    this.codec.start();
    ((LoopThread)this.decoderThread.getValue()).start();
    ((LoopThread)this.encoderThread.getValue()).start();
  }

  /**
   * Drains encoded output until the loop is stopped or an end-of-stream buffer arrives. Negative
   * ids are MediaCodec info codes: -1 try again later, -3 output buffers changed, -2 output format
   * changed.
   */
  private final void encodeLoop(LoopControl loop) {
    while(loop.running && !this.outputEndReached) {
      // Output is drained only while the muxer runs or the track is not added yet
      if (this.muxer.isStarted() || this.muxerTrackIndex == -1) {
        int outputBufferId = this.codec.dequeueOutputBuffer(this.bufferInfo, 0L);
        if (outputBufferId >= 0) {
          ByteBuffer buff = this.outputBufferCompat.get(outputBufferId);
          if (buff == null) {
            throw new RuntimeException("EncoderOutputBuffer " + outputBufferId + " was null.");
          }

          long presentationTimeUs = this.bufferInfo.presentationTimeUs;
          // Codec config data is not written to the muxer
          boolean interesting = (this.bufferInfo.flags & 2) == 0;
          // Empty buffers are not written, but each dequeued buffer is still released below;
          // position and limit are narrowed to the valid bytes before writing.
          if (interesting && this.bufferInfo.size != 0) {
            ((Buffer) buff).position(this.bufferInfo.offset);
            ((Buffer) buff).limit(this.bufferInfo.offset + this.bufferInfo.size);
            this.muxer.writeSample(this.muxerTrackIndex, buff, this.bufferInfo);
          }

          this.codec.releaseOutputBuffer(outputBufferId, false);
          // Flag 4 is end of stream; the while condition then ends the loop.
          if ((this.bufferInfo.flags & 4) != 0) {
            this.outputEndReached = true;
          }
        } else if (outputBufferId == -1) {
          // Try again later: the loop stops only after finishEncoding asked for the end; otherwise
          // it polls again at once, as the dequeue timeout is zero.
          if (this.endOfStreamRequested) {
            loop.running = false;
          }
        } else if (outputBufferId == -3) {
          // Buffers changed: the cached output buffer array is refreshed.
          this.outputBufferCompat.refresh();
        } else if (outputBufferId == -2) {
          // Format changed: the encoder's output format becomes a new muxer track.
          MediaMuxerWrapper muxer = this.muxer;
          MediaFormat outputFormat = this.codec.getCodec().getOutputFormat();
          this.muxerTrackIndex = muxer.addTrack(outputFormat);
        } else {
          Log.w("Encoder", "unexpected result from audioEncoder.dequeueOutputBuffer: " + outputBufferId);
        }
      } else {
        // The track is added but the muxer has not started: waits 1 ms and checks again; an
        // interruption is rethrown unchecked.
        try {
          Thread.sleep(1L);
        } catch (InterruptedException e) {
          throw sneakyThrow(e);
        }
      }
    }

  }

  /**
   * Queues at most one input buffer of PCM starting at currentPositionUs and returns true while
   * the position is still short of time + startOffset. It returns false without work once output
   * ended, when the position already passed the target, or when no part covers the position.
   * Errors while filling are printed and swallowed. Example: startOffset 0, time 1,000,000,000 and
   * a chunk ending at composition time 23,000,000 set currentPositionUs to 23,000,000 and return
   * true.
   */
  @TargetApi(18)
  private final boolean feedDecodedAudio(long time, boolean isLastChunk) {
    if (this.outputEndReached) {
      return false;
    } else {
      long inputTimeUs = time + this.startOffset;
      long positionUs = this.currentPositionUs;
      if (inputTimeUs < positionUs) {
        return false;
      } else {
        boolean hasMore = false;
        PcmPart supplier = this.findAudioSource(positionUs);
        if (supplier != null) {
          CompositionPart targetPart = this.getCompositionAt(positionUs);
          PcmPart overlay = this.overlaySource;

          try {
            // Waits up to 500,000 µs for a free input buffer; on timeout nothing is queued and the
            // position stays, so the next call retries.
            int inputBufferId = this.codec.dequeueInputBuffer(500000L);
            if (inputBufferId >= 0) {
              ByteBuffer buffer = this.getInputBuffer().get(inputBufferId);
              if (buffer != null) {
                // The input is viewed as shorts in the PCM byte order of AudioSource.
                ByteBuffer orderedBuffer = buffer.order(AudioSource.PCM_BYTE_ORDER);
                if (orderedBuffer != null) {
                  ShortBuffer inBuffer = orderedBuffer.asShortBuffer();
                  if (inBuffer != null) {
                    ((Buffer) inBuffer).clear();
                    int maxSamples = inBuffer.capacity();
                    long nextTimeUs;
                    if (targetPart != null) {
                      // Maps the composition position to the time in the part's source where
                      // reading starts.
                      long nextSrc = targetPart.compositionToSourceTime(positionUs, false);

                      // The sample buffers are replaced when the input buffer size changes
                      short[] sampleBuffer = this.sampleBuffer;
                      if (sampleBuffer.length != maxSamples) {
                        sampleBuffer = null;
                      }
                      if (sampleBuffer == null) {
                        short[] newBuffer = new short[maxSamples];
                        // The new array is passed with a property reference whose setter writes
                        // the sampleBuffer field.
                        WeakRefKt.assignValue(newBuffer, new SampleBufferProperty(this));
                        sampleBuffer = newBuffer;
                      }

                      short[] overlayBuff;
                      if (overlay != null) {
                        overlayBuff = this.overlaySampleBuffer;
                        if (overlayBuff.length != maxSamples) {
                          overlayBuff = null;
                        }
                        if (overlayBuff == null) {
                          short[] newBuffer = new short[maxSamples];
                          WeakRefKt.assignValue(newBuffer, new OverlaySampleBufferProperty(this));
                          overlayBuff = newBuffer;
                        }
                      } else {
                        overlayBuff = null;
                      }

                      if (overlay != null) {
                        // The overlay is read at its start time plus the position minus the
                        // clamped trim start; for example, position 3 s, trim start 1 s and
                        // overlay start 0.5 s read the overlay from 2.5 s.
                        long overlayTimeUs = positionUs - this.trimSettings.getClampedStartTimeInNanoseconds();
                        overlay.readSamples(
                           overlayBuff, this.audioOverlaySettings.getStartTime() + overlayTimeUs, this.sampleRate, this.channelCount);
                      }

                      // Returns the source time where reading ended.
                      long sourceEndUs = supplier.readSamples(sampleBuffer, nextSrc, this.sampleRate, this.channelCount);
                      if (overlayBuff != null) {
                        // The overlay is mixed into the main samples at the overlay's audio level.
                        AudioMixer.sampleMixer.mixInto(sampleBuffer, overlayBuff, this.audioOverlaySettings.getAudioLevel());
                      }

                      ((Buffer) inBuffer.put(sampleBuffer)).position(0);
                      // Converting the read end back to composition time advances the position by
                      // exactly what was read.
                      nextTimeUs = targetPart.sourceToCompositionTime(sourceEndUs);
                    } else {
                      // No part at the position: -1 forces the end-of-stream flag below.
                      nextTimeUs = -1L;
                    }

                    // Flag 4 marks the end of the input stream
                    int flags = nextTimeUs < this.endOffset && nextTimeUs >= 0L ? 0 : 4;
                    // End of stream is flagged when the next position is negative or reaches
                    // endOffset. Size is the array length in bytes, two per short; the timestamp
                    // is the position minus startOffset in microseconds, e.g. 1,500,000,000 with
                    // startOffset 500,000,000 gives 1,000,000.
                    this.codec.queueInputBuffer(
                       inputBufferId,
                       0,
                       this.sampleBuffer.length * 2,
                       TimeUnitUtils.convert(positionUs - this.startOffset, TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS),
                       flags);
                    this.currentPositionUs = nextTimeUs;
                  }
                }
              }
            }
            Unit unit = Unit.INSTANCE;
          } catch (Exception e) {
            e.printStackTrace();
          }

          // More input is needed while the position is still below the target.
          if (this.currentPositionUs < inputTimeUs) {
            hasMore = true;
          }

          // Closes input once a last chunk is fully fed; both calls in the decoder thread pass
          // false.
          if (isLastChunk && !hasMore) {
            this.codec.signalEndOfInputStream();
          }
        }

        return hasMore;
      }
    }
  }

  private final void releaseCodecAfterEncode() {
    this.releaseCodec();
  }

  /**
   * Does nothing unless the encoder thread was created by start. Otherwise it lets encodeLoop end
   * once no output is ready, then resets the thread with EncoderReleaser, which calls
   * terminateSync(false) on it and releases the codec and sources.
   */
  public final void finishEncoding() {
    if (this.encoderThread.isInitialized()) {
      this.endOfStreamRequested = true;
      ResettableLazy encoderThread = this.encoderThread;
      AudioEncoder.EncoderReleaser releaser = new AudioEncoder.EncoderReleaser();
      encoderThread.reset(releaser);
    }

  }

  /**
   * getOrNull yields null for an index outside the cache, such as -1 or past the last part, so
   * feeding stops there.
   */
  private final PcmPart findAudioSource(long timeUs) {
    int partId = this.videoCompositionSettings.getPartIndexAtNanoTime(timeUs, 0, false);
    return (PcmPart)CollectionsKt.getOrNull(this.audioSourceCache, partId);
  }

  private final CompositionPart getCompositionAt(long time) {
    return this.videoCompositionSettings.getPartAtNanoTime(time, 0, false, false);
  }

  /**
   * Static accessors through which the property-reference classes read and write the private
   * buffer fields.
   */
  public static final short[] access$getSampleBuffer$p(AudioEncoder encoder) {
    return encoder.sampleBuffer;
  }

  public static final void access$setSampleBuffer$p(AudioEncoder encoder, short[] sampleBuffer) {
    encoder.sampleBuffer = sampleBuffer;
  }

  public static final short[] access$getOverlaySampleBuffer$p(AudioEncoder encoder) {
    return encoder.overlaySampleBuffer;
  }

  public static final void access$setOverlaySampleBuffer$p(AudioEncoder encoder, short[] overlaySampleBuffer) {
    encoder.overlaySampleBuffer = overlaySampleBuffer;
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast unchecked, so the checked exception leaves as is; the
    // RuntimeException return type only lets callers write throw sneakyThrow(e), and it never
    // returns.
    throw (T) thrown;
  }

  /**
   * Reads composition, trim and overlay settings from the state handler, takes audio parameters
   * from the codec format and registers with the muxer.
   */
  public AudioEncoder(StateHandler stateHandler,
                      MediaMuxerWrapper muxer,
                      MediaCodecWrapper codec,
                      long startOffset,
                      long endOffset) {
    this.stateHandler = stateHandler;
    this.muxer = muxer;
    this.codec = codec;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    Object model = this.stateHandler.get(Reflection.getOrCreateKotlinClass(VideoCompositionSettings.class));
    this.videoCompositionSettings = (VideoCompositionSettings)model;
    model = this.stateHandler.get(Reflection.getOrCreateKotlinClass(TrimSettings.class));
    this.trimSettings = (TrimSettings)model;
    model = this.stateHandler.get(Reflection.getOrCreateKotlinClass(AudioOverlaySettings.class));
    this.audioOverlaySettings = (AudioOverlaySettings)model;
    this.format = this.codec.getFormat();
    this.muxerTrackIndex = -1;
    this.bufferInfo = new MediaCodec.BufferInfo();
    this.sampleRate = MediaFormatKt.getIntOr(this.format, "sample-rate", DEFAULT_SAMPLE_RATE);
    this.channelCount = MediaFormatKt.getIntOr(this.format, "channel-count", DEFAULT_CHANNEL_COUNT);
    this.channelMask = MediaFormatKt.getIntOr(this.format, "channel-mask", DEFAULT_CHANNEL_MASK);
    // Initial size is the AudioTrack minimum buffer in bytes for 16-bit PCM, halved to get a count
    // of shorts.
    this.sampleBuffer = new short[AudioTrack.getMinBufferSize(this.sampleRate, this.channelMask, 2) / 2];
    this.overlaySampleBuffer = new short[AudioTrack.getMinBufferSize(this.sampleRate, this.channelMask, 2) / 2];
    this.outputBufferCompat = new OutputBufferCompat(this.codec);
    AudioEncoder.InputBufferFactory inputBufferFactory = new AudioEncoder.InputBufferFactory();
    // Input buffers are fetched lazily, on the decoder thread's first feed after start has started
    // the codec.
    this.inputBuffer = LazyKt.lazy(inputBufferFactory);
    this.lock = new ReentrantLock();
    AudioEncoder.DecoderThreadFactory decoderThreadFactory = new AudioEncoder.DecoderThreadFactory();
    // Both threads are created on the first getValue, which start performs.
    this.decoderThread = new ResettableLazy(null, null, decoderThreadFactory);
    AudioEncoder.EncoderThreadFactory encoderThreadFactory = new AudioEncoder.EncoderThreadFactory();
    this.encoderThread = new ResettableLazy(null, null, encoderThreadFactory);
    this.muxer.addEncoder(this);
    // One PcmPart per composition part, built by AudioSourceFactory; releaseCodec releases these
    // wrappers.
    this.audioSourceCache = new WrappedReadOnlyList(
      this.videoCompositionSettings.getParts(), null, 0,
        AudioSourceFactory.INSTANCE, 6, null);
    // Feeding begins at startOffset, so the first queued timestamp is zero.
    this.currentPositionUs = startOffset;
    AudioAsset overlayAsset = this.audioOverlaySettings.getAudioOverlay2();
    AudioSource overlayAudioSource;
    PcmPart overlayPart;
    // An overlay is mixed only when the asset and its audio source both exist.
    if (overlayAsset != null && (overlayAudioSource = overlayAsset.getAudioSource()) != null) {
      overlayPart = new PcmPart(overlayAudioSource);
    } else {
      overlayPart = null;
    }

    this.overlaySource = overlayPart;
  }

  private final class DecoderThreadFactory extends Lambda<LoopThread> implements Function0<LoopThread> {
    DecoderThreadFactory() {
      super(0);
    }

    /**
     * Builds the decoder LoopThread, named after its creation time.
     */
    public final LoopThread invoke() {
      long startTime = System.nanoTime();
      String threadName = "Decoder " + startTime;
      return new LoopThread (threadName, (new Function1() {
        public Object invoke(Object loop) {
          invoke((LoopControl) loop);
          return Unit.INSTANCE;
        }

        public final void invoke(LoopControl loop) {
          // Feeds until a feed reports nothing more, then retries once under the lock so a seekTo
          // between the failed feed and pause is not lost. If that also fails the loop ends after
          // stop set released, or else pauses until seekTo resumes it.
          while(loop.running && !decodeStopRequested) {
            if (!feedDecodedAudio(seekPositionUs, false)) {
              ReentrantLock lock = AudioEncoder.this.lock;
              lock.lock();

              try {
                if (!feedDecodedAudio(seekPositionUs, false))
                  if (released) {
                  decodeStopRequested = true;
                } else {
                  loop.pause();
                }

                Unit unit = Unit.INSTANCE;
              } finally {
                lock.unlock();
              }
            }
          }
        }
      }));
    }
  }

  private final class EncoderThreadFactory extends Lambda<LoopThread> implements Function0<LoopThread> {
    EncoderThreadFactory() {
      super(0);
    }

    /**
     * Builds the encoder LoopThread, whose body is encodeLoop.
     */
    public final LoopThread invoke() {
      long startTime = System.nanoTime();
      String threadName = "Encoder " + startTime;
      return new LoopThread (threadName, (new Function1() {
        public Object invoke(Object loop) {
          invoke((LoopControl) loop);
          return Unit.INSTANCE;
        }

        public final void invoke(LoopControl loop) {
          encodeLoop(loop);
        }
      }));
    }
  }

  private final class EncoderReleaser extends Lambda implements Function1 {
    EncoderReleaser() {
      super(1);
    }

    public Object invoke(Object thread) {
      this.invoke((LoopThread)thread);
      return Unit.INSTANCE;
    }

    /**
     * Terminates the encoder thread first, so the codec is released only after draining ends.
     */
    public final void invoke(LoopThread it) {
      it.terminateSync(false);
      AudioEncoder.this.releaseCodecAfterEncode();
    }

  }

  private final class InputBufferFactory extends Lambda<InputBufferCompat> implements Function0<InputBufferCompat> {
    InputBufferFactory() {
      super(0);
    }

    public final InputBufferCompat invoke() {
      return new InputBufferCompat(AudioEncoder.this.codec);
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
