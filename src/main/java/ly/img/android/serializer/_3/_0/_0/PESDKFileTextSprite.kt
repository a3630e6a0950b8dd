/*
 * Describes a plain text sprite: a PESDKFileSprite whose type defaults to "text" and whose options
 * are optional. Equality and hashing use type and options only and never call the base class's
 * versions.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileTextSprite() : PESDKFileSprite() {
  @Required
  override var type = "text"
  var options: PESDKFileTextSpriteOptions? = null
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // This needs an exact class match, so a PESDKFileTextDesignSprite never equals a
    // PESDKFileTextSprite.
    if (javaClass != other?.javaClass) return false

    other as PESDKFileTextSprite

    if (type != other.type) return false
    if (options != other.options) return false

    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + (options?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "PESDKFileTextSprite(type='$type', options=$options)"
}
