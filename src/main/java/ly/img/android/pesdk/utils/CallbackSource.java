/*
 * Lets list sources register DataSourceArrayList.Callbacks; implementers supply only addCallback,
 * and addListener forwards to it.
 */
package ly.img.android.pesdk.utils;

/**
 * A list source that reports its content changes to {@link DataSourceArrayList.Callbacks}.
 */
public interface CallbackSource {

    void addCallback(DataSourceArrayList.Callbacks callback);

    /**
     * Same as {@link #addCallback(DataSourceArrayList.Callbacks)}.
     */
    default void addListener(DataSourceArrayList.Callbacks callback) {
        addCallback(callback);
    }
}
