/*
 * The focus entry of the operations array; options holds one concrete focus subclass.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileFocusOperation() : PESDKFileOperation() {
    @Required override var type: String = "focus"
    /** One of the focus kinds, or null when its type is unknown. */
    var options: PESDKFileFocusOptions? = null
}
