/*
 * Shows a raw list as a read-only List of wrapper objects. Each raw item is converted by the wrap
 * function only when it is read, and the result is cached in a WeakHashMap keyed by that raw item.
 * After the raw items, the list exposes offset extra slots whose values init builds once, at
 * construction. Reads by index, iteration, search and subList all go through get, so reading fills
 * the cache. Size is worked out again from the raw list on every call, so the view follows changes
 * to that list. Every mutating method throws UnsupportedOperationException.
 */
package ly.img.android.editor.result;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.UnaryOperator;

import ly.img.android.pesdk.utils.CallbackSource;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pool.Cacheable;
import ly.img.android.pool.Releasable;
import ly.img.android.pool.Resettable;

/**
 * This is a base class for a read only list that wraps items on demand
 */
public class WrappedReadOnlyList<RawType, WrapperType> implements List<WrapperType>, CallbackSource, KMappedMarker {
    /**
     * Held by reference, so later changes to the source list show up through size and get.
     */
    private final List<RawType> rawList;
    /**
     * Weak keys let an entry vanish once its raw item is unreachable elsewhere, and the next get
     * then wraps that item into a new object; equal raw items share one entry and so one wrapper.
     */
    private final WeakHashMap<RawType, WrapperType> wrapperCache;
    private final Function1<RawType, WrapperType> wrapFunction;
    /**
     * Holds the extra items that follow the raw items; it has offset entries when init is given
     * and none otherwise.
     */
    private final List<WrapperType> wrappedItems;
    /**
     * Added to the raw size in computeSize; 3 raw items with offset 2 give a size of 5.
     */
    private final int offset;

