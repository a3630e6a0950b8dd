package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.graphics.ColorMatrix
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import ly.img.android.EditorProduct
import ly.img.android.Feature
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.layer.ImageStickerLayer
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.asset.model.ImageSticker
import ly.img.android.pesdk.backend.model.config.StickerVariants
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ColorMatrixFactory
import ly.img.android.pesdk.utils.MathUtils

/**
 * The settings of a single image sticker layer: its sticker config, placement and color adjustments.
 */
open class ImageStickerLayerSettings : SpriteLayerSettings {

  enum class ColorMode(private val key: String) {
    NONE("none"),
    SOLID("solid"),
    COLORIZED("colorized");

    fun getKey(): String {
      return key
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImageStickerLayerSettings> = object : Parcelable.Creator<ImageStickerLayerSettings> {
      override fun createFromParcel(source: Parcel): ImageStickerLayerSettings = ImageStickerLayerSettings(source)
      override fun newArray(size: Int): Array<ImageStickerLayerSettings?> = arrayOfNulls(size)
    }

    @JvmField
    var minStickerSize = 0.05
    @JvmField
    var maxStickerSize = 2.5
  }


  /**
   * Store a pre color matrix to modify.
   */
  private var preColorMatrix: ColorMatrix? = null

  /**
   * Store a post color matrix to modify.
   */
  private var postColorMatrix: ColorMatrix? = null

  /**
   * The rotation of the sticker.
   */
  private var stickerRotationValue by property(0f)
  private var normalizedX by property(0.5)
  private var normalizedY by property(0.5)
  private var stickerSizeValue by property(0.75.toDouble())

  /**
   * The horizontal flip status of the sticker.
   */
  private var horizontalMirrored by property(false)
  protected open var stickerConfigValue: ImageSticker? by property<ImageSticker?>(null, revertStrategy = RevertStrategy.CLONE_REVERT)
  private val colorMatrixValue by property(ColorMatrix())
  private var tintColorValue by property(0)
  private var inkColorValue by property(0)
  private var contrastValue by property(0f)
  private var brightnessValue by property(0f)
  private var saturationValue by property(0f)
  private var opacityValue by property(1f)
  private var hasInitialPosition by property(false, isMaterial = false)
  /**
   * This is not reverted with undo.
   */
  var serializeAspect: Double by property(1.0, revertStrategy = RevertStrategy.NONE)
  private var variant by property(0)
  /**
   * Whether a tap on the sticker shows its next variant.
   */
  var cycleOnTap by property(true)
  private var configCount: Int = 1

  /**
   * A parceled instance restores only the stored values, so the matrix is rebuilt here.
   * configCount is taken from the restored config, or stays 1 if none is set.
   */
  protected constructor(parcel: Parcel) : super(parcel) {
    configCount = stickerConfigValue?.variantCount ?: 1
    updateColorMatrix()
  }

  /**
   * @param stickerConfig An object whose properties define the configuration for this layer.
   */
  @Keep
  constructor(stickerConfig: ImageSticker) : super() {
    stickerConfigValue = stickerConfig
    configCount = stickerConfig.variantCount
  }

  open val stickerRotation: Float get() {
    return stickerRotationValue
  }

  val clampedStickerSize: Double get() {
    return MathUtils.clamp(stickerSizeValue, minStickerSize, maxStickerSize)
  }

  open val positionX: Double get() {
    return normalizedX
  }

  open val positionY: Double get() {
    return normalizedY
  }

  open fun getTintColor(): Int {
    return tintColorValue
  }

  fun getColorMode(): ColorMode {
    return when {
      // The mode follows the same precedence as updateColorMatrix, with solid checked before
      // colorized.
      tintColorValue != Color.TRANSPARENT -> ColorMode.SOLID
      inkColorValue != Color.TRANSPARENT -> ColorMode.COLORIZED
      else -> ColorMode.NONE
    }
  }

  val isInitialPositionSet: Boolean get() {
    return hasInitialPosition
  }

  fun hasMultipleVariants(): Boolean {
    return configCount > 1
  }

  override fun getName(): String {
    return "imgly_tool_sticker_options"
  }

  open val isHorizontalMirrored: Boolean get() {
    return horizontalMirrored
  }

