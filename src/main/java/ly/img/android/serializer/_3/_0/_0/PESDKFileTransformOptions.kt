/*
 * Crop start and end are lateinit and must be set; rotation, dimensions and identifier stay null
 * when the crop has no straighten angle, fixed aspect or named aspect.
 */
package ly.img.android.serializer._3._0._0

/** The crop rect as relative start and end corners, before the orientation is applied. */
class PESDKFileTransformOptions() : PESDKFileOperation.Options {
    lateinit var start: PESDKFileVector
    lateinit var end: PESDKFileVector
    /** The straighten angle in radians. */
    var rotation: Double? = null
    /** The sides of a fixed crop aspect. */
    var dimensions: PESDKFileDimensions? = null
    /** The identifier of the crop aspect. */
    var identifier: String? = null
}
