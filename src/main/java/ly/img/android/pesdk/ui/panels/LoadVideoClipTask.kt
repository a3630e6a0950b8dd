package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem
import ly.img.android.pesdk.ui.panels.items.VideoClip
import ly.img.android.pesdk.utils.SourceUtils
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Loads the video source of a [VideoClip] and adds it to the video composition.
 */
class LoadVideoClipTask(
        tag: String, data: Any?,
        tag1: String,
        private val panel: VideoLibraryToolPanel,
        private val item: ConfigurableItem) : ThreadUtils.WorkerTask(tag1) {
    /**
     * The cast assumes the item is a VideoClip. The panel only starts this task for VideoClip
     * items.
     */
    override fun run() {
        val source = SourceUtils.resolve(panel.stateHandler, (item as VideoClip).videoSource)
        // The part is added on the main thread, where the lists that show the parts follow it.
        ThreadUtils.runOnMainThread {
            panel.compositionSettings.addVideoPart(VideoCompositionSettings.VideoPart(source))
        }

        // The menu is closed from the worker thread, without waiting for the part to be added.
        panel.closeMenu()
    }

}
