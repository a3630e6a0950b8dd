/*
 * Defines an upper-casing text design that picks fonts by word length and line index. It may turn
 * one line per layout into a text row flanked by a pair of decorative images, and by default it
 * frames the rows with a random decorative image row above and below. layout clears the per-call
 * flag and postProcessLines records the line count, and createLineLayout reads both. Its last-line
 * check therefore relies on postProcessLines having run for the same text. Subclasses steer the
 * behaviour through shouldDecorate, isEdgeDecorated, pickDecorationSources and setScale.
 */
package ly.img.android.pesdk.backend.text_design.font

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.asset.model.FontAsset
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.text_design.DrawableIds
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.TextLayoutResult
import ly.img.android.pesdk.backend.text_design.utils.TextWords
import ly.img.android.pesdk.backend.text_design.layout.SingleLineLayout
import ly.img.android.pesdk.backend.text_design.layout.TextLayout
import ly.img.android.pesdk.backend.text_design.layout.element.pair.DecorativeImageElement
import ly.img.android.pesdk.backend.text_design.layout.element.pair.ImagePairTextElement
import ly.img.android.random.RandomChance
import ly.img.android.random.RandomListPicker
import ly.img.android.random.RandomRangePicker
import ly.img.android.random.RandomPoolKt

open class SunshineTextDesign : TextDesignLayout {

  /**
   * Decides per line whether to skip the image-pair row; all three random sources below are
   * registered in the inherited updateables list.
   */
  private val randomFlag = RandomPoolKt.alsoAddTo(RandomChance(), updateables)
  /**
   * Picks decorative row types from the companion's DECORATION_SOURCES through a lambda.
   */
  private val rowTypes = RandomPoolKt.alsoAddTo(RandomListPicker({ getDecorationSources() }), updateables)
  /**
   * Yields the index of the image pair that pickDecorationSources chooses.
   */
  private val decorationRandom = RandomPoolKt.alsoAddTo(RandomRangePicker({ IntRange(0, 1) }), updateables)
  /**
   * Written by postProcessLines and read by createLineLayout to recognise the last line.
   */
  private var lineCount: Int = 0
  /**
   * True once the current layout holds an image-pair row; reset at the start of each layout call.
   */
  private var decorationUsed: Boolean = false
  /**
   * Factor for the decoration row size, multiplied by line width; setScale changes it.
   */
  private var scale = DEFAULT_SCALE

  init {
    setLineSpacing(RELATIVE_LINE_SPACING)
    textFrame.apply {
      top = 0f
      bottom = 0f
      left = 0f
      right = 0f
    }
  }

  constructor() : this(IDENTIFIER, DEFAULT_FONTS)

  constructor(parcel: Parcel) : super(parcel)

  constructor(identifier: String, fonts: List<String>) : super(identifier, fonts)

  /**
   * Lines pass through unchanged; only their count is kept.
   */
  override fun postProcessLines(inputLines: ArrayList<TextWords>): ArrayList<TextWords> {
    lineCount = inputLines.size
    return inputLines
  }

  /**
   * When shouldDecorate() is true, this adds a decorative image row before and after the text
   * rows, each sized scale * lineWidth, for example 0.0625 * 800 = 50.
   */
  override fun createLineLayouts(lines: ArrayList<TextWords>, lineWidth: Float): MutableList<TextLayout> {
    return super.createLineLayouts(lines, lineWidth).apply {
      // return@apply leaves only the lambda, so the undecorated base list is still returned.
      if (!shouldDecorate()) return@apply

      val firstRowType = rowTypes.pickRandom()
      val lastRowType = rowTypes.pickRandom()
      val firstScale = scale * lineWidth
      val lastScale = scale * lineWidth

      // updateElements runs before insertion, so each row is built by the time it joins the list.
      val first = DecorativeImageElement(lineWidth, firstScale, firstRowType, false)
          .apply { updateElements() }
      val last = DecorativeImageElement(lineWidth, lastScale, lastRowType, false)
          .apply { updateElements() }

      add(0, first)
      add(last)
    }
  }

  override fun layout(text: String, width: Float): TextLayoutResult {
    // Clearing the flag first lets each layout call place at most one image-pair row.
    decorationUsed = false
    return super.layout(text, width)
  }

