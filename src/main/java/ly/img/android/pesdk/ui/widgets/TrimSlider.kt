/*
 * A horizontal video timeline view that draws frame thumbnails, a trim range frame with two handle
 * bars and a playhead, and turns touch drags into changes of the trim start, trim end, playhead or
 * whole range. All times are nanoseconds and map to pixels through timeToX and xToTimeClamped,
 * which use timeViewZoom and timeViewOffset. Reads and writes go to a single composition part when
 * selectedVideo is set, and otherwise to TrimSettings, VideoState and LoadState from the state
 * handler. Thumbnails load on background FrameLoader tasks into frameCache under frameCacheLock,
 * and frameCacheVersion lets loads started before a clear be dropped. While a drag is active,
 * startHandleUpdateLoop reposts itself to auto scroll, flag limits and move the label.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.text_design.utils.TextPathRenderer
import ly.img.android.pesdk.backend.views.state.StateView
import ly.img.android.pesdk.ui.video_trim.ColorResourceIds
import ly.img.android.pesdk.ui.video_trim.ResourceIds
import ly.img.android.pesdk.utils.BitmapUtils
import ly.img.android.pesdk.utils.NumberEvaluator
import ly.img.android.pesdk.utils.SoftValueCache
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchGesture
import ly.img.android.pesdk.utils.MathUtilsKt.clamp
import ly.img.android.pesdk.utils.MathUtilsKt
import ly.img.android.pesdk.utils.convert
import ly.img.android.pesdk.utils.formatDuration
import ly.img.android.pool.MultiRect
import ly.img.android.pool.RecyclableHolder
import ly.img.android.pool.RectFactory
import ly.img.android.pool.setRecycler
import ly.img.android.util.maxFloat
import ly.img.android.util.maxInt
import ly.img.android.util.maxLong
import ly.img.android.util.minFloat
import ly.img.android.util.minLong
import ly.img.android.util.roundUpToPowerOfTwo
import java.util.concurrent.TimeUnit
import kotlin.concurrent.write
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Sets willNotDraw to false in init so the overridden draw runs, and forces a left-to-right layout
 * because every x position here grows from paddingLeft to the right.
 */
open class TrimSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : StateView(context, attrs, defStyleAttr) {

    /**
     * The init block reads outsideAlpha and the color resource ids once per instance, so changing
     * them only affects sliders created afterwards; the dip values are read again on every draw or
     * touch.
     */
    companion object {

        /**
         * Includes the minimum trim length in the label shown when the minimum is reached.
         */
        @JvmField
        var showTimeInMinLabel: Boolean = false
        /**
         * Includes the maximum trim length in the label shown when the maximum is reached.
         */
        @JvmField
        var showTimeInMaxLabel: Boolean = false
        /**
         * Shows the fraction of a second as frame number instead of tenths of a second.
         */
        @JvmField
        var useFrameTimeFormat: Boolean = false

        /**
         * Width of a thumbnail as a fraction of the span height.
         */
        @JvmField
        var timeLineRatio = 75f / 220f

        /**
         * Alpha factor of the thumbnails outside of the trim range.
         * 0f = fully transparent
         * 1f = fully opaque
         */
        @JvmField
        var outsideAlpha = 0.3f

        /**
         * Vertical padding of the time thumb. Value in dip, will be scaled using uiDensity.
         */
        @JvmField
        var timeThumbPadding = 4f

        /**
         * Width of the time thumb. Value in dip.
         */
        @JvmField
        var timeThumbWidth = 4f

        /**
         * Corner radius of the trim range frame. Value in dip.
         */
        @JvmField
        var cornerRadius = 4f

        /**
         * Width of the handle areas beside the trim range. Value in dip.
         */
        @JvmField
        var thumbTextSize = 24f

        /**
         * Vertical margin of the range frame around the trim range. Value in dip.
         */
        @JvmField
        var handleInset = 4f

        /**
         * Handle bar width in dip
         */
        @JvmField
        var handleWidth = 8f

        /**
         * Handle bar height in dip
         */
        @JvmField
        var handleHeight = 20f

        /**
         * Handle bar line width
         */
        @JvmField
        var strokeWidthDp = 2f

        /**
         * Minimum size of the handle touch areas in dip
         */
        @JvmField
        var touchRadius = 46f

        /** Distance beyond the span edges from which dragging starts auto scrolling.
         * Value in dip, scaled by uiDensity. */
        @JvmField
        var dragSlopDp = 23f

        /**
         * Duration of the range flash shown when the trim limit is reached.
         */
        @JvmField
        var limitFlashDurationMs: Long = 500L

        /**
         * Color of the playhead thumb (thumbPaint).
         */
        @JvmField
        var handleColorRes: Int = ColorResourceIds.imgly_thumb_handle_color
        /**
         * Color the range frame blends toward while the limit flash is active.
         */
        @JvmField
        var rangeLimitColorRes: Int = ColorResourceIds.imgly_time_line_range_limit_reached_color
        /**
         * Color the handle bars blend toward while the limit flash is active.
         */
        @JvmField
        var handleLimitColorRes: Int = ColorResourceIds.imgly_thumb_handle_limit_reached_color
        /**
         * Base fill color of the range frame.
         */
        @JvmField
        var rangeColorRes: Int = ColorResourceIds.imgly_time_line_range_color
        /**
         * Base color of the handle bar lines (handleColor).
         */
        @JvmField
        var thumbColorRes: Int = ColorResourceIds.imgly_thumb_handle_color
        /**
         * Fill behind the duration text drawn in advanced information mode.
         */
        @JvmField
        var tooltipBackgroundColorRes: Int = ColorResourceIds.imgly_tooltip_background_color
        /**
         * Text color, also copied into drawableFont when it is first created.
         */
        @JvmField
        var tooltipTextColorRes: Int = ColorResourceIds.imgly_text_on_image_color
    }

    /**
     * The four state models are fetched from stateHandler on first access, so the handler must be
     * available before any getter, touch or draw touches them.
     */
    private val videoComposition: VideoCompositionSettings by lazy { stateHandler.getStateModel(VideoCompositionSettings::class.java) }
    private val trimSettings: TrimSettings by lazy { stateHandler.getStateModel(TrimSettings::class.java) }
    private val videoState: VideoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val loadState: LoadState by lazy { stateHandler.getStateModel(LoadState::class.java) }

