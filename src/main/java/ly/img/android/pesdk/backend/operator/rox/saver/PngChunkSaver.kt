/*
 * Exports the edited image as one PNG file. startExport works out the output size and opens a
 * stream for the save state's output URI. processChunk requests the cropped source tile and draws
 * it with a PNG-preparing GL program into an offscreen framebuffer texture. It then reads the
 * pixels back into a bitmap and compresses that into the stream. startExport must run before
 * processChunk, which reads the width, height and stream it sets.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import java.io.OutputStream
import javax.microedition.khronos.opengles.GL10
import kotlin.math.roundToInt
import ly.img.android.audio.UriStreams
import ly.img.android.pool.MultiRect
import ly.img.android.util.minDouble
import ly.img.android.opengl.programs.GlProgramPreparePNGData
import ly.img.android.texture.FrameBufferTexture
import ly.img.android.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

internal class PngChunkSaver(saveOperation: RoxSaveOperation) : AbstractRoxSaver(saveOperation) {

    private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) as EditorShowState }
    private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) as TransformSettings }
    private val saveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) as EditorSaveState }
    private var outputStream: OutputStream? = null
    private var width = 0
    private var height = 0

    /**
     * Nearest filtering samples texels without blending neighbours, so pixel values are not
     * smoothed when the source is drawn into this texture.
     */
    private val prepareTexture: FrameBufferTexture by DeferredValue {
        FrameBufferTexture().also { it.setFilter(GL10.GL_NEAREST) }
    }
    private val colorShiftGlProgram: GlProgramPreparePNGData by DeferredValue {
        GlProgramPreparePNGData()
    }


    override fun startExport() {
        val stageRect = showState.transformRect(MultiRect.obtain())
        // Each bound is the stage side capped at the GL maximum texture size. For example, a
        // 6000x4000 stage with a 4096 limit passes 4096 by 4000.
        val viewport = MultiRect.obtainFitRect(
            stageRect.width,
            stageRect.height,
            minDouble(stageRect.width.toDouble(), GlTexture.Companion.maxTextureSize.toDouble()),
            minDouble(stageRect.height.toDouble(), GlTexture.Companion.maxTextureSize.toDouble())
        )

        // An explicit output size takes priority over the fitted viewport size.
        if (transformSettings.outputSize.isSet()) {
            width = transformSettings.outputSize.width
            height = transformSettings.outputSize.height
        } else {
            width = viewport.width.roundToInt()
            height = viewport.height.roundToInt()
        }

        // Both pooled rects are recycled only after width and height have been read from them.
        viewport.recycle()
        stageRect.recycle()

        saveState.outputUri?.let { outputUri ->
            outputStream = UriStreams.openOutputStream(outputUri)
        }
    }

    override fun startChunkBench() {
    }

    override fun interruptChunkBench() {
    }

    override fun processChunk(step: Int): ChunkPhase {
        val croppedViewport = transformSettings.getCropRect(MultiRect.obtain())

        val sourceTexture = requestTile(croppedViewport)

        croppedViewport.recycle()

        // Without a tile, the method returns INIT_PHASE before any drawing or writing happens.
        if (sourceTexture == null) {
            return ChunkPhase.INIT_PHASE
        }
        updatePreviewTexture(sourceTexture)

        // The target is sized to the output dimensions, so the blit scales the source tile to
        // width by height.
        prepareTexture.setSize(width, height)
        try {
            prepareTexture.begin(true, 0)
            colorShiftGlProgram.useProgram()
            colorShiftGlProgram.dataProviderTexture = sourceTexture
            colorShiftGlProgram.blitToViewPort()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            // endRecord is in finally so recording ends even when the blit throws; the exception
            // is logged and then rethrown.
            prepareTexture.endRecord()
        }

        // use closes the stream after writing, so a saver instance writes one file; with no output
        // URI there is no stream and nothing is written.
        outputStream?.use { stream ->
            val bitmap = Bitmap.createBitmap(
                prepareTexture.copyToRaw(null, 0, 0, width, height).intArray,
                width, height,
                Bitmap.Config.ARGB_8888
            )
            // PNG is lossless, so Android ignores the quality value for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            bitmap.recycle()
        }
        // The whole image is written in this one step, so the first successful call finishes the
        // export.
        return ChunkPhase.DONE
    }

    override fun finishingExport() {
        outputStream = null
    }
}
