/*
 * Plain holder of three float adjustments for a sticker, each 0 unless set.
 */
package ly.img.android.serializer._3._0._0

/** The color adjustments of a sticker sprite. */
class PESDKFileAdjustments() {
    var brightness: Float = 0f
    var contrast: Float = 0f
    var saturation: Float = 0f
}
