/*
 * Twelve color adjustments for the adjustments operation, all nullable, so a file can carry any
 * subset of them.
 */
package ly.img.android.serializer._3._0._0

/** The color adjustments; a value left null is not set. */
class PESDKFileAdjustmentsOptions() : PESDKFileOperation.Options {
    var brightness: Float? = null
    var contrast: Float? = null
    var saturation: Float? = null
    var exposure: Float? = null
    var gamma: Float? = null
    var highlights: Float? = null
    var shadows: Float? = null
    var whites: Float? = null
    var blacks: Float? = null
    var temperature: Float? = null
    var clarity: Float? = null
    var sharpness: Float? = null
}
