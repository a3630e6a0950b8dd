/*
 * Reads a saved editor document (JSON) and applies it to the settings models held by a
 * StateSource. Each readJson overload turns its input into a map, FileMapper builds a PESDKFile
 * from it, and parseFile first fixes the effective version and loads the source image size, then
 * runs one parse step per operation in a fixed order. The transform step fills the crop fields
 * (matrix, scale, rotation, flip), which the focus and sprite readers then use to move
 * crop-relative positions into image space, so it has to run before them. Assets are looked up in
 * AssetConfig by identifier and version; a failed lookup skips that setting or layer. All of this
 * state lives in instance fields, so each read overwrites what the previous read left.
 */
package ly.img.android.serializer._3

import ly.img.android.Feature
import ly.img.android.asset.model.AudioAsset
import ly.img.android.asset.model.CropAsset
import ly.img.android.asset.model.FontAsset
import ly.img.android.asset.model.FrameSticker
import ly.img.android.asset.model.ImageSticker
import ly.img.android.asset.model.ModeAsset
import ly.img.android.asset.model.OverlaySticker
import ly.img.android.asset.model.Version as SemVersion
import ly.img.android.asset.model.TextStickerConfig
import ly.img.android.pool.MultiRect
import ly.img.android.pool.RelativeRect
import ly.img.android.pool.Transformation
import ly.img.android.pesdk.backend.brush.models.BrushSettings2
import ly.img.android.pesdk.backend.brush.models.PaintChunk
import ly.img.android.pesdk.backend.filter.BaseFilter
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateModel
import ly.img.android.pesdk.backend.model.state.manager.StateSource
import ly.img.android.pesdk.backend.text_design.font.TextDesignLayout
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.items.StickerItem
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.UriUtils
import ly.img.android.serializer._3._0._0.PESDKFile
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOperation
import ly.img.android.serializer._3._0._0.PESDKFileAudioOperation
import ly.img.android.serializer._3._0._0.PESDKFileBrushSprite
import ly.img.android.serializer._3._0._0.PESDKFileFilterOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOperation
import ly.img.android.serializer._3._0._0.PESDKFileFrameSprite
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocus
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocus
import ly.img.android.serializer._3._0._0.PESDKFileMeta
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocus
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOperation
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySprite
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocus
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOperation
import ly.img.android.serializer._3._0._0.PESDKFileStickerSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextSprite
import ly.img.android.serializer._3._0._0.PESDKFileTransformOperation
import ly.img.android.serializer._3._0._0.PESDKFileTrimOperation
import ly.img.android.serializer._3._0._0.PESDKFileVector
import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.IMGLYJsonReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.roundToLong
import kotlin.math.sqrt
import kotlin.reflect.KClass

/**
 * Lets the class write settingsList[X::class] in place of getSettings(X::class).
 */
private operator fun <T : StateModel<*>> StateSource.get(kClass: KClass<T>): T = getSettings(kClass)

/**
 * Keeps the parsed file and the derived crop geometry in mutable fields that later parse steps
 * read, so a single instance is meant to be driven through parseFile one document at a time.
 */
open class IMGLYFileReader(private val settingsList: StateSource) {

    // Allowed difference when matching a measured crop ratio to a CropAsset ratio: 1.333 matches
    // an asset ratio of 1.33, because it falls within 1.32–1.34.
    val tolerance: Float = 0.01f
    private val config: AssetConfig = settingsList[AssetConfig::class]
    // Width divided by height of the source image, filled by loadImageInfo. Focus and layout math
    // multiply relative x values by it so that x and y distances use the same unit.
    private var imageAspect: Double = 1.0
    // Share of the image, measured along the crop's shorter side, that the crop covers. Sizes
    // stored relative to the crop are multiplied by it to become sizes relative to the image.
    private var cropScaleValue: Double = 1.0
    // Orientation plus free crop rotation in degrees, negated when the crop is flipped
    // horizontally. toImageDegrees reads it.
    private var cropRotationValue: Float = 0f
    private var cropIsHorizontalFlipped: Boolean = false
    // Maps unit-square crop coordinates to relative image coordinates. It is rebuilt at the end of
    // parseTransformationAndOrientation and used by every reader that places a point.
    private val cropToImageCordMatrix = Transformation.obtainPermanent()
    private lateinit var file: PESDKFile
    private lateinit var imageRect: MultiRect
    private lateinit var semVersion: SemVersion

    private fun loadImageInfo() {
        // loadSource is called before the size is read, so the size comes from the source that is
        // currently set, including one set just before by parseFile.
        val loadState = settingsList[LoadSettings::class].getStateModel(LoadState::class)
        loadState.loadSource()
        // Pixel rectangle of the whole source image with its origin at 0,0. Its width, height and
        // aspect ratio feed the crop and padding math.
        imageRect = MultiRect.obtain(0, 0, loadState.getSourceSize().width, loadState.getSourceSize().height)
        imageAspect = imageRect.aspectRatio
    }

