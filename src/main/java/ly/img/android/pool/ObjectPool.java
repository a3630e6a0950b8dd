/*
 * Keeps up to maxSize reusable objects in an atomic array. It hands out the object from the first
 * filled slot, or builds a new one through the creator when every slot is empty. A returned object
 * goes into the first empty slot, and if no slot is free it is simply not kept. Cacheable objects
 * form chains: acquireInto appends to a holder's chain, and release recycles everything after an
 * object before storing it.
 */
package ly.img.android.pool;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A thread-safe pool.
 */
public class ObjectPool<T> implements Pool<T> {

    private final AtomicReferenceArray<T> pool;
    private final Function0<T> creator;

    public ObjectPool(int maxSize, Function0<? extends T> creator) {
        this.creator = (Function0<T>) creator;
        this.pool = new AtomicReferenceArray<>(maxSize);
    }

    public T acquire() {
        int length = this.pool.length();
        for (int i = 0; i < length; i++) {
            // getAndSet empties the slot in the same step that reads it, so two callers never get
            // the same stored object.
            T andSet = this.pool.getAndSet(i, null);
            if (andSet != null) {
                if (andSet instanceof Resettable) {
                    ((Resettable) andSet).reset();
                }
                return andSet;
            }
        }
        return (T) this.creator.invoke();
    }

    public final T obtain() {
        return acquire();
    }

    /**
     * The holder's owner is the tail of its chain: the new node is linked after it and then
     * becomes the tail. A Bitmap or Rect is wrapped in a pooled RecyclableHolder first, and any
     * other type that is not Cacheable throws.
     */
    public final T acquireInto(RecyclableHolder holder) {
        Cacheable recyclableHolder;
        T t = acquire();
        if (holder == null) {
            return t;
        }
        if (t instanceof Cacheable) {
            recyclableHolder = (Cacheable) t;
        } else {
            Object value;
            if (t instanceof Bitmap) {
                value = (Bitmap) t;
            } else if (t instanceof Rect) {
                value = (Rect) t;
            } else {
                throw new NotImplementedError("Obtain with pool not supported for class:" + (t != null ? t : Unit.INSTANCE).getClass());
            }
            RecyclableHolder valueHolder = RecyclableHolder.POOL.acquire();
            valueHolder.setValue(value);
            recyclableHolder = valueHolder;
        }
        holder.getOwner().setNext(recyclableHolder);
        holder.setOwner(recyclableHolder);
        return t;
    }

    public void release(T t) {
        if (t instanceof Cacheable) {
            Cacheable cacheable = (Cacheable) t;
            Cacheable next = cacheable.getNext();
            cacheable.setNext(null);
            // Recycling next passes it back to its own pool, whose release recycles its successor
            // in turn, so the whole tail after t is freed.
            if (next != null) {
                next.recycle();
            }
            cacheable.clearLinks();
        }
        int length = this.pool.length();
        for (int i = 0; i < length; i++) {
            if (this.pool.compareAndSet(i, null, t)) {
                return;
            }
        }
    }

    public final void onReleased(T value) {
    }
}
