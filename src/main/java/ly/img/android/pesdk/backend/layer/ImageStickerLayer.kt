/*
 * Renders one image sticker as a GL layer and draws its on-screen editing frame and snapping
 * guides. Placement comes from the layer settings. Pixels come from a cached bitmap that
 * LoadPictureCacheTask scales to a target pixel count and paints into a CanvasTexture, either on
 * its own thread or synchronously. The cache is sized to the on-screen preview area and reloaded
 * at output size for non-preview draws. Touch gestures turn finger movement into new placement
 * values, with snapping, and write them back to the settings. Drawing waits for
 * isInitialTextureRendered, which only a finished cache load sets; refresh and onRebound reset the
 * cache state so the next load is never skipped.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.opengl.GLES20
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.ceil
import kotlin.math.roundToLong
import kotlin.math.sqrt
import ly.img.android.opengl.canvas.GlLayerRect
import ly.img.android.texture.CanvasTexture
import ly.img.android.texture.GlTexture
import ly.img.android.texture.Loadable
import ly.img.android.pesdk.backend.layer.base.DrawLayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.SnapIndicator
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader
import ly.img.android.pesdk.ui.edgehandles.CornerHandleFrame
import ly.img.android.pesdk.ui.edgehandles.EdgeHandle
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.PositionVector
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchGesture
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw
import ly.img.android.asset.model.ImageSticker
import ly.img.android.pool.MultiRect
import ly.img.android.pool.RecyclableHolder
import ly.img.android.pool.Transformation
import ly.img.android.util.maxDouble
import ly.img.android.util.maxLong
import ly.img.android.util.minInt

/** Draws an image sticker layer and its editing UI. */
@SuppressLint("ViewConstructor")
open class ImageStickerLayer(stateHandler: StateHandler, protected val settings: ImageStickerLayerSettings)
    : DrawLayer(stateHandler), StateChangeListener {

    /**
     * identityHashCode makes the loader thread name unique per layer instance, so two stickers do
     * not share one named task.
     */
    protected open val renderTaskID = "StickerRenderer${System.identityHashCode(this)}"

    /**
     * Screen position of the sticker centre, recorded when a gesture starts on an edge handle;
     * each move event pins the gesture pivot back to it so scaling and rotating turn around the
     * centre.
     */
    protected var fixedCenterPointX: Float = 0F
    protected var fixedCenterPointY: Float = 0F

    protected lateinit var glProgramSticker: GlProgramStickerDraw
    protected lateinit var glTexture: GlTexture
    protected lateinit var glLayerRect: GlLayerRect

    /**
     * startPos holds the placement at the last gesture checkpoint; formatPos is rebuilt from it on
     * every move, so movement diffs are always applied to the start position, not added up.
     */
    protected var startPos = PositionVector()
    protected var formatPos = PositionVector()

    /**
     * Pixel size of the sticker source, 0 until the first cache load calls setSourceSize;
     * obtainSpriteDestinationRect uses at least 1 for each side so an unloaded sprite still gives
     * a finite rect.
     */
    protected open var spriteWidth = 0
    protected open var spriteHeight = 0

    /**
     * isCacheLoading blocks a second async load while one is running; isInitialTextureRendered
     * gates onDrawLayer and setImageDimensions until a load has been tried.
     */
    protected var isCacheLoading = false
    protected var isInitialTextureRendered: Boolean = false

    /**
     * -1 marks "no cache yet", which makes internalLoadBitmapCache skip its size-difference check;
     * maxCachePixelSize caps requests at the source's own pixel count once a bitmap source is
     * known.
     */
    protected var cachePixelSize = -1L
    protected var loadCachePixelSize = -1L
    protected var maxCachePixelSize = Long.MAX_VALUE

    /**
     * Updated by [setImageRect]
     */
    protected val imageRect = Rect()
    /**
     * Set by refresh while a load is running; setImageDimensionTask, posted when the load
     * finishes, turns it into one more refresh.
     */
    @Volatile
    protected var wantRefresh = false
    protected var startMotionWithFixedCenterPoint = false

    /**
     * Pixel area of the sprite at its current on-screen UI size, used as the default cache size;
     * e.g. a 300 by 200 screen rect gives 60000. It is 0 while imageRect is empty, and
     * internalLoadBitmapCache rejects 0.
     */
    private val previewSize: Long
        get() {
            return if (imageRect.width() > 0 && imageRect.height() > 0) {
                val rect = obtainSpriteDestinationRect(imageToScreenUITransformation)
                val size = (rect.width() * rect.height()).roundToLong()
                rect.recycle()
                size
            } else {
                0
            }
        }

    /**
     * Open so subclasses can supply their own loader; internalLoadBitmapCache runs it inline or
     * enqueues it.
     */
    protected open val loadPictureCacheTask: ThreadUtils.NamedThread = LoadPictureCacheTask()

    /**
     * The companion's snapping settings are read once, when this field is set, so changing them
     * later only affects layers created afterwards.
     */
    protected open val snappingHelper: SnapIndicator = SnapIndicator(SNAP_RANGE_IN_DP, SNAP_PADDING_LEFT,
            SNAP_PADDING_TOP,
            SNAP_PADDING_RIGHT,
            SNAP_PADDING_BOTTOM,
            SNAP_TO_HORIZONTAL_CENTER, SNAP_TO_VERTICAL_CENTER,
            SORTED_ROTATION_SNAP_POINTS)

    /**
     * Posted by finishLoad after each cache load, so the first placement can be computed once the
     * sprite size is known, and any refresh requested during the load runs then.
     */
    protected val setImageDimensionTask = object : ThreadUtils.MainThreadRunnable() {
        override fun run() {
            setImageDimensions()
            if (wantRefresh) {
                wantRefresh = false
                refresh()
            }
        }
    }

    /**
     * Scheduled after every preview draw to bring the cache back to preview size. Until the first
     * texture has been rendered it re-posts itself and requests a render, so it keeps retrying the
     * load.
     */
    protected val invalidateCache = object : ThreadUtils.MainThreadRunnable() {
        override fun run() {
            loadBitmapCacheAsync()
            if (!isInitialTextureRendered) {
                ThreadUtils.runOnMainThread(this)
                render()
            }
        }
    }

    /**
     * Edge and corner handles around the sprite; onMotionEvent checks whether a gesture starts on
     * one of its EdgeHandle children.
     */
    protected val boundingBoxUIElement = CornerHandleFrame()

    /**
     * Without this flag the layer's onDrawUI frame and guides would not be drawn.
     */
    init {
        setWillDrawUi(true)
    }

    protected var uiPaint: Paint? = Paint().apply {
        alpha = 255
        isFilterBitmap = true
        isAntiAlias = true
    }

    /**
     * The first placement waits for the main thread, because setImageDimensions needs imageRect
     * and a rendered texture; invalidating the source makes the first load read it anew.
     */
    init {
        object : ThreadUtils.MainThreadRunnable() {
            override fun run() {
                setImageDimensions()
            }
        }.schedule()
        settings.currentConfig.source.invalidate()
        render()
    }

    /**
     * A tap inside the sprite, or within the grown hit margin, cycles to the next variant only
     * when cycling on tap is enabled and there is more than one variant. It returns true for any
     * hit so the tap counts as handled.
     */
    override fun doRespondOnClick(event: TouchGesture): Boolean {
        val inBitmap = isInBitmap(event)
        if (inBitmap) {
            if (settings.cycleOnTap && settings.hasMultipleVariants()) {
                settings.cycleVariant()
                refresh()
            }
        }
        return inBitmap

    }

    /**
     * Called when the GL context is ready; it resets all cache state and creates a 1 by 1
     * CanvasTexture that the first load resizes. A headless renderer loads synchronously and
     * reports whether a load was started; otherwise the load is queued and setup always succeeds.
     */
    override fun glSetup() : Boolean {
        isInitialTextureRendered = false
        isCacheLoading = false

        cachePixelSize = -1
        glLayerRect = GlLayerRect()

        glTexture = CanvasTexture(1, 1)
        glTexture.setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE)

        glProgramSticker = GlProgramStickerDraw()
        glProgramSticker.setPremultiplied(true)
        return if (isHeadlessRenderer) {
            refreshSync()
        } else {
            refresh()
            true
        }
    }

    @SuppressLint("WrongThread")
    protected open fun internalLoadBitmapCache(maxPixelSize: Long, syncCall: Boolean): Boolean {
        if (maxPixelSize == 0L) return false
        if (!this::glTexture.isInitialized) return false
        if (isCacheLoading && !syncCall) return false

        val clampedSize = MathUtils.clamp(maxPixelSize, CACHE_THRESHOLD, maxCachePixelSize)
        val minSizeDiff = maxLong((glTexture.width.toLong() + 2L) * (glTexture.height + 2L) -
                (glTexture.width * glTexture.height), CACHE_THRESHOLD)

        if (isInitialTextureRendered && cachePixelSize >= 0 && Math.abs(clampedSize - cachePixelSize) < minSizeDiff) return false

        // Both sizes are set before the task runs because renderBitmapToTexture reads
        // loadCachePixelSize and the next call compares against cachePixelSize.
        isCacheLoading = true
        loadCachePixelSize = clampedSize
        cachePixelSize = loadCachePixelSize

        if (syncCall) loadPictureCacheTask.run()
        else loadPictureCacheTask.enqueue()

        return true
    }

    /**
     * Maps the first pointer through the inverted sprite matrix into sprite-local coordinates,
     * then tests it against the sprite rect centred on the origin and grown by 10 density units of
     * tolerance.
     */
    protected fun isInBitmap(event: TouchGesture): Boolean {
        val m = obtainSpriteMatrix()
        val im = m.invertedCopy()

        val fs = event.getPointerPosition(0)
        im.mapPoints(fs)
        im.recycle()
        m.recycle()

        val rect = obtainSpriteDestinationRect(imageToScreenUITransformation)
        rect.growBy(10 * uiDensity)

        val isIn = rect.contains(fs[0], fs[1])

        rect.recycle()
        return isIn
    }

    override fun isRelativeToCrop() = false

    /**
     * The default target is previewSize, so the async path always aims at the current on-screen
     * size.
     */
    protected open fun loadBitmapCacheAsync(maxPixelSize: Long = previewSize): Boolean {
        return internalLoadBitmapCache(maxPixelSize, false)
    }

    protected open fun loadBitmapCacheSync(maxPixelSize: Long = previewSize) = internalLoadBitmapCache(maxPixelSize, true)

    /**
     * Builds a rect from the sprite's width and height with the vector's source size on both axes,
     * then shifts it so its centre sits on the origin, as the sprite matrix expects.
     */
    protected fun obtainSpriteDestinationRect(transformation: Transformation): MultiRect {
        val positionVector = obtainSpriteVector(transformation)
        val rect = MultiRect.obtainFitRect(maxDouble(spriteWidth.toDouble(), 1.0).toFloat(), maxDouble(spriteHeight.toDouble(), 1.0).toFloat(), positionVector.sourceSize.toDouble(), positionVector.sourceSize.toDouble())
        rect.offset(-rect.centerX(), -rect.centerY())
        positionVector.recycle()
        return rect
    }

    /**
     * Translates to the sprite centre, mirrors around that centre if needed, then rotates around
     * it; this order keeps the mirror in sprite space, before the rotation.
     */
    protected fun obtainSpriteMatrix(): Transformation {
        val posVector = obtainSpriteVector(null)
        val m = Transformation.obtain()
        m.postTranslate(posVector.sourceX, posVector.sourceY)
        if (settings.isHorizontalMirrored) {
            m.postScale(-1f, 1f, posVector.sourceX, posVector.sourceY)
        }
        m.postRotate(posVector.sourceRotation, posVector.sourceX, posVector.sourceY)
        posVector.recycle()
        return m
    }

    /**
     * Like obtainSpriteDestinationRect but in screen destination coordinates, mapped to where the
     * sprite sits. With withRotation false the rotation step is left out, which onDrawUI uses for
     * the unrotated guide bounds.
     */
    protected fun obtainSpriteScreenBounds(withRotation: Boolean = true): MultiRect {
        val positionVector = obtainSpriteVector(imageToScreenUITransformation)
        val rect = MultiRect.obtainFitRect(spriteWidth.toFloat(), spriteHeight.toFloat(), positionVector.destinationSize.toDouble(), positionVector.destinationSize.toDouble())
        rect.offset(-rect.centerX(), -rect.centerY())
        val m = Transformation.obtain()
        m.postTranslate(positionVector.destinationX, positionVector.destinationY)
        if (settings.isHorizontalMirrored) {
            m.postScale(-1f, 1f, positionVector.destinationX, positionVector.destinationY)
        }
        if (withRotation)
            m.postRotate(positionVector.destinationRotation, positionVector.destinationX, positionVector.destinationY)
        m.mapRect(rect)
        m.recycle()

        positionVector.recycle()
        return rect
    }

    /**
     * The caller must recycle the returned pooled vector; with a null transformation its
     * destination values are not used, only the source values.
     */
    protected fun obtainSpriteVector(imageToScreenUITransformation: Transformation?): PositionVector {
        val vector = PositionVector.obtain()
        vector.setTransformation(imageToScreenUITransformation, imageRect.width().toFloat(), imageRect.height().toFloat())
        vector.setRelativeSource(settings.positionX, settings.positionY,
                settings.clampedStickerSize,
                settings.stickerRotation)
        return vector
    }

    /**
     * The layer listens to its settings only while attached, so placement changes trigger
     * onStateChangeEvent.
     */
    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        settings.addCallback(this)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        settings.removeCallback(this)
    }

    /**
     * Draws the sprite into the requested region. Until the first texture exists the frame is
     * flagged incomplete and nothing is drawn. The sprite matrix is the sticker placement followed
     * by the image-to-surface transform.
     */
    override fun onDrawLayer(requested: OperationSettingsReader) {
        if (!isInitialTextureRendered) {
            flagAsIncomplete()
            return
        }

        val imageToSurfaceTransformation = requested.transformation
        val format = requested.region

        val spriteMatrix = obtainSpriteMatrix()
        spriteMatrix.postConcat(imageToSurfaceTransformation)
        val spriteImageSize = obtainSpriteDestinationRect(imageToSurfaceTransformation)

        glLayerRect.prepareBounds(spriteImageSize, spriteMatrix, format)

        val surfaceRatio = getShowState().transformRectWith(requested.transformation, MultiRect.obtain())

        glLayerRect.updateBounds(spriteImageSize, spriteMatrix, surfaceRatio)
        spriteMatrix.recycle()

        // The show-state rect is normalised to the region, e.g. centre 500 in a 1000 wide region
        // gives 0.5; the shader uses this rect and the aspect to colour parts outside it with
        // OUTSIDE_COLOR_RGBA.
        val x: Float = surfaceRatio.centerX() / format.width()
        val y: Float = surfaceRatio.centerY() / format.height()
        val width: Float = surfaceRatio.width() / format.width()
        val height: Float = surfaceRatio.height() / format.height()
        val aspect: Float = format.aspectRatio.toFloat()

        spriteImageSize.recycle()
        surfaceRatio.recycle()

        // Load a cache that fits the requested output size
        if (!requested.isPreviewMode()) {
            val rect = obtainSpriteDestinationRect(imageToSurfaceTransformation)
            loadBitmapCacheSync((rect.width() * rect.height()).roundToLong())
            rect.recycle()
        }

        // Texture not loaded yet
        val loadable = glTexture as? Loadable
        // A Loadable texture that fails to load marks the frame incomplete and clears the rendered
        // flag, so setImageDimensions and later draws wait for a new load.
        if (loadable != null && !loadable.load()) {
            flagAsIncomplete()
            isInitialTextureRendered = false
        } else {
            // Bind, upload texture and uniforms, draw, release: the program must have its inputs
            // before glLayerRect.draw runs.
            glProgramSticker.setExternalOes(glTexture.isExternalTexture)
            glLayerRect.bindTo(glProgramSticker)
            glProgramSticker.uploadImage(glTexture)
            glProgramSticker.applyColorMatrix(settings.colorMatrix)
            glProgramSticker.uploadOutsideLineColor(OUTSIDE_COLOR_RGBA)
            glProgramSticker.uploadOutsideLineAspect(aspect)
            glProgramSticker.uploadOutsideRangeRect(x, y, width, height)

            glLayerRect.draw()
            glLayerRect.release()
        }

        if (requested.isPreviewMode()) {
            // Reload the cache at preview size afterwards
            invalidateCache.schedule()
        }
    }

    /**
     * Only the active sticker shows guides and handles. The objects obtained here are linked into
     * the pool's chain so the single pool.recycle() releases them all.
     */
    override fun onDrawUI(canvas: Canvas) {
        super.onDrawUI(canvas)
        if (settings.isActive) {
            val pool = RecyclableHolder.POOL.obtain()
            val imageScreenBounds = obtainSpriteScreenBounds(false)
            pool.owner.next = imageScreenBounds
            pool.owner = imageScreenBounds

            val posVec = obtainSpriteVector(imageToScreenUITransformation)
            pool.owner.next = posVec
            pool.owner = posVec
            val spriteScreenBounds = obtainSpriteScreenBounds(true)
            pool.owner.next = spriteScreenBounds
            pool.owner = spriteScreenBounds

            // Snapping guides get the sprite centre, its unrotated and rotated screen bounds, and
            // the show-state rect in screen space.
            snappingHelper.draw(canvas, posVec, imageScreenBounds, spriteScreenBounds,
                    getShowState()
                            .transformRectWith(imageToScreenUITransformation, MultiRect.obtain(pool))
            )
            pool.recycle()
            updateUIElements()
            boundingBoxUIElement.draw(canvas)
        }
    }

    /**
     * Moves, scales and rotates the sticker while editing, with snapping.
     */
    override fun onMotionEvent(event: TouchGesture) {
        // The pool is obtained even for inactive stickers so that the recycle and render at the
        // end run on every event.
        val pool = RecyclableHolder.POOL.obtain()
        if (settings.isActive) {
            updateUIElements()
            startPos.setTransformation(imageToScreenUITransformation, imageRect.width().toFloat(), imageRect.height().toFloat())
            formatPos.setTransformation(imageToScreenUITransformation, imageRect.width().toFloat(), imageRect.height().toFloat())

            val spriteBounds = obtainSpriteScreenBounds()
            pool.owner.next = spriteBounds
            pool.owner = spriteBounds
            val ownerRect = getShowState().transformRectWith(imageToScreenUITransformation, MultiRect.obtain(pool))

            // At a checkpoint the current placement becomes the new start. The start is snapped at
            // once and the snapping state is reset, so the next moves begin from a snapped
            // position.
            if (event.isCheckpoint) {
                startPos.setRelativeSource(
                    settings.positionX,
                    settings.positionY,
                    settings.clampedStickerSize,
                    settings.stickerRotation
                )

                val fs = event.parent.getPointerPosition(0)
                // Grabbing an edge handle pins the gesture pivot to the sprite centre, so pulling
                // the handle scales and rotates around the centre.
                startMotionWithFixedCenterPoint =
                    boundingBoxUIElement.findChildAtScreenPos(fs) is EdgeHandle

                if (startMotionWithFixedCenterPoint) {
                    fixedCenterPointX = startPos.destinationX
                    fixedCenterPointY = startPos.destinationY

                    event.parent.setPosition(fixedCenterPointX, fixedCenterPointY)
                }

                val diff = event.parent.obtainDiff()
                pool.owner.next = diff
                pool.owner = diff
                val distance = diff.distance

                startPos.setDestination(
                        snappingHelper.snapHorizontalValue(startPos.destinationX, ownerRect, spriteBounds),
                        snappingHelper.snapVerticalValue(startPos.destinationY, ownerRect, spriteBounds),
                        startPos.destinationSize,
                        snappingHelper.snapRotation(startPos.destinationRotation, distance))

                snappingHelper.reset()
            } else if (!event.isActionUp) {

                if (startMotionWithFixedCenterPoint)
                    event.parent.setPosition(fixedCenterPointX, fixedCenterPointY)

                // formatPos is rebuilt from startPos on every move, then the gesture's
                // translation, rotation and scale diffs are applied; e.g. size 200 with a scale of
                // 1.5 gives 300.
                formatPos.setDestination(
                        startPos.destinationX, startPos.destinationY,
                        startPos.destinationSize, startPos.destinationRotation)

                // The difference is applied to the start position
                val diff = event.parent.obtainDiff()

                pool.owner.next = diff
                pool.owner = diff

                formatPos.translateDestination(diff.xDiff, diff.yDiff)
                formatPos.destinationRotation += diff.angleDiff
                formatPos.destinationSize *= diff.scale

                // The third argument is true when more than one finger is down or an edge handle
                // is held, which are the cases where the gesture itself rotates.
                formatPos.destinationRotation = snappingHelper.snapRotationTracked(formatPos.destinationRotation,
                        diff.distance,
                        !(event.pointerCount <= 1 && !startMotionWithFixedCenterPoint))

                formatPos.setDestinationPosition(
                        snappingHelper.snapHorizontal(formatPos.destinationX, ownerRect, spriteBounds),
                        snappingHelper.snapVertical(formatPos.destinationY, ownerRect, spriteBounds))

                // After snapping, the centre is clamped into the show-state rect so the sticker
                // can never be dragged outside it.
                formatPos.setDestinationPosition(
                        MathUtils.clamp(formatPos.destinationX, ownerRect.minX, ownerRect.maxX),
                        MathUtils.clamp(formatPos.destinationY, ownerRect.minY, ownerRect.maxY))

                settings.setPlacement(formatPos.relativeSourceX,
                                      formatPos.relativeSourceY,
                                      formatPos.sourceRotation,
                                      formatPos.relativeSourceSize)

                // Keep the start position in line with the applied snap offset
                if (snappingHelper.hasSnapDelta())
                    // Moving startPos by the snap delta keeps later diffs, which are always
                    // measured from startPos, in line with the snapped position.
                    startPos.translateDestination(snappingHelper.snapDeltaX, snappingHelper.snapDeltaY)
            } else {
                // Ending the gesture clears the snapping state so the next gesture begins
                // unsnapped.
                snappingHelper.reset()
            }
        }
        pool.recycle()
        render()
    }

    /**
     * After rebinding, the cache is treated as missing: the next load runs even at an unchanged
     * size, and draws stay incomplete until it finishes.
     */
    override fun onRebound() {
        super.onRebound()
        isInitialTextureRendered = false
        isCacheLoading = false

        cachePixelSize = -1
        render()
    }

    /**
     * Placement, edit-mode and filter changes only need a redraw. A new config invalidates its
     * source and reloads the cache, and a reverted state does both.
     */
    override fun onStateChangeEvent(event: String) {
        when (event) {
            "ImageStickerLayerSettings.PLACEMENT_INVALID",
            "ImageStickerLayerSettings.POSITION",
            "ImageStickerLayerSettings.EDIT_MODE",
            "ImageStickerLayerSettings.COLOR_FILTER" -> {
                render()
            }
            "ImageStickerLayerSettings.CONFIG" -> {
                settings.currentConfig.source.invalidate()
                refresh()
            }
            "ImageStickerLayerSettings.STATE_REVERTED" -> {
                refresh()
                render()
            }
        }
    }

    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }

    /**
     * Loads the sticker bitmap at the requested pixel count and paints it into the CanvasTexture.
     * run holds both the task's monitor and its lock, so loads never overlap, and it reads the
     * current config at the moment it starts.
     */
    protected inner class LoadPictureCacheTask : ThreadUtils.NamedThread(renderTaskID) {
        private var sourceHolder: ImageSticker? = null

        private val bitmapPaint = Paint().apply {
            isAntiAlias = false
            isFilterBitmap = true
        }

        private val lock = ReentrantLock()

        fun renderBitmapToTexture() {
            synchronized(this) {
                val maxSize = maxLong(loadCachePixelSize, CACHE_THRESHOLD)

                // Without a config the frame is flagged incomplete; the rendered flag is left
                // unchanged and finishLoad still runs.
                val sourceHolder = this.sourceHolder ?: return flagAsIncomplete()

                val source = sourceHolder.source
                source.context = stateHandler.context

                val size = source.size
                var (sourceX, sourceY) = intArrayOf(size.width, size.height)
                setSourceSize(sourceX, sourceY)

                // Vector sources can be rendered at any size. For bitmaps the source pixel count
                // caps later cache requests, so a request never upsamples beyond the source.
                maxCachePixelSize = if (source.isVector) {
                    Long.MAX_VALUE
                } else {
                    ceil((sourceX * sourceY).toDouble()).toLong()
                }

                // Width and height are picked so that their product is about maxSize while the
                // source aspect is kept. Example: 400 by 300 with maxSize 60000 gives ratio 1.333,
                // width 282 and height 212, product 59784. Each side is then capped at 2048 on its
                // own.
                val ratio = sourceX.toDouble() / sourceY
                val maxWidth = sqrt(maxSize.toDouble() * ratio).toInt()
                val maxHeight = sqrt(maxSize.toDouble() / ratio).toInt()

                sourceX = minInt(maxWidth, 2048)
                sourceY = minInt(maxHeight, 2048)

                val image = source.getBitmap(sourceX, sourceY, true) ?: return flagAsIncomplete()

                // glSetup creates glTexture as a CanvasTexture, so this cast relies on glSetup
                // running before any load.
                val canvasTexture = (glTexture as CanvasTexture)
                canvasTexture.setSize(sourceX, sourceY)
                val canvas = canvasTexture.lockCanvas()
                if (canvas != null) {
                    try {
                        // The canvas is cleared first so transparent sticker pixels do not keep a
                        // previous image; unlockCanvas sits in finally so the canvas is released
                        // even if drawing throws.
                        canvas.drawColor(0x0, PorterDuff.Mode.CLEAR)

                        val rect = MultiRect.obtain(0, 0, sourceX, sourceY)
                        canvas.drawBitmap(image, null, rect, bitmapPaint)
                        rect.recycle()

                        image.recycle()
                    } finally {
                        canvasTexture.unlockCanvas()
                    }
                } else {
                    flagAsIncomplete()
                }
                // The texture counts as rendered once a load has tried it, as with the text layers:
                // a canvas that could not be locked leaves only this frame incomplete, so an export
                // does not wait for it forever.
                isInitialTextureRendered = true
            }
        }

        /**
         * Clears the loading flag before posting setImageDimensionTask, so a refresh requested
         * during the load can start a new one.
         */
        fun finishLoad() {
            isCacheLoading = false
            ThreadUtils.runOnMainThread(setImageDimensionTask)
            render()
        }

        @Synchronized
        override fun run() = lock.withLock {
            sourceHolder = settings.currentConfig
            renderBitmapToTexture()
            finishLoad()
        }
    }

    /**
     * Syncs the handle frame with the current placement and on-screen sprite size; it runs before
     * drawing and before hit-testing handles, so both see current values.
     */
    protected fun updateUIElements() {
        val posVec = PositionVector.obtain()
        posVec.setTransformation(imageToScreenUITransformation, imageRect.width().toFloat(), imageRect.height().toFloat())
        posVec.setRelativeSource(settings.positionX, settings.positionY,
            settings.clampedStickerSize,
            settings.stickerRotation)

        boundingBoxUIElement.setTransformation(imageToScreenUITransformation)
        boundingBoxUIElement.setPosition(posVec.sourceX, posVec.sourceY)
        boundingBoxUIElement.setRotation(posVec.sourceRotation)

        val spriteDestinationRect = obtainSpriteDestinationRect(imageToScreenUITransformation)
        boundingBoxUIElement.setSize(spriteDestinationRect.width(), spriteDestinationRect.height())
        spriteDestinationRect.recycle()

        posVec.recycle()
    }


    /**
     * While a load runs the request is stored in wantRefresh instead of being dropped. Resetting
     * cachePixelSize to -1 makes internalLoadBitmapCache skip its size-difference check, so the
     * reload always starts.
     */
    protected open fun refresh() {
        if (isCacheLoading) {
            wantRefresh = true
            return
        }
        cachePixelSize = -1
        isCacheLoading = false
        loadBitmapCacheAsync()
    }

    /**
     * Same reset as refresh, but the load runs on the calling thread, and the result says whether
     * a load was started.
     */
    protected open fun refreshSync(): Boolean {
        cachePixelSize = -1
        isCacheLoading = false
        return loadBitmapCacheSync()
    }

    /**
     * Places a sticker that has no position yet at the centre of the show-state rect, size 0.75 of
     * its shorter side, rotation 0; e.g. a 1000 by 800 rect gives size 600.
     */
    protected fun setImageDimensions() {
        if (imageRect.width() == 0 || !this.isInitialTextureRendered) {
            return
        }
        if (!settings.isInitialPositionSet) {
            val vector = obtainSpriteVector(imageToScreenUITransformation)
            val rect = getShowState().transformRectWith(imageToScreenUITransformation, MultiRect.obtain())
            vector.setDestination(
                    rect.centerX(), rect.centerY(),
                    minOf(rect.width(), rect.height()) * 0.75f, 0f)
            rect.recycle()
            settings.setPlacement(vector.relativeSourceX, vector.relativeSourceY, vector.sourceRotation, vector.relativeSourceSize)

            vector.recycle()

            // A new sticker is mirrored to match the image's horizontal flip, so it appears
            // unflipped relative to the flipped image.
            @Suppress("LiftReturnOrAssignment")
            if (stateHandler.getStateModel(TransformSettings::class.java).isHorizontalFlipped != settings.isHorizontalMirrored) {
                settings.flipHorizontal()
            }
        }
        render()
    }

    /**
     * Stores the current image rect.
     */
    override fun setImageRect(rect: Rect) {
        imageRect.set(rect)
    }

    /**
     * Stores the source pixel size and publishes its aspect to the settings, e.g. 400 by 300 gives
     * 1.333.
     */
    protected fun setSourceSize(spriteWidth: Int, spriteHeight: Int) {
        this.spriteWidth = spriteWidth
        this.spriteHeight = spriteHeight

        settings.serializeAspect = spriteWidth.toDouble() / spriteHeight.toDouble()
        render()
    }

    companion object {
        /**
         * Each colour channel is 0x18/255, about 0.094, with full alpha.
         */
        private val OUTSIDE_COLOR_RGBA = floatArrayOf(0x18.toFloat() / 255f, 0x18.toFloat() / 255f, 0x18.toFloat() / 255f, 1f)

        /**
         * Minimum pixel count (width * height) of the cached sprite and
         * minimum size difference that triggers a reload of the cache.
         *
         * @see LoadPictureCacheTask
         * @see loadBitmapCacheAsync
         */
        @JvmField var CACHE_THRESHOLD = 128L * 128L

        /**
         * Snap range in dp
         */
        @JvmField var SNAP_RANGE_IN_DP = 10f
        /**
         * Padding values are handed to the SnapIndicator of each new layer along with the
         * snap-to-centre flags below.
         */
        @JvmStatic var SNAP_PADDING_TOP = 0.05f
        @JvmStatic var SNAP_PADDING_LEFT = 0.05f
        @JvmStatic var SNAP_PADDING_RIGHT = 0.05f
        @JvmStatic var SNAP_PADDING_BOTTOM = 0.05f
        @JvmStatic var SNAP_TO_VERTICAL_CENTER = true
        @JvmStatic var SNAP_TO_HORIZONTAL_CENTER = true
        /**
         * The 45 degree list is the default, set in SORTED_ROTATION_SNAP_POINTS below; the 90
         * degree list is an alternative that can be assigned to it before layers are created.
         */
        @JvmField var SORTED_ROTATION_SNAP_POINTS_90 = floatArrayOf(0f, 90f, 180f, 270f, 360f)
        @JvmField var SORTED_ROTATION_SNAP_POINTS_45 = floatArrayOf(0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f)
        @JvmField var SORTED_ROTATION_SNAP_POINTS = SORTED_ROTATION_SNAP_POINTS_45
    }
}
