/*
 * Shows the audio overlay as a bar waveform behind a centred selection window and lets a
 * horizontal drag move the audio start time against the video trim range. Time and pixels convert
 * through a scale of trim duration over selection width, shifted by the overlay start time, so the
 * window's left edge always sits at that start time. setAudioSource swaps the PcmPart and restarts
 * a background thread, which samples the audio into waveForm and maxAmplitude and posts redraws
 * while it fills them. onDraw reads those fields, the playhead from VideoState and the handle
 * bitmaps loaded on a separate thread at construction.
 */
package ly.img.android.pesdk.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.asset.model.AudioAsset;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RecyclableHolder;
import ly.img.android.util.MathKt;
import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.views.state.StateView;
import ly.img.android.pesdk.ui.audio_composition.DrawableIds;
import ly.img.android.pesdk.ui.video_trim.ResourceIds;
import ly.img.android.pesdk.utils.GeometryUtils;
import ly.img.android.pesdk.utils.MathUtilsKt;
import ly.img.android.pesdk.utils.PcmPart;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TimeUnitUtils;
import ly.img.android.pesdk.utils.TouchGesture;

/**
 * Reads and writes state only through AudioOverlaySettings, TrimSettings and VideoState, each
 * fetched lazily from the state handler on first use.
 */
public class AudioPlayWindowSliderView extends StateView {
    public static int COLOR_LIGHT = -1;
    /**
     * Bar colour for audio already played, meaning bars left of the current playhead inside the
     * selection.
     */
    public static int COLOR_PLAYED = -14256131;
    /**
     * Bar colour for every bar outside the selection window, whatever the playhead.
     */
    public static int COLOR_OUTSIDE_SELECTION = -10461088;
    /**
     * Share of the view width taken by the selection window; the trim duration is spread across
     * this width.
     */
    public static float SELECTION_WIDTH_RATIO = 0.6666667f;
    /**
     * Horizontal gap between waveform bars, in dp; it also sets how many waveform samples are
     * taken per second.
     */
    public static float BAR_SPACING_DP = 7.0f;
    public static float STROKE_WIDTH_DP = 3.0f;
    /**
     * Snap radius in dp; within this distance a drag snaps to the start or end of the audio.
     */
    public static float DRAG_SCALE = 10.0f;

    static {
        // The Companion instance is built and dropped; the constants live as static fields on the
        // outer class.
        new Companion(null);
    }

    private final Lazy audioOverlaySettingsLazy;
    /**
     * Holds the PcmPart for the current source and is replaced under sourceLock; the waveform
     * thread compares against it to see whether its run is stale.
     */
    private PcmPart audioPlayer;
    /**
     * Non-null only between a gesture checkpoint and the matching action up.
     */
    private TrimSliderLabel audioOverlayController;
    private Bitmap leftHandle;
    private Bitmap rightHandle;
    /**
     * Overlay start time in milliseconds, captured and snapped when a gesture checkpoint arrives;
     * each move is applied relative to it rather than added up.
     */
    private float dragOffset;
    private final ThreadUtils.NamedThread waveFormUpdateThread;
    /**
     * Starts as one zero sample, so lookups in onDraw do not fail before the first waveform run.
     */
    private short[] waveForm = new short[1];
    private ReentrantLock sourceLock = new ReentrantLock();
    /**
     * Held for a whole waveform run, so a restarted thread waits until the previous run releases
     * it.
     */
    private ReentrantLock waveFormLock = new ReentrantLock();
    /**
     * Snap points in milliseconds: index 0 stays at audio start and index 1 is set to audio
     * duration minus trim duration on each checkpoint.
     */
    private final float[] touchOffset = {0.0f, 0.0f};
    /**
     * 1 when there is no source, not 0.
     */
    private long audioDurationNanoseconds = 1;
    /**
     * Divisor for bar heights, kept at least 500 by the waveform thread.
     */
    private int maxAmplitude = 500;
    private final Lazy trimSettingsLazy = LazyKt.lazy(new Function0<TrimSettings>() {
        @Override
        public final TrimSettings invoke() {
            return AudioPlayWindowSliderView.this.getStateHandler().getStateModel(TrimSettings.class);
        }
    });
    private final Lazy videoStateLazy = LazyKt.lazy(new Function0<VideoState>() {
        @Override
        public final VideoState invoke() {
            return AudioPlayWindowSliderView.this.getStateHandler().getStateModel(VideoState.class);
        }
    });
    private final Paint bitmapPaint = new Paint();
    private final Paint waveFormPaint = new Paint();
    /**
     * Rate used to map a time to a waveForm index; the waveform thread sets it to match the rate
     * it sampled at.
     */
    private double samplesPerNanosecond = 1.0E-7d;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public AudioPlayWindowSliderView(Context context) {
        // Mask 6 sets bits 2 and 4, so the delegating constructor replaces both attributeSet and
        // defStyleAttr with defaults.
        this(context, null, 0, 6, null);
    }

