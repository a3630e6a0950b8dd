package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required
import ly.img.android.serializer._3.type.WriteAsString

/**
 * Overlay options; blendMode and identifier are lateinit and must be assigned before equals,
 * hashCode or toString, or those throw.
 */
class PESDKFileOverlaySpriteOptions {
    /**
     * The intensity value is defined in the range of 0 to 1 and corresponds to the opacity level of the image.
     */
    @Required  var intensity : Float = 1.0f

    /** The blendMode specifies the canvas blend mode property. */
    lateinit var blendMode : BlendMode

    /** The app identifier of the overlay sprite to be applied.*/
    lateinit var identifier : String

    constructor() {
    }

    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileOverlaySpriteOptions

        if (intensity != other.intensity) return false
        if (blendMode != other.blendMode) return false
        if (identifier != other.identifier) return false

        return true
    }

    override fun hashCode() : Int {
        var result = intensity.hashCode()
        result = 31 * result + blendMode.hashCode()
        result = 31 * result + identifier.hashCode()
        return result
    }

    override fun toString() : String {
        return "PESDKFileOverlaySpriteOptions(intensity=$intensity, blendMode=$blendMode, identifier='$identifier')"
    }

    /**
     * Written as its string value, so serialized blend modes use the spaced names such as "soft
     * light", not the enum constant names.
     */
    @WriteAsString
    enum class BlendMode constructor(private val value : String) {
        NORMAL("normal"),
        DARKEN("darken"),
        SCREEN("screen"),
        LIGHTEN("lighten"),
        OVERLAY("overlay"),
        MULTIPLY("multiply"),
        SOFT_LIGHT("soft light"),
        HARD_LIGHT("hard light"),
        COLOR_BURN("color burn");

        override fun toString() : String {
            return this.value
        }

        companion object {
            @JvmStatic
            fun forValue(value : String) : BlendMode? {
                return enumValues<BlendMode>().firstOrNull { it.value == value }
            }
        }
    }
}
