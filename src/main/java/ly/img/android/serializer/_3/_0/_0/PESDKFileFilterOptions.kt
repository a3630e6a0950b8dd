/*
 * Names a filter by identifier, with an intensity that starts at 1.0.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileFilterOptions() : PESDKFileOperation.Options {
    lateinit var identifier: String
    @Required var intensity: Float = 1.0f
}
