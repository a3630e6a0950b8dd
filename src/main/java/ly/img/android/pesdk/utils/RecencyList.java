package ly.img.android.pesdk.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Simple List to track the recency of using any object
 * The last used is on the end of the list.
 * Basic just wen you want to use an Iterator an unknown amount of times
 */
public abstract class RecencyList<E> implements Iterable<E> {

    /**
     * Fair lock, so waiting writers get the lock in arrival order and a steady stream of
     * iterations cannot starve add or remove.
     */
    private final Lock lock = new ReentrantLock(true);
    public final ArrayList<E> items = new ArrayList<E>();

    /**
     * Push item to the end of the list
     * @param item The item to move to the end
     */
    public void add(E item) {
        lock.lock();
        // Removing first keeps each item at most once, so re-adding an item moves it to the end
        // instead of duplicating it.
        items.remove(item);
        items.add(item);
        lock.unlock();
    }

    /**
     * Remove all items from List
     */
    public void clear() {
        lock.lock();
        items.clear();
        lock.unlock();
    }

    private final LockingIterator cachedIterator = new LockingIterator();

    /**
     * This will return a Iterator and locks the access to other methods to change the list
     * To unlock them the iterator must reach the end of the list.
     *
     * @return A locking iterator of the list
     */
    @Override
    public Iterator<E> iterator() {
        // The lock stays held until hasNext returns false; an iteration that stops early leaves
        // every other method blocked.
        lock.lock();
        // One shared iterator is reused, so only one iteration may run at a time; the reentrant
        // lock lets the same thread start another, which resets the index.
        cachedIterator.index = 0;
        return cachedIterator;
    }

    /**
     * Remove an Item of the list
     * @param item The item to remove
     */
    public void remove(E item) {
        lock.lock();
        items.remove(item);
        lock.unlock();
    }

    private final class LockingIterator implements Iterator<E> {
        protected int index = 0;
        @Override
        public boolean hasNext() {
            if (items.size() > index) {
                return true;
            }
            // Releases the lock taken in iterator(); each exhausted iteration unlocks once,
            // matching its one lock call.
            lock.unlock();
            return false;
        }

        @Override
        public E next() {
            return items.get(index++);
        }
    }
}
