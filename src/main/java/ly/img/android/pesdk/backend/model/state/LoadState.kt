package ly.img.android.pesdk.backend.model.state

import ly.img.android.EditorProduct
import ly.img.android.editor.result.ImageSize
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Works out from the load settings whether the source is an image or a video, and publishes the
 * result through events.
 */
open class LoadState : ImglyState() {

    private val loadSettings: LoadSettings by lazy { getStateModel<LoadSettings>(LoadSettings::class.java) }

    private val saveSettings: SaveSettings by lazy { getStateModel<SaveSettings>(SaveSettings::class.java) }
    private val editorSaveState: EditorSaveState by lazy { getStateModel<EditorSaveState>(EditorSaveState::class.java) }
                /**
     * The [ImageSource] that was passed in this state
     */
    var imageSource: ImageSource? = null
        get() = if (product == EditorProduct.PESDK) field else null
        private set

    /**
     * The [VideoSource] that was passed in this state
     */
    var videoSource: VideoSource? = null
        get() = if (product == EditorProduct.VESDK) field else null
        private set

    private var loading = false

    /**
     * Returns the determined type of the source
     *
     * @return the source type
     * @see SourceType
     */
    var sourceType: SourceType = SourceType.UNKNOWN
        private set

    /**
     * Returns true if the source could not be loaded
     *
     * @return if the source could not be loaded
     */
    open fun isBroken(): Boolean {
        return sourceType == SourceType.BROKEN
    }

    /**
     * Returns if the source type was determined
     *
     * @return true if the source type was determined
     */
    open fun isSourceKnown(): Boolean {
        return sourceType != SourceType.UNKNOWN
    }

    private fun isSourceUnsupported(): Boolean {
        // A source is unsupported when its type does not match the running product. For example, a
        // video under PESDK is unsupported.
        return product == EditorProduct.PESDK && sourceType != SourceType.IMAGE
                || product == EditorProduct.VESDK && sourceType != SourceType.VIDEO
    }

    /**
     * Loads the source
     *
     * @param editorShowState the editor show state
     */
    /*
     * Loading Image metadata
     */
    open fun loadSourceInfoWhenReady(editorShowState: EditorShowState) {
        // The loading flag keeps repeated calls from starting a second loader thread while one is
        // still running.
        if (editorShowState.isReady() && !loading) {
            loading = true
            object : ThreadUtils.NamedThread("ImageSourcePathLoad" + System.identityHashCode(null)) {
                override fun run() {
                    // Runs on a background thread, so the SOURCE_INFO event is sent from that
                    // thread.
                    loadSource()
                    this@LoadState.dispatchEvent("LoadState.SOURCE_INFO")
                }
            }.execute()
        }
    }

    /**
     * Loads the given source
     *
     * @see .isSourceUnsupported
     */
    open fun loadSource() {
        // Without a source the type becomes BROKEN, but none of the status events are sent.
        loadSettings.source?.also { inputUri ->
            val imageSource = ImageSource.create(inputUri)
            if (imageSource.isSupportedImage) {
                this.imageSource = imageSource
                sourceType = SourceType.IMAGE
            }

            // A video is tried only when no supported image was found, so an image always wins.
            if (this.imageSource == null) {
                val videoSource = VideoSource.create(inputUri)
                if (videoSource.isSupportedVideoContainer) {
                    this.videoSource = videoSource
                    sourceType = SourceType.VIDEO
                }
                this.videoSource = videoSource
            }

            loading = false
            // If neither check matched, the type becomes BROKEN, so the type is never left UNKNOWN
            // after this call.
            if (sourceType == SourceType.UNKNOWN) {
                sourceType = SourceType.BROKEN
            }
            dispatchEvent("LoadState.IS_READY")
            notifySourceStatus()
        } ?: run {
            sourceType = SourceType.BROKEN
            loading = false
        }
    }

    private fun notifySourceStatus() {
        if (sourceType == SourceType.BROKEN) {
            dispatchEvent("LoadState.SOURCE_IS_BROKEN")
        }
        if (isSourceUnsupported()) {
            dispatchEvent("LoadState.SOURCE_IS_UNSUPPORTED")
        }
    }

    /**
     * Returns the size of the source

     * @return the size of the source
     */
    fun getSourceSize(): ImageSize =
            imageSource?.size ?: videoSource?.size ?: ImageSize.ZERO

    /**
     * Source types, that are known
     */
    enum class SourceType {
        UNKNOWN, BROKEN, IMAGE, VIDEO, MOTION_PHOTO
    }
}
