/*
 * Mixes several PCM sample sources into one Android AudioTrack. Each MixerTrack pulls queued
 * SampleInfo buffers, resamples them linearly to the mixer's rate and fills a short array. The
 * render loop, run on a LoopThread, asks every track for a buffer, folds the results together with
 * SampleMixer and writes the sum to the AudioTrack. The track set is read under the read side of a
 * fair read-write lock, and the blocking write to the AudioTrack happens after that lock is
 * released. The static accessors expose private fields to the local loop and thread classes
 * declared in the constructor.
 */
package ly.img.android.audio;

import android.media.AudioTrack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.util.MathKt;
import ly.img.android.pesdk.utils.LoopControl;
import ly.img.android.pesdk.utils.LoopThread;
import ly.img.android.pesdk.utils.MathUtilsKt;
import ly.img.android.pesdk.utils.ResettableLazy;

public final class AudioMixer {
    private final AudioTrack audioTrack;
    private final ReentrantReadWriteLock lock;
    /**
     * Smallest AudioTrack buffer in bytes for this rate and layout, as reported by
     * AudioTrack.getMinBufferSize; it is also the track's buffer size and, halved, the number of
     * shorts per pass.
     */
    private final int minBufferSize;
    private final Function1<LoopControl, Unit> renderLoop;
    private final int sampleRate;
    /**
     * Holds no state, so one instance serves every mixer; the render loop calls it with balance 0.
     */
    public static final SampleMixer sampleMixer = new SampleMixer(null);
    /**
     * Sources mixed on each pass; the render loop ends once this set is empty.
     */
    private final HashSet<MixerTrack> tracks;

    // a mixer with the default sample rate is created when the class loads
    static {
        new AudioMixer(0, 1, null);
    }

    /**
     * Accessors through which the local loop and thread classes reach the private fields.
     */
    public static final AudioTrack getAudioTrack(AudioMixer audioMixer) {
        return audioMixer.audioTrack;
    }

    public static final int getMinBufferSize(AudioMixer audioMixer) {
        return audioMixer.minBufferSize;
    }

    public static final Function1 getRenderLoop(AudioMixer audioMixer) {
        return audioMixer.renderLoop;
    }

    public static final int getSampleRate(AudioMixer audioMixer) {
        return audioMixer.sampleRate;
    }

    public static final ReentrantReadWriteLock getLock(AudioMixer audioMixer) {
        return audioMixer.lock;
    }

    public static final HashSet getTracks(AudioMixer audioMixer) {
        return audioMixer.tracks;
    }

    public AudioMixer(int sampleRate) {
        this.sampleRate = sampleRate;
        this.minBufferSize = AudioTrack.getMinBufferSize(this.sampleRate, 12, 2);
        this.audioTrack = new AudioTrack(3, this.sampleRate, 12, 2, this.minBufferSize, 1);
        // Fair mode, so a thread waiting for the write lock is not starved by the render loop
        // taking the read lock again and again.
        this.lock = new ReentrantReadWriteLock(true);
        this.tracks = new HashSet<>();
        final class MixerLoop extends Lambda implements Function1 {
            MixerLoop() {
                super(1);
            }

            @Override
            public final Object invoke(Object object) {
                invoke((LoopControl) object);
                return Unit.INSTANCE;
            }

            public final void invoke(LoopControl loopControl) {
                Intrinsics.checkNotNullParameter(loopControl, "loop");
                // Both conditions are checked before every pass, so stopping the loop or removing
                // the last track ends it after the current pass.
                while (loopControl.running && AudioMixer.getTracks(AudioMixer.this).size() > 0) {
                    if (AudioMixer.getAudioTrack(AudioMixer.this).getPlayState() == 3) {
                        // getMinBufferSize counts bytes and a short is two bytes, so halving gives
                        // an array the size of the minimum buffer, for example 3840 bytes give
                        // 1920 shorts.
                        int buffersize = AudioMixer.getMinBufferSize(AudioMixer.this) / 2;
                        // result starts as all zeros, and mixing with a zero sample returns the
                        // other sample unchanged, so the first track passes through as is;
                        // samplesToAdd is reused and overwritten by every track.
                        short[] result = new short[buffersize];
                        short[] samplesToAdd = new short[buffersize];
                        ReentrantReadWriteLock.ReadLock readLock = AudioMixer.getLock(AudioMixer.this).readLock();
                        // Held while iterating so the set cannot be changed by a write-lock holder
                        // in the middle of a pass.
                        readLock.lock();

                        try {
                            for (MixerTrack track : (HashSet<MixerTrack>) AudioMixer.getTracks(AudioMixer.this)) {
                                // Only tracks whose fillBuffer returns true are mixed in.
                                if (track.fillBuffer(samplesToAdd, AudioMixer.getSampleRate(AudioMixer.this))) {
                                    SampleMixer.mixInto$default(AudioMixer.sampleMixer, result, samplesToAdd, 0.0f, 4, null);
                                }
                            }

                            Unit unit = Unit.INSTANCE;
                        } finally {
                            readLock.unlock();
                        }
                        // Written after unlocking, so a blocking write does not keep writers of
                        // the track set waiting.
                        AudioMixer.getAudioTrack(AudioMixer.this).write(result, 0, result.length);
                    }
                }
            }
        }
        this.renderLoop = new MixerLoop();
        final class MixerThread extends Lambda<LoopThread> implements Function0<LoopThread> {
            MixerThread() {
                super(0);
            }

            @Override
            public final LoopThread invoke() {
                LoopThread loopThread = new LoopThread("audio mixer", AudioMixer.getRenderLoop(AudioMixer.this));
                // play is called before the thread starts so the loop's first pass already finds
                // the track playing and writes data.
                AudioMixer.getAudioTrack(AudioMixer.this).play();
                loopThread.start();
                return loopThread;
            }
        }
        new ResettableLazy(null, null, new MixerThread());
    }

