package ly.img.android.pesdk.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import ly.img.android.AppContext2
import ly.img.android.EditorProduct
import ly.img.android.Feature
import ly.img.android.acs.CameraPreview
import ly.img.android.acs.CameraProvider
import ly.img.android.acs.CameraSession
import ly.img.android.acs.CameraView
import ly.img.android.acs.camera.CameraFacing
import ly.img.android.acs.camera.CameraMode
import ly.img.android.acs.camera.FlashMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.filter.BaseFilter
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.CameraSettings
import ly.img.android.pesdk.backend.model.state.CameraState
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton
import ly.img.android.pesdk.ui.activity.widgets.buttons.ShutterButton
import ly.img.android.pesdk.ui.collections.Permissions
import ly.img.android.pesdk.ui.collections.ViewVisibilityListener
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem
import ly.img.android.pesdk.ui.widgets.ExpandableView
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.ImageSourceView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.DelayedEventDispatcher
import ly.img.android.pesdk.utils.RotationManager
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.editor.result.EditorResult

/**
 * This Activity is a standalone Camera View for capturing photos.
 *
 * @see ImgLyActivity
 */
class CameraPreviewActivity : ImgLyActivity(),
  ItemAdapter.ItemClickListener<ConfigurableItem>,
  CameraView.StateChangeListener,
  CameraSession.Listener,
  SeekSlider.OnSeekBarChangeListener {
  private val cameraStateLazy by lazy { stateHandler[CameraState::class] }
  private val editorSaveStateLazy by lazy {
    stateHandler[EditorSaveState::class]
  }
  private val filterSettingsLazy by lazy {
    stateHandler[FilterSettings::class]
  }

  private var seekSlider: SeekSlider? = null
  private var cameraView: CameraView? = null
  private var flashButton: View? = null
  private var flashLabel: TextView? = null
  private var flashIcon: ImageSourceView? = null
  private var hdrButton: ToggleButton? = null
  private var filterList: HorizontalListView? = null
  private var expandableView: ExpandableView? = null
  private var preview: CameraPreview? = null
  private var cameraSession: CameraProvider? = null
  private var resumed = false
  private var savedThreadPriority = Thread.NORM_PRIORITY
  private val uiHideHandler = DelayedEventDispatcher<Enum<*>>(null)

  /**
   *
   * OnResume this method creates a new [CameraPreview] to display the camera.
   *
   * @see android.app.Activity.onResume
   */
  override fun onResume() {
    super.onResume()

    // A new preview is created on every resume and attached before facing, mode and flash are
    // applied, and the listener is attached just before the view resumes.
    preview = CameraPreview(this)
    cameraView?.setPreview(preview)
    cameraView?.setCameraFacing(requireCameraState().cameraFacing)

    // The stored request is handed on; the button follows the camera in onStateChanged.
    cameraView?.setCameraMode(
      when {
        requireCameraState().isHdrEnabled -> CameraMode.HDR
        else                              -> CameraMode.AUTO
      }
    )

    applyFlashMode(requireCameraState().flashMode)

    resumed = true
    // The priority in effect before resume is kept so that onPause can restore it; raising it to
    // maximum applies only while the activity is resumed.
    savedThreadPriority = Thread.currentThread().priority
    Thread.currentThread().priority = Thread.MAX_PRIORITY
    cameraView?.setOnStateChangeListener(this)
    cameraView?.onResume()
  }

  /**
   * OnPause this pauses the Camera View and restores the thread priority.
   *
   * @see android.app.Activity.onPause
   */
  override fun onPause() {
    // Cleared first so that a delayed hide event that fires during or after pausing no longer
    // fades the controls.
    resumed = false

    cameraView?.onPause()
    // The listener is detached after the view pauses so that state changes raised while pausing
    // are still delivered once.
    cameraView?.setOnStateChangeListener(null)

    RotationManager.instance.stop()
    // Restores the priority saved in onResume, so onPause must always follow a matching onResume
    // on the same thread.
    Thread.currentThread().priority = savedThreadPriority
    super.onPause()
  }

  override fun onStart() {
    // The session is started before the base onStart and stopped before the base onStop.
    cameraSession?.start()

    super.onStart()
  }

  override fun onStop() {

    cameraSession?.stop()
    super.onStop()
  }

  override fun onBackPressed() {
    super.onBackPressed()
    setResult(Activity.RESULT_CANCELED)
  }

  /**
   * This loads the image and either shows the editor or delivers the result.
   */
  private fun handleImageUri(uri: Uri) {
    val stateHandler = stateHandler
    val loadSettings = stateHandler[LoadSettings::class]
    loadSettings.source = uri

    // With the editor option set, the current settings are dumped and handed to the editor under
    // request code 2; its result is forwarded in onActivityResult.
    if (stateHandler[CameraSettings::class].doOpenEditorAfterCapture) {
      val settingsList = stateHandler.createSettingsListDump()
      val builder = PhotoEditorActivityBuilder(this)
      builder.withSettingsList(settingsList)
      builder.startForResult(this, 2)
    } else {
      val filterSettings = requireFilterSettings()
      // With no filter selected the captured file is returned unchanged as both source and result;
      // otherwise an export applies the filter first.
      if (filterSettings.filterValue.assetId == "imgly_filter_none") {
        deliverResult(uri, uri)
      } else {
        ExportTask("ExportWithFilter", null, "ExportWithFilter" + System.identityHashCode(null), this, stateHandler)
          .execute()
      }
    }
  }

  /**
   * This applies the [FlashMode] to the [CameraView].
   *
   * @param flashMode a `FlashMode`
   * @return `FlashMode` is in action, or null without a camera view
   */
  private fun applyFlashMode(flashMode: FlashMode): FlashMode? {
    return cameraView?.setFlashMode(flashMode)
  }

  private fun requireCameraState() = cameraStateLazy

  private fun requireFilterSettings() = filterSettingsLazy

  private fun requireEditorSaveState() = editorSaveStateLazy

  /**
   * This find and applies the events to the Views of the CameraActivity.
   */
  private fun bindViews() {
    val shutterButton = findViewById<View>(R.id.shutterButton) as ShutterButton
    val galleryButton = findViewById<View>(R.id.galleryButton) as GalleryButton
    val switchCameraButton = findViewById<View>(R.id.switchCameraButton) as ImageSourceView
    cameraView = findViewById<View>(R.id.cameraView) as CameraView
    flashButton = findViewById(R.id.flashButton)
    flashIcon = findViewById<View>(R.id.flashButtonIcon) as ImageSourceView
    flashLabel = findViewById<View>(R.id.flashButtonLabel) as TextView
    hdrButton = findViewById<View>(R.id.hdrButton) as ToggleButton
    filterList = findViewById<View>(R.id.filterList) as HorizontalListView
    expandableView = findViewById<View>(R.id.expandableView) as ExpandableView


    val showFilterButton = findViewById<View>(R.id.show_filter_button) as ExpandToggleButton

    shutterButton.setOnClickListener { onTakePicture(it) }
    switchCameraButton.setOnClickListener { onSwitchCamera(it) }
    flashButton?.setOnClickListener { onToggleFlashLight(it) }
    galleryButton.setOnClickListener { openGallery(it as GalleryButton) }
    hdrButton?.setOnCheckedChangeListener { buttonView, isChecked ->
      setHdrEnabled(
        buttonView as ToggleButton,
        isChecked
      )
    }
    showFilterButton.setOnCheckedChangeListener { buttonView, isChecked ->
      onExpandToggled(
        buttonView as ExpandToggleButton,
        isChecked
      )
      // The slider shows only when the list is expanded and the current filter is marked.
      this.fadeControls(requireFilterSettings().filterValue.isMarked() && isChecked, false)
    }

    switchCameraButton.setImageSource(ImageSource.create(R.drawable.imgly_icon_camera_switch))
    flashIcon?.setImageSource(ImageSource.create(R.drawable.imgly_icon_camera_flash))
  }

  /**
   *
   * This prepares an output [Uri] in the [CameraState] and waits until it is available.
   *
   * @return The Uri to save the image
   */
  override fun prepareOutputUri(): Uri {
    // The lock is taken before the request so that waitForValue blocks this thread until the
    // prepareOutput callback hands over the output Uri through unlock.
    val lock = ThreadUtils.ValueLock()
    lock.lock()

    requireCameraState().prepareOutput(this) {
      lock.unlock(requireCameraState().outputUri)
    }
    // This call blocks until the callback has run, so it must not be made on the thread that
    // delivers that callback.
    return lock.waitForValue() as Uri
  }

  /**
   *
   * This will be called if the picture is taken
   * and the data need to be processed.
   *
   * @param outputUri the output [Uri] the picture was saved in.
   */
  override fun onPictureTaken(outputUri: Uri) {
    requireCameraState().notifyPictureTaken()
    handleImageUri(outputUri)
  }

  /**
   *
   * This will be called if the picture is failed.
   *
   * @param error the thrown error
   */
  override fun onPictureError(error: Exception) {

  }

  /**
   *
   * This will be called if the camera state is changing.
   *
   * OnResult this handles the FlashButton and HDR Button.
   *
   * @param state the current actual state of the Camera
   */
  override fun onStateChanged(state: CameraSession.State) {
    // State changes may come from a camera thread, so the UI update is posted to the flash
    // button's thread.
    flashButton?.post {
      val resources = resources
      val flashMode = cameraView?.flashMode
      val flashText = when (flashMode) {
        FlashMode.AUTO -> resources.getString(R.string.pesdk_camera_button_flashAuto)
        FlashMode.ON -> resources.getString(R.string.pesdk_camera_button_flashOn)
        else -> resources.getString(R.string.pesdk_camera_button_flashOff)
      }
      flashLabel?.text = flashText

      var canHdr = false
      // HDR support is only queried above API 17; on older versions canHdr stays false and the
      // button is hidden.
      if (Build.VERSION.SDK_INT > 17) {
        canHdr = cameraView?.isModeSupported("hdr") ?: false
      }
      // On a camera with HDR, the stored HDR flag is overwritten with the mode the camera
      // reports; a camera without it keeps the request for the next one.
      if (canHdr) {
        val isHdrEnabled = state.cameraMode == CameraMode.HDR
        requireCameraState().isHdrEnabled = isHdrEnabled
        hdrButton?.isChecked = isHdrEnabled
      }
      // INVISIBLE rather than GONE keeps the button's space in the layout.
      hdrButton?.visibility = if (!canHdr) View.INVISIBLE else View.VISIBLE
    }
  }

  /**
   * Expands or collapses the filter list.
   */
  @Suppress("UNUSED_PARAMETER")
  fun onExpandToggled(v: ExpandToggleButton?, open: Boolean) {
    if (open) {
      expandableView?.expand()
      requireCameraState().notifyFilterPanelOpened()
    } else {
      requireCameraState().notifyFilterPanelClosed()
      expandableView?.collapse()
    }
  }

  /**
   * Opens a gallery application to pick an image.
   */
  @Suppress("UNUSED_PARAMETER")
  fun openGallery(v: GalleryButton?) {
    val intent = Intent(Intent.ACTION_PICK)
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
    // EXTRA_MIME_TYPES exists from API 19; older versions rely on the type set on the intent
    // alone.
    if (Build.VERSION.SDK_INT >= 19) {
      intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
    }

    try {
      startActivityForResult(intent, 1)
      // The photo roll is reported as opened only when an activity was found; otherwise a toast
      // explains that no gallery is available.
      requireCameraState().notifyPhotoRollOpened()
    } catch (e: ActivityNotFoundException) {
      Toast.makeText(
        AppContext2.getContext(),
        R.string.pesdk_issue_gallery_not_found,
        Toast.LENGTH_LONG
      ).show()
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (hasFocus) {
      // These flags are reapplied whenever focus returns, so the preview stays full screen after
      // dialogs or other windows.
      cameraView?.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
          View.SYSTEM_UI_FLAG_FULLSCREEN
    }
  }

  /**
   * OnCreate
   *
   * @see android.app.Activity.onCreate
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The theme is set before the content view so that the inflated layout uses it.
    setTheme(stateHandler.getSettings<UiConfigTheme>(UiConfigTheme::class.java).theme)
    setContentView(R.layout.imgly_activity_camera_preview)
    bindViews()

    uiHideHandler.setListener(object : DelayedEventDispatcher.DelayedEventListener<Enum<*>> {
      override fun onDelayedEvent(type: Enum<*>) {
        // Delayed hide events can arrive after onPause; they are ignored unless the activity is
        // resumed.
        if (resumed) {
          fadeControls(false, false)
        }
      }
    })
    seekSlider = findViewById(R.id.seekBar)

    seekSlider?.let {

      // The slider covers 0 to 1 in 255 steps, so one step is about 0.0039.
      it.setMinMax(0f, 1f)
      it.setSteps(255)
      val scale = this.requireFilterSettings().filterValue.defaultScale
      it.value = scale
      // The filter's default intensity becomes the snap point, so dragging near it lands exactly
      // on the default.
      it.setSnapValue(scale)
      it.neutralStartPoint = this.requireFilterSettings().filterValue.scale
      it.setOnSeekBarChangeListener(this)
    }


    // Without the filter feature the list is hidden and no adapter is set, so onItemClick is never
    // called.
    if (!EditorProduct.PESDK.isModuleAllowed(Feature.FILTER)) {
      filterList?.visibility = View.GONE
    } else {
      val adapter = ItemAdapter()
      val subSettings = assetConfig.getSettingsModel(UiConfigFilter::class.java)
      val items = (subSettings as UiConfigFilter).getFilterList()
      adapter.setData(items)
      adapter.setOnItemClickListener(this)

      // The current filter may sit inside a nested group, so the search also looks into nested
      // items to preselect it.
      val item = items.findByIdSearchingNested(requireFilterSettings().filterValue.assetId, true)
      adapter.setSelection(item)
      filterList?.adapter = adapter
    }

    // Registration failures are only logged; the activity keeps running without a camera session,
    // and the lifecycle calls on it then do nothing.
    try {
      val settings = stateHandler.getStateModel(CameraSettings::class.java)
      cameraSession = settings.gpsLocationProvider
      CameraSession.getInstance().register(cameraSession)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * @see android.app.Activity.onRequestPermissionsResult
   */
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    Permissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  /**
   * This applies the filter of the item clicked in the [HorizontalListView].
   */
  override fun onItemClick(item: ConfigurableItem?) {
    if (item == null) return
    val filterItem = item.resolveConfig<BaseFilter>(
      stateHandler.getSettings<AssetConfig>(AssetConfig::class.java)
        .getAssetList(BaseFilter::class.java)
    ) ?: return


    val settings = requireFilterSettings()
    val last = settings.filterValue
    val newPreset = filterItem.defaultScale

    seekSlider?.setSnapValue(newPreset)
    // The intensity is reset and animated only when the new filter's default differs from the
    // previous one; otherwise only the neutral start point moves.
    if (newPreset != last.defaultScale) {
      seekSlider?.setSnapValue(newPreset)
      settings.filterIntensity = newPreset
      animateSeekSlider(newPreset, filterItem.scale)
    } else {
      seekSlider?.neutralStartPoint = filterItem.scale
    }
    // The filter is assigned after the intensity so that the intensity already matches when the
    // new filter takes effect.
    settings.filterValue = filterItem

    filterList?.scrollItemToVisibleArea(item)

    // The slider is shown only for filters that are marked and is hidden again after
    // WAIT_TIME_TO_HIDE_UI_IN_MS without interaction.
    this.fadeControls(filterItem.isMarked(), false)
    uiHideHandler.dispatchDelayed(WAIT_TIME_TO_HIDE_UI_IN_MS)
  }

  /**
   * On progress changed on the seek bar.
   */
  override fun onProgressChanged(seekBar: SeekSlider, progress: Float) {
    // Each slider move sets the intensity and restarts the hide timer, so the slider stays visible
    // while it is in use.
    requireFilterSettings().filterIntensity = progress
    uiHideHandler.dispatchDelayed(WAIT_TIME_TO_HIDE_UI_IN_MS)
  }

  /**
   * On start moving the seek bar.
   */
  override fun onSeekStarted(seekBar: SeekSlider, progress: Float) {
  }

  /**
   * Sets shows or hides the filter value seek bar.
   *
   * @param show is true if the [SeekSlider] shows
   * @param animated should the SeekBar animate in or out.
   */
  private fun fadeControls(show: Boolean, animated: Boolean) {
    seekSlider?.let {
      val animSet = AnimatorSet()
      animSet.playTogether(
        ObjectAnimator.ofFloat(
          it,
          "alpha",
          *floatArrayOf(it.alpha, (if (show) 1 else 0).toFloat())
        )
      )
      if (show) {
        uiHideHandler.dispatchDelayed(WAIT_TIME_TO_HIDE_UI_IN_MS)
      }
      // The listener keeps the view's visibility in step with the fade.
      animSet.addListener(ViewVisibilityListener(it))
      if (animated) {
        // Animated fades start after a 300 ms delay; others start at once.
        animSet.startDelay = 300
      }
      animSet.start()
    }
  }

  /**
   * Animates the FilterValue Seekbar to a new value.
   */
  private fun animateSeekSlider(value: Float, oldValue: Float) {
    seekSlider?.let {
      val animSet = AnimatorSet()
      animSet.playTogether(
        ObjectAnimator.ofFloat(it, "neutralStartPoint", *floatArrayOf(it.neutralStartPoint, oldValue)),
        ObjectAnimator.ofFloat(it, "value", *floatArrayOf(it.value, value))
      )
      animSet.start()
    }
  }

  /**
   * Handles the results of the gallery picker and of the image editor.
   *
   * @see android.app.Activity.onActivityResult
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)


    // Request code 1 is the gallery picker started in openGallery; request code 2 is the editor
    // started in handleImageUri.
    if (requestCode == 1 && data != null) {
      if (resultCode == Activity.RESULT_OK) {
        val source = ImageSource.create(data.data)
        // Only images that ImageSource recognises are loaded; anything else is reported and
        // counted as a cancelled photo roll.
        if (source.isSupportedImage()) {
          handleImageUri(data.data!!)
        } else {
          Toast.makeText(
            AppContext2.getContext(),
            R.string.imgly_unknown_source_from_gallery,
            Toast.LENGTH_LONG
          ).show()
          requireCameraState().notifyPhotoRollCanceled()
        }
      } else {
        requireCameraState().notifyPhotoRollCanceled()
      }
    } else if (requestCode == 2) {
      // The editor's result code and data are passed straight through as this activity's result.
      setResult(resultCode, data)
      finish()
    }
  }

  /**
   * This builds the editor result in the thread pool, sets it as the activity result and finishes.
   *
   * @param src the source image
   * @param dest the result image
   */
  fun deliverResult(src: Uri?, dest: Uri?) {
    // The settings dump is built on a pool thread, while setting the result and finishing run on
    // the UI thread.
    ThreadUtils.getThreadPool().addTask(
      object : ThreadUtils.ThreadRunnable("OnResultSaving") {
        override fun run() {
          val builder = EditorResult.Builder(EditorResult.ResultStatus.EXPORT_DONE, Intent())
          builder.setProduct(EditorProduct.PESDK)
          val settingsList = stateHandler.createSettingsListDump()
          builder.setSettings(settingsList)
          builder.setSourceUri(src)
          builder.setResultUri(dest)

          runOnUiThread {
            // Export progress is closed before finishing so that the progress state does not stay
            // active.
            stateHandler.getStateModel(ProgressState::class.java).finishExport()
            setResult(Activity.RESULT_OK, builder.intent)
            finish()
          }
        }
      }
    )
  }


  /**
   * Switches the camera mode between HDR and auto.
   *
   * @param buttonView the current HDR button
   * @param isChecked is hdr enabled
   */
  fun setHdrEnabled(buttonView: ToggleButton?, isChecked: Boolean) {

    cameraView?.setCameraMode(
      when {
        isChecked -> CameraMode.HDR
        else      -> CameraMode.AUTO
      }
    )
  }

  /**
   * Click on the Shutter Button.
   *
   * @param shutterButton the button itself
   */
  fun onTakePicture(shutterButton: View?) {
    requireCameraState().notifyPictureTake()


    cameraView?.takePicture(this)
  }

  /**
   * Change the camera facing between front and back.
   *
   * @param switchCameraButton the view itself
   */
  fun onSwitchCamera(switchCameraButton: View?) {
    cameraView?.let {
      val facing = it.cameraFacing
      val nextFacing = when (facing) {
        CameraFacing.FRONT -> it.setCameraFacing(CameraFacing.BACK)
        else               -> it.setCameraFacing(CameraFacing.FRONT)
      }
      // The facing stored is the one the view returns, which may differ from the one requested.
      requireCameraState().cameraFacing = nextFacing
    }
  }

  /**
   * On toggle the flash icon the [FlashMode] will be switched.
   *
   * @param flashButton the current layout
   */
  fun onToggleFlashLight(flashButton: View?) {
    cameraView?.let {
      val flashMode = it.flashMode
      // Each tap cycles OFF, then ON, then AUTO, then OFF; any other mode goes to ON.
      val nextMode = when (flashMode) {
        FlashMode.AUTO -> FlashMode.OFF
        FlashMode.ON -> FlashMode.AUTO
        else -> FlashMode.ON
      }
      // If there is no camera view to accept the mode, OFF is stored.
      requireCameraState().flashMode = applyFlashMode(nextMode) ?: FlashMode.OFF
    }
  }

  class ExportTask(tag: String, payload: Any?,
                   threadName: String,
                   private val activity: CameraPreviewActivity,
                   private val stateHandler: StateHandler)
    : ThreadUtils.ThreadRunnable(threadName) {
    override fun run() {
      val loadState = stateHandler[LoadState::class]
      // The source must be loaded before exporting so that the filter is applied to the chosen
      // image.
      loadState.loadSource()


      // The output is chosen first, then the export runs; the callback delivers the result, which
      // finishes the activity.
      activity.requireEditorSaveState().saveToDestination(activity) {
        activity.requireEditorSaveState().exportWithCallback(
          object : EditorSaveState.ExportCallback {
            override fun onExported(stateHandler: StateHandler, src: Uri?, dest: Uri?) {
              activity.deliverResult(src, dest)
            }
          }
        )
      }
    }
  }

  companion object {
    /** This is the time after the filter seek bar hides.  */
    private const val WAIT_TIME_TO_HIDE_UI_IN_MS = 3000
  }
}
