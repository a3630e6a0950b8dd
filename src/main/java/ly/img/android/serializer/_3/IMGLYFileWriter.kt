/*
 * Turns the editor state held in a SettingsStore into a PESDKFile object tree, then into JSON
 * through FileMapper and IMGLYJsonWriter. Every public writeJson method calls createHashMap, which
 * calls createFile, so each call rebuilds the whole file from the current settings. createFile
 * first runs loadImageInfo. That method fills the shared crop state: image rect, aspect ratio,
 * flip, straighten angle, scale factor, and a matrix from image-relative to crop-relative
 * coordinates. The focus, layer and sprite writers all read this state. Each optional writer is
 * wrapped in skipIfNotExists and may return null, and null operations are dropped from the list.
 * Sticker layers collect their assets into a map, which writeAssetLibrary reads afterwards.
 */
package ly.img.android.serializer._3

import ly.img.android.Feature
import ly.img.android.asset.model.ImageSticker
import ly.img.android.asset.model.OverlaySticker
import ly.img.android.pool.MultiRect
import ly.img.android.pool.RelativeRect
import ly.img.android.pool.Transformation
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.AbsStaticLayerReferance
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore
import ly.img.android.pesdk.utils.PointBuffer
import ly.img.android.serializer._3._0._0.PESDKFile
import ly.img.android.serializer._3._0._0.PESDKFileAdjustments
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOperation
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOptions
import ly.img.android.serializer._3._0._0.PESDKFileAssetData
import ly.img.android.serializer._3._0._0.PESDKFileAssetLibrary
import ly.img.android.serializer._3._0._0.PESDKFileAssets
import ly.img.android.serializer._3._0._0.PESDKFileAudioClip
import ly.img.android.serializer._3._0._0.PESDKFileAudioClipOptions
import ly.img.android.serializer._3._0._0.PESDKFileAudioOperation
import ly.img.android.serializer._3._0._0.PESDKFileBrushFace
import ly.img.android.serializer._3._0._0.PESDKFileBrushOptions
import ly.img.android.serializer._3._0._0.PESDKFileBrushSprite
import ly.img.android.serializer._3._0._0.PESDKFileDimensions
import ly.img.android.serializer._3._0._0.PESDKFileFilterOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileFrameSprite
import ly.img.android.serializer._3._0._0.PESDKFileFrameSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocus
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileImage
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocus
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileMeta
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocus
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileOperation
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOperation
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySprite
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFilePath
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocus
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOperation
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileStickerAsset
import ly.img.android.serializer._3._0._0.PESDKFileStickerSprite
import ly.img.android.serializer._3._0._0.PESDKFileStickerSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileSuperColor
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTextSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTransformOperation
import ly.img.android.serializer._3._0._0.PESDKFileTrimOperation
import ly.img.android.serializer._3._0._0.PESDKFileVector
import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.IMGLYJsonDate
import ly.img.android.serializer._3.type.IMGLYJsonSemVersion
import ly.img.android.serializer._3.type.IMGLYJsonWriter
import org.json.JSONException
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.Writer
import kotlin.math.roundToInt

/**
 * Writes the settings of a [SettingsStore] in the PESDK serialisation file format.
 */
