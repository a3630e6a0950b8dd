/*
 * Models a single orientation operation: a type string preset to "orientation" and an options
 * object that starts as a default PESDKFileOrientationOptions. Equality and hashing cover both
 * fields.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/** Specification of a single orientation operation. */
class PESDKFileOrientationOperation() : PESDKFileOperation() {

    /**
     * This replaces the base class's empty default with "orientation", the value that
     * PESDKFileOperation.OperationType maps to this class.
     */
    @Required
    override var type : String = "orientation"

    /** An object containing orientation operation options. */
    @Required
    var options : PESDKFileOrientationOptions = PESDKFileOrientationOptions()

    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileOrientationOperation

        if (type != other.type) return false
        if (options != other.options) return false

        return true
    }

    /**
     * The hash covers the same two fields as equals.
     */
    override fun hashCode() : Int {
        var result = type.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString() : String {
        return "PESDKFileOrientationOperation(type='$type', options=$options)"
    }
}
