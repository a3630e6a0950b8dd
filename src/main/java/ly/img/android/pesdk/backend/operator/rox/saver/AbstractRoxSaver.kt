/*
 * A subclass supplies processChunk and the start, bench and finishing hooks, and doAChunkOfWork
 * drives them. Its first call initializes every deferred value and calls startExport. Each call
 * then runs chunks until the export is done, the time budget of one preview frame is spent, or low
 * priority cuts it to one chunk, and calls finishingExport once done. requestTile asks the save
 * operation for a finished tile of the output, and a texture given to updatePreviewTexture is
 * handed out by the next doAChunkOfWork.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.os.SystemClock
import kotlin.reflect.KProperty
import ly.img.android.pool.MultiRect
import ly.img.android.pool.RecyclableHolder
import ly.img.android.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.backend.operator.rox.request.Request

/**
 * Splits an export into short chunks of work so the GL thread can keep drawing previews in
 * between.
 */
abstract class AbstractRoxSaver(
    private var saveOperation: RoxSaveOperation
) : StateHandlerOwner {
    protected enum class ChunkPhase { INIT_PHASE, PROCESSING, DONE }
    /**
     * Receives the step counter, which advances only after PROCESSING; DONE ends the export.
     */
    protected abstract fun processChunk(step: Int): ChunkPhase

    /**
     * Starts as the save operation's state handler; setStateHandler replaces it.
     */
    private var handler: StateHandler = saveOperation.stateHandler
    override fun getStateHandler() = handler
    override fun setStateHandler(handler: StateHandler) {
        this.handler = handler
    }

    /**
     * Volatile so other threads polling completion see the flag written by the chunk loop.
     */
    @Volatile
    var isFinished = false
        private set
    var isStarted = false
        private set
    private var iterationStep = 0
    /**
     * When true, each call processes a single chunk, whatever time is left.
     */
    var lowPriority = false

    /**
     * Filled by each DeferredValue as it is constructed, and initialized in that order on the
     * first chunk.
     */
    private val setupBlocks = mutableListOf<DeferredValue<*>>()

    // Marks a deferred value whose initializer has not run yet.
    object Unset

    /**
     * Registers itself on construction, so it must be created while the saver is built; reading it
     * before the first chunk casts Unset to T and fails.
     */
    protected inner class DeferredValue<T : Any>(private val initializer: () -> T) {
        private var value: Any? = Unset

        init {
            setupBlocks.add(this)
        }

        @Suppress("UNCHECKED_CAST")
        fun get(): T = value as T

        /**
         * Lets a property delegate with by, reading the value on each access.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T = get()

        /**
         * Runs the initializer again on every call; doAChunkOfWork calls it for every value before
         * startExport.
         */
        fun initialize() {
            value = initializer.invoke()
        }

        override fun toString(): String {
            return get().toString()
        }
    }

    abstract fun startExport()
    abstract fun startChunkBench()
    abstract fun interruptChunkBench()
    abstract fun finishingExport()

    fun doAChunkOfWork(): GlTexture? {
        // Setup runs once per saver: deferred values are initialized before startExport so
        // subclasses can use them there.
        if (!isStarted) {
            isStarted = true
            iterationStep = 0
            setupBlocks.forEach { it.initialize() }

            startExport()
        }

        startChunkBench()

        // Each call works for at most one preview frame: at 10 fps that is 1000 / 10 = 100 ms
        // before control is handed back.
        val finishTime = SystemClock.uptimeMillis() + 1000 / TARGET_PREVIEW_FPS
        // A do-while, so even a call with no time left processes one chunk.
        do {
            val chunkPhase = processChunk(iterationStep)
            when (chunkPhase) {
                // A tile that is not ready yet keeps the step unchanged, so the same step is
                // retried on the next pass.
                ChunkPhase.INIT_PHASE -> {
                    isFinished = false
                }
                ChunkPhase.PROCESSING -> iterationStep++
                ChunkPhase.DONE -> {
                    isFinished = true
                }
            }
        } while (!isFinished && !lowPriority && finishTime >= SystemClock.uptimeMillis())

        interruptChunkBench()

        if (isFinished) {
            finishingExport()
        }

        // The preview is handed out once; a second call without a new chunk returns null.
        val lastTile = previewTexture
        previewTexture = null

        return lastTile
    }

    /**
     * Returns null while the source for this region is not finished rendering; the pooled holder
     * is recycled either way. The region is in the output space, the image turned by the transform
     * settings.
     */
    fun requestTile(region: MultiRect, scale: Float = 1f): GlTexture? {
        // The holder comes from a pool and is given back once the answer is taken.
        val holder = RecyclableHolder.POOL.obtain()
        val resultTexture = saveOperation.run {
            val recycledRequest = Request.acquireInto(holder)

            recycledRequest.setRegion(region)
            recycledRequest.setPreviewMode(false)
            recycledRequest.setScale(scale)
            // The transformation is read fresh for every tile and recycled after it is set on the
            // request.
            val transformation = stateHandler.getStateModel(TransformSettings::class.java).transformation
            recycledRequest.setTransformation(transformation)
            transformation.recycle()

            requestSourceAsTextureIfDone(recycledRequest)
        }
        holder.recycle()

        return resultTexture
    }

    /**
     * Set by a subclass through updatePreviewTexture and cleared when doAChunkOfWork returns it.
     */
    private var previewTexture: GlTexture? = null
    fun updatePreviewTexture(glTexture: GlTexture) {
        previewTexture = glTexture
    }

    private companion object {
        private const val TARGET_PREVIEW_FPS = 10
    }

}
