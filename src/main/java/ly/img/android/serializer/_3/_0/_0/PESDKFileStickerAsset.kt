/*
 * Pairs a sticker identifier, which is lateinit, with optional raster data.
 */
package ly.img.android.serializer._3._0._0

/** A sticker image stored in the file, found by the identifier of the sticker sprites. */
class PESDKFileStickerAsset() {
    lateinit var identifier: String
    var raster: PESDKFileAssetData? = null
}
