/*
 * Shows the frame at a given time of a VideoSource on the Surface held by the decoder.
 */
package ly.img.android.pesdk.backend.decoder.video

import android.view.Surface
import ly.img.android.pesdk.backend.decoder.VideoSource

open class VideoFrameDecoder(val surface: Surface) {

    fun setFrame(frameTime: Long, videoSource: VideoSource) {
        doExtract(surface, videoSource, frameTime)
    }


    companion object {

        private fun doExtract(surface: Surface, source: VideoSource, frameTime: Long) {
            // Set before pullNextFrame, so the pull runs with this decoder's surface.
            source.surface = surface
            source.pullNextFrame(frameTime) { }
        }
    }
}
