/*
 * Represents an overlay sprite whose type defaults to "overlay" and whose options may be null.
 * Equality compares type and options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileOverlaySprite() : PESDKFileSprite() {

    @Required
    override var type : String = "overlay"

    /** 	The options object properties depend on the type of sprite. */
    var options : PESDKFileOverlaySpriteOptions? = null

    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileOverlaySprite

        if (type != other.type) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode() : Int {
        var result = type.hashCode()
        // Null options add 0 to the hash, so two sprites with the same type and no options hash
        // the same.
        result = 31 * result + (options?.hashCode() ?: 0)
        return result
    }

    override fun toString() : String {
        return "PESDKFileOverlaySprite(type='$type', options=$options)"
    }
}
