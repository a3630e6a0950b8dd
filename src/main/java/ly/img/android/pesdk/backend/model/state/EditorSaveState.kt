/*
 * Holds the export state: where output goes, which media format is used and whether an export is
 * running. saveToDestination picks outputUri from SaveSettings and then runs the given block.
 * startExport has two paths. With a preview view, the callback is stored and the view renders in
 * the background; finishExport later delivers the callback on the main thread. Without one, frames
 * are rendered on the GL thread through an OperatorChain until isExporting turns false, then the
 * callback is posted to the main thread.
 */
package ly.img.android.pesdk.backend.model.state

import android.app.Activity
import android.content.Context
import android.net.Uri
import ly.img.android.AppContext
import ly.img.android.EditorProduct
import ly.img.android.ResourceIds
import ly.img.android.opengl.canvas.GlResource
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.constant.MediaFormat2
import ly.img.android.pesdk.backend.model.constant.SaveLocation
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.OperatorChain
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.utils.DebugLog
import ly.img.android.pesdk.utils.ImageSaver
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.ThreadUtils.MainThreadRunnable
import java.io.File
import java.io.IOException

class EditorSaveState : ImglyState() {

  /**
   * The output URI
   */
  var outputUri: Uri? = null

  /**
   * Volatile because the headless render loop polls it on the GL thread while finishExport clears
   * it.
   */
  @Volatile
  var isExporting = false
    private set

  private var exportCallback: ExportCallback? = null

  /**
   * A null value means unresolved, so resolveSaveMode falls back to SaveSettings.exportFormat.
   */
  private var saveMode: MediaFormat2? = MediaFormat2.AUTO

  @Suppress("UNCHECKED_CAST")
  val exportStack
    get() = ResourceUtils.getClassArray(ResourceIds.imgly_operator_export_stack, RoxOperation::class.java)
        as Array<Class<out RoxOperation>>

  /**
   * With AUTO, a PNG or GIF image source gives IMAGE_PNG, any other or unknown image format gives
   * IMAGE_JPEG, and a non-image source gives VIDEO_MP4. The result is cached in saveMode, so later
   * calls return it until reset().
   */
  fun resolveSaveMode(): MediaFormat2 {
    val outputMode =
        saveMode ?: getStateModel(SaveSettings::class).exportFormat
    val saveMode = if (outputMode == MediaFormat2.AUTO) {
      val state = getStateModel(LoadState::class.java)
      if (state.sourceType != LoadState.SourceType.IMAGE) {
        MediaFormat2.VIDEO_MP4
      } else {
        when (state.imageSource?.imageFormat ?: ImageFileFormat.UNSUPPORTED) {
          ImageFileFormat.PNG, ImageFileFormat.GIF -> MediaFormat2.IMAGE_PNG
          else -> MediaFormat2.IMAGE_JPEG
        }
      }
    } else {
      outputMode
    }

    this.saveMode = saveMode
    return saveMode
  }

  fun saveToDestination(activity: Activity, block: () -> Unit) {
    // Clearing saveMode first makes the resolveSaveMode calls below read the current settings.
    reset()
    val settingsState = getStateModel(SaveSettings::class)
    when (settingsState.outputTypeValue) {
      SaveLocation.TEMP -> {
        val type = resolveSaveMode()
        val suffix = type.extension
        try {
          outputUri = Uri.fromFile(File.createTempFile("imgly_", suffix))
        } catch (e: IOException) {
          // If the temp file can't be created, outputUri stays null and block still runs.
          e.printStackTrace()

        }
      }
      SaveLocation.USER_URI -> {
        outputUri = settingsState.outputUri
      }
      SaveLocation.GALLERY_URI -> {
        // The gallery URI is created asynchronously, so block runs inside its callback and the
        // early return skips the final block call.
        ImageSaver.createOutputUri(activity, resolveSaveMode(), settingsState.outputFolder
            ?: "", SaveSettings.outputNameFormatter(settingsState.outputName
            ?: System.currentTimeMillis().toString())) {
          this.outputUri = it
          block.invoke()
        }
        return
      }
      else -> return
    }
    block.invoke()
  }

  /**
   * This will execute an export.
   * The result is returned with the transmitted callback.
   *
   * @param callback the callback is called on the main thread with the final state handler.
   */
  fun exportWithCallback(callback: ExportCallback) {
    startExport(AppContext.getContext(), callback, null)
  }