    /**
     * Default-argument constructor: when bit 0 of the mask is set the rate is 48000 and the given
     * value is ignored, so (0, 1, null) gives a 48000 Hz mixer.
     */
    public /* synthetic */ AudioMixer(int i2, int i3, DefaultConstructorMarker marker) {
        this((i3 & 1) != 0 ? 48000 : i2);
    }

    /**
     * One buffer of samples paired with its presentation time in microseconds.
     */
    private static final class SampleInfo {
        private short[] samples;
        private long presentationTimeUs;

        public short getSample(int index) {
            return samples[index];
        }

        public long getPresentationTimeUs() {
            return presentationTimeUs;
        }


        public int getSampleCount() {
            return samples.length;
        }


        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SampleInfo) {
                    SampleInfo sampleInfo = (SampleInfo) obj;
                    // areEqual on arrays falls back to Object.equals, so two infos match only when
                    // they share the same array instance, not merely equal contents.
                    if (Intrinsics.areEqual(this.samples, sampleInfo.samples)) {
                        if (this.presentationTimeUs == sampleInfo.presentationTimeUs) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            short[] array = this.samples;

            long time = this.presentationTimeUs;
            // Arrays.hashCode works on content, which still agrees with the identity check in
            // equals; the time is folded to 32 bits by XOR-ing its high and low halves.
            int hashCode = ((array != null ? Arrays.hashCode(array) : 0) * 31) + (int) (time ^ time >>> 32);
            return hashCode;
        }


        @Override
        public String toString() {
            String str = "SampleInfo(samples=" + Arrays.toString(this.samples) + ", presentationTimeUs=" + this.presentationTimeUs + ")";
            return str;
        }
    }

    public static final class SampleMixer {
        private SampleMixer() {
        }

        public /* synthetic */ SampleMixer(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Default-argument entry: mask bit value 4 marks the balance as omitted, and it then
         * becomes 0.
         */
        public static /* synthetic */ void mixInto$default(SampleMixer sampleMixer, short[] result, short[] samplesToAdd, float bal, int i2, Object obj) {
            if ((i2 & 4) != 0) {
                bal = 0.0f;
            }
            sampleMixer.mixInto(result, samplesToAdd, bal);
        }

        /**
         * Balance scales one side down: bal 0.5 keeps s2 whole and halves s1, bal -0.5 does the
         * reverse; both are then moved to an unsigned range centred at 32768.
         */
        public final int mixSample(short s1, short s2, float bal) {
            float balanceScaleOne = MathKt.minFloat(1.0f - bal, 1.0f);
            float balanceScaleTwo = MathKt.minFloat(1.0f + bal, 1.0f);
            int balanceConvertedFirstSamplePointer = kotlin.math.MathKt.roundToInt(s1 * balanceScaleOne) + 32768;
            int balanceConvertedSecondSamplePointer = kotlin.math.MathKt.roundToInt(s2 * balanceScaleTwo) + 32768;

            // If either shifted value is below the centre the two are multiplied and renormalised,
            // else they are combined as 2(a+b) - ab/32768 - 65536. Examples: 0 and 0 give 32768,
            // i.e. 0; 16384 and 16384 give 57344, i.e. 24576; -16384 and 0 give 16384, i.e.
            // -16384. The int product in the first branch fits because one factor is below 32768.
            int mixed = balanceConvertedFirstSamplePointer < 32768 || balanceConvertedSecondSamplePointer < 32768 ? (balanceConvertedFirstSamplePointer * balanceConvertedSecondSamplePointer) / 32768 : ((balanceConvertedFirstSamplePointer + balanceConvertedSecondSamplePointer) * 2) - (int) (((long) balanceConvertedFirstSamplePointer * balanceConvertedSecondSamplePointer) / 32768) - 65536;
            // Both inputs at 32767 give exactly 65536, which is mapped to the top of the short
            // range; any other result is shifted back and clamped to it.
            if (mixed != 65536) {
                mixed = MathUtilsKt.clamp(mixed - 32768, -32768, 32767);
            } else {
                mixed = 32767;
            }
            return mixed;
        }

        public final void mixInto(short[] result, short[] samplesToAdd, float bal) {
            Intrinsics.checkNotNullParameter(result, "result");
            Intrinsics.checkNotNullParameter(samplesToAdd, "samplesToAdd");
            // Mixing happens in place in result, so both arrays must have the same length.
            if (result.length != samplesToAdd.length) {
                throw new IllegalArgumentException("array size must be equal");
            }
            int length = result.length;
            for (int i2 = 0; i2 < length; i2++) {
                result[i2] = (short) mixSample(result[i2], samplesToAdd[i2], bal);
            }
        }
    }

