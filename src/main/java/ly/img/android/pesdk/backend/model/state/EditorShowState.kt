package ly.img.android.pesdk.backend.model.state

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import java.lang.ref.WeakReference
import ly.img.android.ResourceIds
import ly.img.android.pool.MultiRect
import ly.img.android.pool.Transformation
import ly.img.android.util.maxFloat
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.views.LayerListView
import ly.img.android.pesdk.backend.views.UiDrawable
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Holds the canvas and preview geometry, the zoom animation and the overlay drawers, and publishes
 * every change as an "EditorShowState.*" event.
 */
class EditorShowState : ImglyState() {
    private var ready = false
    private var previewReady = false
    private var overlayLocked = false
    private var imageIsPng = false

    /**
     * The LoadState of this state.
     *
     * @see LoadState
     */
    private val loadState: LoadState by lazy { getStateModel(LoadState::class.java) }

    /**
     * The canvas transformation. Note for internal use only.
     *
     * @see .getCanvasTransformation
     */
    private var canvasTransformation: Transformation? = null

    /**
     * Sets the canvas transformation and notifies about the change.
     */
    private fun updateCanvasTransformation(transformation: Transformation) {
        canvasTransformation = transformation
        dispatchEvent("EditorShowState.TRANSFORMATION")
    }

    /**
     * Gets current transformation.
     *
     * @return current transformation
     */
    fun getCanvasTransformation(): Transformation = (canvasTransformation
            ?: Transformation.obtainPermanent().apply {
                canvasTransformation = this
                applySettings(transformSettings)
            }).let { Transformation.obtainCopyOf(it) }

    /**
     * The display transformation is a freshly obtained object, so it is recycled in the finally
     * block even if mapping the crop rect throws.
     */
    fun getTransformedCropRect(): MultiRect = getDisplayTransformation().let { transformation ->
        try {
            val transformSettings = this.getStateModel(TransformSettings::class.java)
            transformSettings.getMappedCropRect(MultiRect.obtain(), transformation)
        } finally {
            transformation.recycle()
        }
    }


    /**
     * Gets Display transformation. Modify the return value is allowed.
     *
     * @return the display transformation
     */
    fun getDisplayTransformation(): Transformation = (canvasTransformation
            ?: Transformation.obtainPermanent().apply {
                reset()
                canvasTransformation = this
                applySettings(transformSettings)
            }).let {
        transformSettings.transformation.apply {
            postConcat(canvasTransformation)
        }
    }

    /**
     * The scale of the canvas.
     */
    private var scale = 1f


    /**
     * The list of UiDrawables that can draw in ui overlay
     *
     * @see UiDrawable
     */
    private val uiOverlayDrawers = ArrayList<UiDrawable>()

    fun invalidateUiOverlay() {
        dispatchEvent("EditorShowState.UI_OVERLAY_INVALID")
    }

    /**
     * The bounds of the canvas. Be aware a, there is no applied image rotation to this bounds.
     */
    private var imageRect = Rect(0, 0, 1, 1)

    /**
     * The image bounds as [MultiRect].
     *
     * @see MultiRect
     */
    private val imageBounds = MultiRect.permanent(0f, 0f, 1f, 1f)


    /**
     * The actual bounds of the preview view
     */
    private val viewRect = Rect()
    /**
     * This reuses one scratch Rect, so a value read here is overwritten by the next read.
     */
    private val clampedViewRect
        get() = scratchRect.let { clipToViewport(it) }

    // scratch object
    private val scratchRect: Rect = Rect()

    /**
     * Translate [rect] to preview bounds.
     * Write only. Means it's overrides rect but guarantees that values are only in bounds of the preview.
     *
     * @return the given [rect]
     */
    fun clipToViewport(rect: Rect): Rect {
        rect.set(viewRect)
        // A stageOverlap of zero or less (it starts at -1) means no overlap. A positive value caps
        // the bottom edge so content stays above the overlapping view.
        if (stageOverlap > 0) {
            rect.bottom = minOf(viewRect.bottom, stageOverlap)
        }
        // Moves the rect to the origin, so the result is in view-local coordinates and only width
        // and height come from the view position.
        rect.offsetTo(0, 0)
        return rect
    }

