/*
 * The transform entry of the operations array, typed "transform", always carrying a non-null
 * options object.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/** The crop and straighten operation. */
class PESDKFileTransformOperation() : PESDKFileOperation() {
    @Required override var type: String = "transform"
    @Required var options: PESDKFileTransformOptions = PESDKFileTransformOptions()
}
