/*
 * The radial variant of PESDKFileFocusOptions: its type defaults to "radial" and it holds a
 * lateinit options object.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileRadialFocus : PESDKFileFocusOptions() {
    @Required override var type : String = "radial"
    lateinit var options : PESDKFileRadialFocusOptions

    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Equality first asks the parent's equals, so whatever state the parent compares must also
        // match.
        if (!super.equals(other)) return false

        other as PESDKFileRadialFocus

        if (type != other.type) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode() : Int {
        // The hash starts from the parent's hash so that it stays in line with an equals that also
        // checks the parent.
        var result = super.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString() : String {
        return "PESDKFileRadialFocus(type='$type', options=$options)"
    }
}
