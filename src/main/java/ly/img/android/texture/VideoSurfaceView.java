/*
 * Plays a VideoSource and its optional AudioSource into this layer's surface texture using up to
 * two LoopThreads: one decodes and paces video frames, the other keeps the audio track buffer
 * filled. Callers never edit the live DecoderState; each control method takes a pooled copy,
 * changes it, swaps it into decoderState and calls signalDecoderSeek to wake the video loop. On
 * each pass the video loop reads that state, seeks both sources, pulls the next frame inside a
 * time window and holds it until presentFrameIfDue says it is due. Frame timing comes from an
 * external video time, the audio clock or the system clock, and frameGate with pendingSeek lets
 * pausePlayback block until the loop has handled a frame.
 */
package ly.img.android.texture;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.utils.LoopControl;
import ly.img.android.pesdk.utils.LoopThread;
import ly.img.android.util.BlockingFlag;
import ly.img.android.pool.Cacheable;
import ly.img.android.pool.ObjectPool;

/**
 * Decodes a video source (and its audio track) into a SurfaceTexture.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class VideoSurfaceView extends SurfaceTextureLayer implements SurfaceTexture.OnFrameAvailableListener {
    // Fair lock held around source seek, pause and play calls, each audio fill pass and the
    // playing updates in stopVideoAndAudioDecoding, so callers and both threads never interleave
    // those calls.
    private final ReentrantLock stateLock = new ReentrantLock(true);
    // Fair lock pairing each set of pendingSeek in pauseVideoDecoding and signalDecoderSeek, and
    // its check in resumeVideoDecoder, with the loop call that follows it.
    private final ReentrantLock decoderThreadLock = new ReentrantLock(true);
    // Closed before pausePlayback waits on it; the decoder thread opens it once a frame is handled
    // or a single-frame read hits the end.
    private final BlockingFlag frameGate = new BlockingFlag(false);
    // True when a caller has asked the video loop to move on; presentFrameIfDue clears it with
    // compareAndSet, and while it is set resumeVideoDecoder leaves the loop unparked.
    private final AtomicBoolean pendingSeek = new AtomicBoolean(false);
    // Replaced as a whole by the control methods with a pooled copy; the decoder thread reads it
    // once per pass into context and writes its own updates, such as the seek target and last
    // frame time, into that snapshot.
    private DecoderState decoderState = new DecoderState();
    // One-shot requests taken by the video loop with compareAndSet(true, false), which then pauses
    // or plays both sources; startPlayback sets exactly one of the two.
    private AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private AtomicBoolean playRequested = new AtomicBoolean(false);
    private AudioSource audioSource;
    private LoopThread audioThread;
    private VideoSource videoSource;
    // Read by both loops: false ends the video loop at its next check and stops audio filling, and
    // the result of pullNextFrame is written here.
    private volatile boolean playing;
    private long lastSeekTime;
    // External playback position in nanoseconds, set through setVideoFrameTime; used as the clock
    // and as the centre of the frame window only while isVideoDecodingActive is true.
    private long videoFrameTime;
    private boolean videoDecodingEnabled;
    private boolean audioOutputRequested;
    // The audio fill loop exits as soon as this turns false, which is how a running audio thread
    // ends when audio is switched off.
    private boolean audioEnabled;
    // System.nanoTime base for the fallback clock in computePlaybackTime; reset whenever playback
    // starts.
    private long playbackStartNanos = System.nanoTime();
    private LoopThread videoThread;
    private Function1<? super VideoSurfaceView, Unit> frameListener;

    @SuppressWarnings("unused")
    public VideoSurfaceView() {
        this(1, 1);
    }

    /**
     * @param width  width of the texture
     * @param height height of the texture
     */
    @SuppressWarnings("WeakerAccess")
    public VideoSurfaceView(int width, int height) {
        super(width, height);
    }

    // Called from the video thread's uncaught-exception handler: swaps the source's decoder, then
    // asks for a new video thread, which startVideoDecoder creates only if isVideoThreadRunning
    // reports false.
    private void recoverVideoDecoder() {
        if (videoSource != null)
            videoSource.swapBrokenDecoder();

        startVideoDecoder();
    }

    // Current position in nanoseconds from the first source that applies: videoFrameTime in active
    // video decoding, the last frame time when paused, the audio track's play time when audio is
    // on, else elapsed system time. For example, 40 ms after playbackStartNanos with no audio it
    // returns 40,000,000.
    private long computePlaybackTime() {
        long playbackTime;
        if (isVideoDecodingActive())
            playbackTime = videoFrameTime;
        else {
            AudioSource audioSource = this.audioSource;
            if (decoderState.isPaused())
                playbackTime = decoderState.getLastFrameTime();
            else if (audioEnabled && (audioSource != null))
                playbackTime = audioSource.getPlayTimeInNanoseconds();
            else
                playbackTime = System.nanoTime() - playbackStartNanos;
        }
        return playbackTime;
    }

    private boolean isAudioThreadRunning() {
        return audioThread != null && audioThread.isLoopRunning();
    }

    private boolean isVideoThreadRunning() {
        return videoThread != null && videoThread.isLoopRunning();
    }

    // Marks a seek pending and wakes the video loop if it is parked, so it runs again and can
    // reach the point where it opens frameGate; pausePlayback calls this between closing the gate
    // and waiting on it.
    private synchronized void pauseVideoDecoding() {
        decoderThreadLock.lock();
        try {
            pendingSeek.set(true);
            LoopThread vt = videoThread;

            if (vt == null)
                return;

            vt.resumeLoop();
        } finally {
            decoderThreadLock.unlock();
        }
    }

    // Starts the video thread only when none is running, plus an audio thread when audio is
    // enabled and none runs; a crash in the video thread is logged and handed to
    // recoverVideoDecoder.
    private void startVideoDecoder() {
        if (!isVideoThreadRunning()) {
            LoopThread vt = new LoopThread("video decoder", videoDecodeTask);
            vt.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    Log.e("PESDK-Video-Decoder", "Video thread crashed, retry decoding with other decoder", e);
                    recoverVideoDecoder();
                }
            });

            vt.start();
            this.videoThread = vt;

            if (audioEnabled) {
                if (!isAudioThreadRunning()) {
                    LoopThread at = new LoopThread("audio decoder", audioFillTask);
                    at.start();
                    audioThread = at;
                }
            }
        }
    }

    // Parks the video loop with pauseLoop unless a seek is pending; presentFrameIfDue calls this
    // once a non-clock frame has reached its presentation time.
    private void resumeVideoDecoder() {
        decoderThreadLock.lock();
        try {
            LoopThread vt = videoThread;
            if (vt == null)
                return;

            if (!pendingSeek.get())
                vt.pauseLoop();
        } finally {
            decoderThreadLock.unlock();
        }
    }

    // Releases and forgets both sources without stopping the decoder threads.
    public void releaseSources() {
        AudioSource audioSource = this.audioSource;
        if (audioSource != null) {
            audioSource.release();
        }
        this.audioSource = null;
        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoSource.release();
        }
        this.videoSource = null;
    }

    // Switches to paused mode with a 30 ms idle interval; because the state is paused,
    // signalDecoderSeek always wakes the loop, which then decodes only if a seek target is set or
    // flush-only is on, and otherwise sleeps 30 ms per pass.
    public void requestFrameRender() {
        if (videoSource != null) {
            DecoderState ds = DecoderState.POOL.obtainCopy(decoderState);
            ds.setFrameInterval(30L);
            ds.setPaused(true);

            decoderState = ds;

            signalDecoderSeek();
        }
    }

    // Blocks the caller until the video loop opens frameGate, then returns the playing flag as it
    // stands afterwards; when not playing it returns false at once.
    public boolean pausePlayback() {
        if (playing) {
            frameGate.setFlag(false);
            pauseVideoDecoding();
            frameGate.await();
        }
        return playing;
    }

    // Wakes the video loop only when the state needs it to act: clock mode, paused, flush-only or
    // a seek target of 0 or more. A non-clock, unpaused state with no target sets nothing.
    public final void signalDecoderSeek() {
        decoderThreadLock.lock();
        try {
            DecoderState ds = decoderState;

            if (
                    ds.isUsingClock() ||
                            ds.isPaused() ||
                            ds.isFlushOnly() ||
                            ds.getSeekTarget() >= 0L
                    ) {

                pendingSeek.set(true);

                LoopThread vt = videoThread;
                if (vt == null)
                    return;

                vt.resumeLoop();
            }
        } finally {
            decoderThreadLock.unlock();
        }
    }

    // Sets the window used when neither paused nor flush-only: startTime becomes the lower bound
    // and timeOffset the upper bound passed to pullNextFrame.
    public final void seekToTimeRange(long time, long timeOffset) {
        DecoderState newState = DecoderState.POOL.obtainCopy(decoderState);

        newState.setStartTime(time);
        newState.setTimeOffset(timeOffset);

        decoderState = newState;
        signalDecoderSeek();
    }

    @SuppressWarnings("WeakerAccess")
    public void startPlayback(long clockTimeInNs, boolean autoplay, boolean withRendering) {
        pauseRequested.set(!autoplay);
        playRequested.set(autoplay);
        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoFrameTime = 0;
            if (audioOutputRequested) {
                updateAudioThread(true);
                if (audioSource != null) {
                    audioSource.setPlayAsOutput(true);
                }
            }
            DecoderState newState = DecoderState.POOL.obtainCopy(decoderState);
            newState.setOutputEnabled(withRendering);
            newState.setUsingClock(true);
            newState.setFlushOnly(false);
            newState.setPaused(false);

            long diff = videoSource.framesDurationInNanoseconds(2);
            if (clockTimeInNs >= 0L) {
                // The clock is never placed before the range start.
                clockTimeInNs = Math.max(clockTimeInNs, newState.getStartTime());
                long lastFrameTime = newState.getLastFrameTime();

                // Only seek if the target is more than two frames away from the last frame
                if (
                        clockTimeInNs - diff > lastFrameTime ||
                                clockTimeInNs + diff < lastFrameTime
                        ) {
                    // Seeking also moves lastFrameTime. With diff 66,000,000 and clock
                    // 1,000,000,000, lastFrameTime 950,000,000 causes no seek, while 500,000,000
                    // does because 934,000,000 is greater than 500,000,000.
                    newState.setSeekTarget(clockTimeInNs);
                    newState.setLastFrameTime(clockTimeInNs);
                }
            }

            decoderState = newState;
            signalDecoderSeek();

            startVideoDecoder();
            // The decode loop resets playbackStartNanos again once it has a surface.
            playbackStartNanos = System.nanoTime();
            playing = true;
        }
    }

    @SuppressWarnings("unused")
    public final void setFrameListener(Function1<? super VideoSurfaceView, Unit> frameListener) {
        this.frameListener = frameListener;
    }

    public void setSource(VideoSource videoSource, boolean allowAudioOutput) {
        // Stops and releases everything from the previous source before taking the new one.
        stopVideoAndAudioDecoding(true);
        this.videoSource = videoSource;

        AudioSource audioSource = null;
        // Audio is attached only if AudioSource creation succeeds and reports a track; any
        // exception leaves the video silent.
        try {
            AudioSource as = AudioSource.Companion.create(videoSource);
            as.setPlayAsOutput(allowAudioOutput);
            if (as.hasAudio()) {
                audioSource = as;
            }
        } catch (Exception ignored) {
            // play the video without audio
        }
        this.audioSource = audioSource;

        setAudioPlayback(allowAudioOutput && audioSource != null);

        // Otherwise initTexture starts the decoder once the texture exists.
        if (isInitialized()) {
            startVideoDecoder();
        }
    }

    @SuppressWarnings("WeakerAccess,unused")
    public final void setVideoDecodingEnabled(boolean videoDecodingEnabled) {
        this.videoDecodingEnabled = videoDecodingEnabled;
    }

    @Override
    public void initTexture(int textureId) {
        super.initTexture(textureId);
        // The decoder is started only on API 16 or newer, matching the JELLY_BEAN target of the
        // decode loop.
        if (videoSource != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startVideoDecoder();
        }
        if (getSurfaceTexture() != null) {
            // Frames arriving on the surface texture are forwarded through onFrameAvailable.
            getSurfaceTexture().setOnFrameAvailableListener(this);
        }
    }

    public void seekToPosition(long seekTo) {
        // Sets a seek target and marks playing so the loop keeps running; signalDecoderSeek wakes
        // it when seekTo is 0 or more.
        DecoderState newState = DecoderState.POOL.obtainCopy(decoderState);
        newState.setSeekTarget(seekTo);

        decoderState = newState;
        signalDecoderSeek();
        playing = true;
    }

    @SuppressWarnings("WeakerAccess")
    public final void setAudioPlayback(boolean audioPlayback) {
        // Ignored without an audio source, so audioOutputRequested only records requests that can
        // take effect.
        if (audioSource != null) {
            updateAudioThread(audioPlayback);
            audioOutputRequested = audioPlayback;
        }
    }

    public final void setVideoFrameTime(long videoFrameTime) {
        this.videoFrameTime = videoFrameTime;
    }

    @SuppressWarnings("unused")
    public void stopVideoAndAudioDecoding(boolean releaseResources) {
        // With releaseResources, both threads are terminated synchronously before the sources are
        // released; without it, each release is queued on its thread with runOnLoop and the thread
        // references are dropped. In both cases playing ends up true again and a newly acquired
        // pooled state replaces decoderState.
        stateLock.lock();
        try {
            playing = false;
        } finally {
            stateLock.unlock();
        }
        frameGate.setFlag(false);

        if (releaseResources) {
            if (videoThread != null) {
                videoThread.terminateSync(true);
            }
            videoThread = null;
            if (audioThread != null) {
                audioThread.terminateSync(true);
            }
            audioThread = null;
            if (videoSource != null) {
                videoSource.release();
            }
            if (audioSource != null) {
                audioSource.release();
            }
        } else {
            final VideoSource dt = videoSource;
            final AudioSource at = audioSource;
            if (audioThread != null)
                audioThread.runOnLoop(new ReleaseAudioSourceAction(at));
            audioThread = null;

            if (videoThread != null)
                videoThread.runOnLoop(new ReleaseVideoSourceAction(dt));
            videoThread = null;
        }
        stateLock.lock();
        try {
            frameGate.setFlag(false);
            playing = true;
        } finally {
            stateLock.unlock();
        }
        decoderState = DecoderState.POOL.acquire();
    }

    private void updateAudioThread(boolean audioPlayback) {
        // Starts an audio thread when switching on from off with none running. The loop is stopped
        // here only when audio was already off; switching off from on just clears audioEnabled,
        // which ends the fill loop.
        if (audioPlayback && !audioEnabled && !isAudioThreadRunning()) {
            // Start Audio
            LoopThread at = new LoopThread("audio decoder", audioFillTask);
            at.start();
            audioThread = at;
        }

        if (!audioPlayback && !audioEnabled) {
            if (audioThread != null) {
                audioThread.stopLoop();
            }
            audioThread = null;
        }
        audioEnabled = audioPlayback;
    }

    public final void setLastSeekTime(long lastSeekTime) {
        this.lastSeekTime = lastSeekTime;
    }

    @SuppressWarnings("WeakerAccess")
    public void seekVideoOnly(long seekTo) {
        // Switches to frame-by-frame mode without the clock: seek target, presentation time and
        // last frame time all equal seekTo, and since the state is unpaused the loop reads one
        // frame per request. Audio is switched off and no longer played as output.
        DecoderState newState = DecoderState.POOL.obtainCopy(decoderState);
        newState.setUsingClock(false);
        newState.setSeekTarget(seekTo);
        newState.setPresentationTime(seekTo);
        newState.setLastFrameTime(seekTo);
        newState.setPaused(false);

        decoderState = newState;
        signalDecoderSeek();

        updateAudioThread(false);
        if (audioSource != null) {
            audioSource.setPlayAsOutput(false);
        }
        if (isInitialized()) {
            startVideoDecoder();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Forwards each new surface texture frame to the listener, if one is set.
        Function1<? super VideoSurfaceView, Unit> frameListener = this.frameListener;
        if (frameListener != null) {
            frameListener.invoke(this);
        }
    }

    @Override
    protected void onRelease() {
        // Unregisters the frame listener before tearing down; each source is released through
        // runOnLoop on its own thread before the base layer is released.
        if (getSurfaceTexture() != null) {
            getSurfaceTexture().setOnFrameAvailableListener(null);
        }
        final VideoSource vt = videoSource;
        final AudioSource at = audioSource;

        if (audioThread != null)
            audioThread.runOnLoop(new ReleaseAudioAction(at));
        audioThread = null;

        if (videoThread != null)
            videoThread.runOnLoop(new ReleaseVideoAction(vt));
        videoThread = null;

        videoSource = null;
        audioSource = null;

        super.onRelease();
    }

    // Pooled snapshot of the decoding parameters that the control methods copy, edit and publish.
    // getNext and setNext hold the pool's link, which copyFrom does not copy.
    static final class DecoderState implements Cacheable {
        public static final Pool POOL = new Pool();

        public static final class Pool extends ObjectPool<DecoderState> {
            private Pool() {
                super(5, DecoderStateFactory.instance);
            }

            /**
             * Takes an instance from the pool and overwrites every parameter field with the given
             * state's values, giving a copy the caller can edit before publishing.
             */
            public final DecoderState obtainCopy(DecoderState decoderState) {
                DecoderState newState = super.acquire();
                newState.copyFrom(decoderState);

                return newState;
            }
        }

        private Cacheable parentState;

        private boolean outputEnabled = true;
        private boolean paused;
        private boolean useClock = true;
        private boolean needsFlush;
        /**
         * -1 means no seek; 0 or more is a target in nanoseconds.
         */
        private long seekTarget = -1;
        private boolean flushOnly;
        private long presentationTime;
        private long startTime;
        private long lastFrameTime;
        /**
         * Milliseconds the loop sleeps on each idle pass; 0 skips the sleep.
         */
        private long frameInterval = 30;
        private long timeOffset;

        public DecoderState() {
        }

        @Override
        public Cacheable getNext() {
            return this.parentState;
        }

        @Override
        public void setNext(Cacheable parentState) {
            this.parentState = parentState;
        }

        @Override
        public void clearLinks() {
            Cacheable.super.clearLinks();
        }

        @Override
        public void recycle() {
            POOL.obtainCopy(this);
        }

        /**
         * Lower bound of the frame window: the seek target when paused or flush-only, else
         * startTime. In the paused, non-flush case the loop has already reset the target to -1
         * before calling this.
         */
        public final long getEffectiveSeekTime() {
            long seekTo;
            if (paused || flushOnly) {
                seekTo = seekTarget;
            } else seekTo = startTime;
            return seekTo;
        }

        /**
         * Upper bound of the frame window and the offset used for audio filling; 0 when paused or
         * flush-only.
         */
        public final long getEffectiveTimeOffset() {
            long timeOffset;
            if (paused || flushOnly) {
                timeOffset = 0;
            } else timeOffset = this.timeOffset;
            return timeOffset;
        }

        public final boolean isFlushOnly() {
            return flushOnly;
        }

        public final boolean isOutputEnabled() {
            return outputEnabled;
        }

        public final boolean isPaused() {
            return paused;
        }

        public final boolean isUsingClock() {
            return useClock;
        }

        public final void setFlushOnly(boolean flushOnly) {
            this.flushOnly = flushOnly;
        }

        public final long getFrameInterval() {
            return frameInterval;
        }

        public final long getLastFrameTime() {
            return lastFrameTime;
        }

        public final long getPresentationTime() {
            return presentationTime;
        }

        public final long getSeekTarget() {
            return seekTarget;
        }

        public final long getStartTime() {
            return startTime;
        }

        public final long getTimeOffset() {
            return timeOffset;
        }

        public final void setFrameInterval(long frameInterval) {
            this.frameInterval = frameInterval;
        }

        public final void setLastFrameTime(long lastFrameTime) {
            this.lastFrameTime = lastFrameTime;
        }

        public final void setNeedsFlush(boolean needsFlush) {
            this.needsFlush = needsFlush;
        }

        public final void setOutputEnabled(boolean outputEnabled) {
            this.outputEnabled = outputEnabled;
        }

        public final void setPaused(boolean paused) {
            this.paused = paused;
        }

        public final void setPresentationTime(long presentationTime) {
            this.presentationTime = presentationTime;
        }

        public final void setSeekTarget(long seekTarget) {
            this.seekTarget = seekTarget;
        }

        public final void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public final void setTimeOffset(long timeOffset) {
            this.timeOffset = timeOffset;
        }

        public final void setUsingClock(boolean useClock) {
            this.useClock = useClock;
        }

        /**
         * Copies every parameter field but not the pool link.
         */
        public final void copyFrom(DecoderState decoderState) {
            outputEnabled = decoderState.outputEnabled;
            needsFlush = decoderState.needsFlush;
            flushOnly = decoderState.flushOnly;
            useClock = decoderState.useClock;
            seekTarget = decoderState.seekTarget;
            frameInterval = decoderState.frameInterval;
            presentationTime = decoderState.presentationTime;
            paused = decoderState.paused;
            startTime = decoderState.startTime;
            timeOffset = decoderState.timeOffset;
            lastFrameTime = decoderState.lastFrameTime;
        }
    }

    /**
     * Runs on the audio decoder thread.
     */
    private final class AudioFillLoop implements Function1<LoopControl, Unit> {
        @Override
        public Unit invoke(LoopControl loopControl) {
            runAudioFill(loopControl);
            return Unit.INSTANCE;
        }

        /**
         * Fills the audio track buffer while the loop runs and audio stays enabled, holding
         * stateLock for each pass; a pass fills only when the current state is neither paused nor
         * flush-only, playback is on and the audio decoder runs.
         */
        public void runAudioFill(LoopControl loop) {
            Intrinsics.checkNotNullParameter(loop, "loop");
            if (audioSource != null) {
                AudioSource audioSource = VideoSurfaceView.this.audioSource;

                if (audioSource != null) {
                    while (loop.running && audioEnabled) {
                        stateLock.lock();
                        try {
                            DecoderState decoderState = VideoSurfaceView.this.decoderState;

                            if ((!decoderState.isPaused() && !decoderState.isFlushOnly()) && playing && audioSource.isDecoderRunning()) {
                                audioSource.fillAudioTrackBuffer(0, decoderState.getEffectiveTimeOffset());
                            }
                        } finally {
                            stateLock.unlock();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the video decoder thread.
     */
    private final class DecoderLoop implements Function1<LoopControl, Unit> {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void runDecodeLoop(LoopControl loop) {
            // Each pass reads the state, applies a pending seek to both sources, pulls a frame
            // within the window, waits until it is due, updates the last frame time and opens
            // frameGate, then handles one-shot pause and play requests and parks while the loop is
            // paused. It returns when playing is false, the surface is gone or a single-frame read
            // finds nothing.
            try {
                Intrinsics.checkNotNullParameter(loop, "loop");
                VideoSource vs = videoSource;
                if (vs == null) return;

                // Sizes the texture to the video before the surface is looked up.
                VideoSurfaceView.this.setSize(vs.getWidth(), vs.getHeight());

                // Wait until the surface is available
                Surface surface = null;
                // Polls every 1 ms; if the loop stops first, the main loop below is skipped.
                while (loop.running && surface == null) {
                    surface = VideoSurfaceView.this.getSurface();

                    if (surface == null) {
                        Thread.sleep(1L);
                    }
                }
                playing = true;
                playbackStartNanos = System.nanoTime();

                while (loop.running) {

                    // playing turns false from stopVideoAndAudioDecoding or when pullNextFrame
                    // returns false; either ends this thread.
                    if (!playing) {
                        return;

                    } else {
                        surface = VideoSurfaceView.this.getSurface();
                        if (surface == null) return;

                        // Rebinds the current surface on every pass.
                        vs.setSurface(surface);

                        DecoderState context = decoderState;
                        final long lastTime = videoFrameTime;
                        // True in the seekVideoOnly mode: one frame per request, and the thread
                        // stops if none is read.
                        boolean readOneFrame = !context.isUsingClock() && !context.isPaused();

                        long seekTo = context.getSeekTarget();
                        // Consumes the target, except in flush-only mode, where the same target is
                        // applied again on every pass.
                        if (!context.isFlushOnly())
                            context.setSeekTarget(-1);

                        if (seekTo >= 0) {

                            context.setLastFrameTime(seekTo);

                            stateLock.lock();
                            try {
                                // Positions are kept in nanoseconds and the sources take
                                // microseconds, e.g. 2,500,000,000 becomes 2,500,000.
                                vs.seekTo(seekTo / 1000L, 0);
                                if (audioSource != null)
                                    audioSource.seekTo(seekTo / 1000L, 0);
                            } finally {
                                stateLock.unlock();
                            }
                        }

                        // Decodes when the decoder runs and the loop is unpaused, flush-only or
                        // has just seeked; otherwise only the idle sleep below happens.
                        if ((vs.isDecoderRunning()) &&
                                (!context.isPaused() || context.isFlushOnly() || seekTo >= 0)) {

                            final Ref.LongRef ts = new Ref.LongRef();

                            // -1 marks no frame; BufferInfoCallback overwrites it with the frame
                            // time in nanoseconds and updates needsFlush on context.
                            ts.element = -1;

                            // This is the range we search for frames
                            long seek0 = context.getEffectiveSeekTime();
                            long seek1 = context.getEffectiveTimeOffset();

                            if (isVideoDecodingActive()) {
                                // With external timing, never look further back than diff before
                                // the last known video time, e.g. lastTime 1,000,000,000 and diff
                                // 66,000,000 give at least 934,000,000.
                                seek0 = Math.max(seek0, lastTime - vs.framesDurationInNanoseconds(2));
                            }

                            // A false result ends playback at the next check; in clock mode it
                            // also triggers the rewind below.
                            playing = vs.pullNextFrame(
                                    // The decoder expects microseconds
                                    seek0 / 1000,
                                    seek1 / 1000,
                                    new BufferInfoCallback(context, ts)
                            );
                            // A single-frame read that produced nothing stops the thread and opens
                            // frameGate so a waiting pausePlayback returns.
                            if (readOneFrame && ts.element < 0) {
                                playing = false;
                                frameGate.setFlag(true);
                                return;
                            }
                            requestUpdate();
                            // Stores the pulled frame time, or -1 if none was read.
                            setLastSeekTime(ts.element);
                            long seekTime = ts.element;

                            // Wait until the frame is due
                            do {
                                // presentFrameIfDue returns true to stop waiting. With external
                                // timing the window narrows to diff on either side of
                                // videoFrameTime on each retry, and a frame outside it sets a new
                                // target on the current state and ends the wait, e.g. vt
                                // 2,000,000,000 and diff 66,000,000 give 1,934,000,000, which
                                // rejects a frame at 1,500,000,000.
                                if (loop.running && !presentFrameIfDue(decoderState, seekTime)) {

                                    if (isVideoDecodingActive()) {
                                        long t1 = vs.framesDurationInNanoseconds(2);
                                        long vt = videoFrameTime;

                                        seek0 = Math.max(seek0, vt - t1);
                                        seek1 = Math.min(seek1, vt + t1);

                                        if (seek0 > seekTime || seek1 < seekTime) {
                                            // The frame is outside the current range, seek to the current video time
                                            decoderState.setSeekTarget(vt);
                                            break;
                                        }
                                    }
                                } else {
                                    break;
                                }
                            } while (true);

                            // Remember the time of the last decoded frame
                            Long timeStamp = ts.element;
                            // Zero and -1 count as no frame, so the last frame time falls back to
                            // timeOffset.
                            timeStamp = timeStamp > 0 ? timeStamp : null;
                            context.setLastFrameTime(timeStamp != null ? timeStamp : context.getTimeOffset());

                            if (context.isUsingClock()) {
                                // If playback stopped in clock mode, both sources rewind to
                                // startTime. With output enabled a replay is requested and handled
                                // later in this same pass; without it lastFrameTime becomes
                                // timeOffset and the thread ends at the next check.
                                if (!isPlaying()) {
                                    // Playback stopped, seek back to the start position

                                    stateLock.lock();
                                    try {
                                        vs.seekTo(context.getStartTime() / 1000L, 0);
                                        if (audioSource != null)
                                            audioSource.seekTo(context.getStartTime() / 1000L, 0);
                                    } finally {
                                        stateLock.unlock();
                                    }

                                    long t = context.isOutputEnabled() ? context.getStartTime() : context.getTimeOffset();

                                    if (context.isOutputEnabled()) {
                                        playRequested.set(true);
                                    }

                                    context.setLastFrameTime(t);

                                }
                                // The frame has been handled, so any pausePlayback waiter is
                                // released.
                                frameGate.setFlag(true);
                            } else {
                                frameGate.setFlag(true);
                            }
                        } else {
                            // Decoding is finished, or paused without a pending seek: just sleep
                            if (context.getFrameInterval() != 0L) {
                                // Idle pause of frameInterval milliseconds.
                                Thread.sleep(context.getFrameInterval());
                            }
                        }
                        // One-shot pause request from startPlayback with autoplay off.
                        if (pauseRequested.compareAndSet(true, false)) {
                            stateLock.lock();
                            try {
                                vs.pause();
                                if (audioSource != null) {
                                    audioSource.pause();
                                }
                            } finally {
                                stateLock.unlock();
                            }

                        }
                        if (playRequested.compareAndSet(true, false)) {
                            // Shifts the clock base back by startTime so computePlaybackTime
                            // starts at the range start, e.g. startTime 2,000,000,000 makes the
                            // elapsed time read 2 s at once.
                            playbackStartNanos = System.nanoTime() - context.getStartTime();
                            playing = true;

                            stateLock.lock();
                            try {
                                vs.play();
                                if (audioSource != null) {
                                    audioSource.play();
                                }
                            } finally {
                                stateLock.unlock();
                            }
                        }
                        // While the loop is paused, waits on its lock for at most one second, then
                        // the next pass checks everything again.
                        synchronized (loop.lock) {
                            if (loop.running && loop.paused) {
                                try {
                                    loop.lock.wait(1000L);
                                } catch (InterruptedException ignored) {
                                }
                            }
                        }
                    }
                }
                // Reached only when loop.running turns false; the early returns above skip this.
                LoopThread at = audioThread;
                if (at != null) {
                    at.terminateSync(true);
                }
            } catch (Throwable thrown) {
                // Anything thrown reaches the video thread's uncaught-exception handler, which
                // swaps the decoder and asks for a new thread.
                throw rethrow(thrown);
            }
        }

        @Override
        public Unit invoke(LoopControl loopControl) {
            runDecodeLoop(loopControl);
            return Unit.INSTANCE;
        }

        // Rethrows checked exceptions (like InterruptedException) without declaring them
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    // Created once and reused by every thread that startVideoDecoder or updateAudioThread creates.
    private final DecoderLoop videoDecodeTask = new DecoderLoop();
    private final AudioFillLoop audioFillTask = new AudioFillLoop();

    // Returns true when the caller should stop waiting for this frame; a seek target, pause or
    // flush-only ends the wait at once. In clock mode it sleeps toward frameTime in slices of at
    // most 10 ms and returns false while still early, e.g. 25 ms early sleeps 10 ms and returns
    // false. Without the clock, frames before presentationTime pass; from there it parks the loop
    // and returns true only if a seek was pending, clearing it.
    private boolean presentFrameIfDue(DecoderState decoderState, long frameTime) throws InterruptedException {
        final DecoderState state = decoderState;

        boolean result = true;

        long seekTarget = state.getSeekTarget();
        boolean noSeeking = seekTarget < 0
                && !state.isPaused() && !state.isFlushOnly();

        if (noSeeking) {
            if (state.isUsingClock()) {
                // In video mode sync the frames to the clock
                long delay = frameTime - this.computePlaybackTime();
                long delayInMs = delay / 1000000L;

                if (delayInMs > 0L) {
                    Thread.sleep(Math.min(delayInMs, 10L));
                }

                if (this.computePlaybackTime() < frameTime) {
                    result = false;
                }
            } else {
                if (frameTime >= state.getPresentationTime()) {
                    this.resumeVideoDecoder();
                    // A false result keeps the caller's wait loop retrying until signalDecoderSeek
                    // or pauseVideoDecoding sets pendingSeek or the loop stops.
                    result = pendingSeek.compareAndSet(true, false);
                }
            }
        }

        return result;
    }

    public final boolean isVideoDecodingActive() {
        // External timing applies only when enabled and in clock mode.
        return videoDecodingEnabled && decoderState.isUsingClock();
    }

    public final long getVideoFrameTime() {
        return videoFrameTime;
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final long getLastSeekTime() {
        return lastSeekTime;
    }

    public final int getVideoRotation() {
        VideoSource videoSource = this.videoSource;
        // Reports 0 when there is no source.
        return videoSource != null ? videoSource.getRotation() : 0;
    }

}
