/*
 * Lets the source image pass through as a texture while the editor is not exporting, and drives an
 * export one chunk per call while it is. On the first export call it takes the GL render lock
 * (unless headless rendered) and picks a saver from the source type and save mode. It flags itself
 * dirty until the saver reports finished, then finishes the export, releases the lock and drops
 * the saver. Counters shared by all instances decide the saver's priority, and each chunk result
 * is drawn into the preview when a preview view exists.
 */
package ly.img.android.pesdk.backend.operator.rox

import androidx.annotation.Keep
import java.util.concurrent.atomic.AtomicInteger
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.pesdk.backend.model.constant.MediaFormat2
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader
import ly.img.android.pesdk.backend.operator.rox.request.Request
import ly.img.android.pesdk.backend.operator.rox.saver.AbstractRoxSaver
import ly.img.android.pesdk.backend.operator.rox.saver.PngChunkSaver
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverJPEG
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pool.MultiRect
import ly.img.android.pool.RecyclableHolder
import ly.img.android.texture.GlTexture

@Keep
open class RoxSaveOperation : RoxGlOperation() {

    private val screenShape: GlRect by LazySetup { GlRect() }
    private val drawToScreenProgram: GlProgramShapeDraw by LazySetup { GlProgramShapeDraw() }

    private val loadState: LoadState by lazy {
        stateHandler.getStateModel(LoadState::class.java)
    }
    private val showState: EditorShowState by lazy {
        stateHandler.getStateModel(EditorShowState::class.java)
    }
    private val saveSettings: SaveSettings by lazy {
        stateHandler.getStateModel(SaveSettings::class.java)
    }
    private val editorSaveState: EditorSaveState by lazy {
        stateHandler.getStateModel(EditorSaveState::class.java)
    }

    /**
     * getEstimatedMemoryConsumptionFactor returns this value, and this class never changes it from
     * 0.
     */
    private var estimatedMemoryConsumptionFactor: Float = 0f
    /**
     * True from the first export call until the export finishes or the operation is released; it
     * pairs each lock acquire with exactly one release.
     */
    private var isStarted = false

    /**
     * Null until the first export call; cleared on finish and on release, so every export gets a
     * new saver.
     */
    private var saver: AbstractRoxSaver? = null

    private fun initSaver() {
        saver = if (loadState.sourceType == LoadState.SourceType.VIDEO) {
            try {
                // The video saver is optional and loaded reflectively; fall back to PNG if it is missing
                Class.forName("ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverVideo")
                        .getConstructor(RoxSaveOperation::class.java)
                        .newInstance(this) as AbstractRoxSaver
            } catch (e: Exception) {
                PngChunkSaver(this)
            }
        } else {
            // A null save mode throws a NullPointerException here, and any format other than JPEG
            // or PNG throws, which aborts the export before it starts.
            when (editorSaveState.resolveSaveMode()!!) {
                MediaFormat2.IMAGE_JPEG -> RoxSaverJPEG(this)
                MediaFormat2.IMAGE_PNG -> PngChunkSaver(this)
                else -> throw RuntimeException("Can not save unknown format")
            }
        }
    }

    override fun doOperation(requested: OperationSettingsReader): GlTexture? {
        return if (editorSaveState.isExporting) {
            if (!isStarted) {
                isStarted = true
                if (!isHeadlessRendered) {
                    ThreadUtils.acquireGlRender()
                }
                initSaver()
            }

            // initSaver above sets the saver; without one the export ends with this error.
            val saver = saver ?: throw RuntimeException("Export Saver lost")

            // The saver runs at low priority only when the editor is not resumed and both counters
            // are above zero. Example: after one onActivityPause and one acquireBackgroundEncoding
            // with the editor not resumed, both counters are 1, so forceLowPriority is false and
            // lowPriority becomes true. After onActivityResume the pause count is 0 and
            // lowPriority becomes false.
            val forceLowPriority = showState.isResumed ||
                        instancedForceLowPriority.get() <= 0 ||
                        backgroundTaskCount.get() <= 0

            saver.lowPriority = !forceLowPriority

            // The chunk may return no texture, in which case nothing is drawn to the preview.
            val result = saver.doAChunkOfWork()
            result?.let { showTextureInPreview(it) }

            // On finish, the export is closed before the GL lock is released. The saver is then
            // cleared so the next export builds a new one.
            if (saver.isFinished) {
                editorSaveState.finishExport()

                // The isStarted check keeps this release from pairing with a lock that onRelease
                // already freed.
                if (isStarted) {
                    isStarted = false
                    if (!isHeadlessRendered) {
                        ThreadUtils.releaseGlRender()
                    }
                }
                this.saver = null
            } else {
                // An unfinished saver marks the operation dirty so the next chunk gets scheduled.
                flagAsDirty()
            }
            // During export this operation hands no texture downstream.
            null
        } else {

            // The pooled request copies the incoming settings but forces non-preview mode and a
            // region covering the whole viewport from the origin.
            val additionalRequestData = Request.obtain(requested)
            additionalRequestData.setPreviewMode(false)
            val rect = MultiRect.obtain(0, 0, showState.getViewportWidth(), showState.getViewportHeight())
            additionalRequestData.setRegion(rect)

            val requestSourceAsTexture: GlTexture? = requestSourceAsTexture(additionalRequestData)
            // The request is recycled right after use, while the texture it produced is still
            // returned.
            additionalRequestData.recycle()

            requestSourceAsTexture
        }
    }