    // Copies each color adjustment present in the file into ColorAdjustmentSettings. A null value
    // keeps the current setting, and two of the values are remapped from file scale to settings
    // scale.
    private fun parseAdjustments() {
        try {
            // With no adjustments operation in the file, the method returns and leaves all color
            // settings untouched.
            val adjustments = file.getOperation(PESDKFileAdjustmentsOperation::class)?.options
                    ?: return
            val colorAdjustmentSettings = settingsList[ColorAdjustmentSettings::class]

            val adjustmentsGamma = adjustments.gamma
            if (adjustmentsGamma != null) {
                // Positive gamma is added to 1 as is, while negative gamma is halved first: 0.4
                // gives 1.4, and -0.4 gives 1 - 0.2 = 0.8.
                val gamma = adjustmentsGamma.toFloat()
                colorAdjustmentSettings.gamma = 1f + (if (gamma > 0) gamma else gamma * 0.5f)
            }
            val adjustmentsWhites = adjustments.whites
            if (adjustmentsWhites != null) {
                colorAdjustmentSettings.whites = adjustmentsWhites.toFloat()
            }
            val adjustmentsBlacks = adjustments.blacks
            if (adjustmentsBlacks != null) {
                colorAdjustmentSettings.blacks = adjustmentsBlacks.toFloat()
            }
            val adjustmentsTemperature = adjustments.temperature
            if (adjustmentsTemperature != null) {
                colorAdjustmentSettings.temperature = adjustmentsTemperature.toFloat()
            }
            val adjustmentsClarity = adjustments.clarity
            if (adjustmentsClarity != null) {
                colorAdjustmentSettings.clarity = adjustmentsClarity.toFloat()
            }
            val adjustmentsShadows = adjustments.shadows
            if (adjustmentsShadows != null) {
                // The file holds half the shadow value; the writer halves it.
                colorAdjustmentSettings.shadow = adjustmentsShadows.toFloat() * 2f
            }
            val adjustmentsContrast = adjustments.contrast
            if (adjustmentsContrast != null) {
                val contrast = adjustmentsContrast.toFloat()
                // Only positive contrast is doubled: 0.3 becomes 0.6, while -0.3 stays -0.3.
                colorAdjustmentSettings.contrast = when {
                    contrast > 0 -> contrast * 2f
                    else -> contrast
                }
            }
            val adjustmentsExposure = adjustments.exposure
            if (adjustmentsExposure != null) {
                colorAdjustmentSettings.exposure = adjustmentsExposure.toFloat()
            }
            val adjustmentsHighlights = adjustments.highlights
            if (adjustmentsHighlights != null) {
                colorAdjustmentSettings.highlight = adjustmentsHighlights.toFloat()
            }
            val adjustmentsSaturation = adjustments.saturation
            if (adjustmentsSaturation != null) {
                colorAdjustmentSettings.saturation = adjustmentsSaturation.toFloat()
            }
            val adjustmentsBrightness = adjustments.brightness
            if (adjustmentsBrightness != null) {
                colorAdjustmentSettings.brightness = adjustmentsBrightness.toFloat()
            }
            val adjustmentsSharpness = adjustments.sharpness
            if (adjustmentsSharpness != null) {
                colorAdjustmentSettings.sharpness = adjustmentsSharpness.toFloat()
            }
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    // Registers the file's embedded raster stickers as image assets, so that readStickerSprite can
    // later find them by identifier. It runs only when custom assets are allowed and the file has
    // an asset library with stickers.
    private fun parseAssets() {
        if (!settingsList.isFeatureEnabled(Feature.ALLOW_CUSTOM_ASSET)) return
        val assetConfig = settingsList[AssetConfig::class]
        val assetLibrary = file.assetLibrary ?: return
        val assets = assetLibrary.assets ?: return
        val stickers = assets.stickers ?: return

        val newStickers = DataSourceArrayList<ImageSticker>()
        for (stickerAsset in stickers) {
            // A sticker entry with no raster data is skipped and never registered.
            val rasterData = stickerAsset.raster ?: continue
            val imageSticker = ImageSticker.FACTORY.createFromBase64(stickerAsset.identifier, rasterData.data)
            newStickers.add(imageSticker)
            assetConfig.addAssets(imageSticker)
        }

        try {
            // The new stickers are also offered to the sticker UI. If that config class is absent,
            // the assets stay registered in AssetConfig without UI items.
            val sticker = settingsList[UiConfigSticker::class]
            newStickers.forEach { sticker.addImageStickerItem(StickerItem.fromSticker(it)) }
        } catch (e: NoClassDefFoundError) {
            // The sticker UI is optional
        }
    }

    // Applies the first clip typed "audioOverlay" and the overall volume balance. Any other clips
    // are ignored.
    private fun parseAudio() {
        try {
            val audio = file.getOperation(PESDKFileAudioOperation::class)
                    ?: return

            val settings = settingsList[AudioOverlaySettings::class]

            audio.options.clips.firstOrNull { it.type == "audioOverlay" }?.let { clip ->
                config.getAssetList(AudioAsset::class).find(clip.options.identifier, semVersion)?.let {
                    settings.setAudioOverlay(it)
                }
                settings.setStartTime(clip.options.startTime)

            }
            // The volume balance is applied whenever the audio operation exists, even when it has
            // no overlay clip.
            settings.audioLevel = audio.options.volumeBalance
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    // Sets the document fields and then runs the parse steps in order. The version must be set
    // before any asset lookup, the image size before the transform step, assets before layers, and
    // the transform before focus and layers, because later steps read fields that earlier ones
    // fill.
    private fun parseFile(map: Map<String, Any?>, loadImage: Boolean) {
        file = FileMapper.readFrom(map)
        semVersion = file.version

        // Version fixing
        val meta = file.meta
        // When meta or its platform is absent, the version is used as stored.
        if (meta?.platform == PESDKFileMeta.Platform.IOS) {
            // iOS files from 3.1.1 up to before 3.5.0 are read as 3.5.0
            val versionIosOffsetStart = SemVersion(3, 1, 1)
            val versionIosOffsetEnd = SemVersion(3, 5, 0)
            // For example, 3.2.0 becomes 3.5.0, while 3.1.0 and 3.5.0 keep their own values.
            if (semVersion >= versionIosOffsetStart && semVersion < versionIosOffsetEnd) {
                semVersion = SemVersion(3, 5, 0)
            }
        }

        // The image source is replaced only when the caller asks for it and the file carries image
        // data. Otherwise the size is read from the current source.
        if (loadImage) {
            val imageUri = file.image?.data
            if (imageUri != null) {
                settingsList[LoadSettings::class].setSource(UriUtils.parse(imageUri))
            }
        }
        loadImageInfo()

        parseAssets()
        parseTransformationAndOrientation()
        parseAdjustments()
        parseFilter()
        parseAudio()
        parseLayer()
        parseFocus()
        parseTrim()
    }

    // Selects the filter whose identifier matches for this version and sets the intensity. The
    // intensity is applied even when the filter isn't found.
    private fun parseFilter() {
        try {
            val filter = file.getOperation(PESDKFileFilterOperation::class)?.options
                    ?: return
            val filterSettings = settingsList[FilterSettings::class]
            config.getAssetList(BaseFilter::class).find(filter.identifier, semVersion)?.let {
                filterSettings.filterValue = it
            }
            filterSettings.filterIntensity = filter.intensity

        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    // Sends the focus options to the parser for their concrete type. Any other type is ignored.
    private fun parseFocus() {
        try {
            val focus = file.getOperation(PESDKFileFocusOperation::class)?.options
                    ?: return

            when (focus) {
                is PESDKFileRadialFocus -> parseRadialFocus(focus)
                is PESDKFileLinearFocus -> parseLinearFocus(focus)
                is PESDKFileMirroredFocus -> parseMirroredFocus(focus)
                is PESDKFileGaussianFocus -> parseGaussianFocus(focus)
            }
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    // Gaussian focus has no geometry, only strength: a blur radius of 0.05 becomes an intensity of
    // 1.0.
    private fun parseGaussianFocus(focus: PESDKFileGaussianFocus) {
        try {
            val gaussianFocus = focus.options
            val focusSettings = settingsList[FocusSettings::class]

            focusSettings.focusMode = FocusSettings.FocusMode.GAUSSIAN
            focusSettings.intensity = gaussianFocus.blurRadius.toFloat() * 20
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    // Turns each sprite into layer settings and adds the result to the layer list in file order.
    // The inner catch drops only the sprite that failed, and the sprites after it are still read.
    private fun parseLayer() {
        try {
            val sprites = file.getOperation(PESDKFileSpriteOperation::class)?.options
                    ?: return
            val layerSettings = settingsList[LayerListSettings::class]

            for (sprite in sprites.sprites) {
                try {
                    // The brush and frame readers return the shared BrushSettings and
                    // FrameSettings objects, so addLayer receives the same object for each brush
                    // or frame sprite.
                    val absLayerSettings = when (sprite) {
                        is PESDKFileTextSprite -> readTextSprite(sprite)
                        is PESDKFileBrushSprite -> readBrushSprite(sprite)
                        is PESDKFileFrameSprite -> readFrameSprite(sprite)
                        is PESDKFileOverlaySprite -> readOverlaySprite(sprite)
                        is PESDKFileStickerSprite -> readStickerSprite(sprite)
                        is PESDKFileTextDesignSprite -> readTextDesignSprite(sprite)
                        else -> null
                    }
                    if (absLayerSettings != null) {
                        layerSettings.addLayer(absLayerSettings)
                    }
                } catch (e: NoClassDefFoundError) {
                    e.printStackTrace()
                }
            }
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    // Converts the two crop-space points of the file into a center, an angle and a size. The
    // rotation is turned by 90° so that the band runs across the start-to-end line.
    private fun parseLinearFocus(focus: PESDKFileLinearFocus) {
        try {
            val linearFocus = focus.options
            val ptStart = linearFocus.start.value
            cropToImageCordMatrix.mapPoints(ptStart)
            val ptEnd = linearFocus.end.value
            cropToImageCordMatrix.mapPoints(ptEnd)
            // x is multiplied by the aspect so the angle and length are measured in equal units.
            // With aspect 2, start (0.25,0.5) and end (0.75,0.5), deltaX = 1.0 and deltaY = 0,
            // which gives rotation 90, length 1.0 and radius 0.5.
            val deltaX = ptEnd[0] * imageAspect - ptStart[0] * imageAspect
            val deltaY = ptEnd[1].toDouble() - ptStart[1].toDouble()
            val rotation = Math.toDegrees(atan2(deltaY, deltaX)) + 90.0
            val length_inImageSpace = sqrt(deltaX * deltaX + deltaY * deltaY)
            val radius_inImageSpace = length_inImageSpace / 2.0

            val focusSettings = settingsList[FocusSettings::class]
            focusSettings.focusMode = FocusSettings.FocusMode.LINEAR
            // Blur and sizes are given relative to the crop, so cropScaleValue rescales them to
            // the full image.
            focusSettings.intensity = (linearFocus.blurRadius * 20.0 * cropScaleValue).toFloat()
            focusSettings.setFocusLayout(ptStart[0].toDouble(), ptStart[1].toDouble(), rotation.toFloat(), radius_inImageSpace * cropScaleValue, length_inImageSpace * cropScaleValue)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    // Centers the focus at the midpoint of the two mapped points. The inner size is the stored
    // size and the outer size adds the gradient, and both are scaled by cropScaleValue.
    private fun parseMirroredFocus(focus: PESDKFileMirroredFocus) {
        try {
            val mirroredFocus = focus.options
            val ptStart = mirroredFocus.start.value
            cropToImageCordMatrix.mapPoints(ptStart)
            val ptEnd = mirroredFocus.end.value
            cropToImageCordMatrix.mapPoints(ptEnd)
            val deltaX = ptEnd[0] * imageAspect - ptStart[0] * imageAspect
            val deltaY = ptEnd[1].toDouble() - ptStart[1].toDouble()
            // Unlike the linear focus, no 90° is added here, so the angle follows the start-to-end
            // line directly.
            val rotation = Math.toDegrees(atan2(deltaY, deltaX))
            val innerSize_inImageSpace = mirroredFocus.size
            val size_inImageSpace = mirroredFocus.gradientSize + mirroredFocus.size

            val focusSettings = settingsList[FocusSettings::class]
            focusSettings.focusMode = FocusSettings.FocusMode.MIRRORED
            focusSettings.intensity = (mirroredFocus.blurRadius * 20 * cropScaleValue).toFloat()
            focusSettings.setFocusLayout((ptStart[0] + ptEnd[0]).toDouble() / 2.0, (ptStart[1] + ptEnd[1]).toDouble() / 2.0, rotation.toFloat(), innerSize_inImageSpace * cropScaleValue, size_inImageSpace * cropScaleValue)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    // The start point is the center and the distance to the end point is the inner radius. The
    // outer radius adds gradientRadius.
    private fun parseRadialFocus(focus: PESDKFileRadialFocus) {
        try {
            val radialFocus = focus.options
            val ptStart = radialFocus.start.value
            cropToImageCordMatrix.mapPoints(ptStart)
            val ptEnd = radialFocus.end.value
            cropToImageCordMatrix.mapPoints(ptEnd)
            val deltaX = ptEnd[0] * imageAspect - ptStart[0] * imageAspect
            val deltaY = ptEnd[1].toDouble() - ptStart[1].toDouble()
            val rotation = Math.toDegrees(atan2(deltaY, deltaX))
            // The radius is floored at 0.01, so start and end points that coincide still give a
            // nonzero radius.
            val radius_inImageSpace = max(sqrt(deltaX * deltaX + deltaY * deltaY), 0.01)

            val focusSettings = settingsList[FocusSettings::class]
            focusSettings.focusMode = FocusSettings.FocusMode.RADIAL
            focusSettings.intensity = radialFocus.blurRadius.toFloat() * 20
            focusSettings.setFocusLayout(ptStart[0].toDouble(), ptStart[1].toDouble(), rotation.toFloat(), radius_inImageSpace * cropScaleValue, (radius_inImageSpace + radialFocus.gradientRadius) * cropScaleValue)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    // Builds the crop rect, the rotation and the flip from the file and writes them to
    // TransformSettings. It also derives cropScaleValue, cropRotationValue,
    // cropIsHorizontalFlipped and cropToImageCordMatrix, which the focus and sprite readers depend
    // on.
    private fun parseTransformationAndOrientation() {
        val transform = file.getOperation(PESDKFileTransformOperation::class)
        val orientation = file.getOperation(PESDKFileOrientationOperation::class)
        val tSettings = settingsList[TransformSettings::class]


        var flipHorizontally = false
        var flipVertically = false
        var orientationRotation = 0
        // Without an orientation operation, the orientation is 0° and unflipped.
        if (orientation != null) {
            orientationRotation = orientation.options.rotation
            flipHorizontally = orientation.options.flipHorizontally
            flipVertically = orientation.options.flipVertically
        }

        var cropRotation = 0f

        val rect = if (transform != null) {
            val transformRotation = transform.options.rotation
            if (transformRotation != null) {
                // The transform rotation is stored in radians. It becomes degrees in the range up
                // to 180: 1.5π gives 270°, which then becomes -90°.
                cropRotation = Math.toDegrees(transformRotation.toDouble()).toFloat()
            }
            if (cropRotation > 180) {
                cropRotation -= 360f
            }

            // At 0° or 180° the stored corners are used as is. At 90° or 270° the crop's half
            // extents are swapped and rescaled by the aspect around the same center.
            if (orientationRotation % 180 == 0) {
                RelativeRect(transform.options.start.x, transform.options.start.y, transform.options.end.x, transform.options.end.y, imageRect.aspectRatio)
            } else {
                // With aspect 2, start (0.25,0.25) and end (0.75,0.75): widthHalf = 0.5,
                // heightHalf = 0.125 and the center is (0.5,0.5), which gives the rect 0.375, 0.0,
                // 0.625, 1.0.
                val widthHalf = ((transform.options.end.x - transform.options.start.x) / 2 * imageAspect)
                val heightHalf = ((transform.options.end.y - transform.options.start.y) / 2 / imageAspect)
                val centerX = (transform.options.end.x + transform.options.start.x) / 2
                val centerY = (transform.options.end.y + transform.options.start.y) / 2
                val width = centerX - heightHalf
                val height = centerY - widthHalf
                val right = centerX + heightHalf
                val bottom = centerY + widthHalf

                RelativeRect(width, height, right, bottom, imageRect.aspectRatio)
            }

        } else if ((orientationRotation % 180) == 0) {
            RelativeRect(0.0, 0.0, 1.0, 1.0, imageRect.aspectRatio)
        } else {
            // For a quarter turn without a transform the full image is swapped around its center:
            // aspect 2 gives left 0.25, top -0.5, right 0.75 and bottom 1.5.
            val left = 0.5 - (0.5 / imageAspect)
            val top = 0.5 - (0.5 * imageAspect)
            val right = 0.5 + (0.5 / imageAspect)
            val bottom = 0.5 + (0.5 * imageAspect)
            RelativeRect(left, top, right, bottom, imageRect.aspectRatio)
        }

        // Two flips together equal a 180° turn, and a vertical flip alone equals a horizontal flip
        // plus 180°. Afterwards only a horizontal flip remains, which is the only kind
        // TransformSettings is given.
        if (flipHorizontally && flipVertically) {
            flipHorizontally = false
            orientationRotation += 180
        } else if (flipVertically) {
            flipHorizontally = true
            orientationRotation += 180
        }

        cropIsHorizontalFlipped = flipHorizontally
        cropRotationValue = orientationRotation + cropRotation

        // Keeps the unsigned sum, because cropRotationValue is negated for a flipped crop only
        // after the matrix has been built.
        val twinCorrectedRotation = cropRotationValue

        val cropWidth = rect.width * imageRect.width()
        val cropHeight = rect.height * imageRect.height()

        // The crop's shorter side is divided by the image side it lies along, and the image sides
        // are swapped for quarter turns. On a 1000×500 image with a full-size crop and no turn,
        // cropHeight is 500, so the scale is 500 / 500 = 1.
        cropScaleValue =
                if (cropWidth < cropHeight) {
                    val width = (if ((orientationRotation % 180) == 0) imageRect.width() else imageRect.height()).toDouble()
                    cropWidth / width
                } else {
                    val height = (if ((orientationRotation % 180) == 0) imageRect.height() else imageRect.width()).toDouble()
                    cropHeight / height
                }

        tSettings.isHorizontalFlipped = flipHorizontally
        tSettings.rotation = orientationRotation
        tSettings.rotationOffset = cropRotation

        tSettings.setCropRect(rect)

        // A named crop aspect is looked up directly. Without a name, the first crop asset that
        // can't be rotated and whose ratio is within tolerance of width divided by height is
        // chosen, and FREE is used when none matches.
        if (transform != null) {
            val filterName = transform.options.identifier
            if (filterName == null) {
                val assumedPortraitAspectFit = cropWidth / cropHeight
                val cropAspectAsset = config.getAssetList(CropAsset::class).firstOrNull {
                    !it.isRotatable && (assumedPortraitAspectFit >= it.ratio.toDouble() - tolerance && assumedPortraitAspectFit <= it.ratio.toDouble() + tolerance)
                }

                if (cropAspectAsset != null) {
                    tSettings.setCropAspect(cropAspectAsset)
                } else {
                    tSettings.setCropAspect(CropAsset.FREE)
                }
            } else {
                // If the named aspect isn't found, the crop aspect is left unchanged.
                config.findAsset(CropAsset::class, filterName)
                        ?.let {
                            tSettings.setCropAspect(it)
                        }
            }
        }

        // Corners of the unit square, mirrored when the crop is flipped horizontally
        val absoluteSide = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
        // When the crop is flipped the source corners are mirrored in x, so crop x = 0 maps to the
        // right edge of the destination.
        if (flipHorizontally) {
            absoluteSide[0] = 1f
            absoluteSide[1] = 0f
            absoluteSide[2] = 0f
            absoluteSide[3] = 0f
            absoluteSide[4] = 0f
            absoluteSide[5] = 1f
            absoluteSide[6] = 1f
            absoluteSide[7] = 1f
        }

        // Corners of the crop rect, with x scaled by the image aspect
        val absoluteDestinySide = floatArrayOf(
                (rect.left * imageAspect).toFloat(), rect.top.toFloat(),
                (rect.right * imageAspect).toFloat(), rect.top.toFloat(),
                (rect.right * imageAspect).toFloat(), rect.bottom.toFloat(),
                (rect.left * imageAspect).toFloat(), rect.bottom.toFloat())

        // Rotate the crop corners back around the crop center
        cropToImageCordMatrix.reset()
        // Rotation happens while x is scaled by the aspect, so angles aren't distorted on images
        // that aren't square. The negated rotation turns the axis-aligned crop corners into where
        // they lie on the unrotated image.
        cropToImageCordMatrix.setRotate(-orientationRotation - cropRotation, (rect.centerX * imageAspect).toFloat(), rect.centerY.toFloat())
        cropToImageCordMatrix.mapPoints(absoluteDestinySide)

        // Dividing x by the aspect again brings the rotated corners back to relative image
        // coordinates.
        absoluteDestinySide[0] /= imageAspect.toFloat()
        absoluteDestinySide[2] /= imageAspect.toFloat()
        absoluteDestinySide[4] /= imageAspect.toFloat()
        absoluteDestinySide[6] /= imageAspect.toFloat()

        // Save transformation to Matrix Object
        cropToImageCordMatrix.reset()
        // Maps the four unit-square corners to the four crop corners. The stored points of sprites
        // and focus, which are in crop-relative units, then become relative image points.
        cropToImageCordMatrix.setPolyToPoly(absoluteSide, 0, absoluteDestinySide, 0, 4)

        // Combined rotation, negated when the crop is flipped horizontally
        cropRotationValue = twinCorrectedRotation
        cropRotationValue = if (flipHorizontally)
            -cropRotationValue
        else
            cropRotationValue
    }

    // Times are rounded to the nearest whole value before being set: 1.5e9 becomes 1500000000. An
    // absent start or end leaves that bound unchanged.
    private fun parseTrim() {
        try {
            val trim = file.getOperation(PESDKFileTrimOperation::class)?.options
                    ?: return
            val settings = settingsList[TrimSettings::class]

            trim.startTime?.let {
                settings.setTrimStartInNanoseconds(it.toDouble().roundToLong())
            }

            trim.endTime?.let {
                settings.setTrimEndInNanoseconds(it.toDouble().roundToLong())
            }

        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    // Adds one paint chunk per stored path to the existing painting. The chunk list is locked
    // while the chunks are added and unlocked afterwards.
    private fun readBrushSprite(sprite: PESDKFileBrushSprite): AbsLayerSettings? {
        return try {
            val brushSprite = sprite.options ?: return null
            val brushSettings = settingsList[BrushSettings::class]

            val chunkList = brushSettings.painting.chunks
            chunkList.lock()
            for (id in brushSprite.paths.indices) {
                val path = brushSprite.paths[id]
                // Points are flattened into an x,y float array so they can be mapped in one call.
                val pointList = FloatArray(brushSprite.paths[id].points.size * 2)
                var index = 0
                var point: PESDKFileVector
                for (pointIndex in brushSprite.paths[id].points.indices) {
                    point = brushSprite.paths[id].points[pointIndex]
                    pointList[index++] = point.x.toFloat()
                    pointList[index++] = point.y.toFloat()
                }
                cropToImageCordMatrix.mapPoints(pointList)

                val brush = path.brush
                // The brush size is scaled to the image and halved: a size of 20 with a crop scale
                // of 1 gives 10.
                val brushSettings1 = BrushSettings2(brush.size * cropScaleValue * 0.5, brush.hardness, brush.color.rgba.value)
                chunkList.add(PaintChunk(brushSettings1, pointList))
            }
            chunkList.unlock()

            brushSettings
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            null
        }
    }

    // Sets the frame asset and then applies scale and opacity only when the file stores them. An
    // unknown frame returns null and leaves FrameSettings unchanged.
    private fun readFrameSprite(sprite: PESDKFileFrameSprite): AbsLayerSettings? {
        return try {
            val frameSprite = sprite.options
                    ?: return null

            val settings = settingsList[FrameSettings::class]
            config.getAssetList(FrameSticker::class)
                    .find(frameSprite.identifier, semVersion)?.apply {
                        settings.frameAsset = this
                        frameSprite.size?.let { settings.setFrameScale(it.toFloat()) }
                        frameSprite.alpha?.let { settings.frameOpacity = it.toFloat() }
                    } ?: return null

            settings
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            null
        }
    }

    // @JvmOverloads also gives Java callers a version without loadImage, which then defaults to
    // false. All overloads end in parseFile.
    @JvmOverloads
    @Throws(IOException::class)
    fun readJson(input: File, loadImage: Boolean = false) {
        parseFile(IMGLYJsonReader.readJson(input, loadImage), loadImage)
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun readJson(input: InputStream, loadImage: Boolean = false) {
        parseFile(IMGLYJsonReader.readJson(input, loadImage), loadImage)
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun readJson(input: Reader, loadImage: Boolean = false) {
        parseFile(IMGLYJsonReader.readJson(input, loadImage), loadImage)
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun readJson(input: String, loadImage: Boolean = false) {
        parseFile(IMGLYJsonReader.readJson(input, loadImage), loadImage)
    }

    @JvmOverloads
    fun readJson(input: ByteArray, loadImage: Boolean = false) {
        parseFile(IMGLYJsonReader.readJson(input, loadImage), loadImage)
    }


    // The intensity is set before the asset lookup, so it remains even when the overlay asset
    // isn't found and null is returned. A blend mode is matched through the text of the enum
    // value.
    private fun readOverlaySprite(sprite: PESDKFileOverlaySprite): AbsLayerSettings? {
        return try {
            val overlaySprite = sprite.options
                    ?: return null

            val settings = settingsList[OverlaySettings::class]
            settings.intensity = overlaySprite.intensity

            config.getAssetList(ModeAsset::class)
                    .find(overlaySprite.blendMode.toString(), semVersion)?.let {
                        settings.blendMode = it.mode
                    }

            config.getAssetList(OverlaySticker::class)
                    .find(overlaySprite.identifier, semVersion)?.apply {
                        settings.overlayAsset = this
                    } ?: return null

            settings
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            null
        }
    }

    // Builds an image sticker layer only when the sticker identifier resolves for this version.
    // This includes stickers registered from the file by parseAssets.
    private fun readStickerSprite(sprite: PESDKFileStickerSprite): AbsLayerSettings? {
        return try {
            val stickerSprite = sprite.options
                    ?: return null

            val sticker = config.getAssetList(ImageSticker::class)
                    .find(stickerSprite.identifier, semVersion)
                    ?: return null

            val stickerLayerSettings = ImageStickerLayerSettings(sticker)

            val pt = stickerSprite.position.value
            cropToImageCordMatrix.mapPoints(pt)

            // The position is mapped from crop space to image space. The size is the larger stored
            // dimension times cropScaleValue.
            stickerLayerSettings.setPlacement(pt[0].toDouble(), pt[1].toDouble(), toImageDegrees(stickerSprite.rotation).toFloat(), stickerSprite.dimensions.max * cropScaleValue)

            stickerSprite.adjustments?.let {
                // Sticker contrast follows the same rule as the global contrast: positive values
                // are doubled and negative values are kept.
                stickerLayerSettings.setContrast(if (it.contrast > 0) it.contrast * 2 else it.contrast)
                stickerLayerSettings.setBrightness(it.brightness)
                stickerLayerSettings.setSaturation(it.saturation)
            }

            // A sprite flip and a crop flip cancel each other, so the layer is flipped only when
            // exactly one of them is set.
            if (stickerSprite.flipHorizontally xor cropIsHorizontalFlipped) {
                stickerLayerSettings.flipHorizontal()
            }

            if (stickerSprite.flipVertically) {
                stickerLayerSettings.flipVertical()
            }
            stickerSprite.alpha?.let {
                stickerLayerSettings.setOpacityFloat(it.toFloat())
            }

            stickerSprite.tintColor?.let { tintColor ->
                val colorValue = tintColor.rgba.value
                val tintMode = stickerSprite.tintMode
                // "solid" always tints with a solid color and "colorized" always colorizes. With
                // any other mode, the sticker's own colorized option decides: a COLORIZED_STICKER
                // with no mode is colorized.
                if ("solid" == tintMode
                        || "colorized" != tintMode && sticker.options != ImageSticker.StickerOptions.COLORIZED_STICKER) {
                    stickerLayerSettings.setSolidColor(colorValue)
                } else {
                    stickerLayerSettings.setColorizeColor(colorValue)
                }
            }

            stickerLayerSettings
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            null
        }
    }


    // Places a text design layer by its layout identifier. Position and width go through the crop
    // mapping, and the flip follows the same xor rule as stickers.
    private fun readTextDesignSprite(sprite: PESDKFileTextDesignSprite): AbsLayerSettings? {
        return try {
            val textDesignSprite = sprite.options
                    ?: return null

            val textDesignLayout = config.getAssetList(TextDesignLayout::class)
                    .find(textDesignSprite.identifier, semVersion) ?: return null

            val textDesignLayerSettings = TextDesignLayerSettings(textDesignLayout)
            textDesignSprite.position.value.let {
                cropToImageCordMatrix.mapPoints(it)
                textDesignLayerSettings.setPlacement(it[0].toDouble(), it[1].toDouble(), toImageDegrees(textDesignSprite.rotation).toFloat(), cropScaleValue * textDesignSprite.width)
            }

            if (textDesignSprite.flipHorizontally xor cropIsHorizontalFlipped) {
                textDesignLayerSettings.flipHorizontal()
            }
            if (textDesignSprite.flipVertically) {
                textDesignLayerSettings.flipVertical()
            }

            textDesignLayerSettings.setInverted(textDesignSprite.inverted)
            textDesignLayerSettings.text = textDesignSprite.text
            textDesignLayerSettings.setSeed(textDesignSprite.seed)

            textDesignLayerSettings.color = textDesignSprite.color.rgba.value
            // Without a stored padding, twice the image diagonal is used
            textDesignLayerSettings.setPaddingScaled(textDesignSprite.padding
                    ?: sqrt(imageRect.width() * imageRect.width() + imageRect.height().toDouble() * imageRect.height()) * 2)

            textDesignLayerSettings
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            null
        }
    }

    private fun readTextSprite(sprite: PESDKFileTextSprite): AbsLayerSettings? {
        return try {
            val textSprite = sprite.options
                    ?: return null

            // A missing font isn't an error: fontAsset is null and the text layer is still created
            // with it.
            val fontAsset = config.getAssetList(FontAsset::class).find(textSprite.fontIdentifier, semVersion)
            val textStickerConfig = TextStickerConfig(textSprite.text, textSprite.alignment.getValue(), fontAsset, textSprite.color.rgba.value, textSprite.backgroundColor.rgba.value)
            val textLayerSettings = TextLayerSettings(textStickerConfig)

            val textPos = textSprite.position.value

            cropToImageCordMatrix.mapPoints(textPos)

            // Both font size and maximum width are relative to the crop and are rescaled to the
            // image by cropScaleValue.
            textLayerSettings.setPlacement(textPos[0].toDouble(), textPos[1].toDouble(), toImageDegrees(textSprite.rotation).toFloat(), textSprite.fontSize * cropScaleValue, textSprite.maxWidth * cropScaleValue)

            if (textSprite.flipHorizontally xor cropIsHorizontalFlipped) {
                textLayerSettings.flipHorizontal()
            }
            if (textSprite.flipVertically) {
                textLayerSettings.flipVertical()
            }
            textLayerSettings
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            null
        }
    }

    // Converts a rotation in radians to degrees relative to the crop rotation
    private fun toImageDegrees(imageViewDegree: Double): Double {
        // The rotation is stored in radians and the crop rotation is removed from it. Unflipped,
        // 90° with a crop rotation of 30 gives 60. Flipped, where cropRotationValue holds -30, it
        // gives -30 - 90 = -120.
        val value = Math.toDegrees(imageViewDegree)
        return if (cropIsHorizontalFlipped) {
            cropRotationValue - value
        } else {
            value - cropRotationValue
        }
    }
}
