/*
 * Holds the layer list; each addSprite call builds a new array one element longer, since += on an
 * Array copies it.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileSpriteOptions() : PESDKFileOperation.Options {
    /** The sprites from bottom to top. Entries of an unknown type are read as null. */
    var sprites: Array<PESDKFileSprite> = arrayOf()

    /** Appends the sprite; null is skipped. */
    fun addSprite(sprite: PESDKFileSprite?) {
        if (sprite != null) sprites += sprite
    }
}
