/*
 * A pooled chain node that carries one Bitmap or Rect so that such objects can join the Cacheable
 * chains built by ObjectPool.acquireInto. owner starts as the node itself and tracks the chain's
 * tail. recycle frees the carried value and returns the node to a shared pool of at most 10000
 * holders. That pool's release recycles the next node, so recycling the head unwinds the whole
 * chain.
 */
package ly.img.android.pool;

import android.graphics.Bitmap;
import android.graphics.Rect;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecyclableHolder implements Cacheable {

    public static final Companion POOL = new Companion(null);
    private Cacheable next;
    private Object value;
    private Cacheable owner = this;

    @Override
    public Cacheable getNext() {
        return this.next;
    }

    public final void setValue(Object obj) {
        this.value = obj;
    }

    @Override
    public void setNext(Cacheable cacheable) {
        this.next = cacheable;
    }

    @Override
    public void clearLinks() {
        // next is left as it is here, because ObjectPool.release has already detached it before
        // calling this.
        this.value = null;
        this.owner = this;
    }

    public final void setOwner(Cacheable cacheable) {
        this.owner = cacheable;
    }

    @Override
    public void recycle() {
        Object obj = this.value;
        if (obj != null) {
            if (obj instanceof Rect) {
                RectFactory.recycle((Rect) obj);
            } else if (obj instanceof Bitmap) {
                ((Bitmap) obj).recycle();
            }
        }
        this.value = null;
        POOL.release(this);
    }

    public final Cacheable getOwner() {
        return this.owner;
    }

    public static final class Companion extends ObjectPool<RecyclableHolder> {

        private Companion() {
            super(10000, RecyclableHolder::new);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