  fun cycleVariant() {
    // The variant wraps around. For example, with 3 variants the order is 0, 1, 2, 0. configCount
    // comes from variantCount and is assumed to be at least 1.
    variant = (variant + 1) % configCount
    dispatchEvent("ImageStickerLayerSettings.CONFIG")
  }

  fun notifyConfigChanged() {
    dispatchEvent("ImageStickerLayerSettings.CONFIG")
  }

  /**
   * Rebuilds the color matrix from the sticker's solid or colorize color,
   * saturation, contrast, brightness and opacity.
   */
  protected fun updateColorMatrix() {
    // Start from identity on every rebuild, because every step below post-concatenates onto this
    // matrix and would otherwise pile onto the previous result.
    colorMatrixValue.reset()

    // Solid color takes precedence over colorize; the setters clear the other color, so only one
    // of the two is non-transparent after either setter runs.
    when {
      tintColorValue != Color.TRANSPARENT -> {
        val red = Color.red(tintColorValue).toFloat()
        val green = Color.green(tintColorValue).toFloat()
        val blue = Color.blue(tintColorValue).toFloat()
        // Only alpha is scaled to 0..1 here; red, green and blue stay in 0..255 because they
        // become the translation column, so each output pixel is the tint color with the source
        // alpha scaled by the tint alpha.
        val alpha = Color.alpha(tintColorValue) / 255f
        val colorMatrix = ColorMatrix()
        // Saturation 0 first turns the sticker gray before the filter replaces its color. The
        // filter has zero RGB coefficients, so only alpha passes through from the source.
        colorMatrix.setSaturation(0f)
        val colorFilter = ColorMatrix(
          floatArrayOf(
            0f, 0f, 0f, 0f, red,
            0f, 0f, 0f, 0f, green,
            0f, 0f, 0f, 0f, blue,
            0f, 0f, 0f, alpha, 0f
          )
        )
        colorMatrix.postConcat(colorFilter)
        colorMatrixValue.postConcat(colorMatrix)
      }
      inkColorValue != Color.TRANSPARENT -> {
        val colorMatrix = ColorMatrix()

        // This applies setSaturation to the matrix that was just reset, so the gray conversion
        // comes before the per-channel ink multiply. For example, ink red 255, green 128 and blue
        // 0 scales gray to about 1.0, 0.5 and 0 per channel.
        colorMatrixValue.setSaturation(0f)
        val colorFilter = ColorMatrix(
          floatArrayOf(
            Color.red(inkColorValue) / 255f, 0f, 0f, 0f, 0f,
            0f, Color.green(inkColorValue) / 255f, 0f, 0f, 0f,
            0f, 0f, Color.blue(inkColorValue) / 255f, 0f, 0f,
            0f, 0f, 0f, Color.alpha(inkColorValue) / 255f, 0f
          )
        )
        colorMatrixValue.postConcat(colorFilter)
        // This matrix is still identity, so the concat leaves the result unchanged.
        colorMatrixValue.postConcat(colorMatrix)
      }
    }

    // The optional pre and post matrices sit around the user adjustments. Their order matters
    // because color matrix concatenation is not commutative.
    preColorMatrix?.also {
      colorMatrixValue.postConcat(it)
    }

    colorMatrixValue.postConcat(ColorMatrixFactory.saturationMatrix(saturationValue))
    colorMatrixValue.postConcat(ColorMatrixFactory.contrastMatrix(contrastValue))
    colorMatrixValue.postConcat(ColorMatrixFactory.brightnessMatrix(brightnessValue))
    colorMatrixValue.postConcat(ColorMatrixFactory.opacityMatrix(opacityValue))

    postColorMatrix?.also {
      colorMatrixValue.postConcat(it)
    }

    // Listeners are told after the matrix is fully rebuilt, so anyone reading getColorMatrix on
    // this event sees the final value.
    dispatchEvent("ImageStickerLayerSettings.COLOR_FILTER")
  }

