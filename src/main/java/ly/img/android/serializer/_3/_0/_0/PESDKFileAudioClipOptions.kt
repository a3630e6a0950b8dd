/*
 * Names one audio clip by identifier and stores its start time as a Long, 0 unless set.
 */
package ly.img.android.serializer._3._0._0

/** The audio asset of a clip and where it starts, in nanoseconds. */
class PESDKFileAudioClipOptions() {
    lateinit var identifier: String
    var startTime: Long = 0
}
