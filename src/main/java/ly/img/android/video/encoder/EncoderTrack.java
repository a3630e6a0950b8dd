package ly.img.android.video.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import ly.img.android.pesdk.backend.decoder.MediaSource;
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat;
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat;
import ly.img.android.pesdk.utils.LoopControl;
import ly.img.android.pesdk.utils.LoopThread;
import ly.img.android.pesdk.utils.ResettableLazy;

/**
 * Encodes the data of a codec and writes the encoded samples into a muxer.
 * The encoded output is drained by its own loop thread.
 */
public final class EncoderTrack implements AudioEncoderTask {
    /**
     * Key-frame bit used to recognise sync samples; API levels before Lollipop get a literal
     * instead of the constant.
     */
    private static final int keyFrameFlag;

    static {
        new Companion();
        //noinspection ConstantConditions
        keyFrameFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? MediaCodec.BUFFER_FLAG_KEY_FRAME
                : 1;
    }

    // Output part

    private final MediaMuxerWrapper muxer;

    private MediaCodec codec;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until the muxer has given this encoder a track.
     */
    private int trackIndex = -1;
    private long startTimeNs;

    /**
     * When set, the drain loop ends at the next poll that finds no output waiting.
     */
    private boolean stopRequested;
    private long endTimeNs;


    public EncoderTrack(@NonNull MediaMuxerWrapper muxer, @NonNull MediaCodec codec, long startTimeUs, long endTimeUs) {
        this(muxer, codec, startTimeUs, endTimeUs, null);
    }

    // Input part

    /**
     * Source of the input samples, may be null.
     */
    private final MediaSource source;

    /**
     * The thread is built only on first getValue(), in start(); requestStop() checks
     * isInitialized() so a never-started track is not stopped. The nanoTime suffix keeps thread
     * names apart.
     */
    private final ResettableLazy<LoopThread> encoderLoop = new ResettableLazy<LoopThread>(null, null, () ->
            new LoopThread("Encoder " + System.nanoTime(), loop -> {
                encodeLoop(loop);
                return Unit.INSTANCE;
            })
    );

    public EncoderTrack(@NonNull MediaMuxerWrapper muxer, @NonNull MediaCodec codec, long startTimeNs, long endTimeNs, @Nullable MediaSource source) {
        this.muxer = muxer;
        this.codec = codec;
        this.startTimeNs = startTimeNs;
        this.endTimeNs = endTimeNs;
        this.source = source;

        // Input buffers are built lazily because only feedInput() needs them. lastOutputTimeNs is
        // -1 until the first buffer is dequeued.
        outputBuffers = new OutputBufferCompat(this.codec);
        inputBuffers = LazyKt.lazy(() -> new InputBufferCompat(this.codec));
        lastOutputTimeNs = -1;
        // Registering makes this track count toward the number of tracks the muxer waits for
        // before it starts.
        this.muxer.addEncoder(this);
    }

