/*
 * Radial focus settings with value equality over all four fields, taken in the same order in
 * equals, hashCode and toString. hashCode folds each field in with the factor 31, so equal options
 * hash alike. start and end are lateinit, so equals, hashCode and toString throw while either is
 * unset.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/** The focus centre (start), a point on its inner circle (end), and the ring width outside it. */
class PESDKFileRadialFocusOptions() {
    lateinit var start: PESDKFileVector
    lateinit var end: PESDKFileVector
    @Required var blurRadius: Double = 0.01
    @Required var gradientRadius: Double = 0.01

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileRadialFocusOptions

        if (start != other.start) return false
        if (end != other.end) return false
        if (blurRadius != other.blurRadius) return false
        return gradientRadius == other.gradientRadius
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + blurRadius.hashCode()
        result = 31 * result + gradientRadius.hashCode()
        return result
    }

    override fun toString(): String =
        "PESDKFileRadialFocusOptions(start=$start, end=$end, blurRadius=$blurRadius, gradientRadius=$gradientRadius)"
}
