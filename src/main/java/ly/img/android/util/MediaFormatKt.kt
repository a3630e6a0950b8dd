@file:JvmName("MediaFormatKt")

package ly.img.android.util

import android.media.MediaFormat

/**
 * Returns the integer stored under [name], or [default] if the format has no such key.
 */
fun MediaFormat.getIntOr(name: String, default: Int): Int = if (containsKey(name)) getInteger(name) else default