    /**
     * This function loads all encoded output data out of the codec and feeds it into the muxer.
     * It uses a {@link LoopControl} to hold the active state, so the loop can be stopped from outside.
     *
     * @param loop the {@link LoopControl} of {@link #encoderLoop} to control its state
     */
    private void encodeLoop(@NonNull LoopControl loop) {
        while (loop.running && !endOfStream) {
            // This track is added, but other encoders have not added theirs, so the muxer is not
            // started. Poll every millisecond and write nothing until it is.
            if (!muxer.isStarted() && trackIndex != -1) {
                try {
                    //noinspection BusyWait
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop thread with the original exception.
                    throw sneakyThrow(e);
                }
                continue;
            }
            // A timeout of 0 makes this a non-blocking poll.
            int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            switch (outputBufferIndex) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    // A stop request takes effect only once the codec has no pending output, so
                    // queued output is written first.
                    if (stopRequested) {
                        loop.running = false;
                    }
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    // The output format is known only now. Adding this track may start the muxer.
                    trackIndex = muxer.addTrack(codec.getOutputFormat());
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    // Before Lollipop the codec can replace its output buffer array, so cached
                    // buffers must be fetched again.
                    outputBuffers.refresh();
                    break;
                default:
                    if (outputBufferIndex < 0) {
                        Log.w("Encoder", "unexpected result from audioEncoder.dequeueOutputBuffer: " + outputBufferIndex);
                        break;
                    }
                    ByteBuffer encodedData = outputBuffers.get(outputBufferIndex);

                    if (encodedData == null) {
                        throw new RuntimeException("EncoderOutputBuffer " + outputBufferIndex + " was null.");
                    } else {
                        // Microseconds to nanoseconds, rounded up to the end of that microsecond.
                        // For example, 2 000 us becomes 2 000 999 ns, and pullSample divides it
                        // back to 2 000 us.
                        lastOutputTimeNs = bufferInfo.presentationTimeUs * 1000 + 999;

                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // The codec config data was pulled out and fed to the muxer when we got
                            // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                        } else if (bufferInfo.size != 0) {
                            // adjust the ByteBuffer values to match BufferInfo
                            encodedData.position(bufferInfo.offset);
                            encodedData.limit(bufferInfo.offset + bufferInfo.size);

                            muxer.writeSample(trackIndex, encodedData, bufferInfo);
                        }
                        // Every dequeued buffer is returned, including config and empty ones, or
                        // the codec runs out of output buffers.
                        codec.releaseOutputBuffer(outputBufferIndex, false);

                        // The end-of-stream buffer has been released, so the loop exits on its
                        // next check.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            endOfStream = true;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Pulls samples from the {@link MediaSource} without encoding them and writes them directly into the {@link #muxer}.
     *
     * @return the output time in ns, 0 if the muxer is not started yet, -1 if there is nothing more to write.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public long pullSample(long pullUntilTimeNs) {
        // Without a source there is nothing to pass through.
        if (source == null) {
            return -1;
        } else if (!muxer.isStarted()) {
            return 0;
        } else if (endOfStream) {
            return -1;
        }

        long outputTimeUs = -1;
        ByteBuffer sampleBuffer;
        boolean forceFirstKeyFrame;

        // On the first call, skip ahead to a key frame so the written stream starts with a sample
        // that decodes on its own.
        if (this.sampleBuffer == null) {
            sampleBuffer = source.createSampleBuffer();

            forceFirstKeyFrame = true;
            this.sampleBuffer = sampleBuffer;
        } else {
            sampleBuffer = this.sampleBuffer;
            forceFirstKeyFrame = false;
        }

        // Resume at the last encoder output time in microseconds. Java integer division makes the
        // initial -1 into 0.
        long requestedPresentationTime = lastOutputTimeNs / 1000;

        // Skip samples before the requested time unless the source ended, and on the first call
        // also every sample that is not a key frame.
        do {
            source.pullNextSampleData(sampleBuffer, bufferInfo);

        } while (
                bufferInfo.presentationTimeUs < requestedPresentationTime && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0
                        || (forceFirstKeyFrame && (bufferInfo.flags & keyFrameFlag) == 0)
        );

        outputTimeUs = bufferInfo.presentationTimeUs * 1000;

        // The sample at or past pullUntilTimeNs, or the source's last one, is still written but
        // flagged as end of stream. Later calls then return -1.
        if (!(outputTimeUs < pullUntilTimeNs) || (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            bufferInfo.flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;

            outputTimeUs = -1;
            endOfStream = true;
        }

        try {
            muxer.writeSample(trackIndex, sampleBuffer, bufferInfo);
        } catch (IllegalStateException e) {
            throw new IllegalStateException();
        }
        return outputTimeUs;
    }

    /**
     * Signals the end of the input stream to the codec, unless the end of the stream is already reached.
     * Exceptions are printed and ignored.
     */
    public void signalEndOfInput() {
        if (!endOfStream) {
            try {
                // This call applies to codecs fed through an input surface.
                codec.signalEndOfInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Feeds the codec with {@link #feedInput(long, boolean)} until it reports that no more input is wanted.
     *
     * @param targetTimeNs        (see:{@link EncoderTrack#feedInput(long, boolean)})
     * @param signalInputFinished (see:{@link EncoderTrack#feedInput(long, boolean)})
     */
    public void drain(long targetTimeNs, boolean signalInputFinished) {
        while (feedInput(targetTimeNs, signalInputFinished));
    }

    private long lastOutputTimeNs;
    private boolean endOfStream;
    private OutputBufferCompat outputBuffers;

    private void releaseCodec() {
        codec.stop();
        codec.release();
    }

    private ByteBuffer sampleBuffer;

    private final Lazy<InputBufferCompat> inputBuffers;

    private InputBufferCompat getInputBuffers() {
        return inputBuffers.getValue();
    }

    /**
     * This will start the codec.
     **/
    public void start() {
        // The codec must be running before the loop thread starts polling its output.
        codec.start();
        encoderLoop.getValue().start();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * This will feed the {@link #codec} by pulling raw data from {@link #source}.
     *
     * @param targetTimeNs        the time at which feeding stops
     * @param signalInputFinished if true, the end of the input stream is signaled to the codec when feeding stops.
     * @return true if the source delivered data and the target time is not reached yet.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean feedInput(long targetTimeNs, boolean signalInputFinished) {
        if (endOfStream) {
            return false;
        }

        // Holds the trim-shifted time of the pulled sample. If none was pulled it stays at
        // Long.MAX_VALUE, which makes hasMoreData false.
        final Ref.LongRef presentationTimeNsInProcess = new Ref.LongRef();
        presentationTimeNsInProcess.element = Long.MAX_VALUE;

        boolean hasMoreData = false;
        if (source != null) {
            boolean pulledData = source.pullNextRawData((sourceSampleInfo, rawDataOfSample) -> {

                try {
                    // Waits up to 500 000 us (0.5 s) for a free input buffer. On a timeout this
                    // sample is not queued.
                    int sourceIndex = codec.dequeueInputBuffer(500000);
                    if (sourceIndex >= 0) {
                        ByteBuffer encoderInputBuffer = getInputBuffers().get(sourceIndex);

                        if (encoderInputBuffer != null) {
                            encoderInputBuffer.clear();
                            encoderInputBuffer.put(rawDataOfSample);

                            // Shift to the trim start. For example, startTimeNs 1 000 000 000 and
                            // a sample at 1 500 000 us give 500 000 us.
                            long presentationTimeUs = sourceSampleInfo.presentationTimeUs - startTimeNs / 1000;
                            presentationTimeNsInProcess.element = sourceSampleInfo.presentationTimeUs * 1000 - startTimeNs;

                            // Samples before the trim start are pulled but not queued.
                            if (presentationTimeUs >= 0) {
                                // The first sample at or past endTimeNs carries the end-of-stream
                                // flag, so the codec finishes there.
                                if (sourceSampleInfo.presentationTimeUs * 1000 >= endTimeNs) {
                                    sourceSampleInfo.flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                }

                                codec.queueInputBuffer(
                                        sourceIndex,
                                        0,
                                        rawDataOfSample.length,
                                        presentationTimeUs,
                                        sourceSampleInfo.flags
                                );
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            });

            // True only if a sample was pulled and its shifted time is still before targetTimeNs.
            hasMoreData = pulledData && presentationTimeNsInProcess.element < targetTimeNs;
            if (signalInputFinished && !hasMoreData) {
                codec.signalEndOfInputStream();
            }
        }
        return hasMoreData;
    }

    public void addTrack() {
        try {
            if (trackIndex < 0) {
                // A track is added only once; it uses the source's own format for pass-through
                // samples.
                trackIndex = muxer.addTrack(source.getFormat());
            }
        } catch (IllegalStateException e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Stops the encoder loop and releases the codec, if the loop thread was created.
     */
    public void requestStop() {
        if (encoderLoop.isInitialized()) {
            // The flag is set before the thread is stopped. The codec is released only after the
            // loop is stopped.
            this.stopRequested = true;
            encoderLoop.reset(loopThread -> {
                loopThread.terminateSync(false);
                releaseCodec();
                return Unit.INSTANCE;
            });
        }
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
