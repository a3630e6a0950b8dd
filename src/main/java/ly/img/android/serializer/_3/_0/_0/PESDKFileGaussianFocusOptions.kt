/*
 * Holds only the blur radius, which starts at 0.01.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileGaussianFocusOptions() {
    @Required var blurRadius: Double = 0.01
}
