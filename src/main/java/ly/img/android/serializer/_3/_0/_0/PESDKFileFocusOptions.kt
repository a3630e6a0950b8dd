/*
 * Base of the four focus kinds, and the factory that picks one. fromValue reads the "type" entry
 * of a parsed map, finds the FocusType whose value matches, and passes the whole map to the
 * FileMapper reader for that type's class. Each subclass overrides type with its own fixed string.
 * Equality compares only class and type, so two focus options of one kind are equal whatever their
 * inner options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.Required
import kotlin.reflect.KClass

/** The options of a focus operation; the type says which kind of focus they hold. */
abstract class PESDKFileFocusOptions : PESDKFileOperation.Options {
    @Required open var type: String = ""

    /**
     * Maps each type string to its class; adding a kind needs both an entry here and a subclass
     * whose type matches it.
     */
    enum class FocusType(val value: String, val clazz: KClass<out PESDKFileFocusOptions>) {
        RADIAL("radial", PESDKFileRadialFocus::class),
        LINEAR("linear", PESDKFileLinearFocus::class),
        MIRRORED("mirrored", PESDKFileMirroredFocus::class),
        GAUSSIAN("gaussian", PESDKFileGaussianFocus::class);

        /**
         * Yields the file's string, so "radial" rather than RADIAL.
         */
        override fun toString(): String = value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileFocusOptions

        return type == other.type
    }

    override fun hashCode(): Int = type.hashCode()

    companion object {
        /** An unknown or missing type gives null. */
        @JvmStatic
        fun fromValue(value: Map<String, Any>): PESDKFileFocusOptions? {
            // A type entry that is present but not a String throws ClassCastException instead of
            // returning null.
            val typeString = value["type"] as String?
            val type = enumValues<FocusType>().firstOrNull { it.value == typeString } ?: return null
            return FileMapper.getReader(type.clazz.java).readObjectMap(value)
        }
    }
}
