/*
 * Audio options: the clips array, empty by default, and a required volumeBalance that starts at 0.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileAudioOptions() : PESDKFileOperation.Options {
    var clips: Array<PESDKFileAudioClip> = arrayOf()
    /** The volume of the audio overlay against the video sound. */
    @Required var volumeBalance: Float = 0f
}