    /**
     * Sets the viewport bounds.
     *
     * @param left   the actual view left bounds
     * @param top    the actual view top bounds
     * @param width  the actual view width
     * @param height the actual view height
     */
    fun setViewport(left: Int, top: Int, width: Int, height: Int): EditorShowState {
        viewRect.set(left, top, left + width, top + height)
        dispatchEvent("EditorShowState.CHANGE_SIZE")
        return this
    }

    /**
     * Apply current transformation matrix to [rectToTransform].
     *
     * @param rectToTransform the [MultiRect] to transform to.
     */
    fun transformRect(rectToTransform: MultiRect?): MultiRect = getStateModel(TransformSettings::class.java)
            .getCropRect(rectToTransform!!)


    /**
     * Applies [transformation] to [rectToTransform] using the [TransformSettings].
     *
     * @param rectToTransform          the [MultiRect] to override.
     */
    fun transformRectWith(transformation: Transformation?, rectToTransform: MultiRect?): MultiRect = getStateModel(TransformSettings::class.java)
            .getMappedCropRect(rectToTransform!!, transformation!!)

    fun markReady() {
        ready = true
        dispatchEvent("EditorShowState.IS_READY")
    }

    /**
     * Set's scale to given values.
     *
     * @param scale          the scale to apply
     * @param sourcePosition the source position
     * @param destPosition   the destination position
     */
    fun setScaleImmediately(scale: Float, sourcePosition: FloatArray?, destPosition: FloatArray?) {
        // Cancels a running animation first. Otherwise its end callback would snap the canvas back
        // to the old animation target.
        transformAnimator?.cancel()
        this.scale = scale
        // Only changes the canvas when a transformation already exists. The event is still sent
        // either way.
        canvasTransformation?.setPolyAndTransform(scale, 0f, false, sourcePosition, destPosition)
        dispatchEvent("EditorShowState.TRANSFORMATION")
    }

    private val transformSettings: TransformSettings by lazy { getStateModel(TransformSettings::class.java) }
    private var transformAnimator: ValueAnimator? = null

    /**
     * Animates the transition to [scale] & ([sourcePos] -> [destinationPos])
     *
     * @param delay          delay for the animation [ms]
     * @param duration       duration of the animation [ms]
     * @param scale          the scale that the transformation will set to
     * @param sourcePos      the start position
     * @param destinationPos the end position
     * @see ValueAnimator
     */
    fun animateTransformation(
            delay: Int,
            duration: Int,
            scale: Float,
            sourcePos: FloatArray,
            destinationPos: FloatArray
    ) {

        // The animator is created once and then reused with new start and end values. Cancelling
        // first lets the restart begin from the current canvas transformation.
        transformAnimator?.cancel()

        val previousTransform = Transformation.obtainCopyOf(canvasTransformation)
        val currentTransform = Transformation.obtain().apply {
            setPolyAndTransform(scale, 0f, false, sourcePos, destinationPos)
        }

        if (transformAnimator == null) {
            transformAnimator = ObjectAnimator.ofObject(
                    Transformation.EVALUATOR,
                    previousTransform,
                    currentTransform
            )
                    .also {
                        it.addUpdateListener { valueAnimator ->
                            updateCanvasTransformation(valueAnimator.animatedValue as Transformation)
                        }
                        it.addListener(animatorListener)
                    }
        } else {
            transformAnimator?.setObjectValues(previousTransform, currentTransform)
        }
        // The positions are copied into the listener because callers pass shared scratch arrays
        // that the next zoom call overwrites. The listener needs the final values when the
        // animation ends.
        animatorListener.cancelled = false
        animatorListener.targetScale = scale
        sourcePos.copyInto(animatorListener.sourcePosition)
        destinationPos.copyInto(animatorListener.destinationPosition)
        transformAnimator?.also {
            it.startDelay = delay.toLong()
            it.duration = duration.toLong()
            it.start()
        }
    }

