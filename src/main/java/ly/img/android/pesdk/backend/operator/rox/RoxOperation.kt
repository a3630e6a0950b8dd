/*
 * Defines one step in a linked chain of render operations, with separate preview and export
 * chains. The next-operation setters also store the back links that rendering and source requests
 * walk. Rendering starts at the last step of a chain. Each step runs its setup once, then either
 * computes output through doOperation or reuses a cached preview result, and it pulls its input by
 * asking the previous step to render. Pooled Request and result objects are obtained per call and
 * recycled once their texture or bitmap has been read, and dirty and setup flags are shared by
 * render, isDirtyFor, onRelease and the companion helpers.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.util.Log
import ly.img.android.AppContext
import ly.img.android.opengl.canvas.GlResource
import ly.img.android.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner
import ly.img.android.pesdk.backend.operator.rox.request.OperationBuilder
import ly.img.android.pesdk.backend.operator.rox.request.OperationResult
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsWriter
import ly.img.android.pesdk.backend.operator.rox.request.Request
import ly.img.android.pesdk.backend.operator.rox.request.RequestResult
import kotlin.reflect.KProperty

public abstract class RoxOperation : GlResource(), StateHandlerOwner {

  /**
   * Reading the state handler before setStateHandler or bindStateHandler has run throws, because
   * the property is lateinit.
   */
  private lateinit var handler: StateHandler

  override fun getStateHandler() = handler

  override fun setStateHandler(handler: StateHandler) {
    this.handler = handler
  }

  /**
   * Takes the handler and registers this operation for the events of its state manager.
   */
  public fun bindStateHandler(stateHandler: StateHandler) {
    setStateHandler(stateHandler)
    stateHandler.registerListener(this)
  }

  /**
   * Read once, at construction, from the application's display density.
   */
  protected val uiDensity: Float = AppContext.getResources().displayMetrics.density

  /**
   * Assigning also sets the new step's prevOperation to this, which is the link that render,
   * isDirtyFor and getNecessaryMemory walk backwards.
   */
  public var nextOperation: RoxOperation? = null
    set(value) {
      value?.prevOperation = this
      field = value
    }
  /**
   * Same back-linking as nextOperation, but for the export chain used by requests that are not in
   * preview mode.
   */
  public var nextExportOperation: RoxOperation? = null
    set(value) {
      value?.prevExportOperation = this
      field = value
    }
  private var prevOperation: RoxOperation? = null
  private var prevExportOperation: RoxOperation? = null

  private var callback: OperationCallback? = null

  public fun setCallback(callback: OperationCallback) {
    this.callback = callback
  }

  public var isHeadlessRendered: Boolean = false

  // Caching is only possible if every previous operation in the chain can cache as well.
  protected var canCache: Boolean = true
    get() = field && (prevOperation?.canCache ?: true)
  /**
   * Starts true, so the first render always calls doOperation.
   */
  protected var isDirty: Boolean = true
  protected var needSetup: Boolean = true
    private set

  /**
   * Holds the last preview output, and cachedRequest holds the request that produced it;
   * isDirtyFor compares against both.
   */
  protected var cache: RequestResult = RequestResult.obtain()
  protected var cachedRequest: Request = Request.obtain()

  private val sourceTextureId: Int = -1

  protected abstract fun doOperation(
      requested: OperationSettingsReader, result: OperationBuilder
  )

  public object Unset

  /**
   * Each instance adds itself to setupBlocks when it is constructed. Its initializer runs only
   * when render performs setup, so a delegated property holds Unset until then.
   */
  protected inner class LazySetup<T>(private var initializer: () -> T) {
    private var value: Any? = Unset

    init {
      setupBlocks.add(this)
    }

    fun get(): T {
      @Suppress("UNCHECKED_CAST") return value as T
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
      return get()
    }

    /**
     * Runs again on every setup, so values are rebuilt after onRelease or initOperation set
     * needSetup.
     */
    fun initialize() {
      value = initializer()
    }

    override fun toString(): String {
      return get().toString()
    }
  }

  private val setupBlocks = arrayListOf<LazySetup<*>>()

  protected abstract fun getEstimatedMemoryConsumptionFactor(): Float

  protected abstract fun setup()

  /**
   * Resetting both flags makes the next render rerun setup and recompute instead of serving the
   * cache.
   */
  override fun onRelease() {
    needSetup = true
    isDirty = true
  }

  public open fun onReleaseOperator() {}

  protected open fun render(requested: OperationSettingsReader): OperationBuilder {
    if (needSetup) {
      needSetup = false
      // Lazy blocks are initialized before setup(), so setup can already read delegated
      // properties.
      setupBlocks.forEach { it.initialize() }
      setup()
    }

    // A new result is handed back on both paths; the caller owns it and recycles it, as
    // render(main) does.
    val renderCache = RequestResult.obtain()

    if (isDirtyFor(requested)) {
      isDirty = false
      doOperation(requested, renderCache)
      // Only preview results are cached, so export renders recompute every time.
      if (canCache && requested.isPreviewMode()) {
        cache.copyFrom(renderCache)
        cachedRequest.copyFrom(requested)
      }
    } else {
      renderCache.copyFrom(cache)
    }
    return renderCache
  }

  @SuppressWarnings("ComplexCondition")
  protected open fun isDirtyFor(requested: OperationSettingsReader): Boolean {
    return (
        !canCache ||
            isDirty ||
            !requested.isPreviewMode() ||
            cache.isEmpty() ||
            cachedRequest != requested ||
            prevOperation?.isDirtyFor(requested) ?: false
      )
  }

  /**
   * The exporting flag picks which back link is checked.
   */
  protected fun hasPrevOperation(exporting: Boolean): Boolean {
    return (
        (!exporting && prevOperation != null) ||
            (exporting && prevExportOperation != null)
      )
  }

  protected open fun requestSourceAnswer(requestI: OperationSettingsWriter): OperationResult {
    val requestS = requestI.getOptions()
    // A preview request pulls from the preview chain; any other request pulls from the export
    // chain.
    val prev = if (requestS.isPreviewMode()) prevOperation else prevExportOperation
    return prev?.render(requestS)?.getResult() ?: run {
      // Reached when the chosen previous step is missing or returns no result; the message asks
      // for a loader or generator at the chain start.
      Log.e(
          "Error",
          "Missing previous operation for " +
              "\"${this.javaClass.simpleName}\"," +
              " please specify a start operation e.g. a loader or a content generator"
      )
      return prevOperation!!.render(requestS).getResult()
    }
  }

  protected fun sourceTextureAsRequestedOrNull(dependOn: OperationSettingsReader): GlTexture? {
    // Passing !isPreviewMode maps a preview request to the preview chain and an export request to the
    // export chain.
    return if (hasPrevOperation(!dependOn.isPreviewMode())) {
      // A pooled copy of dependOn is made, so the caller's reader is not modified; it is recycled
      // after the texture is fetched.
      val request = Request.obtain(dependOn)
      requestSourceAsTextureOrNull(request).also {
        request.recycle()
      }
    } else {
      null
    }
  }

  public open fun requestSourceAsTextureOrNull(requestI: OperationSettingsWriter): GlTexture? {
    val source = requestSourceAnswer(requestI)
    // An output type of None gives null rather than a texture.
    val result = if (source.getOutputType() == OperationResult.OutputType.None) {
      null
    } else {
      source.getSourceTexture()
    }
    // The texture reference is taken before the result object goes back to the pool.
    source.recycle()
    return result
  }

  public open fun requestSourceAsTexture(requestI: OperationSettingsWriter): GlTexture {
    val source = requestSourceAnswer(requestI)
    // Throws if the previous step produced no texture.
    val result = source.getSourceTexture()!!
    source.recycle()
    return result
  }

  public open fun requestSourceAsTextureIfDone(requestI: OperationSettingsWriter): GlTexture? {
    val source = requestSourceAnswer(requestI)
    // Gives null while the source result is not ready yet.
    val result = if (source.isReady()) source.getSourceTexture() else null
    source.recycle()
    return result
  }

  public fun sourceTextureAsRequested(dependOn: OperationSettingsReader): GlTexture {
    val request = Request.obtain(dependOn)
    return requestSourceAsTexture(request).also {
      request.recycle()
    }
  }

  public open fun requestSourceAsBitmap(requestI: OperationSettingsWriter): Bitmap {
    val source = requestSourceAnswer(requestI)
    val result = source.getBitmap()!!
    source.recycle()
    return result
  }

  /**
   * The block edits the copied request before it is sent, so options can be changed for this fetch
   * only.
   */
  public fun requestSourceAsTexture(
      dependOn: OperationSettingsReader,
      block: OperationSettingsWriter.() -> Unit
  ): GlTexture {
    val request = Request.obtain(dependOn)
    block(request)
    return requestSourceAsTexture(request).also {
      request.recycle()
    }
  }

  /**
   * Takes the largest factor along the preview chain, not the sum. For example, factors 1.0, 2.5
   * and 1.5 give 2.5.
   */
  protected fun getNecessaryMemory(): Float {
    var used = 0f
    var lastOperation: RoxOperation? = this
    while (lastOperation != null) {
      used = maxOf(used, lastOperation.getEstimatedMemoryConsumptionFactor())
      lastOperation = lastOperation.prevOperation
    }
    return used
  }

  public fun last(): RoxOperation {
    var lastOperation = this
    var nextOperation = nextOperation
    while (nextOperation != null) {
      lastOperation = nextOperation
      nextOperation = lastOperation.nextOperation
    }
    return lastOperation
  }

  public fun lastAtExport(): RoxOperation {
    var lastOperation = this
    var nextOperation = nextExportOperation
    while (nextOperation != null) {
      lastOperation = nextOperation
      nextOperation = lastOperation.nextExportOperation
    }
    return lastOperation
  }

  /**
   * Rendering is always started from the chain's last step. That step has no next, so it takes the
   * else branch, and its render pulls the earlier steps through requestSourceAnswer.
   */
  public fun render(main: Boolean) {
    if (if (main) nextOperation != null else nextExportOperation != null) {
      val lastOperation = if (main) {
        last()
      } else {
        lastAtExport()
      }
      lastOperation.render(main)
    } else {
      val request = Request.obtain()
      // The preview flag carries main, which is then read back to choose the chain.
      request.setPreviewMode(main)
      // The output is discarded, so only the rendering side effects matter here.
      render(request).recycle()
      request.recycle()
    }
  }

  public override fun toString(): String {
    return "RoxOperation{id=${javaClass.name}}"
  }

  companion object {
    /**
     * Makes the next render run the setup again, e.g. for a new GL context.
     */
    @JvmStatic
    fun initOperation(operation: RoxOperation) {
      operation.needSetup = true
      operation.isDirty = true
    }

    @JvmStatic
    fun releaseOperation(operation: RoxOperation) {
      // Undoes the registration made by bindStateHandler; the state handler must already be set.
      operation.stateHandler.unregisterListener(operation)
    }
  }

  /**
   * Marks this step for recomputation and notifies the callback if one is set; later steps also
   * recompute, because their isDirtyFor checks this one.
   */
  public open fun flagAsDirty() {
    isDirty = true
    callback?.onDirty(this)
  }

  public interface OperationCallback {
    public fun onDirty(operation: RoxOperation)
  }
}
