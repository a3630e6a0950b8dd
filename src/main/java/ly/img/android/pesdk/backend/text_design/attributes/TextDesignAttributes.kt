/*
 * A mutable bundle that each layout reads when setting its text. @JvmOverloads lets Java callers
 * pass only the leading arguments; the rest default to white colours, left alignment and 0
 * spacing.
 */
package ly.img.android.pesdk.backend.text_design.attributes

import android.graphics.Color
import android.graphics.Paint
import ly.img.android.asset.model.FontAsset

/**
 * How the text of one layout is set: font, colours, alignment and line spacing.
 */
class TextDesignAttributes @JvmOverloads constructor(
    var font: FontAsset,
    var textColor: Int = Color.WHITE,
    var tintColor: Int = Color.WHITE,
    align: Paint.Align = Paint.Align.LEFT,
    var lineSpacing: Float = 0f
) {

    /**
     * align only sets the starting value; later setAlignment calls replace it.
     */
    var alignment: Paint.Align = align

    companion object {
        /**
         * Shared by the layouts that draw no text of their own, such as shapes and images.
         */
        @JvmField
        val DEFAULT = TextDesignAttributes(FontAsset.defaultFont)
    }
}
