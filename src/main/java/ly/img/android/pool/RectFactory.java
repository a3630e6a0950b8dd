/*
 * Lends out Rects from one static ObjectPool that makes new ones with Rect's no-argument
 * constructor. Each obtain overload acquires an instance and then writes all four edges, and
 * recycle or releaseRect hands it back. create bypasses the pool entirely. release forwards a
 * MultiRect to that object's own recycle rather than to this pool.
 */
package ly.img.android.pool;

import android.graphics.Rect;

/**
 * Pool of integer Rects. Take one with obtain and give it back with recycle.
 */
public final class RectFactory {

    private static final ObjectPool<Rect> POOL = new ObjectPool<>(1000, Rect::new);

    /**
     * Private so the class is used only through its static methods.
     */
    private RectFactory() {
    }

    /**
     * A pooled Rect keeps its old values, so each obtain sets them.
     */
    public static Rect obtain() {
        Rect rect = POOL.acquire();
        rect.setEmpty();
        return rect;
    }

    public static Rect obtain(int left, int top, int right, int bottom) {
        Rect rect = POOL.acquire();
        rect.set(left, top, right, bottom);
        return rect;
    }

    public static Rect obtain(Rect source) {
        Rect rect = POOL.acquire();
        rect.set(source);
        return rect;
    }

    /**
     * A new Rect outside the pool, for one that is kept.
     */
    public static Rect create(int left, int top, int right, int bottom) {
        return new Rect(left, top, right, bottom);
    }

    public static void recycle(Rect rect) {
        POOL.release(rect);
    }

    public static void releaseRect(Rect rect) {
        recycle(rect);
    }

    public static void release(MultiRect rect) {
        rect.recycle();
    }
}
