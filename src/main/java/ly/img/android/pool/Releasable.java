/*
 * A contract for objects that give up their resources through release.
 */
package ly.img.android.pool;

public interface Releasable {
    void release();
}