    fun onSourceLoaded(loadState: LoadState) {
        // Stops while the source size is still zero, so nothing is changed.
        if (loadState.getSourceSize().isZero()) {
            return
        }

        imageIsPng = loadState.imageSource?.imageFormat == ImageFileFormat.PNG
        imageRect = Rect(0, 0, loadState.getSourceSize().width, loadState.getSourceSize().height)
        imageBounds.set(getImageRect())
        dispatchEvent("EditorShowState.IMAGE_RECT")
        // No zoom can be worked out while the viewport has no area.
        if (viewRect.width() <= 0 || viewRect.height() <= 0) {
            return
        }
        // The first zoom is posted to the main thread because this callback may run on another
        // thread.
        ThreadUtils.runOnMainThread(object : ThreadUtils.MainThreadRunnable() {
            override fun run() {
                transformRect(MultiRect.obtain()).also {
                    zoomToCropRectOfSelection(it, false)
                    it.recycle()
                }
            }
        })
    }

    fun applySettings(transformSettings: TransformSettings?) {
        transformSettings!!.transformedCropRect.also {
            zoomToCropRect(it, getSelectedLayerScale(), false)
            it.recycle()
        }
    }

    fun setPreviewView(previewView: LayerListView?) {
        previewViewRef = WeakReference(previewView)
    }

    fun getPreviewView(): LayerListView? = previewViewRef.get()

    fun removeUiOverlayDrawer(uiOverlayDrawer: UiDrawable) {
        uiOverlayDrawers.remove(uiOverlayDrawer)
    }

    fun zoomToCropRect(cropRect: MultiRect, fillScale: Float, animate: Boolean) {
        // Fits the crop rect inside the viewport. For example, a 1000x500 viewport with a 2000x500
        // crop and fillScale 1 gives min(0.5, 1.0) = 0.5.
        val workingRect = clampedViewRect

        // The lower bound of 0.0001 keeps the scale positive when the crop rect is very large.
        val scale: Float = maxFloat(minOf(
                workingRect.width() / (cropRect.width() * fillScale),
                workingRect.height() / (cropRect.height() * fillScale)
        ), 0.0001f)

        // These scratch buffers are reused on every call, so the animation listener takes its own
        // copy of them.
        sourceCenter[0] = cropRect.centerX()
        sourceCenter[1] = cropRect.centerY()

        destinationCenter[0] = workingRect.centerX().toFloat()
        destinationCenter[1] = workingRect.centerY().toFloat()

        if (animate) {
            animateTransformation(200, 500, scale, sourceCenter, destinationCenter)
        } else {
            setScaleImmediately(scale, sourceCenter, destinationCenter)
        }
    }

    /**
     * Weak reference to the preview view
     */
    private var previewViewRef = WeakReference<LayerListView>(null)

    /**
     * An offset in the viewport to allow overlap with other views.
     *
     * @see .setStageOverlap
     */
    private var stageOverlap = -1

    // scratch buffers
    private val sourceCenter = FloatArray(2)
    private val destinationCenter = FloatArray(2)

    /**
     * Zooms to the given rect considering the layer scale given.
     *
     * @param cropRect  the crop rect
     * @param animation if true, it will animate the transformation
     */
    fun zoomToCropRectOfSelection(cropRect: MultiRect, animation: Boolean) {
        zoomToCropRect(cropRect, getSelectedLayerScale(), animation)
    }

