/*
 * Describes one render step for an operation as a pooled, mutable object. It holds a source
 * region, a transformation, a preview flag and a quality factor, and derives from them the output
 * width, height and a scaled-down inTextureRegion. Instances are taken from the companion pool,
 * usually through obtain, which copies another reader's settings. They are then adjusted through
 * the writer methods and handed back with recycle. Quality is the product of the sample factor
 * copied from the earlier request and this request's own scale.
 */
package ly.img.android.pesdk.backend.operator.rox.request

import ly.img.android.pool.Cacheable
import ly.img.android.pool.MultiRect
import ly.img.android.pool.ObjectPool
import ly.img.android.pool.Resettable
import ly.img.android.pool.Transformation
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Pooled request describing what an operation should render: a source region, a transformation and
 * a sampling quality. Instances come from RequestPool and go back through recycle().
 */
class Request private constructor() : OperationSettingsWriter,
  OperationSettingsReader, Resettable {
  private var next: Cacheable? = null
  override fun getNext() = next
  override fun setNext(next: Cacheable?) {
    this.next = next
  }
  private var preStepSourceSample = 1f
  private val region = MultiRect.permanent()
  /**
   * Output size divides the region by quality and rounds, so a region 1000 wide at quality 2
   * yields a width of 500.
   */
  override fun getWidth() = (region.width() / getQuality()).roundToInt()
  override fun getHeight() = (region.height() / getQuality()).roundToInt()

  private var transformation = Transformation.obtainPermanent()
  private var previewMode = true
    set(value) {
      field = value
    }
  override fun isPreviewMode() = previewMode
  override fun getRegion(): MultiRect = region

  private var scale = 1f
  /**
   * copyFrom stores the source's whole quality in preStepSourceSample, so setScale(0.5) on a copy
   * of a quality-2 request gives 1.
   */
  override fun getQuality() = preStepSourceSample * scale

  override fun getTransformation(): Transformation = transformation

  override fun getOptions(): OperationSettingsReader = this

  // The region scaled down to the requested output size.
  val inTextureRegion = MultiRect.permanent()

  /**
   * Runs reset so a new instance starts in the same state as a recycled one, with previewMode
   * false rather than its declared true.
   */
  init {
    reset()
  }

  override fun setPreviewMode(previewMode: Boolean): OperationSettingsWriter {
    this.previewMode = previewMode
    return this
  }

  override fun setRegion(rect: MultiRect): OperationSettingsWriter {
    region.set(rect)
    // inTextureRegion is derived from region, so it is recalculated right after the region
    // changes.
    updateInTextureRegion()
    return this
  }

  override fun setScale(scale: Float): OperationSettingsWriter {
    setSourceScale(scale)
    return this
  }

  fun setTransformation(matrix: Transformation): OperationSettingsWriter {
    transformation.set(matrix)
    return this
  }

  fun copyFrom(request: OperationSettingsReader) {
    with(request) {
      this@Request.region.set(getRegion())
      previewMode = isPreviewMode()
      this@Request.transformation.set(getTransformation())
      // The source's full quality becomes this request's base factor, while this request's own
      // scale is left as it was.
      preStepSourceSample = getQuality()
      updateInTextureRegion()
    }
  }

  fun setSourceScale(scale: Float) {
    this.scale = scale
  }

  override fun reset() {
    previewMode = false
    setSourceScale(1f)
    preStepSourceSample = 1f
    transformation.reset()
    region.reset()
    updateInTextureRegion()
  }


  override fun recycle() {
    RequestPool.release(this)
  }

  /**
   * Each edge is divided by the ratio of region size to output size; with a width of 1000 and
   * getWidth of 500, sW is 2, so a left edge of 200 becomes 100.
   */
  private fun updateInTextureRegion() {
    val sW = region.width() / getWidth()
    val sH = region.height() / getHeight()

    inTextureRegion.setTop(region.top() / sH)
    inTextureRegion.setLeft(region.left() / sW)
    inTextureRegion.setRight(region.right() / sW)
    inTextureRegion.setBottom(region.bottom() / sH)
  }

  override fun hashCode(): Int {
    // previewMode takes part in the hash, and equals compares it through isPreviewMode, so both
    // use the same field.
    var result = 31 + preStepSourceSample.hashCode()
    result = 31 * result + region.hashCode()
    result = 31 * result + transformation.hashCode()
    result = 31 * result + previewMode.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Request

    if (region != other.region) return false
    if (isPreviewMode() != other.isPreviewMode()) return false
    if (transformation != other.transformation) return false
    // Quality factors within 0.0001 of each other count as equal, and scale itself is not
    // compared.
    if (abs(preStepSourceSample - other.preStepSourceSample) > 0.0001f) return false

    return true
  }

  override fun toString(): String {
    return "Request(preStepSourceSample=$preStepSourceSample, region=$region, isPreviewMode=${isPreviewMode()}, " +
      "inTextureRegion=$inTextureRegion, transformation=$transformation, )"
  }

  /**
   * obtain takes an instance from the pool and copies the given settings into it, while recycle
   * hands it back through release.
   */
  companion object RequestPool : ObjectPool<Request>(30, { Request() }) {
    fun obtain(dependOn: OperationSettingsReader): Request {
      val acquire = acquire()
      acquire.copyFrom(dependOn)
      return acquire
    }
  }
}
