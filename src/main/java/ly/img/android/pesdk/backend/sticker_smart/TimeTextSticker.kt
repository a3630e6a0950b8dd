/*
 * Shows the time at construction as hours:minutes text, in 12- or 24-hour form per the device
 * setting. generateText gives TextDrawable the "hh:mm" string. In 12-hour mode, draw adds a
 * lowercase am/pm marker bottom-right, and getBottomOffset reserves room for it.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.format.DateFormat
import ly.img.android.pool.MultiRect
import ly.img.android.textoverlay.BaseFontDrawable
import ly.img.android.textoverlay.TextDrawable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class TimeTextSticker(context: Context, color: Int, textSize: Int, font: BaseFontDrawable.FontFace? = BaseFontDrawable.FontFace.OpenSans, padding: Int = 0, cornerRadius: Int = 0) : TextDrawable(context, textSize, font ?: BaseFontDrawable.FontFace.OpenSans, padding, cornerRadius) {
    /**
     * Read only while the vals below are set, so the sticker keeps this moment and does not tick.
     */
    private val date = Date()
    private val locale: Locale = Locale.getDefault()
    override fun getTextSize(): Float = 330.0f

    /**
     * Every am/pm member below branches on this flag, read once at construction.
     */
    protected val use12Hour = !DateFormat.is24HourFormat(context)

    /**
     * At 14:05 this gives "02" in 12-hour mode and "14" in 24-hour mode.
     */
    protected val hourText = SimpleDateFormat(if (use12Hour) "hh" else "HH", locale).format(date)
    protected val minuteText = SimpleDateFormat("mm", locale).format(date)

    protected val amPmFont = if (use12Hour) getDrawableFont(BaseFontDrawable.FontFace.OpenSans) else null
    protected val amPmText = if (use12Hour) SimpleDateFormat("a", locale).format(date).lowercase(locale) else ""
    protected val fontSize = 100.0f
    /**
     * Null in 24-hour mode, so the !! in drawMarker holds only because drawMarker checks use12Hour
     * first.
     */
    protected val markerPaint by lazy {
        if (use12Hour) {
            TextPaint(basePaint).apply {
                this.textSize = fontSize
                typeface = amPmFont!!.typeface
                setColor(color)
            }
        } else {
            null
        }
    }
    /**
     * Falls back to an empty rect when amPmFont is null, as in 24-hour mode.
     */
    protected val markerBounds by lazy { amPmFont?.fillTextBounds(amPmText, fontSize, MultiRect.obtain(), 1.0f, Paint.Align.LEFT) ?: MultiRect.obtainEmpty() }

    /**
     * Leaves the marker height plus 50 below the text in 12-hour mode.
     */
    override fun getBottomOffset() = if (use12Hour) markerBounds.height() + 50 else 0.0f

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        drawMarker(canvas)
    }

    // Draws the am/pm marker in the bottom right corner.
    fun drawMarker(canvas: Canvas) {
        if (use12Hour) {
            // The x puts the marker's right edge at size.width, and subtracting bottom() lifts the
            // baseline so descenders stay inside.
            canvas.drawText(amPmText, size.width - markerBounds.width(), size.height - markerBounds.bottom(), markerPaint!!)
        }
    }

    /**
     * For 14:05 in 12-hour mode this yields "02:05".
     */
    override fun generateText(): String {
        return "$hourText:$minuteText"
    }
}
