/*
 * Placement and look of one sticker. identifier, position and dimensions are lateinit and must be
 * assigned; rotation starts at 0.0 and both flips at false. The alpha, tint and adjustment fields
 * stay null when absent.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileStickerSpriteOptions() {
    lateinit var identifier: String
    lateinit var position: PESDKFileVector
    lateinit var dimensions: PESDKFileDimensions
    var rotation: Double = 0.0
    @Required var flipHorizontally = false
    @Required var flipVertically = false
    var alpha: Float? = null
    var tintColor: PESDKFileSuperColor? = null
    /** "none", "solid" or "colorized", the key of ImageStickerLayerSettings.ColorMode. */
    var tintMode: String? = null
    var adjustments: PESDKFileAdjustments? = null
}
