/*
 * Links any object onto the tail of a RecyclableHolder's chain: the holder's current owner gets
 * the new link as its next, and the link then becomes the owner, so repeated calls build the chain
 * in call order.
 */
package ly.img.android.pool

/**
 * Appends this object to the chain of [holder], so recycling the holder recycles it too, and
 * returns it. An object that cannot be chained itself (a Rect or a Bitmap) is wrapped in a pooled
 * RecyclableHolder, as in ObjectPool.acquireInto.
 */
infix fun <T> T.setRecycler(holder: RecyclableHolder): T {
    val link = this as? Cacheable ?: RecyclableHolder.POOL.acquire().also { it.setValue(this) }
    holder.owner.next = link
    holder.owner = link
    return this
}
