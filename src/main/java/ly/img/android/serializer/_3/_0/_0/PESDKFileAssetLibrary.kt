/*
 * Holds the optional assets group of the file's asset library; it is null when the file brings
 * none.
 */
package ly.img.android.serializer._3._0._0

/** The custom assets a file brings along. */
class PESDKFileAssetLibrary() {
    var assets: PESDKFileAssets? = null
}
