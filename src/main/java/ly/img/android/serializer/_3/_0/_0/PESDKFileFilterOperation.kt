/*
 * The filter entry of the operations array, typed "filter", always with a non-null options object.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileFilterOperation() : PESDKFileOperation() {
    @Required override var type: String = "filter"
    @Required var options: PESDKFileFilterOptions = PESDKFileFilterOptions()
}
