/*
 * Holds the settings of a text sprite (text, font, alignment, colors, position, rotation, maximum
 * width and flip flags) and defines the Alignment enum, which converts between lowercase strings
 * and Paint.Align. Four fields are lateinit, so toString, equals and hashCode throw until text,
 * fontIdentifier, color and position are assigned. equals compares all twelve fields, and hashCode
 * combines the same twelve in the same order by repeatedly multiplying by 31 and adding.
 */
package ly.img.android.serializer._3._0._0

import android.graphics.Paint
import ly.img.android.serializer._3.type.Required
import ly.img.android.serializer._3.type.WriteAsString

class PESDKFileTextSpriteOptions(
) {
  lateinit var text: String
  @Required
  var fontSize = 0.01
  var lineHeight = 1.0
  lateinit var fontIdentifier: String
  /**
   * Defaults to CENTER, the same value that fromValue falls back to.
   */
  var alignment = Alignment.CENTER
  lateinit var color: PESDKFileSuperColor
  /**
   * Unlike color, this field has a default built through the Int constructor from 0. It is
   * therefore never uninitialized, and its srgba starts null.
   */
  var backgroundColor = PESDKFileSuperColor(0)
  lateinit var position: PESDKFileVector
  var rotation: Double = 0.0
  @Required
  var maxWidth = 1.0
  @Required
  var flipHorizontally = false

  @Required
  var flipVertically = false

  override fun toString(): String =
      "PESDKFileTextSpriteOptions(text='$text', fontSize=$fontSize, lineHeight=$lineHeight, " +
          "fontIdentifier='$fontIdentifier', alignment=$alignment, color=$color, " +
          "backgroundColor=$backgroundColor, position=$position, rotation=$rotation, " +
          "maxWidth=$maxWidth, flipHorizontally=$flipHorizontally, " +
          "flipVertically=$flipVertically)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileTextSpriteOptions

    if (text != other.text) return false
    if (fontSize != other.fontSize) return false
    if (lineHeight != other.lineHeight) return false
    if (fontIdentifier != other.fontIdentifier) return false
    if (alignment != other.alignment) return false
    if (color != other.color) return false
    if (backgroundColor != other.backgroundColor) return false
    if (position != other.position) return false
    if (rotation != other.rotation) return false
    if (maxWidth != other.maxWidth) return false
    if (flipHorizontally != other.flipHorizontally) return false
    if (flipVertically != other.flipVertically) return false

    return true
  }

  override fun hashCode(): Int {
    var result = text.hashCode()
    result = 31 * result + fontSize.hashCode()
    result = 31 * result + lineHeight.hashCode()
    result = 31 * result + fontIdentifier.hashCode()
    // An enum's hashCode is based on identity, so this term can differ between runs of the
    // process, while equals stays stable.
    result = 31 * result + alignment.hashCode()
    result = 31 * result + color.hashCode()
    result = 31 * result + backgroundColor.hashCode()
    result = 31 * result + position.hashCode()
    result = 31 * result + rotation.hashCode()
    result = 31 * result + maxWidth.hashCode()
    result = 31 * result + flipHorizontally.hashCode()
    result = 31 * result + flipVertically.hashCode()
    return result
  }


  /**
   * Each constant carries a lowercase string, and toString returns it; for example, CENTER prints
   * as "center" rather than as its name.
   */
  @WriteAsString
  enum class Alignment(private val value: String) {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right");

    override fun toString(): String = value

    /**
     * Maps each constant to the Paint.Align of the same name; the when covers all three constants,
     * so it needs no fallback.
     */
    fun getValue(): Paint.Align =
        when (this) {
          LEFT -> Paint.Align.LEFT
          CENTER -> Paint.Align.CENTER
          RIGHT -> Paint.Align.RIGHT
        }

    companion object {
      @JvmStatic
      fun forValue(value: String): Alignment? {
        values().forEach {
          if (it.value == value) {
            return it
          }
        }
        return null
      }

      /**
       * The inverse of getValue; a null align also reaches the else branch and becomes CENTER, so
       * this never returns null.
       */
      fun fromValue(align: Paint.Align?): Alignment =
          when (align) {
            Paint.Align.LEFT -> LEFT
            Paint.Align.RIGHT -> RIGHT
            Paint.Align.CENTER -> CENTER
            else -> CENTER
          }
    }
  }
}
