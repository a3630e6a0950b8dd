/*
 * The audio entry of the operations array, with type fixed to "audio" and non-null options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileAudioOperation() : PESDKFileOperation() {
    @Required override var type: String = "audio"
    @Required var options: PESDKFileAudioOptions = PESDKFileAudioOptions()
}
