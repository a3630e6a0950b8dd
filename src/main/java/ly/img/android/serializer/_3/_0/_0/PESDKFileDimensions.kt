/*
 * A pair of doubles with Int and Double convenience constructors; the Int one converts to Double
 * first. max returns the larger side, so (3, 4) gives 4.0.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required
import kotlin.math.max

/** A size, relative to the cropped image, or the sides of a crop aspect. */
class PESDKFileDimensions() {
    @Required var x: Double = 0.0
    @Required var y: Double = 0.0

    constructor(x: Double, y: Double) : this() {
        this.x = x
        this.y = y
    }

    constructor(x: Int, y: Int) : this(x.toDouble(), y.toDouble())

    /** The larger side. */
    val max: Double
        get() = max(x, y)
}