open class IMGLYFileWriter constructor(
    /** The [SettingsStore] which should be use as input */
    private val settingsList: SettingsStore
) {

    /**
     * Copied from TransformSettings in loadImageInfo. It negates the straighten angle, mirrors the
     * layer angle in toCropRadians, and is combined by xor with each sprite's own mirror flag.
     */
    private var cropIsHorizontalFlipped = false
    /**
     * Straighten angle in degrees, negated when the crop is flipped. toCropRadians adds it to
     * every layer rotation.
     */
    private var cropRotationValue = 0f
    /**
     * Source width divided by height. Relative x values are multiplied by it so that both axes use
     * equal units before a rotation, then divided by it again afterwards.
     */
    private var imageAspect = 0.0
    /**
     * Obtained from the pool in loadImageInfo and recycled at the end of createFile, so it is only
     * valid between those two points.
     */
    private lateinit var imageRect: MultiRect
    /**
     * Permanent matrix, reset and rebuilt by every loadImageInfo. It maps image-relative points
     * onto the crop's unit square. Focus points, text and sticker positions and brush points all
     * pass through it.
     */
    private val imageToCropCordMatrix = Transformation.permanent()
    /**
     * Factor that turns image-relative sizes into crop-relative sizes. It multiplies font sizes,
     * widths, sticker dimensions, brush sizes and focus radii.
     */
    private var cropScaleValue = 1.0
    /**
     * Keyed by versionedId, so a sticker used by several layers is embedded only once.
     * writeStickerSprite fills it and writeAssetLibrary reads it.
     */
    private val pesdkStickerAssets = HashMap<String, PESDKFileStickerAsset>()

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// Export obj to other write formats
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /** Write PESDK setting to a [PESDKFile] object */
    private fun createFile(): PESDKFile {
        // Must run before anything else here, because imageRect and all crop fields are set inside
        // it and the writers below depend on them.
        val imageType = loadImageInfo()
        return PESDKFile().apply {
            version = IMGLYJsonSemVersion(3, 10, 0)
            image = PESDKFileImage().also { img ->
                img.width = imageRect.boundsWidth.roundToInt()
                img.height = imageRect.boundsHeight.roundToInt()
                img.type = imageType
            }
            meta = PESDKFileMeta().also { meta ->
                meta.platform = PESDKFileMeta.Platform.ANDROID
                meta.version = "9.1.0"
                meta.createdAt = IMGLYJsonDate()
            }
            // Operations are written in this order. addNullSafe skips the writers that returned
            // null because the feature is disabled, missing or left at its defaults.
            operations = PESDKFileOperationsList()
                .addNullSafe(writerTransformation())
                .addNullSafe(writerOrientation())
                .addNullSafe(writeFilter())
                .addNullSafe(writeAdjustments())
                .addNullSafe(writeFocus())
                .addNullSafe(writeLayer())
                .addNullSafe(writeAudio())
                .addNullSafe(writeTrim())
                .toTypedArray()
            // Assigned after operations, so writeLayer has already run and pesdkStickerAssets
            // holds every sticker asset the layers referenced.
            assetLibrary = writeAssetLibrary()
        }.also {
            // Returns the rect to its pool. imageRect must not be read again until the next
            // loadImageInfo obtains a new one.
            imageRect.recycle()
        }
    }

    /** Write PESDK setting to a [HashMap] with String references and primitive variables */
    private fun createHashMap() = FileMapper.writeFrom(createFile())

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// Load needed information from LoadState and TransformSettings
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun loadImageInfo(): String {
        val loadState = settingsList.getSettings(LoadState::class)
        loadState.loadSource()
        // Rectangle in source pixels with its origin at 0,0. For example, a 4000 x 3000 source
        // gives an imageAspect of about 1.333.
        imageRect = MultiRect.obtain(0, 0, loadState.getSourceSize().width, loadState.getSourceSize().height)
        imageAspect = imageRect.aspectRatio

        val transformSettings = settingsList.getSettings(TransformSettings::class)
        // generate crop values
        val rect = imageRect.obtainRounded()
        // The crop rect is treated as fractions of the image below. Multiplying its width by the
        // image width in pixels gives the crop width in pixels.
        var graphicsBackBufferCropRect = transformSettings.getCropRect(
            rect
        )

        // crop factors
        val cropWidth = imageRect.width() * graphicsBackBufferCropRect.width
        // Example: a 4000 x 3000 image with a crop 0.5 wide and 0.5 high gives cropWidth 2000 and
        // cropHeight 1500.
        val cropHeight = imageRect.height() * graphicsBackBufferCropRect.height

        // crop values
        cropIsHorizontalFlipped = transformSettings.isHorizontalFlipped
        cropRotationValue = transformSettings.straightenAngle
        // A flipped crop measures the straighten angle in a mirrored frame, so its sign is
        // reversed.
        if (cropIsHorizontalFlipped) {
            cropRotationValue = -cropRotationValue
        }
        // Divides an image side by the shorter crop side, and picks the other image side when the
        // image is turned by 90 or 270. Example: 4000 x 3000 image, crop 2000 x 1500, rotation 0.
        // Since 2000 is not below 1500, the result is 3000 / 1500 = 2.
        cropScaleValue =
            if (cropWidth < cropHeight) {
                (if (transformSettings.rotation % 180 == 0) imageRect.width() else imageRect.height()) / cropWidth
            } else {
                (if (transformSettings.rotation % 180 == 0) imageRect.height() else imageRect.width()) / cropHeight
            }

        // locate the cord offset
        val graphicsBackBufferPoints = if (cropIsHorizontalFlipped)
            // Corners of the unit square in the order top-left, top-right, bottom-right,
            // bottom-left. The flipped variant swaps left and right, so the mapping also mirrors.
            floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 1f, 1f)
        else floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
        // Crop corners in the same order as the target points. x is multiplied by imageAspect so
        // that the rotation below does not skew non-square images.
        val intermediateImagePoints = floatArrayOf(
            (graphicsBackBufferCropRect.left * imageAspect).toFloat(), graphicsBackBufferCropRect.top.toFloat(),
            (graphicsBackBufferCropRect.right * imageAspect).toFloat(), graphicsBackBufferCropRect.top.toFloat(),
            (graphicsBackBufferCropRect.right * imageAspect).toFloat(), graphicsBackBufferCropRect.bottom.toFloat(),
            (graphicsBackBufferCropRect.left * imageAspect).toFloat(), graphicsBackBufferCropRect.bottom.toFloat()
        )

        // Rotate
        imageToCropCordMatrix.reset()
        // Turns the crop corners by the negative straighten angle about the crop centre, in the
        // same stretched units.
        imageToCropCordMatrix.setRotate(
            -transformSettings.straightenAngle,
            (graphicsBackBufferCropRect.centerX * imageAspect).toFloat(), graphicsBackBufferCropRect.centerY.toFloat()
        )
        imageToCropCordMatrix.mapPoints(intermediateImagePoints)

        // scale down the value
        intermediateImagePoints[0] = intermediateImagePoints[0] / imageAspect.toFloat()
        intermediateImagePoints[2] = intermediateImagePoints[2] / imageAspect.toFloat()
        intermediateImagePoints[4] = intermediateImagePoints[4] / imageAspect.toFloat()
        intermediateImagePoints[6] = intermediateImagePoints[6] / imageAspect.toFloat()

        imageToCropCordMatrix.reset()
        // Builds the matrix that carries the four turned crop corners onto the four unit-square
        // points. A point at the crop's top-left therefore maps to 0,0, or to 1,0 when the crop is
        // flipped.
        imageToCropCordMatrix.setPolyToPoly(intermediateImagePoints, 0, graphicsBackBufferPoints, 0, 4)

        // Returns the MIME type of the image source. When there is no image source it returns the
        // literal "video".
        return loadState.imageSource?.let { imageSource -> imageSource.imageFormat.mimeType } ?: "video"
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// Util methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /** try catch block to check if a class is in classpath */
    private inline fun <T> skipIfNotExists(block: () -> T): T? {
        // Only NoClassDefFoundError is turned into null. Every other throwable still propagates to
        // the caller. Because the function is inline, blocks can leave early with
        // return@skipIfNotExists.
        return try {
            block()
        } catch (ignore: NoClassDefFoundError) {
            null
        }
    }

    /** Calc the rotation value for the sticker or layer rotation */
    private fun toCropRadians(angle: Float): Double {
        // Example: angle 30, not flipped, straighten 10 gives (360 + 40) % 360 = 40 degrees, about
        // 0.698 rad. When flipped with straighten 10, the sum is -30 + -10, which gives 320
        // degrees, about 5.585 rad. Adding 360 keeps the result non-negative while the sum stays
        // above -360.
        return Math.toRadians(
            (360 + ((if (cropIsHorizontalFlipped) -angle else angle) + cropRotationValue)).toDouble() % 360.0
        )
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// Parse various settings in detail
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // ColorAdjustment
    private fun writeAdjustments() = skipIfNotExists {
        // Returns null when all adjustments are at their defaults, so no adjustment operation is
        // written.
        settingsList.getSettings(ColorAdjustmentSettings::class).let { adjustSetting ->
            if (adjustSetting.hasNonDefaults()) {
                PESDKFileAdjustmentsOperation().also { adjustMent ->
                    adjustMent.options = PESDKFileAdjustmentsOptions().apply {
                        // Positive gamma offsets are written unchanged, while negative ones are
                        // doubled. Example: gamma 0.8 gives -0.2, which is written as -0.4.
                        gamma = (adjustSetting.gamma - 1).let { gamma -> if (gamma > 0) gamma else gamma / 0.5f }
                        whites = adjustSetting.whites
                        blacks = adjustSetting.blacks
                        clarity = adjustSetting.clarity
                        // Shadows are always halved. Positive contrast is also halved while
                        // negative contrast is kept. Example: contrast 0.6 is written as 0.3, and
                        // -0.4 stays -0.4.
                        shadows = adjustSetting.shadow / 2f
                        contrast = adjustSetting.contrast.let { contrast ->
                            if (contrast > 0) contrast / 2f else contrast
                        }
                        exposure = adjustSetting.exposure
                        highlights = adjustSetting.highlight
                        saturation = adjustSetting.saturation
                        brightness = adjustSetting.brightness
                        temperature = adjustSetting.temperature
                        sharpness = adjustSetting.sharpness
                    }
                }
            } else {
                null
            }
        }
    }

    // Filter (LUT)
    private fun writeFilter() = skipIfNotExists {
        settingsList.getSettings(FilterSettings::class).let { filter ->
            if (filter.filterValue.assetId != "imgly_filter_none") {
                PESDKFileFilterOperation().also { op ->
                    op.options.apply {
                        identifier = filter.filterValue.assetId
                        intensity = filter.filterIntensity
                    }
                }
            } else {
                null
            }
        }
    }

    // FocusOperation
    private fun writeFocus() = skipIfNotExists {
        // Writes nothing unless the FOCUS feature is enabled. NO_FOCUS yields null, so the ?.let
        // below creates no operation.
        if (settingsList.isFeatureEnabled(Feature.FOCUS)) {
            settingsList.getSettings(FocusSettings::class).let { focusSettings ->
                when (focusSettings.focusMode) {
                    FocusSettings.FocusMode.LINEAR -> writeLinearFocus(focusSettings)
                    FocusSettings.FocusMode.RADIAL -> writeRadialFocus(focusSettings)
                    FocusSettings.FocusMode.MIRRORED -> writeMirroredFocus(focusSettings)
                    FocusSettings.FocusMode.GAUSSIAN -> writeGaussianFocus(focusSettings)
                    FocusSettings.FocusMode.NO_FOCUS -> null
                }?.let { options ->
                    PESDKFileFocusOperation().also { focusOperation ->
                        focusOperation.options = options
                    }
                }
            }
        } else {
            null
        }
    }

    // BlurLinearFocus
    private fun writeLinearFocus(settings: FocusSettings): PESDKFileFocusOptions? = skipIfNotExists {
        // All three point-based focus writers follow the same steps. They stretch x by
        // imageAspect, place points around the focus centre, turn them by focusAngle, divide x
        // back by imageAspect, and map the result into crop coordinates.
        val focus = PESDKFileLinearFocus()
        val focusPoint = floatArrayOf(
            (settings.focusX * imageAspect).toFloat(),
            settings.focusY.toFloat()
        )
        val radius = settings.focusInnerRadius.toFloat()
        // Start is the focus centre and end lies focusInnerRadius above it. Example: focus 0.5,0.5
        // with aspect 2 and radius 0.1 at angle 0 gives 1.0,0.4, which becomes 0.5,0.4 after the
        // division.
        val radiusPoint = floatArrayOf(focusPoint[0], focusPoint[1], focusPoint[0], focusPoint[1] - radius)
        // A temporary pooled matrix, recycled immediately after mapping the points.
        Transformation.obtain().also { matrix ->
            matrix.setRotate(settings.focusAngle, focusPoint[0], focusPoint[1])
            matrix.mapPoints(radiusPoint)
            matrix.recycle()
        }
        radiusPoint[0] = radiusPoint[0] / imageAspect.toFloat()
        radiusPoint[2] = radiusPoint[2] / imageAspect.toFloat()
        // Maps the points from image-relative into crop-relative coordinates, which are the
        // coordinates written to the file.
        imageToCropCordMatrix.mapPoints(radiusPoint)
        PESDKFileLinearFocusOptions().apply {
            start = PESDKFileVector(radiusPoint[0], radiusPoint[1])
            end = PESDKFileVector(radiusPoint[2], radiusPoint[3])
            // This uses floating division, unlike the other focus modes, where intensity / 20 is
            // computed before converting to Double.
            blurRadius = settings.intensity / 20.toDouble()
        }.also {
            focus.options = it
        }
        focus
    }

    // BlurMirroredFocus
    private fun writeMirroredFocus(settings: FocusSettings): PESDKFileFocusOptions? = skipIfNotExists {
        val focus = PESDKFileMirroredFocus()
        val focusPoint = floatArrayOf(
            (settings.focusX * imageAspect).toFloat(),
            settings.focusY.toFloat()
        )
        val radius = settings.focusInnerRadius.toFloat()
        // Two points on either side of the centre at plus and minus the inner radius, before the
        // turn by focusAngle.
        val radiusPoint = floatArrayOf(
            focusPoint[0] - radius, focusPoint[1],
            focusPoint[0] + radius, focusPoint[1]
        )
        Transformation.obtain().also { matrix ->
            matrix.setRotate(settings.focusAngle, focusPoint[0], focusPoint[1])
            matrix.mapPoints(radiusPoint)
            matrix.recycle()
        }

        radiusPoint[0] = radiusPoint[0] / imageAspect.toFloat()
        radiusPoint[2] = radiusPoint[2] / imageAspect.toFloat()
        imageToCropCordMatrix.mapPoints(radiusPoint)
        PESDKFileMirroredFocusOptions().also { options ->
            options.start = PESDKFileVector(radiusPoint[0], radiusPoint[1])
            options.end = PESDKFileVector(radiusPoint[2], radiusPoint[3])
            // Sizes are scaled into crop units. Example: inner 0.1, outer 0.3, scale 2 gives a
            // size of 0.2 and a gradientSize of 0.4.
            options.size = radius.toDouble() * cropScaleValue
            options.blurRadius = (settings.intensity / 20).toDouble()
            options.gradientSize =
                (settings.focusOuterRadius.toDouble() - radius) * cropScaleValue
        }.also {
            focus.options = it
        }
        focus
    }

    // BlurRadialFocus
    private fun writeRadialFocus(settings: FocusSettings): PESDKFileFocusOptions? = skipIfNotExists {
        val focus = PESDKFileRadialFocus()
        val focusPoint = floatArrayOf(
            (settings.focusX * imageAspect).toFloat(),
            settings.focusY.toFloat()
        )
        val radius = settings.focusInnerRadius.toFloat()
        // Start is the centre and end lies at the inner radius to its right, before the turn by
        // focusAngle.
        val radiusPoint = floatArrayOf(
            focusPoint[0], focusPoint[1],
            focusPoint[0] + radius, focusPoint[1]
        )
        Transformation.obtain().also { matrix ->
            matrix.setRotate(settings.focusAngle, focusPoint[0], focusPoint[1])
            matrix.mapPoints(radiusPoint)
            matrix.recycle()
        }

        radiusPoint[0] = radiusPoint[0] / imageAspect.toFloat()
        radiusPoint[2] = radiusPoint[2] / imageAspect.toFloat()
        imageToCropCordMatrix.mapPoints(radiusPoint)
        PESDKFileRadialFocusOptions().also { options ->
            options.start = PESDKFileVector(radiusPoint[0], radiusPoint[1])
            options.end = PESDKFileVector(radiusPoint[2], radiusPoint[3])
            options.blurRadius = (settings.intensity / 20).toDouble() * cropScaleValue
            // The outer minus inner radius is written as it is, without cropScaleValue.
            options.gradientRadius = settings.focusOuterRadius - settings.focusInnerRadius
        }.also {
            focus.options = it
        }
        focus
    }

    // BlurGaussianFocus
    private fun writeGaussianFocus(settings: FocusSettings): PESDKFileFocusOptions? = skipIfNotExists {
        // Gaussian focus has no position, only a blur radius scaled into crop units.
        PESDKFileGaussianFocus().also { focus ->
            focus.options = PESDKFileGaussianFocusOptions().also { options ->
                options.blurRadius = (settings.intensity / 20).toDouble() * cropScaleValue
            }
        }
    }

    //Layer
    private fun writeLayer() = skipIfNotExists {
        // A sprite operation is returned even when no layer produced a sprite, in which case it
        // holds empty options.
        val optionsLayer = PESDKFileSpriteOptions()
        val layerListSettings = settingsList.getSettings(LayerListSettings::class)
        // The read lock is held while the layer list is walked and is released after the loop,
        // even if something is thrown inside the loop.
        layerListSettings.acquireLayerReadLock()
        try {
        for (layer in layerListSettings.layerSettingsList) {
            // Static layer references are resolved against the store. If resolution throws
            // NoClassDefFoundError or gives null, the layer object itself is used.
            val settings: AbsLayerSettings =
                skipIfNotExists { (layer as? AbsStaticLayerReferance)?.resolveSettings(settingsList) } ?: layer

            // each type check is guarded on its own, so a missing layer class only skips that type
            if (skipIfNotExists {
                    if (settings is TextLayerSettings) {
                        optionsLayer.addSprite(writeTextSprite(settings))
                        true
                    } else false
                } == true) continue
            if (skipIfNotExists {
                    if (settings is TextDesignLayerSettings) {
                        optionsLayer.addSprite(writeTextDesignSprite(settings))
                        true
                    } else false
                } == true) continue
            if (skipIfNotExists {
                    if (settings is ImageStickerLayerSettings) {
                        optionsLayer.addSprite(writeStickerSprite(settings))
                        true
                    } else false
                } == true) continue
            if (skipIfNotExists {
                    if (settings is FrameSettings) {
                        optionsLayer.addSprite(writeFrameSprite(settings))
                        true
                    } else false
                } == true) continue
            if (skipIfNotExists {
                    if (settings is OverlaySettings) {
                        optionsLayer.addSprite(writeOverlaySprite(settings))
                        true
                    } else false
                } == true) continue
            // Last check, so no continue is needed. A layer matching none of the types adds no
            // sprite.
            skipIfNotExists {
                if (settings is BrushSettings) {
                    optionsLayer.addSprite(writeBrushSprite(settings))
                }
            }
        }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
        // Sprites are wrapped in the order the layer list held them.
        PESDKFileSpriteOperation().also { fileLayer ->
            fileLayer.options = optionsLayer
        }
    }

    //TextSprite
    private fun writeTextSprite(settings: TextLayerSettings) = skipIfNotExists {
        // The position is mapped into crop coordinates before the TEXT feature check, and null is
        // returned when the feature is off.
        settings.requireStickerConfig().let { stickerConfig ->
            val point = floatArrayOf(settings.x.toFloat(), settings.y.toFloat())
            imageToCropCordMatrix.mapPoints(point)
            if (settingsList.isFeatureEnabled(Feature.TEXT)) {
                PESDKFileTextSprite().also { sprite ->
                    sprite.options = PESDKFileTextSpriteOptions().apply {
                        this.text = stickerConfig.text
                        this.color = PESDKFileSuperColor(stickerConfig.color)
                        this.backgroundColor = PESDKFileSuperColor(stickerConfig.backgroundColor)
                        this.fontIdentifier = stickerConfig.font.assetId
                        this.rotation = toCropRadians(settings.rotation)
                        // Font size and maximum width are scaled into crop units with
                        // cropScaleValue.
                        this.fontSize = settings.normalizedTextSize * cropScaleValue
                        this.maxWidth = settings.width * cropScaleValue
                        this.position = PESDKFileVector(point)
                        // A mirrored layer on a flipped crop writes false, because the two mirrors
                        // cancel. Exactly one of them being set writes true.
                        this.flipHorizontally = settings.isHorizontallyMirrored xor cropIsHorizontalFlipped
                        this.alignment = PESDKFileTextSpriteOptions.Alignment.fromValue(stickerConfig.align)
                    }
                }
            } else {
                null
            }
        }
    }

    //TextDesignSprite
    private fun writeTextDesignSprite(settings: TextDesignLayerSettings) = skipIfNotExists {
        settings.stickerConfig.let { text ->
            val posXY = floatArrayOf(settings.xPosition.toFloat(), settings.yPosition.toFloat())
            imageToCropCordMatrix.mapPoints(posXY)

            // Returns null when the TEXT_DESIGN feature is disabled. The position above is mapped
            // either way.
            if (settingsList.isFeatureEnabled(Feature.TEXT_DESIGN)) {
                PESDKFileTextDesignSprite().also { sprite ->
                    sprite.options = PESDKFileTextDesignSpriteOptions().apply {
                        this.text = settings.text
                        this.seed = settings.seed
                        this.color = PESDKFileSuperColor(settings.color)
                        this.padding = settings.paddingScaled
                        this.position = PESDKFileVector(posXY)
                        this.rotation = toCropRadians(settings.stickerRotation)
                        this.inverted = settings.isInverted
                        // Uses effectiveStickerSize scaled into crop units, and the versioned id
                        // of the design config as identifier.
                        this.width = settings.effectiveStickerSize * cropScaleValue
                        this.identifier = text.versionedId
                        this.flipHorizontally = settings.isHorizontalMirrored xor cropIsHorizontalFlipped
                    }
                }
            } else {
                null
            }
        }
    }

    //StickerSprite
    private fun writeStickerSprite(settings: ImageStickerLayerSettings) = skipIfNotExists {
        // Returns null when the STICKER feature is disabled. Otherwise the sprite is written even
        // if the sticker config is not resolved.
        if (settingsList.isFeatureEnabled(Feature.STICKER)) {
            settings.currentConfig.let { sticker ->
                if (sticker.isResolved && !pesdkStickerAssets.contains(sticker.versionedId)) {
                    val source = sticker.source
                    val id = sticker.versionedId

                    pesdkStickerAssets[id] = PESDKFileStickerAsset()
                        .also { stickerAssets ->
                            stickerAssets.identifier = sticker.versionedId
                            // The raster holds the source's MIME type and its data as Base64.
                            stickerAssets.raster = PESDKFileAssetData(
                                source.imageFormat.mimeType, source.asBase64
                            )
                        }
                }
                val point = floatArrayOf(settings.positionX.toFloat(), settings.positionY.toFloat())
                imageToCropCordMatrix.mapPoints(point)

                // Colorized stickers write their ink color and all others their tint color.
                val tintColor = if (sticker.options == ImageSticker.StickerOptions.COLORIZED_STICKER) {
                    settings.getInkColor()
                } else {
                    settings.getTintColor()
                }

                PESDKFileStickerSprite().also { imageStickerSprite ->
                    imageStickerSprite.options = PESDKFileStickerSpriteOptions().apply {
                        // A color value of 0 gives a null tintColor.
                        this.tintColor = PESDKFileSuperColor(tintColor).takeIf { tintColor != 0 }
                        this.tintMode = settings.getColorMode().getKey()
                        // Fill and fit sizes are both scaled into crop units.
                        this.dimensions = PESDKFileDimensions(
                            settings.getFillSize() * cropScaleValue,
                            settings.getFitSize() * cropScaleValue
                        )
                        this.identifier = sticker.versionedId
                        this.rotation = toCropRadians(settings.stickerRotation)
                        this.position = PESDKFileVector(point)
                        this.flipHorizontally = settings.isHorizontalMirrored xor cropIsHorizontalFlipped
                        this.flipVertically = false
                        this.alpha = settings.getOpacity()
                        // The adjustments block is written only when brightness, contrast or
                        // saturation is non-zero. Positive contrast is halved as in
                        // writeAdjustments.
                        this.adjustments = PESDKFileAdjustments().apply {
                            brightness = settings.getBrightness()
                            contrast = settings.getContrast().let {
                                if (it > 0) it / 2 else it
                            }
                            saturation = settings.getSaturation()
                        }.takeIf {
                            settings.getContrast() != 0f || settings.getBrightness() != 0f || settings.getSaturation() != 0f
                        }
                    }
                }
            }
        } else {
            null
        }
    }

    // FrameSprite
    private fun writeFrameSprite(settings: FrameSettings) = skipIfNotExists {
        // Needs the FRAME feature and a non-empty frame asset, and otherwise returns null.
        if (settingsList.isFeatureEnabled(Feature.FRAME) && !settings.frameAsset.isEmpty) {
            PESDKFileFrameSprite().also { frameSprite ->
                frameSprite.options = PESDKFileFrameSpriteOptions().apply {
                    this.identifier = settings.frameAsset.assetId
                    this.size = settings.frameScale
                    this.alpha = settings.frameOpacity
                }
            }
        } else {
            null
        }
    }

    // OverLaySprite
    private fun writeOverlaySprite(settings: OverlaySettings) = skipIfNotExists {
        // Needs the OVERLAY feature and an overlay other than OverlaySticker.NONE.
        if (settingsList.isFeatureEnabled(Feature.OVERLAY) && settings.overlayAsset != OverlaySticker.NONE) {
            PESDKFileOverlaySprite().also { overlaySprite ->
                overlaySprite.options = PESDKFileOverlaySpriteOptions().apply {
                    this.identifier = settings.overlayAsset.versionedId
                    // The blend mode is matched by display name. If nothing matches,
                    // NotImplementedError is thrown. skipIfNotExists does not catch it, so it
                    // leaves writeLayer after the lock is released and ends createFile.
                    this.blendMode = PESDKFileOverlaySpriteOptions.BlendMode.forValue(settings.blendMode.displayName)
                        ?: throw NotImplementedError()
                    this.intensity = settings.intensity
                }
            }
        } else {
            null
        }
    }

    //BrushSprite
    private fun writeBrushSprite(settings: BrushSettings) = skipIfNotExists {
        // Returns null when the BRUSH feature is disabled.
        if (!settingsList.isFeatureEnabled(Feature.BRUSH)) {
            null
        } else {
            settings.painting.chunks.let { chunks ->
                chunks.lock()

                if (chunks.size != 0) {
                    val paths = ArrayList<PESDKFilePath>()
                    for (index in 0 until chunks.size) {
                        val brushChunk = chunks[index]
                        val points = PointBuffer(brushChunk.points.points)
                        // Moves the chunk's points into crop coordinates with the shared matrix.
                        points.transform(imageToCropCordMatrix)

                        val list = points.points
                        val vecList = ArrayList<PESDKFileVector>(list.size)

                        var j = 0
                        // The flat array holds x,y pairs, and j advances by two per pair. Example:
                        // 6 floats give 3 vectors.
                        for (i in 0 until list.size / 2) {
                            vecList.add(PESDKFileVector(list[j++], list[j++]))
                        }
                        val path = PESDKFilePath()
                        path.points = vecList.toTypedArray()

                        path.brush = PESDKFileBrushFace().apply {
                            // Brush size is doubled and then scaled. Example: size 0.01 with a
                            // scale of 2 gives 0.04.
                            size = brushChunk.settings.size * 2 * cropScaleValue
                            color = PESDKFileSuperColor(brushChunk.settings.color)
                            hardness = brushChunk.settings.hardness
                        }

                        paths.add(path)
                    }
                    chunks.unlock()

                    PESDKFileBrushSprite().also { brush ->
                        brush.options = PESDKFileBrushOptions().also { options ->
                            options.paths = paths.toTypedArray()
                        }
                    }
                } else {
                    chunks.unlock()
                    null
                }
            }
        }
    }

    // AssetLibrary
    private fun writeAssetLibrary() = if (pesdkStickerAssets.size >= 1) {
        skipIfNotExists {
            PESDKFileAssetLibrary().also { assetLibrary ->
                assetLibrary.assets = PESDKFileAssets().also { assets ->
                    assets.stickers = pesdkStickerAssets.values.toTypedArray()
                }
            }
        }
    } else {
        null
    }

    //AudioOperation
    private fun writeAudio() = skipIfNotExists {
        // With no audioOverlay2 the block returns null. Otherwise one clip is written, with its
        // identifier and start time, plus the audio level as volumeBalance.
        settingsList.getSettings(AudioOverlaySettings::class).let { audio ->
            audio.audioOverlay2?.let { has ->
                PESDKFileAudioOperation().let { operation ->
                    operation.options.also { audioOperation ->
                        audioOperation.clips = arrayOf(
                            PESDKFileAudioClip().also { audioClip ->
                                audioClip.options = PESDKFileAudioClipOptions().apply {
                                    identifier = has.versionedId
                                    startTime = audio.startTime
                                }
                            }
                        )
                    }
                    operation.options.volumeBalance = audio.audioLevel
                    operation
                }
            } ?: return@skipIfNotExists null
        }
    }

    // TrimOperation
    private fun writeTrim() = skipIfNotExists {
        // Returns null at default trim settings. Times are nanoseconds converted to Double.
        settingsList.getSettings(TrimSettings::class).let { trimSetting ->
            if (trimSetting.hasNonDefaults()) {
                PESDKFileTrimOperation().let { trim ->
                    trim.options.startTime = trimSetting.clampedStartTimeInNanoseconds.toDouble().takeIf {
                        it > 0
                    }
                    trim.options.endTime = trimSetting.clampedEndTimeInNanoseconds.toDouble().takeIf {
                        it > -1
                    }
                    if (trim.options.startTime != null || trim.options.endTime != null) {
                        trim
                    } else {
                        null
                    }
                }
            } else {
                null
            }
        }
    }

    //OrientationOperation
    private fun writerOrientation(): PESDKFileOperation {
        // Always written, carrying the rotation and horizontal flip as they are.
        val transformSettings: TransformSettings = settingsList.getSettings(TransformSettings::class)
        return PESDKFileOrientationOperation().also { orientationSetting ->
            orientationSetting.options.apply {
                rotation = transformSettings.rotation
                flipHorizontally = transformSettings.isHorizontalFlipped
            }
        }
    }

    // TranformationOperation
    private fun writerTransformation(): PESDKFileOperation {
        val transformSettings: TransformSettings = settingsList.getSettings(TransformSettings::class)

        // Reads the same crop rect as loadImageInfo, so it depends on imageRect still being valid
        // here.
        val rect = imageRect.obtainRounded()
        var graphicsBackBufferCropRect = transformSettings.getCropRect(rect)
        val aspectRatio = imageRect.aspectRatio
        // For rotations of 90 or 270, the extents are swapped around the centre. Example: aspect 2
        // with crop 0.25..0.75 on both axes gives factorWidth 0.5 and factorHeight 0.125, so the
        // new rect runs from 0.375 to 0.625 horizontally and from 0 to 1 vertically.
        if (transformSettings.rotation % 180 != 0) {
            val factorWidth = (graphicsBackBufferCropRect.right - graphicsBackBufferCropRect.left) / 2.0 * aspectRatio
            val factorHeight = (graphicsBackBufferCropRect.bottom - graphicsBackBufferCropRect.top) / 2.0 / aspectRatio

            val center_x = (graphicsBackBufferCropRect.right + graphicsBackBufferCropRect.left) / 2.0
            val center_y = (graphicsBackBufferCropRect.bottom + graphicsBackBufferCropRect.top) / 2.0

            // swap width and height
            graphicsBackBufferCropRect = RelativeRect(
                center_x - factorHeight,
                center_y - factorWidth,
                center_x + factorHeight,
                center_y + factorWidth,
                aspectRatio
            )
        }

        var rotationInDegrees = transformSettings.rotationOffset
        // A negative offset is shifted into positive degrees before conversion. Example: -90
        // becomes 270, about 4.712 rad.
        if (rotationInDegrees < 0) {
            rotationInDegrees += 360
        }

        val cropAspect = transformSettings.cropAsset

        return PESDKFileTransformOperation().also { operation ->
            operation.options.apply {
                start = PESDKFileVector(graphicsBackBufferCropRect.left, graphicsBackBufferCropRect.top)
                end = PESDKFileVector(graphicsBackBufferCropRect.right, graphicsBackBufferCropRect.bottom)

                // Crop dimensions are written only when the crop asset is rotatable, and are null
                // otherwise.
                dimensions = PESDKFileDimensions(cropAspect.aspectX, cropAspect.aspectY).takeIf {
                    cropAspect.isRotatable
                }

                rotation = Math.toRadians(rotationInDegrees.toDouble())
            }
        }
    }

    /**
     * Each writeJson variant builds the whole file again from the current settings before writing
     * it.
     */
    @Throws(IOException::class, JSONException::class)
    fun writeJson(file: File) {
        IMGLYJsonWriter.writerJson(createHashMap(), file)
    }


    /** Write the settings data into the given output stream. */
    @Throws(IOException::class, JSONException::class)
    fun writeJson(outputStream: OutputStream?) =
        IMGLYJsonWriter.writerJson(createHashMap(), outputStream ?: throw IOException("outputStream is null"))

    /**
     * Writes the same JSON as the other variants into a Writer.
     */
    @Throws(IOException::class, JSONException::class)
    fun writeJson(writer: Writer) {
        IMGLYJsonWriter.writerJson(createHashMap(), writer)
    }

    /**
     * Returns the serialised JSON as bytes instead of writing it out.
     */
    @Throws(JSONException::class)
    fun writeJsonAsBytes(): ByteArray {
        return IMGLYJsonWriter.writerJsonAsByteArray(createHashMap())
    }

    /**
     * Returns the serialised JSON as a String.
     */
    @Throws(JSONException::class)
    fun writeJsonAsString(): String {
        return IMGLYJsonWriter.writerJsonAsString(createHashMap())
    }

    /**
     * Helper list that lets createFile chain every writer result.
     */
    private class PESDKFileOperationsList : ArrayList<PESDKFileOperation>() {
        fun addNullSafe(e: PESDKFileOperation?): PESDKFileOperationsList {
            // Null results are skipped and the list itself is returned, so calls can be chained.
            if (e != null) super.add(e)
            return this
        }
    }

}
