/*
 * Holds the brush paths; the array is lateinit, so reading it before assignment throws.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileBrushOptions() {
    lateinit var paths: Array<PESDKFilePath>
}
