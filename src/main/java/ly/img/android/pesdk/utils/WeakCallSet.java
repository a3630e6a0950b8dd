/*
 * The iterator walks a fresh list from aliveEntries, which holds the entries strongly until the
 * loop ends.
 */
package ly.img.android.pesdk.utils;

import java.util.Iterator;

/**
 * A {@link WeakSet} of callbacks. A loop over it calls the callbacks that are alive when the loop
 * starts.
 */
public class WeakCallSet<T> extends WeakSet<T> implements Iterable<T> {

    @Override
    public Iterator<T> iterator() {
        return aliveEntries().iterator();
    }
}
