/*
 * Optional file metadata: the platform, the writer's version, which must be assigned before it is
 * read, and an optional creation date.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.IMGLYJsonDate
import ly.img.android.serializer._3.type.WriteAsString

/** Where and when a file was written. */
class PESDKFileMeta() {
    var platform: Platform? = null
    /** The version of the editor that wrote the file. */
    lateinit var version: String
    var createdAt: IMGLYJsonDate? = null

    @WriteAsString
    enum class Platform(private val value: String) {
        ANDROID("android"),
        IOS("ios");

        /**
         * Returns the lowercase value rather than the constant name, so ANDROID prints as
         * "android".
         */
        override fun toString(): String = value
    }
}