    /**
     * Zooms to the current Crop.
     *
     * @param animation the animation
     */
    fun zoomToCurrentCrop(animation: Boolean) {
        transformSettings.getCropRect(MultiRect.obtain()).also {
            zoomToCropRect(it, getSelectedLayerScale(), animation)
            it.recycle()
        }
    }

    /**
     * @return if the given mode is forced
     */
    fun hasCanvasMode(canvasMode: Int): Boolean = (this.canvasMode and canvasMode) == canvasMode

    /**
     * Translate [rect] to preview bounds.
     * Write only. Means it's overrides rect but guarantees that values are only in bounds of the preview.
     *
     * @return the given [rect]
     */
    fun clipRectToViewport(rect: MultiRect): MultiRect = rect.also {
        // This is the MultiRect twin of clipToViewport and uses the same overlap and origin rules.
        it.set(viewRect)
        if (stageOverlap > 0) {
            rect.setBottom(minOf(viewRect.bottom, stageOverlap).toFloat())
        }
        rect.offsetTo(0f, 0f)
    }

    /**
     * Locks the overlay
     */
    fun lockOverlay() {
        overlayLocked = true
    }

    /*
     * Canvas modes
     */
    private var canvasMode: Int = defaultCanvasMode

    fun setCanvasMode(canvasMode: Int) {
        this.canvasMode = canvasMode
        dispatchEvent("EditorShowState.CANVAS_MODE")
    }

    /**
     * The animator listener for, for the transformation animation.
     *
     * @see Animator.AnimatorListener
     */
    private val animatorListener = TransformAnimatorListener()

    /**
     * Adds an [uiOverlayDrawer] to the Ui overlay on top like the selected layer.
     */
    fun addUiOverlayDrawerOnTop(uiOverlayDrawer: UiDrawable) {
        // Removing first stops the drawer from being listed twice and moves it to the end of the
        // list.
        uiOverlayDrawers.remove(uiOverlayDrawer)
        uiOverlayDrawers.add(uiOverlayDrawer)
    }

    fun setStageOverlap(vHeight: Int) {
        stageOverlap = vHeight
        dispatchEvent("EditorShowState.STAGE_OVERLAP")
    }

    fun callPreviewDirty() {
        dispatchEvent("EditorShowState.PREVIEW_DIRTY")
    }

    override fun describeContents(): Int = 0

    fun getImageRect(): Rect {
        // A width of 1 or less means the rect is still the initial 1x1 placeholder. Off the main
        // thread it is filled from the load state's source size.
        if (imageRect.width() <= 1 && !ThreadUtils.isMainThread()) {
            imageRect = Rect(0, 0, loadState.getSourceSize().width, loadState.getSourceSize().height)
        }
        return imageRect
    }

    fun getImageBounds(): MultiRect = imageBounds

    /**
     * Gets the scale of the selected layer.
     * If there is no layer selected it returns 1
     *
     * @return the scale of the selected layer
     */
    fun getSelectedLayerScale(): Float = getStateModel(LayerListSettings::class.java)
            .selected?.aspectRatio ?: 1f

    fun getViewport(): Rect = viewRect


    fun getOperationClasses(): Array<Class<out RoxOperation>> =
            ResourceUtils.loadClassArray(ResourceIds.imgly_operator_stack, RoxOperation::class.java)


    /**
     * Returns the current scale
     *
     * @return the scale of this Stage
     */
    fun getScale(): Float = scale

    /**
     * The actual view height
     *
     * @return the actual view height
     */
    fun getViewportHeight(): Int {
        return viewRect.height()
    }

    /**
     * The actual view width
     *
     * @return the actual view width
     */
    fun getViewportWidth(): Int {
        return viewRect.width()
    }

    /**
     * Returns the uiOverlayDrawers.
     * Warning using this method is dangerous.
     *
     * @return the uiOverlayDrawers
     */
    fun getUiOverlayDrawers(): ArrayList<UiDrawable> {
        return uiOverlayDrawers
    }

