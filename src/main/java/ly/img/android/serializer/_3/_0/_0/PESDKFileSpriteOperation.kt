/*
 * The sprite entry of the operations array, typed "sprite", whose options hold the layer list and
 * are never null.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/** The layers: text, text design, sticker, brush, frame and overlay sprites. */
class PESDKFileSpriteOperation() : PESDKFileOperation() {
    @Required override var type: String = "sprite"
    @Required var options: PESDKFileSpriteOptions = PESDKFileSpriteOptions()
}
