/*
 * Base class for layers drawn into the editor preview. It throttles redraws: render() lets one
 * request through, then ignores further calls until postIdle runs on the main thread, where a
 * request that came in meanwhile is replayed once. A layer keeps a copy of the display
 * transformation and updates it in onWorldTransformationChanged. SetupBlocks register themselves
 * in setupBlocks and hold NoValue until initialize() runs their initializer.
 */
package ly.img.android.pesdk.backend.layer.base

import android.content.res.Resources
import ly.img.android.AppContext
import ly.img.android.pool.Transformation
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.ThreadUtils.MainThreadRunnable
import ly.img.android.pesdk.utils.TouchGesture
import kotlin.reflect.KProperty

abstract class RenderableLayer(stateHandler: StateHandler) : LayerBase(stateHandler) {
  @Volatile
  private var hasBusyRedrawRequest = false
  /**
   * Kept as its own instance and overwritten in place, so code holding this reference sees every
   * update.
   */
  protected var imageToScreenUITransformation: Transformation = getShowState().getDisplayTransformation()
  protected val isHeadlessRenderer by lazy { getShowState().getPreviewView() == null }
  val resources: Resources
    get() = AppContext.getResources()

  @Volatile
  private var renderIdle = true

  private val postIdle = object : MainThreadRunnable() {
    override fun run() {
      renderIdle = true
      if (hasBusyRedrawRequest) {
        hasBusyRedrawRequest = false
        render()
      }
    }

  }

  protected val setupBlocks: MutableList<SetupBlock<*>> = mutableListOf()

  abstract fun glSetup(): Boolean
  override fun doRespondOnClick(event: TouchGesture): Boolean = false
  override fun onMotionEvent(event: TouchGesture) {}

  open fun onWorldTransformationChanged(showState: EditorShowState) {
    val transformation = showState.getDisplayTransformation()
    imageToScreenUITransformation.set(transformation)
    // The fresh transformation is only a source for copying, so it is recycled right after its
    // values are copied.
    transformation.recycle()
  }

  /**
   * Any number of calls made while a render is pending collapse into one flag, so they cause at
   * most one more render after postIdle runs.
   */
  open fun render() {
    if (renderIdle) {
      renderIdle = false

      if (willDrawUi) postInvalidateUi()
      getShowState().callPreviewDirty()
      ThreadUtils.postToMainThread(postIdle)
    } else {
      // Set from any thread and read on the main thread, hence the volatile field.
      hasBusyRedrawRequest = true
    }
  }


  /** Marker for a setup block whose value has not been initialized yet. */
  object NoValue

  inner class SetupBlock<T>(private var initializer: () -> T) {
    private var value: Any? = NoValue

    init {
      // Adding itself to the outer layer's list lets the layer initialize every block later.
      setupBlocks.add(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun getValue(): T {
      return value as T
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
      return getValue()
    }

    fun initialize() {
      value = initializer()
    }

    override fun toString(): String {
      return getValue().toString()
    }
  }
}