    fun onPreviewRendered() {
        // PREVIEW_IS_READY is sent only for the first rendered preview. PREVIEW_RENDERED is sent
        // for every one.
        if (!previewReady) {
            previewReady = true
            dispatchEvent("EditorShowState.PREVIEW_IS_READY")
        }
        dispatchEvent("EditorShowState.PREVIEW_RENDERED")
    }

    fun isImagePng(): Boolean = imageIsPng

    fun requestPreviewUpdate() {
        ThreadUtils.runOnMainThread(
                object : ThreadUtils.MainThreadRunnable() {
                    override fun run() {
                        val selectedLayerBounds = transformRect(MultiRect.obtain())
                        zoomToCropRectOfSelection(selectedLayerBounds, false)
                        selectedLayerBounds.recycle()
                    }
                }
        )
    }


    /**
     * @param ignored flag will be ignored
     */
    fun ignoreFlag(ignored: Boolean) {
    }

    /**
     * Returns true if the overlay has been locked
     *
     * @return true if the overlay has been locked
     */
    fun isOverlayLocked(): Boolean = overlayLocked

    /**
     * Returns if the Editor is shown in the Activity is resumed
     *
     * @return true if resumed
     */
    /**
     * True if the Activity at which the editor is displayed is in it's resumed state
     */
    var isResumed = false
        private set


    /**
     * Returns if the Editor related Views was laid out and are ready to get content set
     *
     * @return true if initialized
     */
    fun isReady(): Boolean = ready

    /**
     * Notifies that a layer was canceled
     */
    fun notifyCanceledLayer() {
        dispatchEvent("EditorShowState.CANCELED_LAYER_EVENT")
    }

    /**
     * Notifies that a layer was double tapped
     */
    fun notifyLayerDoubleTapped() {
        dispatchEvent("EditorShowState.LAYER_DOUBLE_TAPPED")
    }

    /**
     * Notifies that a layer touch ended
     */
    fun notifyLayerTouchEnd() {
        dispatchEvent("EditorShowState.LAYER_TOUCH_END")
    }

    /**
     * Notifies that a layer touch started
     */
    fun notifyLayerTouchStart() {
        dispatchEvent("EditorShowState.LAYER_TOUCH_START")
    }

    /**
     * Pauses this editor
     */
    fun pauseEditor() {
        // The event goes out before the flag changes, so listeners still see the previous
        // isResumed value.
        dispatchEvent("EditorShowState.PAUSE")
        isResumed = false
    }

    companion object {
        /**
         * This is a bit mask of canvas modes, read by hasCanvasMode. New instances take the value
         * it has when they are created.
         */
        @JvmField
        var defaultCanvasMode = 15
    }

    /**
     * Resumes this editor
     */
    fun resumeEditor() {
        // As in pauseEditor, listeners run while isResumed still holds the old value.
        dispatchEvent("EditorShowState.RESUME")
        isResumed = true
    }


    /**
     * Notify an immediate shutdown of the editor
     */
    fun notifyShutdown() {
        dispatchEvent("EditorShowState.SHUTDOWN")
    }

    /**
     * The animator listener for, for the transformation animation.
     *
     * @see Animator.AnimatorListener
     */
    private inner class TransformAnimatorListener : Animator.AnimatorListener {

        /**
         * Animator calls onAnimationEnd after a cancel as well. This flag stops the cancelled
         * animation from snapping to its target.
         */
        var cancelled = false
        var targetScale = 0f
        val sourcePosition = floatArrayOf(0f, 0f)
        val destinationPosition = floatArrayOf(0f, 0f)

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        /**
         * On a normal end the exact target is applied. This also clears the reference to the
         * animator inside setScaleImmediately.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!cancelled) {
                setScaleImmediately(targetScale, sourcePosition, destinationPosition)
            }
        }

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationStart(animation: Animator) {
            cancelled = false
        }
    }
}
