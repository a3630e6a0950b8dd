package ly.img.android.pesdk.backend.text_design.font

import android.graphics.Paint
import android.os.Parcelable
import ly.img.android.asset.model.FontAsset
import ly.img.android.random.RandomListPicker
import ly.img.android.random.RandomRangePicker
import ly.img.android.random.RandomPoolKt
import ly.img.android.util.AssetRegistry
import ly.img.android.pesdk.backend.text_design.model.Banderole
import ly.img.android.pesdk.backend.text_design.model.TextLayoutResult
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.layout.element.text.InsetTextElement
import ly.img.android.pesdk.backend.text_design.layout.SingleLineLayout
import ly.img.android.pesdk.backend.text_design.layout.TextLayout
import ly.img.android.pesdk.backend.text_design.stacked.StackedLayout
import ly.img.android.pesdk.backend.text_design.particle.TextDesign
import ly.img.android.pesdk.backend.text_design.utils.TextWords

/**
 * A design option for the text creator.
 *
 * This style will mask parts of the text with the provided [Banderole]s.
 */
open class BlocksTextDesign : TextDesignLayout {


    protected enum class MaskMode { noMask, masked }

    companion object {
        const val IDENTIFIER = "imgly_text_design_blocks"
        private val DEFAULT_FONTS = listOf("imgly_font_campton_bold")
        private val DEFAULT_BANDEROLES = listOf(Banderole.BLOCKS_PRIMARY, Banderole.BLOCKS_SECONDARY)


        @JvmField
        val CREATOR = object : Parcelable.Creator<BlocksTextDesign> {
            override fun newArray(size: Int) = arrayOfNulls<BlocksTextDesign>(size)
            override fun createFromParcel(source: android.os.Parcel) = BlocksTextDesign(source)
        }
    }

    /**
     * Three equally likely values; only 0 masks, so short lines are masked about one time in
     * three.
     */
    private val alignmentChooser = RandomPoolKt.alsoAddTo(RandomRangePicker { 0..2 }, updateables)
    /**
     * Four values, one per layout branch in createLineLayout; the range must grow with any new
     * branch.
     */
    private val layoutChooser = RandomPoolKt.alsoAddTo(RandomRangePicker { 0..3 }, updateables)
    private val banderoleChooser = RandomPoolKt.alsoAddTo(RandomListPicker { banderoles }, updateables)

    init {
        // A zero frame lets the line layouts use the full width without inset.
        textFrame.set(0f, 0f, 0f, 0f)
        setLineSpacing(1f / 120f)
    }

    private var attributes: TextDesign? = null
    protected var maskUsed = false
        private set

    protected lateinit var banderoles: List<Banderole>

    /**
     * Creates a new text design with the given [identifier], [fonts] and [banderoles]
     *
     * @param identifier A string to give the design a unique identifier.
     * @param fonts A [List] of font identifiers that should be used for this design.
     * @param banderoles A [List] of [Banderole] that defines the masks this design will use.
     */
    @JvmOverloads constructor(
        identifier: String,
        fonts: List<String>,
        banderoles: List<Banderole> = DEFAULT_BANDEROLES
    ) : super(identifier, fonts) {
        this.banderoles = banderoles
    }

    constructor() : this(IDENTIFIER, DEFAULT_FONTS, DEFAULT_BANDEROLES)

    constructor(parcel: android.os.Parcel) : super(parcel) {
        // Reads back the list written by writeToParcel; both must stay in the same order after the
        // superclass data.
        banderoles =
            parcel.createTypedArrayList(Banderole.CREATOR)!!
    }

    /**
     * Resets the mask state, so that at most one line per layout gets masked.
     */
    override fun layout(text: String, width: Float): TextLayoutResult {
        // maskUsed carries over between calls, so it must be cleared before each new layout or
        // later texts would never be masked.
        maskUsed = false
        return super.layout(text, width)
    }

    /**
     * Lines with less than three words are either masked or set as a single line.
     * Longer lines get a stacked layout (left or right), a mask or a single line.
     */
    override fun createLineLayout(
        words: TextWords,
        lineIndex: Int,
        width: Float,
        attributes: TextDesignAttributes
    ): TextLayout {
        // Fewer than three words are too few for a stacked layout, so these lines are only masked
        // or single.
        if (words.size < 3) {
            return createSegmentWithMode(
                words,
                when (alignmentChooser.pickRandom()) {
                    0 -> MaskMode.masked
                    1, 2 -> MaskMode.noMask
                    else -> throw RuntimeException("Random out of range")
                }, width, attributes
            )
        } else {
            val segment: TextLayout = when (layoutChooser.pickRandom()) {
                0 -> StackedLayout(words, width, attributes, StackedLayout.Orientation.left)
                1 -> StackedLayout(words, width, attributes, StackedLayout.Orientation.right)
                2 -> createSegmentWithMode(words, MaskMode.masked, width, attributes)
                3 -> SingleLineLayout(
                    words,
                    width,
                    attributes
                )
                else -> throw RuntimeException("Random out of range")
            }
            return segment
        }
    }

    protected open fun createSegmentWithMode(
        words: TextWords,
        type: MaskMode,
        width: Float,
        attributes: TextDesignAttributes
    ): TextLayout {
        // Once a line in this layout got a mask, any further mask request falls back to a single
        // line, so at most one line is masked.
        return when (if (maskUsed) MaskMode.noMask else type) {
            MaskMode.masked -> {
                maskUsed = true
                // The banderole is chosen per masked line from the list given at construction; an
                // empty list leaves nothing to pick.
                val banderole = banderoleChooser.pickRandom()
                // The masked line uses the banderole's own font, centred, instead of the line's
                // attributes.
                val maskAttributes = TextDesignAttributes(
                    font = AssetRegistry.getAsset(assetConfig, FontAsset::class, banderole.fontId),
                    align = Paint.Align.CENTER
                )
                InsetTextElement(
                    words,
                    width,
                    maskAttributes,
                    banderole.imageSource,
                    banderole.insetRect(width),
                    null,
                    -1
                )
            }
            MaskMode.noMask -> {
                SingleLineLayout(
                    words,
                    width,
                    attributes
                )
            }
        }
    }

    /** @suppress */
    override fun normalizeText(inputText: String): String {
        // Upper-casing here means all layouts and masks see capital letters only.
        return super.normalizeText(inputText).uppercase()
    }

    /**
     *  @suppress
     */
    override fun getTextStyle(): TextDesign? {
        // Never assigned in the shown code, so this stays null.
        return attributes
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written after the superclass data to match the order read by the parcel constructor.
        dest.writeTypedList(banderoles)
    }

}
