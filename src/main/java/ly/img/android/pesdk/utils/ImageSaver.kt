/*
 * Prepares media store entries for exports and resolves uris back to writable file paths.
 * createOutputUri builds the column values: a relative path from Android 10 on, and an absolute
 * file path before that. It inserts an empty row into the image or video collection chosen by
 * media type, then passes the new uri to the callback on the calling thread. getFilePath works the
 * other way, turning a file or content uri into a path only if that file can be written directly.
 */
package ly.img.android.pesdk.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import ly.img.android.MediaType
import ly.img.android.pesdk.backend.model.constant.MediaFormat2

/**
 * Creates the gallery entries that exports are written to.
 */
object ImageSaver {

    /**
     * Adds an empty entry to the media store and hands its uri to the callback.
     *
     * @param folder the folder relative to the external storage, e.g. "DCIM"; empty for the default folder
     * @param name the file name; the extension of the format is added if it is missing
     */
    @JvmStatic
    fun createOutputUri(activity: Activity, format: MediaFormat2, folder: String, name: String, callback: (Uri) -> Unit) {
        // The check is case sensitive. With extension ".jpg", "photo" becomes "photo.jpg", while
        // "photo.JPG" becomes "photo.JPG.jpg".
        val fileName = if (name.endsWith(format.extension)) name else name + format.extension
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        // The media store takes the type of the file, which for video is not the codec type the format names.
        values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(format.extension.removePrefix(".")) ?: format.mimeType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // With no RELATIVE_PATH, the media store chooses its default folder for the
            // collection.
            if (folder.isNotEmpty()) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
            }
        } else {
            // Before scoped storage the media store needs the path of the file.
            val directory = if (folder.isNotEmpty()) File(Environment.getExternalStorageDirectory(), folder)
            else Environment.getExternalStoragePublicDirectory(if (format.mediaType == MediaType.VIDEO) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
            directory.mkdirs()
            @Suppress("DEPRECATION")
            values.put(MediaStore.MediaColumns.DATA, File(directory, fileName).absolutePath)
        }
        val collection = if (format.mediaType == MediaType.VIDEO) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // insert returns null when no row was created, which is turned into an
        // IllegalStateException, so the callback only ever gets a real uri.
        val uri = activity.contentResolver.insert(collection, values)
            ?: throw IllegalStateException("The media store did not create an entry for $fileName")
        callback(uri)
    }

    /**
     * @return the path of the file the uri stands for, if the app can write it directly, else null
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        // A scheme other than file or content, or a null path or column value, returns null
        // through the elvis.
        val path = when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> try {
                @Suppress("DEPRECATION")
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                }
            } catch (e: Exception) {
                // the provider has no file path column
                null
            }
            else -> null
        } ?: return null
        val file = File(path)
        // An existing file counts if it is writable; a missing one counts if its parent directory
        // exists and is writable.
        return if (file.canWrite() || (!file.exists() && file.parentFile?.canWrite() == true)) path else null
    }
}
