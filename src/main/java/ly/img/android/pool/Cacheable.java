/*
 * getNext and setNext link pooled objects into a singly linked chain; clearLinks and recycle are
 * the hooks for returning them.
 */
package ly.img.android.pool;

/**
 * Pooled object that can be chained to others; ObjectPool.release recycles the chain behind it.
 */
public interface Cacheable {

    Cacheable getNext();

    void setNext(Cacheable next);

    /**
     * Drops what the object holds for its chain before it goes back to its pool.
     */
    default void clearLinks() {
    }

    /**
     * Gives the object back to its pool.
     */
    void recycle();
}
