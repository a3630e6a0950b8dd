/*
 * Named helpers around maxOf and minOf, one per number type, give Java callers typed entry points.
 * The power-of-two round-up takes value - 1, keeps its highest bit and shifts it left. For example
 * 5 gives 4, then 4, then 8, and 8 gives 7, then 4, then 8.
 */
@file:JvmName("MathKt")

package ly.img.android.util

/*
 * Typed min and max helpers. Java calls them as MathKt.maxInt(a, b) and so on.
 */

fun maxInt(a: Int, b: Int): Int = maxOf(a, b)

fun maxLong(a: Long, b: Long): Long = maxOf(a, b)

fun maxFloat(a: Float, b: Float): Float = maxOf(a, b)

fun maxDouble(a: Double, b: Double): Double = maxOf(a, b)

fun minInt(a: Int, b: Int): Int = minOf(a, b)

fun minLong(a: Long, b: Long): Long = minOf(a, b)

fun minFloat(a: Float, b: Float): Float = minOf(a, b)

fun minDouble(a: Double, b: Double): Double = minOf(a, b)

/**
 * Returns the smallest power of two that is equal to or bigger than [value], for example 5 gives 8
 * and 8 stays 8. Values of 1 or less give 1.
 */
fun roundUpToPowerOfTwo(value: Int): Int = if (value <= 1) 1 else (value - 1).takeHighestOneBit() shl 1
