/*
 * Draws an animated GIF sticker as a GL texture layer and turns ImageStickerLayer's bitmap-cache
 * loading into no-ops. glSetup first needs the superclass setup to succeed. It then opens the
 * source's raw stream and loads it into a GifTexture, or uses a GlImageTexture with the
 * missing-image icon if no stream is available, and takes the sprite size from that texture.
 * afterGlSetupDone calls refreshSync, which reloads the stream into an existing GifTexture. On
 * each draw, onDrawLayer turns the video presentation time, measured from the trim start, into a
 * GIF seek and then hands drawing to the superclass.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Log
import java.io.InputStream
import ly.img.android.texture.GifTexture
import ly.img.android.texture.GlImageTexture
import ly.img.android.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.SnapIndicator
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader
import ly.img.android.pesdk.utils.BitmapUtils
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.util.maxLong

open class AnimatedStickerGlLayer(
        stateHandler: StateHandler,
        settings: ImageStickerLayerSettings
) : ImageStickerLayer(stateHandler, settings) {


    /**
     * Read lazily from the StateHandler on first use, in onDrawLayer.
     */
    private val videoState: VideoState by lazy { this.stateHandler.getStateModel(VideoState::class.java) }
    private val videoTrim: TrimSettings by lazy { this.stateHandler.getStateModel(TrimSettings::class.java) }

    override val loadPictureCacheTask: ThreadUtils.NamedThread = PictureCacheTask()

    /**
     * Animated stickers need no picture cache, so this task does nothing.
     */
    protected inner class PictureCacheTask : ThreadUtils.NamedThread(renderTaskID) {
        @Synchronized
        override fun run() {
        }
    }

    override fun afterGlSetupDone() {
        refreshSync()
    }

    /**
     * Always clears isCacheLoading and returns false, so no bitmap cache is built and drawing uses
     * the texture made in glSetup.
     */
    override fun internalLoadBitmapCache(presentationTime: Long, force: Boolean): Boolean {
        isCacheLoading = false
        return false
    }

    /**
     * Returns false without creating a texture when the superclass setup fails.
     */
    override fun glSetup(): Boolean {
        if (super.glSetup()) {
            val loadedTexture: GlTexture

            // GIF
            val pictureStream: InputStream? = try {
                // Any exception while opening the stream is printed and treated as no stream,
                // which selects the fallback branch below.
                settings.currentConfig.source.rawStream
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (pictureStream != null) {
                val texture = GifTexture()
                loadedTexture = texture
                texture.setFilter(GLES20.GL_LINEAR)
                texture.loadStream(pictureStream)

                // Read after loadStream, so the sprite size follows the decoded GIF.
                spriteWidth = texture.width
                spriteHeight = texture.height
            } else {
                // stream unavailable, show the missing-image icon instead
                Log.e("IMGLY", "AnimatedStickerGlLayer can't load the animated gif sticker. Source stream is broken.")
                val texture = GlImageTexture()
                loadedTexture = texture
                texture.setFilter(GLES20.GL_LINEAR)
                val missingBitmap: Bitmap = BitmapUtils.missingOrBrokenIcon()
                texture.setBitmap(missingBitmap)

                spriteWidth = texture.width
                spriteHeight = texture.height
            }

            // Stored once per setup; refresh and onDrawLayer check its runtime type to tell a GIF
            // apart from the fallback image.
            glTexture = loadedTexture

            // Set here because the cache load that would otherwise do this is a no-op in this
            // class.
            isCacheLoading = false
            isInitialTextureRendered = true

            return true
        }
        return false
    }

    /**
     * Runs refresh on the calling thread and always returns true, even when setup is not done or
     * the stream cannot be opened.
     */
    override fun refreshSync(): Boolean {
        refresh()
        return true
    }

    override fun refresh() {
        // Does nothing until isSetupDone reports true, so glTexture is not read before glSetup.
        if (isSetupDone()) {
            val pictureStream: InputStream? = try {
                settings.currentConfig.source.rawStream
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (pictureStream != null) {
                val texture: GlTexture? = glTexture
                // With the fallback image texture nothing is reloaded, and the sprite size stays
                // that of the missing icon.
                if (texture is GifTexture) {
                    texture.loadStream(pictureStream)
                    spriteWidth = texture.width
                    spriteHeight = texture.height
                }
            }
        }
    }

    /**
     * Seeks the GifTexture stored by glSetup; when the fallback GlImageTexture is in use no
     * seek happens. The seek position is in milliseconds: 2 500 000 000 ns becomes 2500.
     */
    override fun onDrawLayer(requested: OperationSettingsReader) {
        val startTimeInNanoseconds = (videoTrim.clampedStartTimeInNanoseconds)

        // Where are we in the video (in ns)
        var currentTimeStamp = videoState.presentationTimeInNanoseconds

        // Measures time from the trim start: a presentation time of 3 000 000 000 ns with a 1 000
        // 000 000 ns trim start gives 2 000 000 000 ns, which becomes a seek to 2000.
        currentTimeStamp -= startTimeInNanoseconds

        // Before the trim start the difference is negative (0.5 s against a 1 s start gives -500
        // 000 000 ns), and it is raised to 0 so the GIF stays at its start.
        currentTimeStamp = maxLong(currentTimeStamp, 0)

        (glTexture as? GifTexture)?.seek(currentTimeStamp / 1000000)

        return super.onDrawLayer(requested)
    }

    /**
     * Built from the companion values when each layer is constructed, so changes to those vars
     * only affect layers created afterwards.
     */
    override val snappingHelper: SnapIndicator = SnapIndicator(
            SNAP_RANGE_IN_DP,
            SNAP_PADDING_LEFT,
            SNAP_PADDING_TOP,
            SNAP_PADDING_RIGHT,
            SNAP_PADDING_BOTTOM,
            SNAP_TO_HORIZONTAL_CENTER,
            SNAP_TO_VERTICAL_CENTER,
            SORTED_ROTATION_SNAP_POINTS
    )

    /**
     * Each starting value is taken from ImageStickerLayer's matching companion value.
     */
    companion object {
        @JvmField
        var CACHE_THRESHOLD = ImageStickerLayer.CACHE_THRESHOLD
        @JvmField
        var SNAP_RANGE_IN_DP = ImageStickerLayer.SNAP_RANGE_IN_DP
        @JvmStatic
        var SNAP_PADDING_TOP = ImageStickerLayer.SNAP_PADDING_TOP
        @JvmStatic
        var SNAP_PADDING_LEFT = ImageStickerLayer.SNAP_PADDING_LEFT
        @JvmStatic
        var SNAP_PADDING_RIGHT = ImageStickerLayer.SNAP_PADDING_RIGHT
        @JvmStatic
        var SNAP_PADDING_BOTTOM = ImageStickerLayer.SNAP_PADDING_BOTTOM
        @JvmStatic
        var SNAP_TO_VERTICAL_CENTER = ImageStickerLayer.SNAP_TO_VERTICAL_CENTER
        @JvmStatic
        var SNAP_TO_HORIZONTAL_CENTER = ImageStickerLayer.SNAP_TO_HORIZONTAL_CENTER
        @JvmField
        var SORTED_ROTATION_SNAP_POINTS_90 = ImageStickerLayer.SORTED_ROTATION_SNAP_POINTS_90
        @JvmField
        var SORTED_ROTATION_SNAP_POINTS_45 = ImageStickerLayer.SORTED_ROTATION_SNAP_POINTS_45
        @JvmField
        var SORTED_ROTATION_SNAP_POINTS = ImageStickerLayer.SORTED_ROTATION_SNAP_POINTS
    }
}
