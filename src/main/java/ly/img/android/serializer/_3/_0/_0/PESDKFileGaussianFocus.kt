/*
 * Gaussian kind of focus, selected by type "gaussian"; its blur settings are lateinit and must be
 * assigned before use.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileGaussianFocus : PESDKFileFocusOptions() {
    @Required override var type: String = "gaussian"
    lateinit var options: PESDKFileGaussianFocusOptions
}