  open fun setPlacement(posX: Double, posY: Double, rotationDegree: Float, size: Double): ImageStickerLayerSettings {
    normalizedX = posX
    normalizedY = posY
    stickerSizeValue = size
    stickerRotationValue = rotationDegree
    // This records that the sticker has an explicit placement, so later steps can tell it apart
    // from the default center at 0.5, 0.5.
    hasInitialPosition = true
    dispatchEvent("ImageStickerLayerSettings.POSITION")
    dispatchEvent("ImageStickerLayerSettings.PLACEMENT_INVALID")
    return this
  }

  /**
   * Set the ImageSticker brightness as float.
   *
   * @param value image sticker brightness value
   */
  fun setBrightness(value: Float) {
    brightnessValue = value
    updateColorMatrix()
  }

  /**
   * Set tint color for the Image sticker that colorizes the sticker.
   *
   * @param newColor The new color for the sticker. Transparent value removes the color.
   */
  fun setColorizeColor(@ColorInt newColor: Int) {
    inkColorValue = newColor
    tintColorValue = Color.TRANSPARENT

    dispatchEvent("ImageStickerLayerSettings.COLORIZE_COLOR")
    dispatchEvent("ImageStickerLayerSettings.COLORIZE_COLOR")

    updateColorMatrix()
  }

  /**
   * Set the sticker config. A sticker variant is resolved to its variant group first.
   *
   * @param rawValue the new sticker config
   */
  open fun setStickerConfig(rawValue: ImageSticker) {
    val newValue = resolveStickerConfig(rawValue)
    // True when the sticker changes between a GIF and a non-GIF image
    val isGif: Boolean = stickerConfigValue != null && newValue.source.imageFormat == ImageFileFormat.GIF != (stickerConfigValue?.source?.imageFormat == ImageFileFormat.GIF)
    // A GIF and non-GIF change may need a different layer class, so the swap runs inside a locked
    // state update.
    if (isGif) {
      detachLayer()
      layerLock.lock()
      resetLayer()
    }
    stickerConfigValue = newValue
    configCount = newValue.variantCount
    // The variant index is kept in range for the new variant count. For example, variant 3 with 2
    // variants becomes 1. resolveStickerConfig may already have set the variant before this line.
    variant = variant % newValue.variantCount
    if (isGif) {
      layerLock.unlock()
      attachLayer()
    }
    dispatchEvent("ImageStickerLayerSettings.CONFIG")
  }

  /**
   * Returns the variant group that contains the given sticker and selects the matching variant,
   * or the given sticker itself if no such group is found.
   */
  private fun resolveStickerConfig(rawValue: ImageSticker): ImageSticker {
    val sourcePath = rawValue.sourcePath
    if (sourcePath != null) {
      val assetConfig = getStateModel(AssetConfig::class)
      val canonical = assetConfig.findAsset(ImageSticker::class.java, sourcePath)
      if (canonical is StickerVariants) {
        val variantCount = canonical.variantCount
        for (i in 0 until variantCount) {
          // The match uses versionedId, so the variant chosen is the one the raw sticker is, not
          // index 0.
          if (canonical.getVariant(i).versionedId == rawValue.versionedId) {
            variant = i
            return canonical
          }
        }
      }
    }
    return rawValue
  }

  open val currentConfig: ImageSticker get() {
    // A variant group returns its selected variant, and a plain sticker returns itself. This
    // throws if no config was ever set.
    return (stickerConfigValue as? StickerVariants)?.getVariant(variant)
      ?: stickerConfigValue!!
  }

  override fun createLayer(): Layer {
    val config = stickerConfigValue
    val resolved = if (config != null) resolveStickerConfig(config) else null
    // This resolves to the variant group again before the layer is built, so the variants can
    // still be cycled.
    if (resolved != null && resolved != stickerConfigValue) {
      setStickerConfig(resolved)
    }
    if (currentConfig.source.imageFormat == ImageFileFormat.GIF) {
      // Animated rendering is only attempted for VESDK and is loaded by reflection, so it works
      // without a compile-time dependency. If that class is missing, the code logs a warning and
      // falls through to the static layer.
      if (product == EditorProduct.VESDK) {
        try {
          val cls = Class.forName("ly.img.android.pesdk.backend.layer.AnimatedStickerGlLayer")
          return cls.getConstructor(StateHandler::class.java, ImageStickerLayerSettings::class.java)
            .newInstance(settingsHandler!!, this) as Layer
        } catch (e: ClassNotFoundException) {
          Log.w("IMGLY", "We have detected a GIF sticker but the module `backend:sticker-animated` is not included, the sticker will be displayed without animation.")
        }
      }
    }
    return ImageStickerLayer(settingsHandler!!, this)
  }

