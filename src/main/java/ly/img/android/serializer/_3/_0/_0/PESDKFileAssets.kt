/*
 * Groups custom assets by kind; only stickers exist here, each matched to sticker sprites by
 * identifier.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileAssets() {
    var stickers: Array<PESDKFileStickerAsset>? = null
}
