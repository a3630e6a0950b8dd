/*
 * Defines a text design that upper-cases its input, lays out each line as one row at a fixed
 * negative relative scale, and puts a decoration bar above and below the rows. The bar shapes come
 * from a random picker that is registered in the inherited updateables list. Instances can be
 * rebuilt from a Parcel through CREATOR.
 */
package ly.img.android.pesdk.backend.text_design.font

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.layout.SingleLineLayout
import ly.img.android.pesdk.backend.text_design.layout.TextLayout
import ly.img.android.pesdk.backend.text_design.decoration.shape.DecorationShape
import ly.img.android.pesdk.backend.text_design.utils.TextWords
import ly.img.android.random.RandomArrayPicker
import ly.img.android.random.RandomPoolKt

open class RotatedTextDesign : TextDesignLayout {

  /**
   * Picks one of the four shape types listed in ShapeTypesSupplier; alsoAddTo also registers the
   * picker in the inherited updateables list.
   */
  private val shapeTypes: RandomArrayPicker<DecorationShape.ShapeType> =
      RandomPoolKt.alsoAddTo(RandomArrayPicker(ShapeTypesSupplier), updateables)

  init {
    // Spacing is relative to the layout, here 1/120, about 0.0083.
    setLineSpacing(RELATIVE_LINE_SPACING)
    // The top inset makes room for the rows, which rise to the right by the decoration scale.
    textFrame.top = RELATIVE_ROTATION
    // Only the top inset is non-zero; the other three edges sit flush with the frame.
    textFrame.bottom = 0f
    textFrame.left = 0f
    textFrame.right = 0f
  }

  constructor(identifier: String, fonts: List<String>) : super(identifier, fonts)
  constructor() : this(IDENTIFIER, defaultFonts)

  constructor(parcel: Parcel) : super(parcel)

  /**
   * Wraps the base line layouts with a bar at each end, so N text lines give N + 2 layouts; for
   * example, 3 lines yield 5 entries, with the bars at index 0 and 4.
   */
  override fun createLineLayouts(lines: ArrayList<TextWords>, lineWidth: Float)
      = super.createLineLayouts(lines, lineWidth).apply {
    // These are two independent picks, so the top and bottom bars may share a shape or differ.
    val firstShapeType = shapeTypes.pickRandom()
    val lastShapeType = shapeTypes.pickRandom()

    // Each bar spans the full line width, with relative height 30 and scale -0.1; updateElements
    // runs before the bar joins the list.
    val firstDecoration = DecorationShape(
        lineWidth,
        DECORATION_RELATIVE_HEIGHT,
        DECORATION_RELATIVE_SCALE,
        firstShapeType
    ).apply { updateElements() }

    val lastDecoration = DecorationShape(
        lineWidth,
        DECORATION_RELATIVE_HEIGHT,
        DECORATION_RELATIVE_SCALE,
        lastShapeType
    ).apply { updateElements() }

    add(0, firstDecoration)
    add(lastDecoration)
  }

  override fun createLineLayout(
      words: TextWords,
      lineIndex: Int,
      lineWidth: Float,
      attributes: TextDesignAttributes
  ): TextLayout = SingleLineLayout(words, lineWidth, attributes).apply {
    // Every row gets the same relative scale of -0.1, whatever its index or words.
    scale = RELATIVE_LINE_SCALE
  }

  override fun normalizeText(inputText: String): String {
    // The base normalization runs first; Kotlin's uppercase() then converts the text without
    // regard to locale.
    return super.normalizeText(inputText).uppercase()
  }

  private object ShapeTypesSupplier : (() -> Array<DecorationShape.ShapeType>) {
    override fun invoke() = arrayOf(
        DecorationShape.ShapeType.rect,
        DecorationShape.ShapeType.doubleRect,
        DecorationShape.ShapeType.doubleRectFirstPunctuated,
        DecorationShape.ShapeType.doubleRectSecondPunctuated
    )
  }

  companion object {
    const val IDENTIFIER = "imgly_text_design_rotated"

    private val defaultFonts = listOf(
        "imgly_font_campton_bold"
    )

    private const val RELATIVE_ROTATION = 0.1f
    private const val RELATIVE_LINE_SPACING = 1f / 120f
    private const val RELATIVE_LINE_SCALE = -0.1f
    private const val DECORATION_RELATIVE_HEIGHT = 30f
    /**
     * Mirrors RELATIVE_ROTATION with the opposite sign, giving -0.1, so changing the rotation also
     * changes the bar scale.
     */
    private const val DECORATION_RELATIVE_SCALE = -RELATIVE_ROTATION

    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<RotatedTextDesign> =
        object : Parcelable.Creator<RotatedTextDesign> {
          override fun createFromParcel(source: Parcel) = RotatedTextDesign(source)
          override fun newArray(size: Int) = arrayOfNulls<RotatedTextDesign>(size)
        }
  }
}
