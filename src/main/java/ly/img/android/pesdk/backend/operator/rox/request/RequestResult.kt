package ly.img.android.pesdk.backend.operator.rox.request

import android.graphics.Bitmap
import ly.img.android.pool.Cacheable
import ly.img.android.pool.ObjectPool
import ly.img.android.pool.Resettable
import ly.img.android.texture.FrameBufferTexture
import ly.img.android.texture.GlImageTexture
import ly.img.android.texture.GlTexture

/**
 * A result of an Operation – an Operation can deliver the result as Bitmap or GlTexture.
 * - If a GlTexture is already available then [getSourceTexture] returns the texture
 * and there is no need to convert it to a bitmap
 * - If a bitmap is already available [bitmap] returns it
 * and there is no need to convert it to a texture
 */
class RequestResult private constructor()
  : Cacheable, OperationBuilder, OperationResult, Resettable {

  private var next: Cacheable? = null
  override fun getNext() = next
  override fun setNext(next: Cacheable?) {
    this.next = next
  }
  private var glTexture: GlTexture? = null
  private var cachedBitmap: Bitmap? = null
  /**
   * Setting a texture marks the output type as GlTexture and drops any cached bitmap.
   */
  override fun setSource(result: GlTexture?): OperationBuilder {
    this.glTexture = result
    this.cachedBitmap = null
    state = OperationResult.OutputType.GlTexture
    return this
  }

  fun copyFrom(result: RequestResult) {
    // isReady and the headless flag share one field, so this copies readiness.
    this.setHeadless(result.isReady())
    this.setCacheable(result.isCacheable)

    this.state = result.getOutputType()
    // The texture is shared by reference; the bitmap is duplicated, so a later reset of either
    // instance recycles only its own bitmap.
    this.glTexture = result.glTexture
    this.cachedBitmap = result.cachedBitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, it.isMutable) }
  }

  override fun reset() {
    state = OperationResult.OutputType.None
    // Recycles the bitmap before dropping it. This is why a bitmap handed out by this result must
    // not be used after reset.
    cachedBitmap?.recycle()
    cachedBitmap = null
    glTexture = null
    setHeadless(true)
  }

  private var cacheable: Boolean = true
  private var ready: Boolean = true
  private var state: OperationResult.OutputType = OperationResult.OutputType.None

  override fun setHeadless(headless: Boolean) {
    ready = headless
  }

  override fun recycle() {
    RequestResultPool.release(this)
  }

  fun setCacheable(cacheable: Boolean) {
    this.cacheable = cacheable
  }

  override fun getOutputType() = state

  /**
   * Builds a texture from the cached bitmap on first use and keeps it. Throws when neither a
   * texture nor a bitmap exists.
   */
  override fun getSourceTexture(): GlTexture {
    return glTexture ?: run {
      val sourceTexture = GlImageTexture()
      val bitmap = cachedBitmap ?: throw RuntimeException("No result available")
      sourceTexture.setBitmap(bitmap)
      glTexture = sourceTexture
      sourceTexture
    }
  }

  override fun isReady() = ready
  override fun getResult() = this

  /**
   * Converts lazily: a non-framebuffer texture is first drawn into a new FrameBufferTexture of the
   * same size, and the resulting bitmap is cached.
   */
  override fun getBitmap(): Bitmap? = cachedBitmap ?: run {
      val result = glTexture ?: throw RuntimeException("No result available")
      (result as? FrameBufferTexture ?: run {
        val fbt = FrameBufferTexture(result.width, result.height)
        fbt.drawTexture(result, result.width, result.height)
        fbt
      }).toBitmap().also { cachedBitmap = it }
    }

  val isCacheable
    get() = cacheable

  fun isEmpty(): Boolean = this.getOutputType() == OperationResult.OutputType.None

  override fun hashCode(): Int {
    var h = cachedBitmap?.hashCode() ?: 0
    h = 31 * h
    return h
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as RequestResult

    if (glTexture != other.glTexture) return false
    if (cachedBitmap != other.cachedBitmap) return false
    if (getOutputType() != other.getOutputType()) return false

    return true
  }

  /**
   * Tells the pool when an instance is garbage collected.
   */
  protected fun finalize() {
    RequestResultPool.onReleased(this)
  }

  companion object RequestResultPool : ObjectPool<RequestResult>(30, { RequestResult() })
}
