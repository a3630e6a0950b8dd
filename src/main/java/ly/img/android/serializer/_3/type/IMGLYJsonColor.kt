/*
 * Converts between a packed Android color Int and the file's float components. parseRaw scales
 * each of four numbers by 255, rounds it and clamps it into 0 to 255. writeRaw divides each
 * channel back by 255. Equality and hashing use the packed Int alone.
 */
package ly.img.android.serializer._3.type

import android.graphics.Color
import kotlin.math.roundToInt

/**
 * A color, held as a packed ARGB Int and written as an array of its red, green, blue and alpha
 * components in the range 0 to 1.
 */
class IMGLYJsonColor() {
    var value: Int = 0

    constructor(rgba: Int) : this() {
        value = rgba
    }

    /** Reads [red, green, blue, alpha]; FileMapper calls this with the raw array of the file. */
    fun parseRaw(raw: Any?) {
        val components = raw as List<*>
        // A list of fewer than four numbers throws, and extra entries are ignored. For example 0.5
        // gives 127.5, which rounds to 128, and 1.2 gives 306, which is clamped to 255.
        val (red, green, blue, alpha) = components.map { ((it as Number).toFloat() * 255).roundToInt().coerceIn(0, 255) }
        value = Color.argb(alpha, red, green, blue)
    }

    /** The components FileMapper writes, as [red, green, blue, alpha]. */
    fun writeRaw(): Array<Float> =
        arrayOf(Color.red(value) / 255f, Color.green(value) / 255f, Color.blue(value) / 255f, Color.alpha(value) / 255f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IMGLYJsonColor

        return value == other.value
    }

    override fun hashCode(): Int = value

    override fun toString(): String = "IMGLYJsonColor(value=#${Integer.toHexString(value)})"
}
