/*
 * A 2D point with double coordinates, built from doubles, floats or the first two entries of a
 * float array, and read back as a fresh float array. Equality and hashing go by both coordinates,
 * so two vectors with the same values compare equal and land in the same hash bucket.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/** A point, relative to the cropped image. */
class PESDKFileVector() {
    @Required var x: Double = 0.0
    @Required var y: Double = 0.0

    constructor(x: Double, y: Double) : this() {
        this.x = x
        this.y = y
    }

    /**
     * Floats widen exactly, so a vector built from 0.1f holds 0.10000000149011612 and is not equal
     * to one built from 0.1.
     */
    constructor(x: Float, y: Float) : this(x.toDouble(), y.toDouble())

    /** Takes the first two values, x and y. */
    constructor(point: FloatArray) : this(point[0], point[1])

    /** A new array [x, y] on each call, so it can be mapped in place. */
    val value: FloatArray
        get() = floatArrayOf(x.toFloat(), y.toFloat())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileVector

        if (x != other.x) return false
        return y == other.y
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String = "PESDKFileVector(x=$x, y=$y)"
}
