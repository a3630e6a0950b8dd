/*
 * Width and height start at 0 and are required; type must be assigned before it is read, and data
 * stays null when not given.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/** The edited image: its size, its mime type ("video" for a video) and, optionally, its uri. */
class PESDKFileImage() {
    lateinit var type: String
    @Required var width: Int = 0
    @Required var height: Int = 0
    var data: String? = null
}
