/*
 * Mirrored kind of focus, typed "mirrored", whose lateinit options must be set before they are
 * read.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileMirroredFocus : PESDKFileFocusOptions() {
    @Required override var type: String = "mirrored"
    lateinit var options: PESDKFileMirroredFocusOptions
}
