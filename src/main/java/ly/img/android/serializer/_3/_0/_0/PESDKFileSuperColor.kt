/*
 * Holds a color as a required rgba value plus an optional srgba value, with equality and hashing
 * over both fields. Each secondary constructor sets rgba only and leaves srgba null.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.IMGLYJsonColor
import ly.img.android.serializer._3.type.Required

class PESDKFileSuperColor() {
  @Required
  var rgba: IMGLYJsonColor = IMGLYJsonColor()
  var srgba: IMGLYJsonColor? = null

  constructor(rgba: IMGLYJsonColor) : this() {
    this.rgba = rgba
  }

  /**
   * Wraps the int through IMGLYJsonColor's Int constructor.
   */
  constructor(rgba: Int) : this() {
    this.rgba = IMGLYJsonColor(rgba)
  }

  override fun toString(): String = "PESDKFileSuperColor(rgba=${rgba}, srgba=${srgba})"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing javaClass rather than using is means an instance of a subclass never equals a
    // PESDKFileSuperColor.
    if (javaClass != other?.javaClass) return false

    other as PESDKFileSuperColor

    if (rgba != other.rgba) return false
    if (srgba != other.srgba) return false

    return true
  }

  override fun hashCode(): Int {
    var result = rgba.hashCode()
    // A null srgba adds 0, so such a color hashes to 31 times the rgba hash.
    result = 31 * result + (srgba?.hashCode() ?: 0)
    return result
  }
}
