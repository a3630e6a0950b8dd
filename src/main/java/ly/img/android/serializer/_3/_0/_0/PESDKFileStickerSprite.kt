/*
 * The sticker layer of a sprite operation, typed "sticker", with optional options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileStickerSprite() : PESDKFileSprite() {
    @Required override var type: String = "sticker"
    var options: PESDKFileStickerSpriteOptions? = null
}
