@file:JvmName("TimeUnitUtils")

package ly.img.android.pesdk.utils

import java.util.concurrent.TimeUnit

/**
 * Converts this duration from one time unit to another; a finer unit to a coarser one truncates.
 */
fun Long.convert(from: TimeUnit, to: TimeUnit): Long = to.convert(this, from)
