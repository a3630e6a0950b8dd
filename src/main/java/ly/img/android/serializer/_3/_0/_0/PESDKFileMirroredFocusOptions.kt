/*
 * Holds the settings of a mirrored focus: two vectors, start and end, plus a blur radius, size and
 * gradient size. Equality, hashing and text output all cover the same five fields.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileMirroredFocusOptions {
    /**
     * Both vectors are lateinit, so equals, hashCode or toString throws
     * UninitializedPropertyAccessException if either one was never assigned.
     */
    lateinit var start : PESDKFileVector
    lateinit var end : PESDKFileVector
    @Required  var blurRadius : Double = 0.01
    @Required  var size : Double = 0.01
    @Required  var gradientSize : Double = 0.01

    constructor()

    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileMirroredFocusOptions

        if (start != other.start) return false
        if (end != other.end) return false
        if (blurRadius != other.blurRadius) return false
        if (size != other.size) return false
        return gradientSize == other.gradientSize
    }

    override fun hashCode() : Int {
        // The hash folds in the fields in the same order that equals compares them, using the
        // multiplier 31, so objects that are equal also hash the same.
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + blurRadius.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + gradientSize.hashCode()
        return result
    }

    override fun toString() : String {
        return "PESDKFileMirroredFocusOptions(start=$start, end=$end, blurRadius=$blurRadius, size=$size, gradientSize=$gradientSize)"
    }
}
