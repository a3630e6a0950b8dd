package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.Required
import kotlin.reflect.KClass

@Suppress("EnumEntryName", "ClassName")
abstract class PESDKFileOperation {
    /** A string specifying the type of operation to be applied to the image  */
    @Required open var type : String = ""

    interface Options

    /** The type of operation to be performed */
    enum class OperationType constructor(val value : String, val clazz : KClass<out PESDKFileOperation>) {
        TRANSFORM_OPERATION("transform", PESDKFileTransformOperation::class),
        ORIENTATION_OPERATION("orientation", PESDKFileOrientationOperation::class),
        FILTER_OPERATION("filter", PESDKFileFilterOperation::class),
        ADJUSTMENTS_OPERATION("adjustments", PESDKFileAdjustmentsOperation::class),
        SPRITE_OPERATION("sprite", PESDKFileSpriteOperation::class),
        FOCUS_OPERATION("focus", PESDKFileFocusOperation::class),
        TRIM_OPERATION("trim", PESDKFileTrimOperation::class),
        AUDIO_OPERATION("audio", PESDKFileAudioOperation::class),
        AUTO_ENHANCEMENT_OPERATION("autoEnhancement", PESDKFileAutoEnhancementOperation::class);

        override fun toString() : String {
            return value
        }
    }

    companion object {
        @JvmStatic
        fun fromValue(value : Map<String, Any>) : PESDKFileOperation? {
            // A missing or null "type" key yields null, which matches no entry, so fromValue
            // returns null rather than throwing.
            val typeString = (value["type" as Any] as String?)?.lowercase()
            // Lookup is case-insensitive on both sides, so a value like "autoEnhancement" matches
            // whatever the case of the incoming string.
            val type = enumValues<OperationType>().firstOrNull { it.value.equals(typeString, ignoreCase = true) }?: return null
            // The cast assumes the reader for each enum's class produces that PESDKFileOperation
            // subclass.
            return FileMapper.getReader(type.clazz.java).readObjectMap(value) as PESDKFileOperation
        }
    }
}
