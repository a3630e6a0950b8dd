/*
 * start and end are lateinit and must be assigned; blurRadius starts at 0.01 and is required.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/** The two points whose distance is the width of the focus band. */
class PESDKFileLinearFocusOptions() {
    lateinit var start: PESDKFileVector
    lateinit var end: PESDKFileVector
    @Required var blurRadius: Double = 0.01
}
