/*
 * Exports the edited video to the save state's output URI by building a frame sink and then
 * driving it one chunk at a time. startExport works out the output size, frame rate, bit rate,
 * container and trim range. It then picks a direct VideoEncoder copy for a single unedited,
 * non-empty composition part, and a VideoExporter fed with rendered textures otherwise.
 * processChunk either drains a realtime sink's encoded time or renders, adds and advances one
 * frame per call. An IllegalStateException on the fast path disables fast trim and restarts the
 * export. While progressUpdateEnabled is true, progress is pushed to ProgressState from the main
 * thread.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.media.MediaMuxer
import androidx.annotation.Keep
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.constant.MediaFormat2
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pool.MultiRect
import ly.img.android.texture.GlTexture
import ly.img.android.util.maxLong
import ly.img.android.video.encoder.FrameSink
import ly.img.android.video.encoder.VideoEncoder
import ly.img.android.video.encoder.VideoExporter

@Keep
@Suppress("unused")
class RoxSaverVideo @Keep constructor(saveOperation: RoxSaveOperation) : AbstractRoxSaver(saveOperation) {
    /**
     * Each state model is fetched from stateHandler only on first use, not while the saver is
     * being constructed.
     */
    private val loadState: LoadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
    private val showState: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val saveState: EditorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val videoState: VideoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val trimSettings: TrimSettings by lazy { stateHandler.getStateModel(TrimSettings::class.java) }
    private val loadSettings: LoadSettings by lazy { stateHandler.getStateModel(LoadSettings::class.java) }
    private val progressState: ProgressState by lazy { stateHandler.getStateModel(ProgressState::class.java) }

    private val transformSettings: TransformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
    private val videoSaveSettings: VideoEditorSaveSettings by lazy { stateHandler.getStateModel(VideoEditorSaveSettings::class.java) }
    private val videoCompositionSettings: VideoCompositionSettings by lazy { stateHandler.getStateModel(VideoCompositionSettings::class.java) }

    /**
     * Assigned in startExport; the chunk and finishing callbacks read it, so they depend on
     * startExport having assigned it first.
     */
    private lateinit var videoEncoder: FrameSink

    private var exportWidth: Int = 0
    private var exportHeight: Int = 0
    private var exportFPS: Int = 0
    private var previewTexture: GlTexture? = null
    /**
     * progressDuration and progressTime are in nanoseconds; processChunk writes progressTime and
     * the progress loop reports both.
     */
    var progressDuration: Long = 0
    var progressTime: Long = 0
    /**
     * Only a false-to-true change starts a loop, so setting true twice never runs two loops;
     * setting false ends the running loop at its next pass.
     */
    var progressUpdateEnabled = false
        set(value) {
            if (value && !field) {
                field = true
                doUpdateProgress()
            } else {
                field = value
            }
        }


    /**
     * Cleared after an IllegalStateException so the retry builds a VideoExporter; nothing in this
     * class sets it back to true.
     */
    private var allowFastTrim = true

    /**
     * Calls itself again from inside the main-thread block, so it keeps reporting until
     * progressUpdateEnabled is false. For a trim start of 2 s and an unset end on a 10 s video,
     * progressDuration is 8 s in nanoseconds; maxLong keeps it at least 1.
     */
    private fun doUpdateProgress() {
        if (progressUpdateEnabled) {
            ThreadUtils.runOnMainThread {
                val startTime = trimSettings.clampedStartTimeInNanoseconds
                val endTime = trimSettings.clampedEndTimeInNanoseconds.takeIf { it > 0 }
                    ?: videoState.durationInNanoseconds
                progressDuration = maxLong(endTime - startTime, 1L)
                progressState.updateProgress(0, progressDuration, progressTime)
                doUpdateProgress()
            }
        }
    }

    @Keep
    override fun startExport() {
        // Size priority: an explicit transform output size, then the on-screen crop rect if
        // exportSize2 is unset, then exportSize2.
        with(transformSettings.outputSize) {
            if (isSet()) {
                exportWidth = width
                exportHeight = height
            } else if (!videoSaveSettings.exportSize2.isSet) {
                val rect = showState.transformRect(MultiRect.obtain())
                exportWidth = rect.width.roundToInt()
                exportHeight = rect.height.roundToInt()
                rect.recycle()
            } else {
                exportWidth = videoSaveSettings.exportSize2.width
                exportHeight = videoSaveSettings.exportSize2.height
            }
        }

        val source = loadState.videoSource
        // Falls back to 30 fps when no video source is loaded.
        exportFPS = source?.frameRate ?: 30

        try {
            val list = videoCompositionSettings.parts
            val uri = saveState.outputUri
                ?: throw RuntimeException("SaveState outputUri must be set")

            val startTime: Long = trimSettings.clampedStartTimeInNanoseconds
            // Takes the trim end if positive, else the video duration if positive, else the end of
            // the last composition part.
            val endTime: Long =
                trimSettings.clampedEndTimeInNanoseconds.takeIf { it > 0 }
                    ?: videoState.durationInNanoseconds.takeIf { it > 0 }
                    ?: list.last().endPosition

            // bitsPerPixel2 wins. For example, 0.1 bpp at 1920x1080 and 30 fps gives 6,220,800.
            // After that come a positive bitRate2, the first part's source rate and the loaded
            // source rate, with 10,000,000 as the last resort.
            val bitRate: Int =
                videoSaveSettings.bitsPerPixel2?.let { bpp ->
                    (bpp * exportWidth * exportHeight * exportFPS).roundToInt()
                } ?: videoSaveSettings.bitRate2?.takeIf { it > 0 }
                    ?: list.firstOrNull()?.getSource()?.bitRate
                    ?: loadState.videoSource?.bitRate
                    ?: 10_000_000

            val outputName: String =
                saveState.resolveSaveMode().mimeType
            // VP8 goes into a WebM container; every other save mode uses MP4.
            val outputFormat: Int = if (saveState.resolveSaveMode() == MediaFormat2.VIDEO_VP8)
                MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM else MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4

            val iFrameInterval: Int = videoSaveSettings.iFrameIntervalInSeconds2

            // True only when a source exists and its type is EMPTY; a null source gives false.
            val isEmpty: Boolean? = loadState.videoSource?.sourceType == VideoSource.SOURCE_TYPE.EMPTY

            // Fast trim needs no earlier failure, no non-default edits for the output type, and a
            // non-empty source.
            val canUseFastTrim =
                allowFastTrim && !saveState.hasNonDefaultEdits(videoSaveSettings.outputTypeValue2) && !(isEmpty ?: false)

            this.videoEncoder =
                if (list.size == 1 && canUseFastTrim) {
                    // The trim range is clamped to the part's own range; a trim of 1–5 s on a part
                    // spanning 2–8 s encodes 2–5 s.
                    val part = list[0]
                    val videoSource = part.getSource()
                    val rotation = loadState.videoSource!!.rotation
                    val partStartTime: Long = Math.max(startTime, part.startTime)
                    val partEndTime: Long = Math.min(endTime, part.endTime)

                    VideoEncoder(
                        videoSource,
                        uri,
                        rotation,
                        exportWidth,
                        exportHeight,
                        exportFPS,
                        bitRate,
                        outputName,
                        outputFormat,
                        partStartTime,
                        partEndTime,
                        iFrameInterval,
                        true,
                        trimSettings.isMuted2,
                        videoSaveSettings.allowOrientationMatrixMetadata2
                    )
                } else {
                    VideoExporter(
                        stateHandler,
                        uri,
                        exportWidth,
                        exportHeight,
                        exportFPS,
                        bitRate,
                        outputName,
                        outputFormat,
                        startTime,
                        endTime,
                        iFrameInterval,
                        trimSettings.isMuted2,
                        videoSaveSettings.allowOrientationMatrixMetadata2
                    )
                }
        } catch (e: IllegalStateException) {
            // Retries once with the exporter; a second IllegalStateException propagates. The
            // nested call also enables progress, so the outer assignment below is a no-op through
            // the setter.
            if (allowFastTrim) {
                allowFastTrim = false
                startExport()
            } else {
                throw e
            }
        }

        progressUpdateEnabled = true
    }

    @Keep
    override fun processChunk(index: Int): ChunkPhase {
        val startTime = trimSettings.clampedStartTimeInNanoseconds
        // For a realtime sink, encodedTime is polled until it turns negative, which marks the end
        // of the copy.
        return if (videoEncoder.isRealtime) {
            try {
                while (true) {
                    val encodedTime = videoEncoder.encodedTime
                    if (encodedTime < 0) break

                    progressTime = encodedTime
                }
            } catch (e: IllegalStateException) {
                // The copy failed partway, so export restarts without fast trim and PROCESSING
                // keeps the caller calling with the new exporter.
                allowFastTrim = false
                startExport()
                return ChunkPhase.PROCESSING
            }
            // Real time videoEncoder; the copy is done, and so is the progress loop.
            progressUpdateEnabled = false
            ChunkPhase.DONE
        } else if (videoState.isReady) {
            // Renders the current crop rect; a null texture yields INIT_PHASE instead of encoding
            // a frame.
            val rect = showState.transformRect(MultiRect.obtain())
            val texture: GlTexture? = requestTile(rect)
            rect.recycle()

            if (texture != null) {
                // Kept so interruptChunkBench can show the last rendered frame in the preview.
                this.previewTexture = texture
                progressTime = videoState.presentationTimeInNanoseconds - startTime
                // The frame is added with -1 as its time, then the next video frame is requested
                // for the following call.
                videoEncoder.addFrame(texture, -1)
                videoState.requestNextFrame()
                ChunkPhase.PROCESSING
            } else {
                ChunkPhase.INIT_PHASE
            }
        } else {
            // When the video state is no longer ready, the render path ends and the progress loop
            // stops.
            progressUpdateEnabled = false
            ChunkPhase.DONE
        }

    }

    @Keep
    override fun startChunkBench() {
        // Only the rendering sink has a frame to clear before each chunk batch.
        if (!videoEncoder.isRealtime) videoEncoder.clearFrame()
    }

    @Keep
    override fun interruptChunkBench() {
        // The last rendered texture is handed to the preview once, then the reference is dropped.
        if (!videoEncoder.isRealtime) videoEncoder.release()
        previewTexture?.let {
            updatePreviewTexture(it)
        }
        previewTexture = null
    }

    @Keep
    override fun finishingExport() {
        // Called once all chunks are done.
        videoEncoder.finish()
    }
}
