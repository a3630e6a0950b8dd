/*
 * Turns a duration in any TimeUnit into minutes-and-seconds text, after truncating it to whole
 * milliseconds.
 */
@file:JvmName("TimeUtils")

package ly.img.android.pesdk.utils

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats a duration as minutes and seconds, with the tenth of a second if there is one,
 * e.g. "1:05" or "0:02.5".
 */
fun formatDuration(duration: Long, unit: TimeUnit = TimeUnit.NANOSECONDS): String {
    val milliseconds = unit.toMillis(duration)
    val seconds = milliseconds / 1000
    // Example: 62,450 ms gives 62 seconds and 4 tenths, so the text is "1:02.4".
    val tenths = milliseconds % 1000 / 100
    val text = String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
    return if (tenths == 0L) text else "$text.$tenths"
}
