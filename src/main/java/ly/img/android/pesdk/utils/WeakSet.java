/*
 * Keeps weak references in a list guarded by the object's monitor and hands out strong snapshots
 * of the live referents. add and remove lock the monitor, while get, readLock and readUnlock work
 * on a per-thread stack of snapshots. Every readLock must therefore be matched by one readUnlock
 * on the same thread, and nested passes each see their own snapshot.
 */
package ly.img.android.pesdk.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A set that holds its entries weakly, so an entry that is referenced nowhere else drops out by
 * itself. Entries are compared by identity.
 * <p>
 * Readers go through the entries by index between {@link #readLock()} and {@link #readUnlock()}.
 * Such a pass sees the entries that were alive at readLock, so an add or remove meanwhile, even one
 * made by the reader's own callback, neither waits for the pass nor shifts its indices.
 */
public class WeakSet<T> {

    private final ArrayList<WeakReference<T>> references = new ArrayList<WeakReference<T>>();
    /**
     * The open passes of each thread, the innermost on top.
     */
    private final ThreadLocal<ArrayDeque<ArrayList<T>>> passes = new ThreadLocal<ArrayDeque<ArrayList<T>>>() {
        @Override
        protected ArrayDeque<ArrayList<T>> initialValue() {
            return new ArrayDeque<ArrayList<T>>();
        }
    };

    public synchronized void add(T entry) {
        // The identity test runs over all references, so adding the same object twice keeps a
        // single entry.
        if (indexOf(entry) < 0) {
            references.add(new WeakReference<T>(entry));
        }
    }

    /**
     * @return true if the entry was in the set
     */
    public synchronized boolean remove(Object entry) {
        int index = indexOf(entry);
        if (index >= 0) {
            references.remove(index);
        }
        return index >= 0;
    }

    /**
     * @param index the position in the current pass, or among the alive entries outside of a pass
     * @return the entry, or null past the end
     */
    public T get(int index) {
        // Inside a pass, the thread's innermost snapshot answers. Outside one, each call builds a
        // new snapshot, so stepping by index outside a pass rescans the whole list at every step.
        ArrayList<T> pass = passes.get().peek();
        if (pass == null) {
            pass = aliveEntries();
        }
        return index < pass.size() ? pass.get(index) : null;
    }

    /**
     * Starts a read pass over the entries alive now.
     *
     * @return true, a pass can always be started
     */
    public boolean readLock() {
        // The snapshot holds strong references, so none of its entries can be collected before
        // readUnlock.
        passes.get().push(aliveEntries());
        return true;
    }

    /**
     * Ends the pass started last by this thread.
     */
    public void readUnlock() {
        ArrayDeque<ArrayList<T>> threadPasses = passes.get();
        // pop throws on an empty stack, so an unlock without a matching readLock fails here.
        // Popping the last pass also removes the thread's stack, so an idle thread keeps no deque.
        threadPasses.pop();
        if (threadPasses.isEmpty()) {
            passes.remove();
        }
    }

    /**
     * @return the entries that are still referenced; the cleared references are dropped on the way
     */
    synchronized ArrayList<T> aliveEntries() {
        ArrayList<T> alive = new ArrayList<T>(references.size());
        Iterator<WeakReference<T>> iterator = references.iterator();
        while (iterator.hasNext()) {
            T entry = iterator.next().get();
            if (entry == null) {
                // Cleared references are pruned here, which is why this read holds the monitor
                // just as add and remove do.
                iterator.remove();
            } else {
                alive.add(entry);
            }
        }
        return alive;
    }

    private int indexOf(Object entry) {
        for (int i = 0; i < references.size(); i++) {
            if (references.get(i).get() == entry) {
                return i;
            }
        }
        return -1;
    }
}
