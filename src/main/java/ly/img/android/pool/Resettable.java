/*
 * A contract for objects that ObjectPool.acquire resets before reuse.
 */
package ly.img.android.pool;

public interface Resettable {
    void reset();
}
