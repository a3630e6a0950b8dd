/*
 * Holds the settings of a text-design sprite: text, identifier, color, position, width, seed,
 * rotation, optional padding and the inverted and flip flags. Four fields are lateinit, so
 * toString, equals and hashCode throw UninitializedPropertyAccessException until text, identifier,
 * color and position are all assigned. equals compares every field, and hashCode combines the same
 * fields in the same order.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileTextDesignSpriteOptions() {
  /**
   * Must be set before toString, equals or hashCode runs; reading it unset throws.
   */
  lateinit var text: String
  @Required
  var inverted = false
  @Required
  var width = 0.1
  /**
   * A Long defaulting to 0; its hash folds the high and low 32 bits together.
   */
  @Required
  var seed = 0L
  lateinit var identifier: String
  lateinit var color: PESDKFileSuperColor
  lateinit var position: PESDKFileVector
  var rotation = 0.0
  /**
   * The only nullable field here; a null padding hashes as 0 and equals another null padding.
   */
  var padding: Double? = null
  @Required
  var flipHorizontally = false
  @Required
  var flipVertically = false

  override fun toString(): String =
      "PESDKFileTextDesignSpriteOptions(text='$text', inverted=$inverted, width=$width, seed=$seed, identifier='$identifier', color=$color, position=$position, rotation=$rotation, padding=$padding, flipHorizontally=$flipHorizontally, flipVertically=$flipVertically)"


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileTextDesignSpriteOptions

    if (text != other.text) return false
    if (inverted != other.inverted) return false
    if (width != other.width) return false
    if (seed != other.seed) return false
    if (identifier != other.identifier) return false
    if (color != other.color) return false
    if (position != other.position) return false
    if (rotation != other.rotation) return false
    if (padding != other.padding) return false
    if (flipHorizontally != other.flipHorizontally) return false
    if (flipVertically != other.flipVertically) return false

    return true
  }

  override fun hashCode(): Int {
    // Starts from the hash of text, then for each later field multiplies by 31 and adds that
    // field's hash, so the order of the fields changes the result.
    var result = text.hashCode()
    result = 31 * result + inverted.hashCode()
    result = 31 * result + width.hashCode()
    result = 31 * result + seed.hashCode()
    result = 31 * result + identifier.hashCode()
    result = 31 * result + color.hashCode()
    result = 31 * result + position.hashCode()
    result = 31 * result + rotation.hashCode()
    result = 31 * result + (padding?.hashCode() ?: 0)
    result = 31 * result + flipHorizontally.hashCode()
    result = 31 * result + flipVertically.hashCode()
    return result
  }
}