    /**
     * Reads SampleInfo buffers through a two-slot ring so that negative offsets can reach back
     * into the buffer before the current one.
     */
    public final class MixerTrack {
        private SampleInfo current;
        private int index;
        private SampleInfo[] infos;
        /**
         * In-slot index of the most recently read sample; fillBuffer restarts reading from it.
         */
        private int lastPosition;
        private boolean muted;
        private int position;
        private LinkedBlockingQueue<SampleInfo> queue;
        private int sourceRate;

        /**
         * Returns the sample at offset from the current read position, switching to the other slot
         * when the position passes the end of the current buffer.
         */
        private final short sampleAt(int offset) {
            try {
                int position = this.position + offset;

                // A negative index counts back from the end of the previous buffer: -3 reads its
                // third last sample.
                if (position < 0) {
                    SampleInfo sampleInfo = this.infos[(this.index + 1) % 2];
                    return sampleInfo.getSample(sampleInfo.getSampleCount() + position);
                }
                SampleInfo sampleInfo = this.infos[this.index];
                if (position >= sampleInfo.getSampleCount()) {
                    // Rebase the position into the next buffer. With 1024 samples, position 1000
                    // and offset 30, the position becomes -24 and the read index 6 in the new
                    // buffer.
                    this.position -= sampleInfo.getSampleCount();

                    int idx = (this.index + 1) % 2;
                    this.index = idx;
                    // Waits at most one nanosecond; when the queue has nothing, current is reused
                    // so the slot is not left null.
                    this.infos[idx] = this.queue.poll(1, TimeUnit.NANOSECONDS);
                    if (this.infos[this.index] == null) {
                        this.infos[this.index] = this.current;
                    }
                    sampleInfo = this.infos[this.index];

                    if (sampleInfo.getPresentationTimeUs() >= 0) {
                        sampleInfo.getPresentationTimeUs();
                        System.nanoTime();
                    }
                    position = this.position + offset;
                }
                this.lastPosition = position;
                return sampleInfo.getSample(position);
            } catch (Throwable thrown) {
                // poll can throw InterruptedException; it is rethrown without being wrapped.
                throw sneakyThrow(thrown);
            }
        }

        private void resetPosition() {
            this.position = this.lastPosition;
        }

        public final boolean fillBuffer(short[] buffer, int trackSampleRate) {
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            resetPosition();
            // Ratio of source rate to output rate; output index i reads source position i times
            // this ratio.
            float sampleRate = (float) this.sourceRate / trackSampleRate;

            int length = buffer.length;
            for (int i = 0; i < length; i++) {
                if (sampleRate == 1.0f) {
                    buffer[i] = sampleAt(i);
                } else {
                    // Linear interpolation between the neighbouring source samples. At 44100 to
                    // 48000 the ratio is 0.91875, so i 10 maps to 9.1875 and the output is 0.8125
                    // of sample 9 plus 0.1875 of sample 10.
                    float position = i * sampleRate;
                    double position1 = position;
                    float fract = position - ((float) Math.floor(position1));
                    int nextPosition = (int) (float) Math.ceil(position1);
                    buffer[i] = (short) (int) (((1 - fract) * sampleAt((int) position) + (sampleAt(nextPosition) * fract)));
                }
                // Muting zeroes the output after the reads, so the read position still advances
                // while muted.
                if (this.muted) {
                    buffer[i] = 0;
                }
            }
            // Always reports data, so every track is mixed on every pass.
            return true;
        }

        // rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
