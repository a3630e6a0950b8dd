/*
 * The frame layer of a sprite operation, typed "frame", with optional options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileFrameSprite() : PESDKFileSprite() {
    @Required override var type: String = "frame"
    var options: PESDKFileFrameSpriteOptions? = null
}