  override fun createLineLayout(
      words: TextWords,
      lineIndex: Int,
      lineWidth: Float,
      attributes: TextDesignAttributes
  ): TextLayout {

    // Some fonts get their own variant of the line's words
    val scaledElement = when (attributes.font.versionedId) {
      "imgly_font_wolesbro" -> words.adjustedForWolesbro()
      "imgly_font_permanent_marker" -> words.adjustedForPermanentMarker()
      else -> words
    }

    // With edge decoration on, the first and last lines (index 0 and lineCount - 1) always stay
    // plain rows; with a single line both checks match index 0.
    val insertEdgeDecoration = isEdgeDecorated() &&
        (lineIndex == 0 || lineIndex == lineCount - 1)

    // A plain row is used when roll() returns true, when a pair row already exists in this layout,
    // or on a decorated edge; otherwise this line becomes the one image-pair row, with position
    // left.
    return if (randomFlag.roll() || decorationUsed || insertEdgeDecoration) {
      SingleLineLayout(scaledElement, lineWidth, attributes)
    } else {
      decorationUsed = true
      // Destructuring takes the first two entries of the returned array.
      val (decoLeft, decoRight) = pickDecorationSources()
      ImagePairTextElement(scaledElement, lineWidth, attributes, decoLeft, decoRight, ImagePairTextElement.ImagePosition.left)
    }
  }

  /**
   * Filters the font assets by word length: 0 to 3 allows SHORT_ROW_FONTS, exactly 4 allows
   * LONG_ROW_FONTS, and anything longer allows every asset.
   */
  override fun getFontForLine(lineIndex: Int, words: TextWords): FontAsset {
    // The allowed fonts depend on the length of the line's words
    val fonts = when (words.length) {
      in 0..3 -> fontAssets.filter { it.versionedId in SHORT_ROW_FONTS }
      4 -> fontAssets.filter { it.versionedId in LONG_ROW_FONTS }
      else -> fontAssets.toList()
    }

    return fonts[lineIndex % fonts.size]
  }

  override fun normalizeText(inputText: String): String {
    return super.normalizeText(inputText).uppercase()
  }

  /**
   * Affects only createLineLayouts calls made after it, since the factor is read when the rows are
   * built.
   */
  protected fun setScale(w: Float) {
    scale = w
  }

  /**
   * Hook for subclasses; returning false skips both the top and bottom decoration rows.
   */
  protected open fun shouldDecorate(): Boolean {
    return true
  }

  /**
   * Hook for subclasses; returning true keeps the first and last lines free of the image-pair row.
   */
  protected open fun isEdgeDecorated(): Boolean {
    return false
  }

  /**
   * Maps 0 to the decorative 03/04 pair and 1 to the 07/08 pair; any other value throws
   * RuntimeException.
   */
  protected open fun pickDecorationSources(): Array<ImageSource> {
    return when (decorationRandom.pickRandom()) {
      0 -> arrayOf(
          ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_03),
          ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_04)
      )
      1 -> arrayOf(
          ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_07),
          ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_08)
      )
      else -> throw RuntimeException("RandomOutOfRange")
    }
  }

  companion object {
    const val IDENTIFIER = "imgly_text_design_sunshine"
    /**
     * Relative spacing of 1/30, about 0.033.
     */
    private const val RELATIVE_LINE_SPACING = 1f / 30f

    private const val DEFAULT_SCALE = 0.0625f


    private val DEFAULT_FONTS = listOf(
        "imgly_font_permanent_marker",
        "imgly_font_wolesbro",
        "imgly_font_wolesbro",
        "imgly_font_montserrat_light"
    )

    private val LONG_ROW_FONTS = listOf("imgly_font_montserrat_light")

    private val SHORT_ROW_FONTS = listOf("imgly_font_montserrat_light", "imgly_font_wolesbro")


    /**
     * Exposed as a static method for Java callers; rowTypes reaches it lazily through a lambda.
     */
    @JvmStatic
    fun getDecorationSources() = DECORATION_SOURCES

    private val DECORATION_SOURCES = listOf(
        DecorativeImageElement.decorative1,
        DecorativeImageElement.decorative2,
        DecorativeImageElement.decorative5,
        DecorativeImageElement.decorative6
    )

    /**
     * Android looks this field up by the name CREATOR; it delegates to the Parcel constructor.
     */
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<SunshineTextDesign> =
        object : Parcelable.Creator<SunshineTextDesign> {
          override fun createFromParcel(source: Parcel) = SunshineTextDesign(source)
          override fun newArray(size: Int) = arrayOfNulls<SunshineTextDesign>(size)
        }
  }
}
