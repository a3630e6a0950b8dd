/*
 * The adjustments entry of the operations array: type is fixed to "adjustments", and options
 * always holds an object, never null.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileAdjustmentsOperation() : PESDKFileOperation() {
    @Required override var type: String = "adjustments"
    @Required var options: PESDKFileAdjustmentsOptions = PESDKFileAdjustmentsOptions()
}