    /**
     * @param list        the sources list
     * @param init        a function that will init a range of items
     * @param extraOffset a offset to set the list bigger by the offset size
     * @param wrap        the wrap function to wrap original value into a wrapper value
     */
    public WrappedReadOnlyList(List<? extends RawType> list, Function1<? super Integer, ? extends WrapperType> init, int extraOffset, Function1<? super RawType, ? extends WrapperType> wrap) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(wrap, "wrap");
        this.rawList = (List<RawType>) list;
        this.offset = extraOffset;
        this.wrapFunction = (Function1<RawType, WrapperType>) wrap;
        wrapperCache = new WeakHashMap<RawType, WrapperType>();
        if (init != null) {
            // init is called for 0 up to offset minus 1, in order; a negative offset makes the
            // ArrayList constructor throw IllegalArgumentException.
            int size = this.offset;
            List<WrapperType> realList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                realList.add(init.invoke(i));
            }
            this.wrappedItems = realList;
        } else {
            this.wrappedItems = new ArrayList<>();
        }

    }

    /* synthetic */
    public WrappedReadOnlyList(List list, Function1 init, int extraOffset, Function1 wrap, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 of defaultsMask means init was omitted and becomes null; bit 4 means extraOffset
        // was omitted and becomes 0.
        this(list, (defaultsMask & 2) != 0 ? null : init, (defaultsMask & 4) != 0 ? 0 : extraOffset, wrap);
    }

    @Override
    public void addCallback(DataSourceArrayList.Callbacks callbacks) {
        Intrinsics.checkNotNullParameter(callbacks, "callback");
        // The callback is registered with the raw list's addListener only when that list is a
        // CallbackSource; otherwise it is dropped without notice.
        List<RawType> l = this.rawList;
        if (l instanceof CallbackSource) {
            ((CallbackSource) l).addListener(callbacks);
        }
    }

    @Override
    public void add(int index, WrapperType element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean add(WrapperType element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(int index, Collection<? extends WrapperType> elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(Collection<? extends WrapperType> elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void addListener(DataSourceArrayList.Callbacks callbacks) {
        Intrinsics.checkNotNullParameter(callbacks, "callback");
        // Forwards exactly as addCallback does.
        List<RawType> l = this.rawList;
        if (l instanceof CallbackSource) {
            ((CallbackSource) l).addListener(callbacks);
        }
    }

    /**
     * @return the size of this list that computed on demand
     */
    public int computeSize() {
        return rawList.size() + offset;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Goes through indexOf, so a miss wraps every item on the way.
     */
    @Override
    public boolean contains(Object o) {
        //noinspection SuspiciousMethodCalls
        return indexOf(o) != -1;
    }

    @Override
    public boolean containsAll(Collection<?> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // An empty collection gives true; the loop stops at the first element that is not found.
        Iterator<?> iterator = elements.iterator();
        Object element;
        while (iterator.hasNext()) {
            element = iterator.next();
            //noinspection SuspiciousMethodCalls
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Releases all wrapper values and removes them from cache
     */
    public final void releaseWrappers() {
        // The order of checks matters: a wrapper that implements several of these interfaces gets
        // only the first matching call, so recycle comes before release and release before reset.
        for (Map.Entry<RawType, WrapperType> entry : wrapperCache.entrySet()) {
            WrapperType value = entry.getValue();
            if (value instanceof Cacheable) {
                ((Cacheable) value).recycle();
            } else if (value instanceof Releasable) {
                ((Releasable) value).release();
            } else if (value instanceof Resettable) {
                ((Resettable) value).reset();
            }
        }
        // Once the cache is cleared, the next get of any raw item builds a new wrapper.
        wrapperCache.clear();
    }

    private WrapperType getOrWrap(int i, RawType rawType) {
        WeakHashMap<RawType, WrapperType> cache = wrapperCache;
        WrapperType wrapperType = cache.get(rawType);
        // A null result from wrap is stored but still reads as a miss, so wrap runs again on every
        // later access to that item.
        if (wrapperType == null) {
            wrapperType = wrapFunction.invoke(rawType);
            cache.put(rawType, wrapperType);
        }
        return wrapperType;
    }

    @Override
    public WrapperType get(int index) {
        int sourceSize = rawList.size();
        // With 3 raw items and offset 2, index 1 wraps rawList.get(1) and index 4 reads
        // wrappedItems.get(1); a negative index also takes this branch, where the negative
        // position makes ArrayList.get throw IndexOutOfBoundsException.
        if (index < 0 || sourceSize <= index) {
            return wrappedItems.get(index - rawList.size());
        } else {
            return getOrWrap(index, rawList.get(index));
        }
    }

    @Override
    public int indexOf(Object o) {
        // Scans upward from 0 and compares with Intrinsics.areEqual, which matches null to null
        // and otherwise calls equals; it returns the first match or -1.
        Iterator<?> indices = RangesKt.until(0, size()).iterator();
        while (indices.hasNext()) {
            int index = ((Number) indices.next()).intValue();
            if (Intrinsics.areEqual(get(index), o)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return this.size() < 1;
    }

    @Override
    public ListIterator<WrapperType> iterator() {
        return listIterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        // Scans down from size minus 1 to 0; for an empty list the range from -1 down to 0 is
        // empty, so the result is -1.
        Iterator<?> indices = RangesKt.downTo(size() - 1, 0).iterator();
        while (indices.hasNext()) {
            int index = ((Number) indices.next()).intValue();
            if (Intrinsics.areEqual(get(index), o)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public ListIterator<WrapperType> listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator<WrapperType> listIterator(int index) {
        final int startIndex = index;
        // Holds only a cursor and reads through get at each step, and hasNext checks the current
        // size, so the iterator follows the raw list as it stands but does not detect changes made
        // during iteration.
        final class ReadOnlyListIterator implements ListIterator<WrapperType>, KMappedMarker {
            private int index = startIndex;

            @Override
            public void add(WrapperType element) {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            @Override
            public boolean hasNext() {
                return WrappedReadOnlyList.this.size() > index;
            }

            @Override
            public boolean hasPrevious() {
                return index > 0;
            }

            @Override
            public WrapperType next() {
                // Reads at the cursor, then moves it forward; past the end, get raises the
                // failure.
                return WrappedReadOnlyList.this.get(index++);
            }

            @Override
            public int nextIndex() {
                return index;
            }

            @Override
            public WrapperType previous() {
                // Moves the cursor back first, then reads, the reverse of next.
                return WrappedReadOnlyList.this.get(--index);
            }

            @Override
            public int previousIndex() {
                return index - 1;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            @Override
            public void set(WrapperType element) {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new ReadOnlyListIterator();
    }

    @Override
    public WrapperType remove(int index) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean removeAll(Collection<?> elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void replaceAll(UnaryOperator<WrapperType> operator) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean retainAll(Collection<?> elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public WrapperType set(int index, WrapperType element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return computeSize();
    }

    @Override
    public void sort(Comparator<? super WrapperType> c) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public List<WrapperType> subList(int fromIndex, int toIndex) {
        // Builds a new ArrayList copy, not a live view, and wraps every item in the range; a
        // toIndex below fromIndex gives a negative capacity, and the ArrayList constructor throws
        // IllegalArgumentException.
        int size = toIndex - fromIndex;
        final ArrayList<WrapperType> list = new ArrayList<WrapperType>(size);
        for (int i = 0; i < size; i++) {
            list.add(this.get(fromIndex + i));
        }
        return list;
    }

    @Override
    public Object[] toArray() {
        return CollectionToArray.toArray(this);
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return (T[]) CollectionToArray.toArray(this, array);
    }
}