    public AudioPlayWindowSliderView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and resets only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public AudioPlayWindowSliderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.bitmapPaint.setFilterBitmap(true);
        this.waveFormPaint.setColor(-1);
        this.waveFormPaint.setStrokeCap(Paint.Cap.ROUND);
        this.waveFormPaint.setStrokeWidth(STROKE_WIDTH_DP * this.uiDensity);
        this.waveFormPaint.setAntiAlias(true);
        // Only created here; each waveform pass is started through restart() in setAudioSource.
        this.waveFormUpdateThread = new WaveFormUpdateThread("updateWaveForm" + System.identityHashCode(null), this);
        this.audioOverlaySettingsLazy = LazyKt.lazy(new Function0<AudioOverlaySettings>() {
            @Override
            public final AudioOverlaySettings invoke() {
                return AudioPlayWindowSliderView.this.getStateHandler().getStateModel(AudioOverlaySettings.class);
            }
        });
        // Load the selection handle bitmaps off the main thread
        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                loadHandleBitmaps();
                return Unit.INSTANCE;
            }

            public final void loadHandleBitmaps() {
                AudioPlayWindowSliderView audioPlayWindowSliderView = AudioPlayWindowSliderView.this;
                ImageSource create = ImageSource.create(DrawableIds.imgly_audio_select_left);
                audioPlayWindowSliderView.leftHandle = create.getBitmap();
                AudioPlayWindowSliderView audioPlayWindowSliderView2 = AudioPlayWindowSliderView.this;
                ImageSource create2 = ImageSource.create(DrawableIds.imgly_audio_select_right);
                audioPlayWindowSliderView2.rightHandle = create2.getBitmap();
            }
        });
        // Lets onDraw run for this view.
        setWillNotDraw(false);
    }

    public AudioPlayWindowSliderView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Example: width 900 gives a 600 px window; trim 6 s gives 1e7 ns per pixel; start time 2 s
     * gives an offset of 150 - 200 = -50. Then pixel 150, the window's left edge, maps to 1e7 *
     * 200 = 2 s, the start time.
     */
    private final long pixelToTime(float pixel) {
        return kotlin.math.MathKt.roundToLong(getNanosecondsPerPixel() * (pixel - getStartOffsetInPixel()));
    }

    /**
     * Rounds to the nearest index; the result can be negative or past the array end, and onDraw
     * handles that with getOrNull.
     */
    private final int nanosecondsToSample(long time) {
        return kotlin.math.MathKt.roundToInt(this.samplesPerNanosecond * time);
    }

    /**
     * Inverse of pixelToTime, so audio time equal to the overlay start lands on the left edge of
     * the selection window.
     */
    private final float timeToPixel(long time) {
        return getStartOffsetInPixel() + (((float) time) / getNanosecondsPerPixel());
    }

    /**
     * Minutes and seconds come from the absolute value and the sign is added as a "- " prefix. For
     * example, -75 s gives "- " plus the resource formatted with 1 and 15.
     */
    private final String formatDuration(long nanoseconds) {
        long abs = Math.abs(TimeUnitUtils.convert(nanoseconds, TimeUnit.NANOSECONDS, TimeUnit.SECONDS));
        long minutes = abs / 60;
        long seconds = abs - (minutes * 60);
        StringBuilder sb = new StringBuilder();
        sb.append(nanoseconds < 0 ? "- " : "");
        sb.append(getResources().getString(ResourceIds.vesdk_audio_trim_duration, Long.valueOf(minutes), Long.valueOf(Math.abs(seconds))));
        return sb.toString();
    }

    /**
     * If recyclableHolder is null, the caller must recycle the rect itself, as onDraw does.
     */
    private final MultiRect obtainSelectionArea(RecyclableHolder recyclableHolder) {
        // Window height is a fixed 46 dp, centred vertically and horizontally.
        MultiRect rect = MultiRect.obtainIn(recyclableHolder, 0.0f, 0.0f, getAudioSelectionAreaSize(), 46 * this.uiDensity);
        rect.offsetTo((getWidth() - rect.getWidth()) / 2.0f, (getHeight() - rect.getHeight()) / 2.0f);
        return rect;
    }

    private final float getAudioSelectionAreaSize() {
        return getWidth() * SELECTION_WIDTH_RATIO;
    }

    private final float getMillisecondsPerPixel() {
        return getNanosecondsPerPixel() / 1000000.0f;
    }

    private final float getNanosecondsPerPixel() {
        // Floored at 1 ns per pixel, so a zero trim duration still gives a nonzero scale.
        return MathKt.maxFloat(getTrimSettings().getTrimDurationInNanoseconds() / getAudioSelectionAreaSize(), 1.0f);
    }

    private final float getStartOffsetInPixel() {
        // Left margin of the window minus the start time in pixels; a positive start shifts the
        // waveform left.
        return ((getWidth() - (getWidth() * SELECTION_WIDTH_RATIO)) / 2) - (((float) getAudioOverlaySettings().getStartTime()) / getNanosecondsPerPixel());
    }

    public final void invalidateWaveForm() {
        // Only redraws with the current waveForm; it does not restart sampling.
        postInvalidate();
    }

    public final AudioSource getAudioSource() {
        PcmPart pcmPart = this.audioPlayer;
        return pcmPart != null ? pcmPart.getAudioSource() : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach rebuilds the source from the current overlay settings.
        refreshAudioSource();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Passed a null holder, so the rect is recycled by hand at the end of this method.
        MultiRect obtainSelectionArea = obtainSelectionArea(null);
        if (getAudioSource() != null && getNanosecondsPerPixel() > 0.0f) {
            int width = getWidth();
            short[] samples = this.waveForm;
            float centerY = obtainSelectionArea.centerY();
            // Scales the loudest sample to half the window height.
            float amplitudeScale = (obtainSelectionArea.getHeight() / 2) / this.maxAmplitude;
            // Playhead as audio time: elapsed video time since the clamped trim start, plus the
            // overlay start.
            float timeToPixel = timeToPixel((getVideoState().getPresentationTimeInNanoseconds() - getTrimSettings().getClampedStartTimeInNanoseconds()) + getAudioOverlaySettings().getStartTime());
            // Time between two bars, for example 1e7 ns/px * 7 dp * density 2 = 1.4e8 ns.
            long nanosecondsPerPixel = (long) (getNanosecondsPerPixel() * BAR_SPACING_DP * this.uiDensity);
            if (nanosecondsPerPixel > 0) {
                long pixelToTime = pixelToTime(0.0f);
                long pixelToTime2 = pixelToTime(width);
                // Align the bars to a fixed time grid so they don't jitter while scrolling
                for (long time = pixelToTime - (pixelToTime % nanosecondsPerPixel); time < pixelToTime2; time += nanosecondsPerPixel) {
                    float x = timeToPixel(time);
                    // Outside the window wins over the playhead test, so the played colour shows
                    // only inside the window.
                    this.waveFormPaint.setColor((x < obtainSelectionArea.getLeft() || x > obtainSelectionArea.getRight()) ? COLOR_OUTSIDE_SELECTION : x < timeToPixel ? COLOR_PLAYED : COLOR_LIGHT);
                    // Times before 0 or past the sampled data give null and are drawn at height 1.
                    Short sample = ArraysKt.getOrNull(samples, nanosecondsToSample(time));
                    float halfHeight = (sample != null ? sample.shortValue() : (short) 1) * amplitudeScale;
                    canvas.drawLine(x, centerY - halfHeight, x, centerY + halfHeight, this.waveFormPaint);
                }
            }
        }
        // The handles are drawn only once the loader thread has set them, so early frames show no
        // handles.
        Bitmap bitmap = this.leftHandle;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, obtainSelectionArea.getLeft(), (getHeight() - bitmap.getHeight()) / 2.0f, this.bitmapPaint);
        }
        Bitmap bitmap2 = this.rightHandle;
        if (bitmap2 != null) {
            canvas.drawBitmap(bitmap2, obtainSelectionArea.getRight() - bitmap2.getWidth(), (getHeight() - bitmap2.getHeight()) / 2.0f, this.bitmapPaint);
        }
        obtainSelectionArea.recycle();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        TrimSliderLabel acquire;
        // The gesture and any diff are chained into the pooled holder, so the single recycle at
        // the end returns all of them.
        RecyclableHolder current = RecyclableHolder.POOL.obtain();
        TouchGesture obtain = TouchGesture.obtain(motionEvent);
        current.getOwner().setNext(obtain);
        current.setOwner(obtain);
        // Starts a drag: seeking begins, snap points and the base offset are set, and the time
        // label is created.
        if (obtain.isCheckpoint()) {
            getVideoState().startSeek();
            float[] snapPoints = this.touchOffset;
            // Largest start that still fills the trim window with audio, in milliseconds. Example:
            // 30 s audio and 6 s trim give 24000.
            snapPoints[1] = (this.audioDurationNanoseconds - getTrimSettings().getTrimDurationInNanoseconds()) / 1000000L;
            // Snap radius converted to milliseconds. Example: 10 * density 2 * 10 ms/px = 200 ms,
            // so a start of 150 ms snaps to 0.
            this.dragOffset = GeometryUtils.snapToPoints(getStartInNanoseconds() / 1000000L, snapPoints, DRAG_SCALE * this.uiDensity * getMillisecondsPerPixel(), true);
            acquire = TrimSliderLabel.create(this, "");
            MultiRect obtainSelectionArea = obtainSelectionArea(current);
            // Places the label at the window's left edge, 28 dp above its centre.
            acquire.setSliderPositionX(obtainSelectionArea.getLeft(), obtainSelectionArea.centerY() - (28 * this.uiDensity));
            this.audioOverlayController = acquire;
        } else if (!obtain.isActionUp()) {
            TouchGesture.TransformDiff obtainDiff = obtain.obtainDiff();
            current.getOwner().setNext(obtainDiff);
            current.setOwner(obtainDiff);
            // Dragging right lowers the start time, so the waveform follows the finger. The
            // snapped milliseconds are scaled to nanoseconds, then clamped by
            // setStartInNanoseconds.
            setStartInNanoseconds(kotlin.math.MathKt.roundToLong(1000000.0f * GeometryUtils.snapToPoints(this.dragOffset - (obtainDiff.xDiff * getMillisecondsPerPixel()), this.touchOffset, DRAG_SCALE * this.uiDensity * getMillisecondsPerPixel(), true)));
            TrimSliderLabel audioOverlayController = this.audioOverlayController;
            if (audioOverlayController != null) {
                audioOverlayController.setText(formatDuration(getStartInNanoseconds()));
            }
        } else {
            // On release the playhead goes back to the trim start, so playback resumes from the
            // start of the window.
            getVideoState().requestSeek(getTrimSettings().getClampedStartTimeInNanoseconds());
            getVideoState().stopSeek();
            TrimSliderLabel audioOverlayController2 = this.audioOverlayController;
            if (audioOverlayController2 != null) {
                audioOverlayController2.dismiss();
            }
            this.audioOverlayController = null;
        }
        // The superclass result is read before the holder is recycled, because recycling frees the
        // gesture objects.
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        current.recycle();
        return onTouchEvent;
    }

    public final void refreshAudioSource() {
        AudioAsset audioAsset = getAudioOverlaySettings().getAudioOverlay2();
        AudioSource source = audioAsset != null ? audioAsset.getAudioSource() : null;
        // A new AudioSource is built from the asset's source, not the asset's own instance.
        setAudioSource(source != null ? AudioSource.Companion.create(source) : null);
    }

    public final void setAudioSource(AudioSource audioSource) {
        ReentrantLock reentrantLock = this.sourceLock;
        reentrantLock.lock();
        try {
            PcmPart pcmPart = this.audioPlayer;
            // Equal sources, by equals, leave the player and the waveform untouched.
            if (!Intrinsics.areEqual(pcmPart != null ? pcmPart.getAudioSource() : null, audioSource)) {
                if (audioSource != null) {
                    this.audioPlayer = new PcmPart(audioSource);
                    // Cached for the snap point computed on each gesture checkpoint.
                    this.audioDurationNanoseconds = audioSource.getDurationInNanoseconds();
                } else {
                    this.audioPlayer = null;
                    this.audioDurationNanoseconds = 1L;
                }
                // Restarted for null sources as well, so the thread resets waveForm to a single
                // sample.
                this.waveFormUpdateThread.restart();
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    private final AudioOverlaySettings getAudioOverlaySettings() {
        return (AudioOverlaySettings) this.audioOverlaySettingsLazy.getValue();
    }

    private final long getStartInNanoseconds() {
        return getAudioOverlaySettings().getStartTime();
    }

    private final void setStartInNanoseconds(long time) {
        // Allowed range runs from minus the trim duration, audio beginning after the trim start,
        // up to the end of the audio.
        getAudioOverlaySettings().setStartTime(MathUtilsKt.clamp(time, -getTrimSettings().getTrimDurationInNanoseconds(), getAudioOverlaySettings().getAudioDurationInNanoseconds()));
    }

    private final TrimSettings getTrimSettings() {
        return (TrimSettings) this.trimSettingsLazy.getValue();
    }

    private final VideoState getVideoState() {
        return (VideoState) this.videoStateLazy.getValue();
    }

    /**
     * Fills the view's waveform fields from its PcmPart. It runs under waveFormLock, and a run
     * releases the PcmPart it reads on every return path after a player was found.
     */
    public static final class WaveFormUpdateThread extends ThreadUtils.NamedThread {
        final AudioPlayWindowSliderView view;

        public WaveFormUpdateThread(String name, AudioPlayWindowSliderView view) {
            super(name);
            this.view = view;
        }

        @Override
        public void run() {
            ReentrantLock lock = view.waveFormLock;
            lock.lock();
            try {
                PcmPart pcmPart = view.audioPlayer;
                // Without a player it shows an empty waveform and returns without releasing
                // anything.
                if (pcmPart == null || view.getAudioSource() == null) {
                    view.waveForm = new short[1];
                    view.postInvalidate();
                    return;
                }
                // Retry a few times while the view is attached but not laid out yet
                int attempts = 10;
                int width;
                while (true) {
                    // Width is read on the main thread after asking for a layout, since the bar
                    // rate depends on the laid-out width.
                    width = ((Number) ThreadUtils.Companion.runOnMainThreadSync(new Function0<Integer>() {
                        @Override
                        public Integer invoke() {
                            view.requestLayout();
                            return view.getWidth();
                        }
                    })).intValue();
                    // Retries without delay, at most 10 extra times, and only while the view is
                    // attached.
                    if (view.attached && width <= 0 && attempts > 0) {
                        attempts--;
                        continue;
                    }
                    break;
                }
                // A view that never got a width gets the one-sample waveform, and the player is
                // released.
                if (width <= 0) {
                    view.waveForm = new short[1];
                    pcmPart.release();
                    return;
                }
                AudioSource audioSource = view.getAudioSource();
                if (audioSource == null) {
                    pcmPart.release();
                    return;
                }
                long duration = audioSource.getDurationInNanoseconds();
                // Durations of 1 ns or less are skipped, and the previous waveForm stays in place.
                if (duration <= 1L) {
                    pcmPart.release();
                    return;
                }
                int seconds = (int) TimeUnitUtils.convert(duration, TimeUnit.NANOSECONDS, TimeUnit.SECONDS);
                // One sample per bar spacing. Example: 5e6 ns/px with 14 px bars gives 1e9 / 5e6 /
                // 14 = 14.28, rounded to 14; the floor is 10.
                int samplesPerSecond = MathKt.maxInt(kotlin.math.MathKt.roundToInt(1000000000 / view.getNanosecondsPerPixel() / (BAR_SPACING_DP * view.uiDensity)), 10);
                // Whole seconds times rate; audio past the last whole second has no slots and is
                // dropped by the index checks.
                short[] samples = new short[MathKt.maxInt(seconds * samplesPerSecond, 0)];
                // A tenth of a second per read, never fewer than 2 samples.
                short[] buffer = new short[MathKt.maxInt(samplesPerSecond / 10, 2)];
                // Set together with waveForm so onDraw maps times at the matching rate.
                view.samplesPerNanosecond = ((double) samplesPerSecond) / 1000000000;
                // Published before it is filled, so redraws show it filling up; unfilled slots are
                // 0 and draw as zero-length bars.
                view.waveForm = samples;
                long uptimeMillis = SystemClock.uptimeMillis();
                long updateInterval = 100;
                view.maxAmplitude = 500;
                long nextUpdate = uptimeMillis + updateInterval;
                int index = 0;
                long position = 0L;
                // Ends when readSamples returns a negative position or reaches the duration.
                while (0L <= position && duration > position) {
                    // Fills buffer at the given rate starting at position and returns the position
                    // to read from next.
                    position = pcmPart.readSamples(buffer, position, samplesPerSecond, 1);
                    if (index < ArraysKt.getLastIndex(samples)) {
                        for (short sample : buffer) {
                            int abs = Math.abs(sample);
                            if (index <= ArraysKt.getLastIndex(samples)) {
                                // Stored as absolute values of at least 1, so silent parts still
                                // draw a short bar.
                                samples[index] = (short) MathKt.maxInt(abs, 1);
                                view.maxAmplitude = MathKt.maxInt(abs, view.maxAmplitude);
                                index++;
                            }
                        }
                    }
                    // Scale the drawing to the loudest sample read so far
                    short[] currentWaveForm = view.waveForm;
                    Short loudest;
                    if (currentWaveForm.length == 0) {
                        loudest = null;
                    } else {
                        short candidate = currentWaveForm[0];
                        int lastIndex = ArraysKt.getLastIndex(currentWaveForm);
                        int maxAbs = Math.abs(candidate);
                        for (int i = 1; i <= lastIndex; i++) {
                            short value = currentWaveForm[i];
                            int abs = Math.abs(value);
                            if (maxAbs < abs) {
                                maxAbs = abs;
                                candidate = value;
                            }
                        }
                        loudest = candidate;
                    }
                    // Uses the loudest stored value, floored at 500; an empty array gives 1000.
                    view.maxAmplitude = MathKt.maxInt(loudest != null ? (int) loudest.shortValue() : 1000, 500);
                    // Runs on iterations where nextUpdate has not yet passed; each such pass
                    // pushes nextUpdate 100 ms ahead.
                    if (nextUpdate >= SystemClock.uptimeMillis()) {
                        // Stop when the source changed or the view was detached
                        if (!Intrinsics.areEqual(pcmPart, view.audioPlayer) || !view.attached) {
                            // A replaced player or a detached view ends the run early, which frees
                            // waveFormLock for a restarted run.
                            pcmPart.release();
                            return;
                        }
                        view.postInvalidate();
                        nextUpdate = SystemClock.uptimeMillis() + updateInterval;
                    }
                }
                // Final redraw so the fully sampled waveform is shown.
                view.postInvalidate();
                pcmPart.release();
            } finally {
                lock.unlock();
            }
        }
    }
}