    override fun getEstimatedMemoryConsumptionFactor() = estimatedMemoryConsumptionFactor

    override fun glSetup(): Boolean {
        return true
    }

    /**
     * A release in the middle of an export frees the GL lock and drops the saver, so the next
     * export call starts over with a new saver.
     */
    override fun onRelease() {
        super.onRelease()

        if (isStarted) {
            isStarted = false
            if (!isHeadlessRendered) {
                ThreadUtils.releaseGlRender()
            }
        }
        saver = null
    }

    companion object {
        /**
         * Process-wide counts shared by every instance; each acquire needs a matching release.
         * Only onActivityResume stops the low-priority count at zero, while the plain release
         * calls can push either count below zero.
         */
        private val instancedForceLowPriority = AtomicInteger(0)
        private val backgroundTaskCount = AtomicInteger(0)

        @JvmStatic
        fun acquireBackgroundEncoding() {
            backgroundTaskCount.incrementAndGet()
        }

        @JvmStatic
        fun acquireLowPriorityBackgroundEncoding() {
            instancedForceLowPriority.incrementAndGet()
        }

        @JvmStatic
        fun backgroundEncodingIsRunning(): Boolean = backgroundTaskCount.get() > 0

        @JvmStatic
        fun releaseBackgroundEncoding() {
            backgroundTaskCount.decrementAndGet()
        }

        @JvmStatic
        fun releaseLowPriorityBackgroundEncoding() {
            instancedForceLowPriority.decrementAndGet()
        }

        /**
         * An editor activity went to the background: its export may run at low priority.
         */
        @JvmStatic
        fun onActivityPause() {
            acquireLowPriorityBackgroundEncoding()
        }

        /**
         * An editor activity is in the foreground again; a resume without an earlier pause
         * leaves the count at zero.
         */
        @JvmStatic
        fun onActivityResume() {
            instancedForceLowPriority.updateAndGet { maxOf(it - 1, 0) }
        }
    }

    /**
     * Draws the texture onto the preview, or does nothing without a preview view. With no source
     * rect given, it centres a viewport-sized rect on the transformed crop rect's centre and uses
     * that as the shape's rect.
     */
    protected fun showTextureInPreview(texture: GlTexture, srcRect: MultiRect? = null) {
        if (showState.getPreviewView() == null) return

        if (srcRect == null) {
            // Both rects are chained onto this pooled holder, and the holder's recycle at the end
            // is the only release step for them here.
            val transformBridge = RecyclableHolder.POOL.obtain()
            val transformedCropRect = showState.getTransformedCropRect()
            transformBridge.owner.next = transformedCropRect
            transformBridge.owner = transformedCropRect
            // Only keep center of srcRect
            val screenTransGlResizeIgnored = MultiRect.generateCenter(
                    transformedCropRect.centerX().toDouble(),
                    transformedCropRect.centerY().toDouble(),
                    showState.getViewportWidth().toDouble(),
                    showState.getViewportHeight().toDouble()
            )

            transformBridge.owner.next = screenTransGlResizeIgnored
            transformBridge.owner = screenTransGlResizeIgnored

            screenShape.setRect(screenTransGlResizeIgnored)
            transformBridge.recycle()
        }
        // The program is bound before its texture is set and the shape is drawn, and the shape is
        // released only after drawing.
        screenShape.bindProgram(drawToScreenProgram)
        drawToScreenProgram.texture = texture
        screenShape.draw()
        screenShape.release()
    }

}
