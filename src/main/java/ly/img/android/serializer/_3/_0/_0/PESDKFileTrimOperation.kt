/*
 * A trim step of the file format; FileMapper writes its "trim" type and its options even when they
 * hold their defaults.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileTrimOperation() : PESDKFileOperation() {
    @Required override var type: String = "trim"
    @Required var options: PESDKFileTrimOptions = PESDKFileTrimOptions()
}
