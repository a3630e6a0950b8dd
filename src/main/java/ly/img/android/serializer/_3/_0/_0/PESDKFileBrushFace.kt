/*
 * Brush settings for a drawn path with value equality: two faces are equal when size, hardness and
 * color all match. hashCode mixes the same three fields, so equal faces hash alike.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/** The brush of a path: size relative to the cropped image, hardness and color. */
class PESDKFileBrushFace() {
    @Required var size: Double = 0.05
    @Required var hardness: Double = 0.5
    lateinit var color: PESDKFileSuperColor

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileBrushFace

        if (size != other.size) return false
        if (hardness != other.hardness) return false
        return color == other.color
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + hardness.hashCode()
        // color is lateinit, so hashCode, equals and toString throw while it is unset.
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String = "PESDKFileBrushFace(size=$size, hardness=$hardness, color=$color)"
}
