/*
 * Describes a text-design sprite: a PESDKFileSprite whose type defaults to "textdesign" and whose
 * options are optional. Equality and hashing use type and options only and never call the base
 * class's versions.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileTextDesignSprite() : PESDKFileSprite() {
  @Required
  override var type = "textdesign"

  /**
   * Null by default; toString, equals and hashCode all accept null here, and it hashes as 0.
   */
  var options: PESDKFileTextDesignSpriteOptions? = null

  override fun toString(): String =
      "PESDKFileTextDesignSprite(type='$type', options=$options)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileTextDesignSprite

    if (type != other.type) return false
    if (options != other.options) return false

    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + (options?.hashCode() ?: 0)
    return result
  }
}
