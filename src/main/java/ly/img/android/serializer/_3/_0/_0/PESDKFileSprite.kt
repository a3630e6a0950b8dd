/*
 * Base of the six sprite kinds, and the factory that picks one. fromValue looks up the "type"
 * entry of a parsed map, matches it against the SpriteType values, and hands the map to the
 * FileMapper reader of the matching class. A missing or unrecognized type returns null, which
 * addSprite then skips.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.Required
import kotlin.reflect.KClass

/** A layer of a sprite operation; the type says which kind. */
abstract class PESDKFileSprite {
    @Required open var type: String = ""

    /**
     * Each string must equal the matching subclass's fixed type, for example "textdesign" for
     * PESDKFileTextDesignSprite.
     */
    enum class SpriteType(val value: String, val clazz: KClass<out PESDKFileSprite>) {
        TEXT("text", PESDKFileTextSprite::class),
        TEXT_DESIGN("textdesign", PESDKFileTextDesignSprite::class),
        STICKER("sticker", PESDKFileStickerSprite::class),
        BRUSH("brush", PESDKFileBrushSprite::class),
        FRAME("frame", PESDKFileFrameSprite::class),
        OVERLAY("overlay", PESDKFileOverlaySprite::class);

        override fun toString(): String = value
    }

    companion object {
        /** An unknown or missing type gives null. */
        @JvmStatic
        fun fromValue(value: Map<String, Any>): PESDKFileSprite? {
            // A non-String type entry throws ClassCastException instead of giving null.
            val typeString = value["type"] as String?
            val type = enumValues<SpriteType>().firstOrNull { it.value == typeString } ?: return null
            return FileMapper.getReader(type.clazz.java).readObjectMap(value)
        }
    }
}