  /**
   * Set the ImageSticker contrast as float.
   *
   * @param value image sticker contrast value
   */
  fun setContrast(value: Float) {
    contrastValue = value
    updateColorMatrix()
  }

  /**
   * Set solid color ImageSticker with new color.
   *
   * @param newValue The new color for the sticker. Transparent value removes the color.
   */
  fun setSolidColor(@ColorInt newValue: Int) {
    tintColorValue = newValue
    inkColorValue = Color.TRANSPARENT

    dispatchEvent("ImageStickerLayerSettings.SOLID_COLOR")
    dispatchEvent("ImageStickerLayerSettings.SOLID_COLOR")

    updateColorMatrix()
  }

  /**
   * Set the ImageSticker opacity as float.
   *
   * @param value image sticker opacity value
   */
  fun setOpacityFloat(value: Float) {
    opacityValue = value
    updateColorMatrix()
  }

  override fun describeContents(): Int {
    return 0
  }

  open fun setRotationValue(value: Float): ImageStickerLayerSettings {
    stickerRotationValue = value
    dispatchEvent("ImageStickerLayerSettings.POSITION")
    dispatchEvent("ImageStickerLayerSettings.PLACEMENT_INVALID")
    return this
  }

  fun setSaturation(value: Float) {
    saturationValue = value
    updateColorMatrix()
  }

  override fun hasNonDefaults(): Boolean {
    return true
  }

  val defaultScale: Float
    get() = 1f

  final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.STICKER)

  fun isAnimated(): Boolean = false

  val priority: Int?
    get() = 4

  open fun flipHorizontal(): ImageStickerLayerSettings {
    horizontalMirrored = !isHorizontalMirrored
    dispatchEvent("ImageStickerLayerSettings.FLIP_HORIZONTAL")
    // Flipping changes the rendered bounds, so placement is marked invalid along with the flip
    // event.
    dispatchEvent("ImageStickerLayerSettings.PLACEMENT_INVALID")
    return this
  }

  open fun flipVertical(): ImageStickerLayerSettings {
    // A vertical flip is done as a 180° rotation plus a horizontal mirror. For example, rotation
    // 270 becomes 90 and the mirror state toggles.
    stickerRotationValue = (stickerRotationValue + 180) % 360
    horizontalMirrored = !isHorizontalMirrored
    dispatchEvent("ImageStickerLayerSettings.FLIP_VERTICAL")
    dispatchEvent("ImageStickerLayerSettings.PLACEMENT_INVALID")
    return this
  }

  fun getBrightness(): Float {
    return brightnessValue
  }

  open val colorMatrix: ColorMatrix get() {
    return colorMatrixValue
  }

  /**
   * The color matrix is derived, not stored, so it is rebuilt after the stored adjustment values
   * are restored.
   */
  override fun revertState() {
    super.revertState()
    updateColorMatrix()
  }

  /**
   * This rebuilds for the same reason after a snapshot revert.
   */
  override fun revertState(saveState: Settings.SettingsSnapshot) {
    super.revertState(saveState)
    updateColorMatrix()
  }

  fun getContrast(): Float {
    return contrastValue
  }

  open fun getInkColor(): Int {
    return inkColorValue
  }

  fun getOpacity(): Float {
    return opacityValue
  }

  /**
   * This normalizes the size by the serialized aspect. For example, with an aspect of 2 and size
   * 0.75, the fit size is 0.375 and the fill size is 0.75. With an aspect of 0.5, the fit size is
   * 0.75 and the fill size is 0.375.
   */
  fun getFitSize(): Double = if (serializeAspect < 1) stickerSizeValue else stickerSizeValue / serializeAspect

  fun getFillSize(): Double = if (serializeAspect < 1) stickerSizeValue * serializeAspect else stickerSizeValue

  fun getSaturation(): Float {
    return saturationValue
  }
}
