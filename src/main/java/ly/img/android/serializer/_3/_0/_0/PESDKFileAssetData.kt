/*
 * Mime type and encoded data of an asset; the no-argument constructor leaves both unset, and
 * reading either before it is assigned throws.
 */
package ly.img.android.serializer._3._0._0

/** The data of an image file, Base64 encoded, and its mime type. */
class PESDKFileAssetData() {
    lateinit var mimeType: String
    lateinit var data: String

    constructor(mimeType: String, data: String) : this() {
        this.mimeType = mimeType
        this.data = data
    }
}