    /**
     * Zoom factor of the time line.
     */
    var timeViewZoom = 1f
        set(value) {
            // At zoom 1 the whole video duration fills the span width; at zoom 4 a quarter of it
            // does. The setter redraws so that animator steps show up.
            field = value
            invalidate()
        }
    /**
     * Time shown at the left edge of the span.
     */
    private var timeViewOffset = 0L
        set(value) {
            // Animated by updateFocus and moved during auto scroll; changing it shifts every x
            // position returned by timeToX.
            field = value
            invalidate()
        }

    /**
     * Draws the trim duration as text at the end of the range.
     */
    var advancedInformationMode = false
        set(value) {
            // Redraws so the duration text appears or disappears at once.
            field = value
            invalidate()
        }

    /**
     * Paint for drawing the frame thumbnails.
     */
    private val backgroundPaint: Paint

    /**
     * DST_IN paint whose alpha scales the thumbnails already drawn outside the trim range.
     */
    private val fadePaint: Paint

    /**
     * The color of the range.
     */
    private val rangeColor: Int
    /**
     * Base and limit colors used for interpolation by limitFlashAlpha in draw and drawHandle.
     */
    private val rangeLimitColor: Int
    private val handleColor: Int
    private val handleLimitColor: Int

    /**
     * Its color is rewritten on every draw to follow the limit flash.
     */
    private var rangePaint: Paint
    /**
     * Its color is rewritten in drawHandle before each handle is drawn.
     */
    private var handleStrokePaint: Paint
    private var tooltipBackgroundPaint: Paint
    private var tooltipTextPaint: Paint
    /**
     * DST_OUT paint that erases the trim area from the filled range rect, leaving only a frame
     * around it.
     */
    private var clearPaint: Paint
    private val thumbPaint: Paint

    /**
     * Wall-clock milliseconds of the last time a limit was reported; the flash fades out over
     * limitFlashDurationMs from here.
     */
    private var limitReachedTime = 0L

    /**
     * Background task that loads the thumbnail for one frame index and stores it in the slider's
     * cache if the cache version it was started with is still current.
     */
    class FrameLoader(name: String, owner: Any, threadName: String, private val slider: TrimSlider,
                      private val frameIndex: Int, private val version: Int) : ThreadUtils.NamedTask(threadName) {

        override fun run() {
            // Frame index over frame rate gives seconds; converting to nanoseconds before dividing
            // keeps precision. Example: index 45 at 30 fps gives 45_000_000_000 / 30 =
            // 1_500_000_000 ns.
            val timeInNano = frameIndex.toLong().convert(TimeUnit.SECONDS, TimeUnit.NANOSECONDS) / slider.getFrameRate()
            val part = slider.getPartAtTime(timeInNano)
            // A version mismatch means clearFrameCache ran after this task was queued, so no
            // bitmap is decoded.
            if (part != null && slider.frameCacheVersion == version) {
                val singleVideo = slider.selectedVideo
                // With a selected part the time is already source time; for the composition it is
                // first mapped into the part's source time. The thumbnail source takes
                // microseconds.
                val imageSource = part.getSource().getThumbnailImageSource((if (singleVideo == null) part.compositionToSourceTime(timeInNano) else timeInNano).convert(TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS))
                val size = slider.height
                // Requested as a square the height of the view, then reduced to 64 by 64 before
                // caching.
                val bitmap = imageSource.getBitmap(size, size, true)
                if (bitmap != null) {
                    // The version is checked again under the write lock because a clear may have
                    // happened while decoding; storing the bitmap and removing the pending mark
                    // then happen together. If decoding returns null, the index stays pending and
                    // no new load starts for it until the cache is cleared.
                    slider.frameCacheLock.write {
                        if (slider.frameCacheVersion == version) {
                            slider.frameCache.put(frameIndex, Bitmap.createBitmap(Bitmap.createScaledBitmap(bitmap, 64, 64, false)))
                            slider.pendingFrameIndices.remove(frameIndex)
                        }
                    }
                }
            }
            // Runs whether or not a bitmap was stored, so draw picks up new frames; postInvalidate
            // can be called from this worker thread.
            slider.postInvalidate()
        }
    }

    /**
     * X position of the start time on touch down
     */
    private var dragStartX = 0f
    /**
     * Playhead time reported by getCurrentTimeInNanoseconds during a TIME drag, so the playhead
     * follows the finger rather than the video state.
     */
    private var currentTimeCache = 0L
    /**
     * Trim start and trim length captured on ACTION_DOWN; a SCROLL drag moves the range relative
     * to these values, not relative to the previous move.
     */
    private var startTimeCache = 0L
    private var trimDurationCache = 0L
    /**
     * Null when no gesture is active; any non-null value keeps startHandleUpdateLoop reposting
     * itself.
     */
    private var dragMode: DragMode? = null

    /**
     * Chosen on ACTION_DOWN by hit tests in the order START, END, TIME, with SCROLL as the
     * fallback.
     */
    enum class DragMode {
        SCROLL,
        START,
        TIME,
        END
    }

    /**
     * Latest auto scroll speed, applied while a handle is dragged beyond the span.
     */
    private var lastScrollDistance = 0L

    /**
     * Created on ACTION_DOWN and dismissed on release; startHandleUpdateLoop updates its text and
     * position.
     */
    private var trimLabelView: TrimSliderLabel? = null

    /**
     * Fair read-write lock guarding frameCache, pendingFrameIndices and the version bump in
     * clearFrameCache, which are shared with FrameLoader threads.
     */
    private val frameCacheLock = java.util.concurrent.locks.ReentrantReadWriteLock(true)
    /**
     * Thumbnails keyed by frame index.
     */
    private val frameCache = SoftValueCache<Int, Bitmap>(10000)
    /**
     * Frame indices with a load in flight or a failed load, so getCachedFrame does not start a
     * second loader for them.
     */
    private val pendingFrameIndices = java.util.TreeSet<Int>()
    /**
     * Incremented on every clear; loaders compare it with the version they were given before
     * touching the cache.
     */
    private var frameCacheVersion = 0

    /**
     * Left and right edge strips passed to the system as gesture exclusion areas in onLayout.
     */
    private val systemGestureRects = mutableListOf(Rect(), Rect())

    /**
     * Whether the time line zooms to the trim range when the focus is updated.
     */
    var autoZoomEnabled = true

    init {
        setWillNotDraw(false)
        // The layout direction attribute exists only from API 17.
        if (Build.VERSION.SDK_INT >= 17) {
            layoutDirection = LAYOUT_DIRECTION_LTR
        }

        backgroundPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        fadePaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            // Alpha comes from outsideAlpha and all color channels are 255; under DST_IN only that
            // alpha matters. Example: 0.3 × 255 = 76.5 rounds to 77, leaving the outside
            // thumbnails at about 30% opacity.
            color = (outsideAlpha * 255).roundToInt() shl 24 or (255 shl 16) or (255 shl 8) or 255
        }

