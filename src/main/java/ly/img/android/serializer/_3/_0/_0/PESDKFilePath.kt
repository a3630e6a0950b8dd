/*
 * Describes a drawn path as a brush together with an array of vector points.
 */
package ly.img.android.serializer._3._0._0

class PESDKFilePath() {
    /**
     * Both fields are lateinit, so equals, hashCode or toString throws if either is still
     * unassigned.
     */
    lateinit var brush : PESDKFileBrushFace
    lateinit var points : Array<PESDKFileVector>

    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFilePath

        if (brush != other.brush) return false
        // Array != compares references, so contentEquals is used to compare the points element by
        // element. hashCode and toString use the matching content forms.
        if (!points.contentEquals(other.points)) return false

        return true
    }

    override fun hashCode() : Int {
        var result = brush.hashCode()
        result = 31 * result + points.contentHashCode()
        return result
    }

    override fun toString() : String {
        return "PESDKFilePath(brush=$brush, points=${points.contentToString()})"
    }
}