  fun startExport(context: Context, callback: ExportCallback,
                  progress: ProgressState.ProgressListener?) {
    isExporting = true
    dispatchEvent("EditorSaveState.EXPORT_START")
    val editorShowState = getStateModel(EditorShowState::class.java)
    val listView = editorShowState.getPreviewView()
    // Preview path: the callback is kept for finishExport and progress goes through the shared
    // ProgressState.
    if (listView != null) {
      exportCallback = callback
      if (progress != null) {
        val globalProgress = getStateModel(ProgressState::class.java)
        globalProgress.setProgressListener(progress)
      }
      listView.enableBackgroundRender()
    } else {
      exportCallback = null
      // Headless path: GL rendering is acquired here and released only after the callback runs on
      // the main thread.
      ThreadUtils.acquireGlRender()
      HandlerPost.postCallback(GlResource.Companion) {
        // Reuses this state's handler if there is one; otherwise it builds a new StateHandler over
        // the same settings store.
        val h = settingsHandler ?: StateHandler(context, this@EditorSaveState.settingsHolder as SettingsStore)

        val loadState = h.getSettings(LoadState::class)
        loadState.loadSource()

        val editorState = h.getSettings(EditorShowState::class)
        editorState.setViewport(0, 0, 1000, 1000)

        val l = OperatorChain(h, true)
        l.setExportOperations(*exportStack)
        if (progress != null) {
          val globalProgress = h.getSettings(ProgressState::class)
          globalProgress.setProgressListener(progress)
        }

        h.getSettings(ProgressState::class)
            .startExport()

        DebugLog.log("Renderer", "start rendering")
        // A do-while loop, so at least one frame renders even if isExporting is already false; the
        // loop ends only when finishExport clears the flag.
        do {
          DebugLog.log("Renderer", "render frame")
          l.render(false)
          DebugLog.log("Renderer", "after render frame")
        } while (isExporting)
        DebugLog.log("Renderer", "render done")

        val source = h.getSettings(LoadSettings::class).source
        val result = outputUri
        ThreadUtils.runOnMainThread(object : MainThreadRunnable() {
          override fun run() {
            callback.onExported(h, source, result)
            ThreadUtils.releaseGlRender()
          }
        })
      }
    }
  }

  /**
   * This will execute an export.
   * The result is returned with the transmitted callback.
   *
   * @param context the context used for an export without a preview.
   * @param callback the callback is called on the main thread with the final state handler.
   */
  fun exportWithLambda(context: Context, callback: (StateHandler,
                                                    sourceUri: Uri?, result: Uri?) -> Unit) {
    startExport(context, object : ExportCallback {
      override fun onExported(stateHandler: StateHandler, sourceUri: Uri?, result: Uri?) {
        callback.invoke(stateHandler, sourceUri, result)
      }
    }, null)
  }

  /**
   * The `or` on Booleans does not short-circuit, so every listed model is queried.
   * VideoCompositionSettings counts only for VESDK, TrimSettings only when not ignored, and
   * LayerListSettings always counts.
   */
  fun hasNonDefaultEdits(ignoreTrimSettings: Boolean): Boolean {
    var hasChanged = hasModelNonDefaultValue(
        "ly.img.android.pesdk.backend.model.state.TransformSettings") or
        hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.FilterSettings") or
        hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.FocusSettings") or
        hasModelNonDefaultValue(
            "ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings") or
        hasModelNonDefaultValue(
            "ly.img.android.pesdk.backend.model.state.AudioOverlaySettings") or
        if (product == EditorProduct.VESDK) {
          hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.VideoCompositionSettings")
        } else {
          false
        }

    if(!ignoreTrimSettings){
      hasChanged = hasChanged or
          hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.TrimSettings")
    }

    hasChanged = hasChanged or
        hasModelNonDefaultValue(LayerListSettings::class.java)

    return hasChanged
  }

  fun finishExport() {
    // Only the preview path stores a callback; in the headless path it is null here and the render
    // loop posts its own callback.
    if (exportCallback != null) {
      val source = getStateModel(LoadSettings::class.java).source
      val result = outputUri
      val finalStateHandler = settingsHandler!!
      ThreadUtils.runOnMainThread(object : MainThreadRunnable() {
        override fun run() {
          exportCallback?.let {
            it.onExported(finalStateHandler, source, result)
          }
          // Cleared after delivery, so a stored callback fires once.
          exportCallback = null
        }
      })
    }
    // Clearing the flag after the callback is queued ends the headless render loop.
    isExporting = false
    dispatchEvent("EditorSaveState.EXPORT_DONE")
  }

  /**
   * Tells the editor that a render service took its export over.
   */
  fun notifyExportStartInBackground() {
    dispatchEvent("EditorSaveState.EXPORT_START_IN_BACKGROUND")
  }

  interface ExportCallback {
    fun onExported(stateHandler: StateHandler, sourceUri: Uri?, result: Uri?)
  }

  fun reset() {
    // Clearing both values makes the next save pick a new URI and resolve the format again.
    outputUri = null
    saveMode = null
  }

}
