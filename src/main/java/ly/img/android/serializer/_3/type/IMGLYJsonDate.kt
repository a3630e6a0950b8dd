/*
 * Wraps a Date that is written as a UTC string through toString and read back with parse. The
 * private constructor leaves the current time and parse as the only ways to make one. A fresh
 * formatter is built on every call, so no SimpleDateFormat instance is shared between threads.
 */
package ly.img.android.serializer._3.type

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A point in time, written as an ISO 8601 UTC string such as "2020-01-31T12:00:00.000Z".
 */
@WriteAsString
class IMGLYJsonDate private constructor(private val date: Date) {

    /** The current time. */
    constructor() : this(Date())

    override fun toString(): String = format().format(date)

    companion object {
        private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        /** Throws ParseException when the string is not in the written format. */
        @JvmStatic
        fun parse(value: String): IMGLYJsonDate = IMGLYJsonDate(format().parse(value)!!)
    }
}
