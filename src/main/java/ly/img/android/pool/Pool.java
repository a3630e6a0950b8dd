package ly.img.android.pool;

/**
 * Marker for pools of objects.
 * @param <T> The type of elements that are pooled.
 */
public interface Pool<T> {
}
