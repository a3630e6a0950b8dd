/*
 * Both bounds are nullable and start as null, so either may be absent from the file.
 */
package ly.img.android.serializer._3._0._0

/** Start and end of the trimmed video in nanoseconds. */
class PESDKFileTrimOptions() : PESDKFileOperation.Options {
    var startTime: Double? = null
    var endTime: Double? = null
}
