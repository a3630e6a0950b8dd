/*
 * Root of the file model: version, meta, image and asset library sit beside the ordered operations
 * array. getOperation scans that array for the first element that is an instance of the requested
 * class and casts it, or returns null when none matches. If a file has two operations of one
 * class, only the first is found this way.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.IMGLYJsonSemVersion
import ly.img.android.serializer._3.type.Required
import kotlin.reflect.KClass

/** The root of a serialisation file. */
class PESDKFile() {
    /** The version of the file format. */
    @Required var version: IMGLYJsonSemVersion = IMGLYJsonSemVersion()
    var meta: PESDKFileMeta? = null
    var image: PESDKFileImage? = null
    /** The operations in the order they apply. Entries of an unknown type are read as null. */
    @Required var operations: Array<PESDKFileOperation> = arrayOf()
    var assetLibrary: PESDKFileAssetLibrary? = null

    /** The first operation of the given class, or null. */
    fun <T : PESDKFileOperation> getOperation(clazz: KClass<T>): T? =
        clazz.java.cast(operations.firstOrNull { clazz.java.isInstance(it) })
}