        // Colors are resolved once here, so later changes to the companion resource ids do not
        // affect this instance.
        rangeColor = resources.getColor(rangeColorRes)
        rangeLimitColor = resources.getColor(rangeLimitColorRes)
        handleColor = resources.getColor(thumbColorRes)
        handleLimitColor = resources.getColor(handleLimitColorRes)

        rangePaint = Paint().apply {
            isAntiAlias = true
            color = rangeColor
            style = Paint.Style.FILL
        }

        handleStrokePaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = strokeWidthDp + uiDensity
            color = handleColor
        }

        tooltipBackgroundPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = strokeWidthDp + uiDensity
            color = resources.getColor(tooltipBackgroundColorRes)
            style = Paint.Style.FILL
        }

        tooltipTextPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = strokeWidthDp + uiDensity
            color = resources.getColor(tooltipTextColorRes)
        }

        clearPaint = Paint().apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }

        // Fill for the rounded playhead drawn at the end of draw.
        thumbPaint = Paint().apply {
            isAntiAlias = true
            color = resources.getColor(handleColorRes)
        }
    }

    /**
     * Created on first use and copies tooltipTextPaint, so the duration text uses the tooltip text
     * color.
     */
    protected val drawableFont: TextPathRenderer by lazy {
        TextPathRenderer(Typeface.DEFAULT).also {
            it.textPaint.set(tooltipTextPaint)
        }
    }

    /**
     * Maps an absolute time to a view x. Example: span 1000 px, zoom 1, duration 10 s, offset 0
     * and time 2.5 s give 250 + paddingLeft. maxFloat keeps the divisor at least 1 for a zero
     * duration.
     */
    private fun timeToX(timeInNanoseconds: Long): Float =
            getSpanWidth() * timeViewZoom * (timeInNanoseconds - timeViewOffset) / maxFloat(getVideoDurationInNanoseconds().toFloat(), 1f) + paddingLeft

    /**
     * Converts a pixel length into a time length, without offset or padding, so it only fits
     * distances, as in the auto scroll margins.
     */
    private fun xToTime(x: Float): Long = (x * getVideoDurationInNanoseconds() / (getSpanWidth() * timeViewZoom)).roundToLong()

    /**
     * Inverse of timeToX. The clamp applies to the time relative to the offset before the offset
     * is added, so a clamped result lies between timeViewOffset and timeViewOffset plus the video
     * duration.
     */
    private fun xToTimeClamped(x: Float, clamp: Boolean = true): Long {
        val offset = timeViewOffset
        val timeValue = ((x - paddingLeft) * getVideoDurationInNanoseconds() / (getSpanWidth() * timeViewZoom)).roundToLong()
        return offset + if (clamp) MathUtilsKt.clamp(timeValue, 0, getVideoDurationInNanoseconds()) else timeValue
    }

    /**
     * Returns the cached thumbnail or null. On a miss that has no pending mark, it marks the index
     * pending under the write lock and starts a FrameLoader with the version read on entry, so a
     * clear in between makes the loader drop its result. The final lookup takes the floor entry
     * and keeps it only when its key equals nr, which is an exact-match read.
     */
    private fun getCachedFrame(nr: Int): Bitmap? {
        var readCache: Bitmap? = null

        val versionBackup = frameCacheVersion
        val frameCacheReadLock = frameCacheLock.readLock()
        frameCacheReadLock.lock()
        val readNext = try {
            !frameCache.containsKey(nr) && !pendingFrameIndices.contains(nr)
        } finally {
            frameCacheReadLock.unlock()
        }
        if (readNext) {
            val frameCacheWriteLock = frameCacheLock.writeLock()
            frameCacheWriteLock.lock()
            try {
                pendingFrameIndices.add(nr)
            } finally {
                frameCacheWriteLock.unlock()
            }
            FrameLoader("TrimSlider.getFrame", this, "TrimSlider.getFrame${System.identityHashCode(this)}", this, nr, versionBackup).start()
        }
        frameCacheReadLock.lock()
        try {
            readCache = frameCache.floorEntry(nr)?.takeIf { it.key == nr }?.value
        } finally {
            frameCacheReadLock.unlock()
        }

        return readCache
    }

    @SuppressLint("StringFormatInvalid")
    private fun getLimitText(isMin: Boolean): String {
        return if (isMin) {
            if (showTimeInMinLabel) {
                context.getString(ResourceIds.vesdk_trim_min_reached, formatDuration(trimSettings.minTrimLengthInNanoseconds))
            } else {
                context.getString(ResourceIds.vesdk_trim_min_reached)
            }
        } else {
            if (showTimeInMaxLabel) {
                context.getString(ResourceIds.vesdk_trim_max_reached, formatDuration(trimSettings.maxTrimLengthInNanoseconds))
            } else {
                context.getString(ResourceIds.vesdk_trim_max_reached)
            }
        }
    }

    /**
     * With a selected part, that part is returned for any time; otherwise the composition lookup
     * ignores trims, and startPosition 1 is used by draw to ask for the part after the one at this
     * time.
     */
    private fun getPartAtTime(timeInNanoseconds: Long, startPosition: Int = 0): VideoCompositionSettings.CompositionPart? {
        return selectedVideo
                ?: videoComposition.getPartAtNanoTime(timeInNanoseconds, startPosition, ignoreTrim = true)
    }

    /**
     * Gets the current focused video on which the user applied some trim settings to.
     * If this is set to null, the setting are applied to the entire video.
     */
    var selectedVideo: VideoCompositionSettings.CompositionPart? = null
        set(value) {
            field = value
            if (attached && width > 0 && parent != null) {
                clearFrameCache()
            }
        }

    /**
     * Zooms the time line to the current trim range, if auto zoom is enabled.
     *
     * @param viewMoveAnimations animate the view moves
     */
    private fun updateFocus(viewMoveAnimations: Boolean = true) {
        if (!autoZoomEnabled) {
            return
        }
        // Cancels a running focus animation so two animations do not fight over zoom and offset.
        zoomAnimator?.cancel()

        val newDuration = getEndTimeInNanoseconds() - getStartTimeInNanoseconds()
        val newZoom = getVideoDurationInNanoseconds().toFloat() / newDuration
        val newStartTime = getStartTimeInNanoseconds()
        if (viewMoveAnimations) {
            zoomAnimator = AnimatorSet().apply {
                playTogether(
                        ObjectAnimator.ofFloat(this@TrimSlider, "timeViewZoom", timeViewZoom, newZoom).apply {
                            interpolator = AccelerateDecelerateInterpolator()
                        },
                        ObjectAnimator.ofObject(NumberEvaluator(), timeViewOffset, newStartTime).apply {
                            addUpdateListener { animation -> timeViewOffset = (animation.animatedValue as Double).roundToLong() }
                            interpolator = DecelerateInterpolator()
                        }
                )
                duration = 500L
                startDelay = 100L
                start()
            }
        } else {
            // Without animation both values jump, each setter calling invalidate.
            timeViewZoom = newZoom
            timeViewOffset = newStartTime
        }
    }

    /**
     * Splits the time into minutes, seconds and a fraction. Example without frame format:
     * 83_450_000_000 ns gives 83 s, so 1 minute and 23 seconds, 83450 ms % 1000 = 450 and 450 /
     * 100 = 4 tenths. In frame format the fraction is the nanoseconds within the second divided by
     * one frame's duration, so 0.5 s at 33_333_333 ns per frame gives frame 15.
     */
    private fun formatTime(timeInNanoseconds: Long): String {
        val seconds = timeInNanoseconds.convert(TimeUnit.NANOSECONDS, TimeUnit.SECONDS)
        val minutes = seconds / 60
        val secondsLeft = seconds - minutes * 60
        val fractionNano: Long
        val fractionScale: Long
        if (useFrameTimeFormat) {
            fractionNano = timeInNanoseconds % 1_000_000_000 // nanoseconds
            fractionScale = singleFrameDuration
        } else {
            fractionNano = timeInNanoseconds.convert(TimeUnit.NANOSECONDS, TimeUnit.MILLISECONDS) % 1_000 // milliseconds
            fractionScale = 100
        }
        val fraction = (fractionNano / fractionScale).toInt()

        // The resource receives minutes, seconds and the fraction as its three arguments.
        return resources.getString(ResourceIds.vesdk_trim_slider_duration, minutes, secondsLeft, fraction)
    }

    /**
     * Moves a dragged handle while auto scrolling, updates the limit state and the label,
     * and repeats itself as long as a drag is in progress.
     */
    private fun startHandleUpdateLoop(lastUpdateTime: Long = System.currentTimeMillis()) {
        val now = System.currentTimeMillis()
        if (dragMode == DragMode.START || dragMode == DragMode.END) {
            val finalScroll = lastScrollDistance
            val timeDelta = now - lastUpdateTime
            if (timeDelta > 0 && finalScroll != 0L) {
                // scroll speed per second scaled to the elapsed time
                val targetDuration = (finalScroll / (1000f / timeDelta)).roundToLong()

                // Only the handle facing the scroll direction moves; the setters clamp it to the
                // video and to the minimum gap.
                if (targetDuration < 0) {
                    setStartTimeInNanoseconds(getStartTimeInNanoseconds() + targetDuration)
                } else {
                    setEndTimeInNanoseconds(getEndTimeInNanoseconds() + targetDuration)
                }
                // Keeps the view following the range, bounded so the start stays about 10 dp from
                // the left edge and the end about 10 dp from the right edge.
                timeViewOffset = clamp(timeViewOffset + targetDuration,
                        getStartTimeInNanoseconds() - xToTime(uiDensity * 10),
                        getEndTimeInNanoseconds() - xToTime(getSpanWidth() - 10 * uiDensity))
            }
        }
        val labelView = trimLabelView
        // -1 for no gesture, which skips the time label below.
        val timestamp = when (dragMode) {
            DragMode.START, DragMode.SCROLL -> getStartTimeInNanoseconds()
            DragMode.TIME -> getCurrentTimeInNanoseconds()
            DragMode.END -> getEndTimeInNanoseconds()
            else -> -1L
        }
        val duration = getTrimDurationInNanoseconds()
        // Length limits apply only when trimming the whole video; the ±1 ns tolerance makes values
        // rounded onto a limit count as reaching it.
        val isTooShort = selectedVideo == null && duration < trimSettings.minTrimLengthInNanoseconds
        val isAtMinimum = selectedVideo == null && duration <= trimSettings.minTrimLengthInNanoseconds + 1
        val isAtMaximum = selectedVideo == null && duration >= trimSettings.maxTrimLengthInNanoseconds - 1
        // Reaching time 0 or the video end counts as a limit in every drag mode, but START only
        // checks the start side and END only the end side.
        val isAtMinTime = (getStartTimeInNanoseconds() <= 0)
        val isAtMaxTime = (getEndTimeInNanoseconds() >= trimSettings.videoLengthInNanoseconds)
        // Each loop pass at a limit restarts the flash, so it stays at full strength while a
        // handle is held against a limit.
        setLimitReached(when (dragMode) {
            DragMode.START -> isAtMinTime || isAtMinimum || isAtMaximum
            DragMode.END -> isAtMaxTime || isAtMinimum || isAtMaximum
            else -> isAtMinTime || isAtMaxTime
        })
        labelView?.also {
            when {
                (isAtMinimum || isAtMaximum) && ((dragMode == DragMode.START && (!isAtMinTime || !isAtMaximum)) || (dragMode == DragMode.END && (!isAtMaxTime || !isAtMaximum))) -> {
                    it.text = getLimitText(isAtMinimum)
                    it.setSliderPositionX(timeToX(timestamp), -5 * uiDensity)
                }
                isTooShort && dragMode != DragMode.TIME -> {
                    it.text = context.getString(ResourceIds.vesdk_trim_too_short)
                    it.setSliderPositionX(timeToX(timestamp), -5 * uiDensity)
                }
                timestamp >= 0 -> {
                    it.text = formatTime(timestamp)
                    it.setSliderPositionX(timeToX(timestamp), -5 * uiDensity)
                }
            }

        }
        // Reposts itself once per message loop pass while a drag lasts, passing this pass's time
        // so the next delta is measured from here; setting dragMode to null on release ends it.
        if (dragMode != null) {
            post {
                startHandleUpdateLoop(now)
            }
        }
    }

    /**
     * Active only when trimming the whole video and less than limitFlashDurationMs have passed
     * since the last limit.
     */
    private val isLimitFlashActive: Boolean
        get() = selectedVideo == null && System.currentTimeMillis() - limitReachedTime < limitFlashDurationMs

    /**
     * Falls linearly from 1 to 0. Example: 125 ms after the limit with 500 ms duration gives 1 -
     * 125/500 = 0.75.
     */
    private fun limitFlashAlpha(): Float {
        return if (isLimitFlashActive) {
            1f - minLong(abs(System.currentTimeMillis() - limitReachedTime), limitFlashDurationMs).toFloat() / limitFlashDurationMs
        } else {
            0f
        }
    }

    /**
     * Only records hits; the flash ends by itself when the time runs out.
     */
    private fun setLimitReached(reached: Boolean) {
        if (reached) {
            limitReachedTime = System.currentTimeMillis()
        }
    }

    /**
     * Falls back to 30 fps when no video source is loaded.
     */
    private fun getFrameRate(): Int {
        return loadState.videoSource?.frameRate ?: 30
    }

    /**
     * Duration times frame rate, converted from nanoseconds to seconds. Example: 10 s at 30 fps is
     * 300_000_000_000 ns·fps, giving 300 frames.
     */
    private fun getTotalFrameCount(): Int {
        return (getVideoDurationInNanoseconds() * getFrameRate()).convert(TimeUnit.NANOSECONDS, TimeUnit.SECONDS).toInt()
    }

    /**
     * Strip of thumbTextSize dp just left of the trim rect, used as the start handle touch area.
     */
    private fun getHandleRect(): MultiRect {
        val rect = getTrimRect()
        rect.setRight(rect.getLeft())
        rect.setLeft(rect.getLeft() - thumbTextSize * uiDensity)
        return rect
    }

    /**
     * Same strip on the right side of the trim rect, used as the end handle touch area.
     */
    private fun getEndHandleRect(): MultiRect {
        val rect = getTrimRect()
        rect.setLeft(rect.getRight())
        rect.setRight(rect.getRight() + thumbTextSize * uiDensity)
        return rect
    }

    /**
     * Rect of handleWidth by handleHeight dp centered on the given point.
     */
    private fun getHandleBarRect(x: Float, y: Float): MultiRect {
        return MultiRect.obtain(x - handleWidth * uiDensity / 2f,
                y - handleHeight * uiDensity / 2f,
                x + handleWidth * uiDensity / 2f,
                y + handleHeight * uiDensity / 2f)
    }

    /**
     * Narrow bar at the playhead x, inset vertically by timeThumbPadding dp.
     */
    private fun getTimeHandleRect(): MultiRect {
        val position = timeToX(getCurrentTimeInNanoseconds())
        val heightPadding = timeThumbPadding * uiDensity

        return MultiRect.obtain(position - timeThumbWidth * uiDensity / 2f, heightPadding, position + timeThumbWidth * uiDensity / 2f, height - heightPadding)
    }

    /**
     * Area between the paddings where thumbnails are laid out.
     */
    private fun getSpanRect(): MultiRect {
        return (height - paddingTop - paddingBottom).let {
            MultiRect.obtain(paddingLeft,
                    paddingTop,
                    paddingLeft + getSpanWidth(),
                    paddingTop + it)
        }
    }

    /**
     * Get the trim rect extended by the handle areas
     */
    private fun getTimeThumbRect(): MultiRect {
        // Grows the trim rect by thumbTextSize dp on each side and handleInset dp vertically; draw
        // uses it as the outer edge of the range frame.
        val rect = getTrimRect()
        rect.addMargin(thumbTextSize * uiDensity, handleInset * uiDensity)
        return rect
    }

    /**
     * Get the Rect in which we can draw the trim rect
     */
    private fun getTrimRect(): MultiRect {
        // The right edge is never left of the left edge, and the end time used is at least 1 ns,
        // so the rect is never inverted.
        val height = ((height - paddingTop).toFloat() - paddingBottom)
        val timeLineHeight = height
        val left = timeToX(getStartTimeInNanoseconds())
        val right = maxFloat(timeToX(maxLong(getEndTimeInNanoseconds(), 1L)), left)
        return MultiRect.obtain(left,
                paddingTop.toFloat(),
                right,
                paddingTop + timeLineHeight)
    }

    /**
     * Computed once from the loaded video source, with a fallback for about 30 fps when none is
     * loaded.
     */
    private val singleFrameDuration: Long by lazy { loadState.videoSource?.framesDurationInNanoseconds(1) ?: 33_333_333L }

    private var zoomAnimator: Animator? = null

    /**
     * For the whole video the range length given to TrimSettings is trimDurationCache from touch
     * down; for a selected part the start is lowered if needed so start plus duration fits within
     * the video duration.
     */
    private fun setTrimRange(startTime: Long, duration: Long) {
        if (selectedVideo == null) {
            trimSettings.setTrimRange(startTime, trimDurationCache, TimeUnit.NANOSECONDS)
        } else {
            val start = minLong(startTime, getVideoDurationInNanoseconds() - duration)
            setStartTimeInNanoseconds(start)
            setEndTimeInNanoseconds(start + duration)
        }
    }

    /**
     * A part's start stays at least 0.5 s before its end, the whole video's at least 1 s before
     * the end, and neither goes below 0. Example: whole video with end 3 s and value 2.8 s gives 2
     * s.
     */
    private fun setStartTimeInNanoseconds(value: Long) {
        selectedVideo?.also {
            it.startTime = clamp(value, 0, maxLong(it.endTime - 500_000_000, 0L))
        } ?: trimSettings.setTrimStartInNanoseconds(clamp(value, 0, maxLong(getEndTimeInNanoseconds() - 1_000_000_000, 0L)))
        invalidate()
    }

    private fun setEndTimeInNanoseconds(value: Long) {
        selectedVideo?.also {
            // The lower bound is start plus the same gap, capped at the video duration; the upper
            // bound is the part's source duration or the whole video duration.
            it.endTime = clamp(value, minLong(it.startTime + 500_000_000, getVideoDurationInNanoseconds()), it.sourceDuration)
        } ?: trimSettings.setTrimEndInNanoseconds(clamp(value, minLong(getStartTimeInNanoseconds() + 1_000_000_000, getVideoDurationInNanoseconds()), getVideoDurationInNanoseconds()))
        invalidate()
    }
    private fun setCurrentTimeInNanoseconds(value: Long) {
        // The playhead is kept inside the trim range, and for a selected part source time is
        // mapped back to composition time before it reaches the video state.
        val clampedTime = clamp(value, getStartTimeInNanoseconds(), getEndTimeInNanoseconds())
        currentTimeCache = clampedTime
        this.videoState.presentationTimeInNanoseconds = selectedVideo?.sourceToCompositionTime(clampedTime) ?: clampedTime
    }

    /**
     * Should be called if the view changes
     */
    protected fun invalidateView() {
        invalidate()
    }

    /**
     * Clears the frame cache of the global video and refocuses the time line.
     */
    protected fun onSelectionChanged() {
        // Only a switch back to the whole video clears thumbnails here.
        if (selectedVideo == null) {
            clearFrameCache()
        }
        updateFocus(true)
    }

    override fun onStateHandlerDetached(stateHandler: StateHandler) {
        // Cleared so the selectedVideo setter stops clearing the cache after detachment.
        attached = false
        super.onStateHandlerDetached(stateHandler)
    }

    private fun getSpanWidth(): Int {
        return width - paddingRight - paddingLeft
    }

    private fun getTrimDurationInNanoseconds(): Long {
        return (getEndTimeInNanoseconds() - getStartTimeInNanoseconds())
    }

    /**
     * With no duration beyond 1 ns, draw skips thumbnails and touch events are not handled here.
     */
    private fun hasVideoDuration(): Boolean {
        return getVideoDurationInNanoseconds() > 1L
    }

    /**
     * Start time in nanoseconds.
     */
    private fun getStartTimeInNanoseconds(): Long {
        // A selected part's own start time wins over the trim settings.
        return selectedVideo?.startTime ?: trimSettings.clampedStartTimeInNanoseconds
    }

    /**
     * End time in nanoseconds.
     */
    private fun getEndTimeInNanoseconds(): Long {
        // A negative end falls back to the full video duration.
        return (selectedVideo?.endTime ?: trimSettings.effectiveEndTimeInNanoseconds).let {
            if (it < 0) getVideoDurationInNanoseconds() else it
        }
    }

    /**
     * Current video time in nanoseconds.
     */
    private fun getCurrentTimeInNanoseconds(): Long {
        // Outside a TIME drag the presentation time is converted to source time for a selected
        // part and never reported before the trim start.
        return if (dragMode == DragMode.TIME) {
            currentTimeCache
        } else {
            maxLong(selectedVideo.let {
                videoState.let { state -> it?.compositionToSourceTime(state.presentationTimeInNanoseconds) ?: state.presentationTimeInNanoseconds }
            }, getStartTimeInNanoseconds())
        }
    }

    /**
     * Total video duration in nanoseconds.
     */
    private fun getVideoDurationInNanoseconds(): Long {
        // A selected part's source duration replaces the composition duration, so all
        // time-to-pixel mapping then spans only that part.
        return selectedVideo?.sourceDuration ?: videoState.durationInNanoseconds
    }

    private fun getFullRect(): MultiRect {
        val height = height - paddingTop - paddingBottom
        // Covers the whole view including padding; used as the layer bounds for thumbnails.
        return MultiRect.obtain(0, 0, paddingLeft + getSpanWidth() + paddingRight, paddingTop + height + paddingBottom)
    }

    private fun drawHandle(canvas: Canvas, rect: MultiRect) {
        // Blends the handle color toward the limit color by the flash fraction, then draws the
        // rect's left and right edges inset by half the stroke so the lines stay inside it.
        val halfStroke = handleStrokePaint.strokeWidth / 2f
        val fraction = clamp(limitFlashAlpha(), 0f, 1f)
        handleStrokePaint.color = Color.argb(
                (Color.alpha(handleColor) + (Color.alpha(handleLimitColor) - Color.alpha(handleColor)) * fraction).roundToInt(),
                (Color.red(handleColor) + (Color.red(handleLimitColor) - Color.red(handleColor)) * fraction).roundToInt(),
                (Color.green(handleColor) + (Color.green(handleLimitColor) - Color.green(handleColor)) * fraction).roundToInt(),
                (Color.blue(handleColor) + (Color.blue(handleLimitColor) - Color.blue(handleColor)) * fraction).roundToInt())
        canvas.drawLine(rect.getLeft() + halfStroke, rect.getTop(), rect.getLeft() + halfStroke, rect.getBottom(), handleStrokePaint)
        canvas.drawLine(rect.getRight() - halfStroke, rect.getTop(), rect.getRight() - halfStroke, rect.getBottom(), handleStrokePaint)
    }

    /**
     * Draws thumbnails into a layer, fades what lies outside the trim range, then draws the range
     * frame in its own layer, the handle bars, the optional duration text and the playhead. Rects
     * are registered with a recycle pool that is released at the end.
     */
    override fun draw(canvas: Canvas) {
        val pool = RecyclableHolder.POOL.obtain()
        super.draw(canvas)
        val cornerRadiusPx = cornerRadius * uiDensity
        val fullRect = getFullRect()
        val spanRect = getSpanRect()
        val trimRect = getTrimRect() setRecycler pool
        val rangeRect = getTimeThumbRect() setRecycler pool
        val timeHandleRect = getTimeHandleRect() setRecycler pool
        val startHandleRect = getHandleBarRect((trimRect.getLeft() + rangeRect.getLeft()) / 2f, rangeRect.centerY()) setRecycler pool
        val endHandleRect = getHandleBarRect((trimRect.getRight() + rangeRect.getRight()) / 2f, rangeRect.centerY()) setRecycler pool

        // number of thumbnails that fit into the span, each thumbnail is timeLineRatio times the span height wide
        val spanHeight = spanRect.getHeight()
        // Example: span 1000 px and height 100 px give slots 34.1 px wide and about 29.3 slots;
        // 300 frames / 29.3 rounds to 10 before roundUpToPowerOfTwo. If frameStep comes out 16 at
        // zoom 1, frameCount is 300 / 16 = 18 and each tile is 1000 / 18 ≈ 55.6 px wide.
        val visibleFrameSlots = spanRect.getWidth() / (spanHeight * timeLineRatio)
        val totalFrameCount = getTotalFrameCount()
        val frameStep = roundUpToPowerOfTwo((totalFrameCount / visibleFrameSlots).roundToInt())
        val zoomStep = roundUpToPowerOfTwo(timeViewZoom.roundToInt())
        val frameCount = totalFrameCount / maxInt(frameStep, 1) * zoomStep
        val frameWidth = spanRect.getWidth() * timeViewZoom / frameCount
        val duration = getVideoDurationInNanoseconds()
        val videoStartX = timeToX(0)
        val videoEndX = timeToX(duration)
        val firstFrameX = timeToX(0)
        // When the video start lies left of the view, the first tile starts at the remainder of
        // that offset so tiles stay aligned to the same time grid while scrolling.
        val frameOffset = if (firstFrameX < 0) firstFrameX % frameWidth else firstFrameX
        val frameSourceRect = RectFactory.obtain() setRecycler pool
        val frameRect = MultiRect.obtain(frameOffset, spanRect.getTop(), frameWidth + frameOffset, spanRect.getBottom()) setRecycler pool
        val isSingleVideo = selectedVideo != null

        // The whole thumbnail pass is skipped when there are no tiles or no duration.
        if (frameCount > 0 && hasVideoDuration()) {
            canvas.saveLayer(fullRect, null, 31)
            try {
                // Tiles are placed left to right until one starts past the view's right edge.
                while (frameRect.getLeft() < fullRect.getRight()) {
                    val frameTime = xToTimeClamped(frameRect.getLeft(), false)
                    // The tile's time is snapped to the frameCount grid and scaled up to an index
                    // among all frames.
                    var frameIndex = (frameTime.toDouble() * frameCount / duration).roundToInt() * totalFrameCount / frameCount
                    val part = getPartAtTime(maxLong(frameTime, 1L))
                    // A time without a part leaves a gap one tile wide.
                    if (part == null) {
                        frameRect.offset(frameRect.getWidth(), 0f)
                        continue
                    }
                    // For the composition, tiles are clipped at the end of the part under them so
                    // each part's thumbnails stop at its boundary.
                    val partEndX = if (isSingleVideo) videoEndX else minFloat(videoEndX, timeToX(part.endPosition))
                    val isClipped = frameRect.getLeft() < videoStartX || frameRect.getRight() > partEndX
                    if (!isSingleVideo) {
                        // Keeps the index inside the part's own frames so a tile never shows a
                        // neighbouring part's frame.
                        frameIndex = clamp(frameIndex,
                                (part.offset * totalFrameCount / duration).toInt() + 1,
                                (part.endPosition * totalFrameCount / duration).toInt())
                    }
                    // Shows an empty bitmap until the loader has stored the frame.
                    val frameContent = getCachedFrame(frameIndex) ?: BitmapUtils.EMPTY_BITMAP
                    // The crop source rect is recomputed only when the bitmap size differs from
                    // the current source rect.
                    if (frameContent.width != frameSourceRect.width() || frameContent.height != frameSourceRect.height()) {
                        val cropRect = MultiRect.obtain(pool)
                        MultiRect.fitCenterCrop(cropRect, frameRect.getWidth().roundToInt(), frameRect.getHeight().roundToInt(),
                                frameContent.width, frameContent.height, true)
                        cropRect.round(frameSourceRect)
                    }
                    // Clipped tiles draw inside a layer bounded by the video start and the part
                    // end.
                    if (isClipped) {
                        val clipRect = MultiRect.obtain(pool, frameRect).also {
                            it.setLeft(maxFloat(it.getLeft(), videoStartX))
                            it.setRight(minFloat(it.getRight(), partEndX))
                        }
                        canvas.saveLayer(clipRect, null, 31)
                    }
                    canvas.drawBitmap(frameContent, frameSourceRect, frameRect, backgroundPaint)
                    if (isClipped) {
                        canvas.restore()
                        // A tile cut by the part end is followed by one starting exactly at that
                        // end; once a tile starts past it, the next part is looked up and tiling
                        // jumps to its offset, or stops if there is none.
                        if (frameRect.getLeft() < partEndX) {
                            frameRect.offsetTo(partEndX, frameRect.getTop())
                            continue
                        }
                        // continue with the next part, if there is one behind the current
                        val nextPart = getPartAtTime(maxLong(frameTime, 1L), 1)
                        if (nextPart != null && nextPart.offset >= part.endPosition) {
                            frameRect.offsetTo(timeToX(nextPart.offset) + 1, frameRect.getTop())
                            continue
                        }
                        break
                    }
                    frameRect.offset(frameRect.getWidth(), 0f)
                }
            } finally {
                // fade the thumbnails outside of the trim range
                val leftOutside = MultiRect.obtain(pool, fullRect).also {
                    it.setRight(trimRect.getLeft())
                }
                canvas.drawRect(leftOutside, fadePaint)
                val rightOutside = MultiRect.obtain(pool, fullRect).also {
                    it.setLeft(trimRect.getRight())
                }
                canvas.drawRect(rightOutside, fadePaint)
                // Merges the faded thumbnail layer back onto the canvas.
                canvas.restore()
            }
        }

        // Its own layer so the DST_OUT clear only removes the range fill and not the thumbnails
        // beneath.
        canvas.saveLayer(rangeRect, null, 31)
        val fraction = clamp(limitFlashAlpha(), 0f, 1f)
        rangePaint.color = Color.argb(
                (Color.alpha(rangeColor) + (Color.alpha(rangeLimitColor) - Color.alpha(rangeColor)) * fraction).roundToInt(),
                (Color.red(rangeColor) + (Color.red(rangeLimitColor) - Color.red(rangeColor)) * fraction).roundToInt(),
                (Color.green(rangeColor) + (Color.green(rangeLimitColor) - Color.green(rangeColor)) * fraction).roundToInt(),
                (Color.blue(rangeColor) + (Color.blue(rangeLimitColor) - Color.blue(rangeColor)) * fraction).roundToInt())
        canvas.drawRoundRect(rangeRect, cornerRadiusPx, cornerRadiusPx, rangePaint)
        // Leaves only the rounded border between the trim rect and the thumb rect visible.
        canvas.drawRect(trimRect, clearPaint)
        canvas.restore()
        drawHandle(canvas, startHandleRect)
        drawHandle(canvas, endHandleRect)

        if (advancedInformationMode) {
            // Text is right-aligned to the trim end, or the view edge if that is nearer, and
            // top-aligned to the trim rect, with an 8 dp background margin.
            val trimDuration = maxLong(getEndTimeInNanoseconds() - getStartTimeInNanoseconds(), 0L)
            if (trimDuration > 0L) {
                val text = formatTime(trimDuration)
                val textBounds = drawableFont.fillTextBounds(text, 12 * uiDensity, MultiRect.obtain(), 1f, Paint.Align.LEFT) setRecycler pool
                val textBackground = MultiRect.obtain(textBounds).also {
                    it.addMargin(uiDensity * 8, 8 * uiDensity)
                } setRecycler pool
                canvas.save()
                try {
                    canvas.translate(minFloat(trimRect.getRight(), fullRect.getRight()) - textBackground.getWidth() - textBackground.getLeft(),
                            trimRect.getTop() - textBackground.getTop())
                    canvas.drawRect(textBackground, tooltipBackgroundPaint)
                    canvas.drawText(text, 0f, 0f, drawableFont.textPaint)
                } finally {
                    canvas.restore()
                }
            }
        }

        // The playhead is hidden while a trim handle or the whole range is being dragged.
        if (dragMode == DragMode.TIME || dragMode == null) {
            canvas.drawRoundRect(timeHandleRect, timeHandleRect.width(), timeHandleRect.width(), thumbPaint)
        }

        // Keeps redrawing while the flash is fading so its color keeps changing.
        if (limitFlashAlpha() > 0.0001f) {
            postInvalidate()
        }
        pool.recycle()
    }

    /**
     * Requests a layout on the next message loop pass after attaching.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post {
            requestLayout()
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // From API 29, edge strips as wide as the system gesture insets are excluded from system
        // gestures so drags near the edges reach the slider.
        if (Build.VERSION.SDK_INT >= 29) {
            val systemGestureInsets = rootView.rootWindowInsets.systemGestureInsets
            systemGestureRects[0].set(0, 0, systemGestureInsets.left, height)
            systemGestureRects[1].set(width - systemGestureInsets.right, 0, width, height)
            systemGestureExclusionRects = systemGestureRects
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Marks the view attached once it has a parent and a size, which lets selectedVideo
        // changes clear the cache; the focus jumps without animation.
        if (parent != null) {
            attached = true
        }
        updateFocus(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(rawEvent: MotionEvent): Boolean {
        val pool = RecyclableHolder.POOL.obtain()
        val handled = if (hasVideoDuration()) {
            val event = TouchGesture.obtain(rawEvent) setRecycler pool
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Start and length are cached here because SCROLL moves compute from them and
                // START/END limits use the current range.
                dragStartX = timeToX(getStartTimeInNanoseconds())
                startTimeCache = getStartTimeInNanoseconds()
                trimDurationCache = getEndTimeInNanoseconds() - getStartTimeInNanoseconds()
                val startHandleArea = (getHandleRect() setRecycler pool).also {
                    it.setMinimumSize(touchRadius * uiDensity)
                }
                // Each touch area is enlarged to at least touchRadius dp, and the start handle
                // wins where areas overlap.
                dragMode = if (event.hitTest(startHandleArea)) {
                    DragMode.START
                } else {
                    val endHandleArea = (getEndHandleRect() setRecycler pool).also {
                        it.setMinimumSize(touchRadius * uiDensity)
                    }
                    if (event.hitTest(endHandleArea)) {
                        DragMode.END
                    } else {
                        val timeHandleArea = (getTimeHandleRect() setRecycler pool).also {
                            it.setMinimumSize(touchRadius * uiDensity)
                        }
                        if (event.hitTest(timeHandleArea)) DragMode.TIME else DragMode.SCROLL
                    }
                }
                startHandleUpdateLoop()
                trimLabelView?.dismiss()
                trimLabelView = TrimSliderLabel.create(this, "")
                // Starts a seek on the video state, matched by stopSeek on release.
                videoState.startSeek()
                true
            } else if (event.isActionUp()) {
                trimLabelView?.dismiss()
                trimLabelView = null
                // stopSeek runs only for a gesture that began with a down here; the false result
                // lets the superclass see the release too.
                if (dragMode != null) {
                    videoState.stopSeek()
                }
                dragMode = null
                updateFocus()
                false
            } else {
                val spanRect = getSpanRect() setRecycler pool
                val diff = event.obtainDiff() setRecycler pool
                // Auto scroll speed is 20 times the pixels beyond the slop zone, in time per pixel
                // of the trim length, and at least 1 ns per second. Example: 4 s trim over 1000 px
                // is 4_000_000 ns per px, so 10 px past the edge gives 800_000_000 ns per second.
                val timePerPixel = trimDurationCache / spanRect.getWidth()
                val scrollStartX = spanRect.getLeft() - dragSlopDp * uiDensity
                val scrollEndX = spanRect.getRight() + dragSlopDp * uiDensity
                val x = diff.currentX
                lastScrollDistance = (if (x < scrollStartX) {
                    -maxFloat(timePerPixel * (scrollStartX - x) * 20, 1f)
                } else if (x > scrollEndX) {
                    maxFloat(timePerPixel * (x - scrollEndX) * 20, 1f)
                } else {
                    0f
                }).roundToLong()
                val time = xToTimeClamped(diff.currentX)
                // A move with no active gesture only moves the playhead, and the event is not
                // reported as handled.
                if (dragMode == null) {
                    setCurrentTimeInNanoseconds(time - 1L)
                    false
                } else {
                    when (dragMode) {
                        DragMode.START -> {
                            setStartTimeInNanoseconds(time)
                            setCurrentTimeInNanoseconds(getStartTimeInNanoseconds())
                        }
                        DragMode.TIME -> setCurrentTimeInNanoseconds(time)
                        DragMode.END -> {
                            setEndTimeInNanoseconds(time)
                            setCurrentTimeInNanoseconds(getEndTimeInNanoseconds())
                        }
                        DragMode.SCROLL -> {
                            // Converts the finger's x travel into time; dragging right moves the
                            // range earlier, and the focus jumps to keep the range filling the
                            // span.
                            val scrolledTime = (diff.xDiff * getVideoDurationInNanoseconds() / (getSpanWidth() * timeViewZoom)).roundToLong()
                            setTrimRange(maxLong(startTimeCache - scrolledTime, 0L), trimDurationCache)
                            setCurrentTimeInNanoseconds(getStartTimeInNanoseconds())
                            updateFocus(false)
                        }
                        null -> {}
                    }
                    true
                }
            }
        } else {
            false
        }
        // Unhandled events go to the superclass before the pool is released.
        val result = handled || super.onTouchEvent(rawEvent)
        pool.recycle()
        return result
    }

    /**
     * Grows the rect around its center so that it is at least [size] wide and high.
     */
    private fun MultiRect.setMinimumSize(size: Float) {
        if (width() < size) inset((width() - size) / 2f, 0f)
        if (height() < size) inset(0f, (height() - size) / 2f)
    }

    /**
     * Bumping the version under the write lock makes running loaders discard their frames, and
     * clearing the pending set lets every index load again.
     */
    private fun clearFrameCache() {
        frameCacheLock.write {
            frameCacheVersion++
            frameCache.clear()
            pendingFrameIndices.clear()
        }
    }
}
