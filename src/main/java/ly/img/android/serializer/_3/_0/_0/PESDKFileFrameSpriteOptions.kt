/*
 * Frame identifier plus optional size and alpha, each null when not given.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileFrameSpriteOptions() {
    lateinit var identifier: String
    var size: Float? = null
    var alpha: Float? = null
}
