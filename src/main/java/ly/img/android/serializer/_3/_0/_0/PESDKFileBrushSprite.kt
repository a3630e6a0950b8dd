/*
 * The brush layer of a sprite operation, typed "brush", with optional path options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileBrushSprite() : PESDKFileSprite() {
    @Required override var type: String = "brush"
    var options: PESDKFileBrushOptions? = null
}
