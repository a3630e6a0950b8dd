/*
 * Linear kind of focus, typed "linear", with lateinit options that throw if read while unset.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileLinearFocus : PESDKFileFocusOptions() {
    @Required override var type: String = "linear"
    lateinit var options: PESDKFileLinearFocusOptions
}
