package ly.img.android.serializer._3._0._0

/** An object containing orientation operation options. */
class PESDKFileOrientationOptions() : PESDKFileOperation.Options {
    /** The applied rotation defined in degrees and clockwise */
    var rotation : Int = 0
    /** Indicator to apply vertical flipping, defaults to false */
    var flipVertically : Boolean = false
    /** Indicator to apply horizontal flipping, defaults to false */
    var flipHorizontally : Boolean = false

    /**
     * All three fields must match; rotation is compared as stored, so 0 and 360 count as
     * different.
     */
    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileOrientationOptions

        if (rotation != other.rotation) return false
        if (flipVertically != other.flipVertically) return false
        return flipHorizontally == other.flipHorizontally
    }

    override fun hashCode() : Int {
        // Starts from rotation itself, e.g. rotation 90 with no flips gives (90*31 + 1237)*31 +
        // 1237.
        var result = rotation
        result = 31 * result + flipVertically.hashCode()
        result = 31 * result + flipHorizontally.hashCode()
        return result
    }

    override fun toString() : String {
        return "PESDKFileOrientationOptions(rotation=$rotation, flipVertically=$flipVertically, flipHorizontally=$flipHorizontally)"
    }
}
