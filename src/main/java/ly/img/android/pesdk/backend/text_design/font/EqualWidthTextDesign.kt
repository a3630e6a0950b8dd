/*
 * Lays out each line of uppercased text as a single line, in a style picked from
 * ParticleTextDesign.all() by a random picker. getFontForLine and layout share petitScriptUsed:
 * layout clears it before delegating, and the first line that gets the petit formal script font
 * sets it. Any later line that would get that font gets bungee inline instead. createLineLayout
 * lowercases the words of a line set in petit formal script.
 */
package ly.img.android.pesdk.backend.text_design.font

import android.os.Parcelable
import ly.img.android.asset.model.FontAsset
import ly.img.android.random.RandomArrayPicker
import ly.img.android.random.RandomPoolKt
import ly.img.android.util.AssetRegistry
import ly.img.android.pesdk.backend.text_design.model.TextLayoutResult
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.layout.SingleLineLayout
import ly.img.android.pesdk.backend.text_design.layout.TextLayout
import ly.img.android.pesdk.backend.text_design.particle.ParticleTextDesign
import ly.img.android.pesdk.backend.text_design.particle.TextDesign
import ly.img.android.pesdk.backend.text_design.utils.TextWords

/**
 * A text design that sets every line as a single line.
 *
 * The petit formal script font is used for at most one line per layout.
 */
open class EqualWidthTextDesign : TextDesignLayout {

    /**
     * Limits petit formal script to one line per layout call. Only layout clears it and only
     * getFontForLine sets it.
     */
    private var petitScriptUsed: Boolean = false

    companion object {
        const val IDENTIFIER = "imgly_text_design_equal_width"
        private val DEFAULT_FONTS = listOf("imgly_font_ultra", "imgly_font_bungee_inline", "imgly_font_petit_formal_script")

        @JvmField
        val CREATOR = object : Parcelable.Creator<EqualWidthTextDesign> {
            override fun newArray(size: Int) = arrayOfNulls<EqualWidthTextDesign>(size)
            override fun createFromParcel(source: android.os.Parcel) = EqualWidthTextDesign(source)
        }
    }

    init {
        // Sets a small line gap and a one-tenth inset on each side of the text frame.
        setLineSpacing(1f / 40f)
        textFrame.also {
            it.setLeft(1f / 10f)
            it.setTop(1f / 10f)
            it.setRight(1f / 10f)
            it.setBottom(1f / 10f)
        }
    }

    //region Layout Parameter
    private val attributesHolder = RandomPoolKt.alsoAddTo(RandomArrayPicker {
        // The picker draws from ParticleTextDesign.all() and is added to updateables together with
        // the pickers of the base class.
        ParticleTextDesign.all()
    }, updateables)

    override fun getTextStyle(): TextDesign = attributesHolder.pickRandom()
    //endregion


    /**
     * Creates a new text design with the given [identifier] and [fonts]
     *
     * @param identifier A string to give the design a unique identifier.
     * @param fonts A [List] of font identifiers that should be used for this design.
     */
    constructor(
        identifier: String,
        fonts: List<String>
    ) : super(identifier, fonts)

    constructor() : this(IDENTIFIER, DEFAULT_FONTS)

    constructor(parcel: android.os.Parcel) : super(parcel)

    /**
     * Clearing the flag before super.layout means each new layout may use petit formal script
     * again, and a flag left from an earlier text cannot block it.
     */
    override fun layout(text: String, width: Float): TextLayoutResult {
        petitScriptUsed = false
        return super.layout(text, width)
    }

    override fun createLineLayout(
        words: TextWords,
        lineIndex: Int,
        width: Float,
        attributes: TextDesignAttributes
    ): TextLayout {

        // normalizeText uppercases all text, so lines in petit formal script are turned back to
        // lowercase here. Other fonts keep the uppercase words.
        val segment =
            SingleLineLayout(if (attributes.font.versionedId == "imgly_font_petit_formal_script") words.toLowerCase() else words,
                width,
                attributes
            )
        return segment
    }

    override fun getFontForLine(lineIndex: Int, words: TextWords): FontAsset {
        val fontForLine = super.getFontForLine(lineIndex, words)
        if (fontForLine.versionedId == "imgly_font_petit_formal_script") {
            return if (petitScriptUsed) {
                AssetRegistry.getAsset(
                    assetConfig,
                    FontAsset::class,
                    "imgly_font_bungee_inline"
                )
            } else {
                petitScriptUsed = true
                fontForLine
            }
        }
        return fontForLine
    }

    /**
     * Uppercases the result of the base normalization, and createLineLayout relies on this when it
     * lowercases petit formal script lines.
     */
    override fun normalizeText(inputText: String) = super.normalizeText(inputText).uppercase()

}
