/*
 * Keeps a filtered view of a source DataSourceArrayList in step with it: the view registers itself
 * as the source's callback listener, and each change event adds, drops or re-checks items. The aim
 * is that the view holds the source items the filter accepts, in source order. An item is placed
 * right after the nearest earlier source item that the view already holds. setSource must be
 * called before events arrive, and it does not fill the view; setFilter or refresh does a full
 * pass.
 */
package ly.img.android.pesdk.ui.collections;

import java.util.List;

import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Simple filtered List that links to a master list
 */
public final class FilteredItemList<T> extends DataSourceArrayList<T> implements DataSourceArrayList.Callbacks {

    /**
     * Starts as an empty list with no callback on it; setSource unregisters from whichever list is
     * held here before switching.
     */
    private DataSourceArrayList<T> source = new DataSourceArrayList<T>(false);
    /**
     * Null means every item is accepted.
     */
    private ItemFilter<T> filter;

    /**
     * Simple filter
     */
    public interface ItemFilter<T> {
        boolean accept(T t);
    }

    public FilteredItemList() {
        super(false);
    }

    /**
     * Walks back from the item's source position to the nearest earlier source item present in the
     * view and inserts after it, or at the front if none is present. Example: source [a,b,c,d],
     * view [a,d], index 2 (c): b is absent, a is at 0, so c goes to 1, giving [a,c,d]. It does not
     * check whether the item is already in the view.
     */
    private void insertAtSourceIndex(int index) {
        T item = this.source.get(index);
        for (int id = index - 1; id >= 0; id--) {
            int insertIndex = indexOf(this.source.get(id));
            if (insertIndex > -1) {
                add(insertIndex + 1, item);
                return;
            }
        }
        add(0, item);
    }

    private void removeMissingFromSource() {
        int size = size();
        // The loop bound is the size at entry, and id-- re-checks the item that shifted into the
        // freed slot; once items are removed, later indices run past the end and the exceptions
        // are caught and ignored.
        for (int id = 0; id < size; id++) {
            try {
                if (!this.source.contains(get(id))) {
                    remove(id);
                    id--;
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void setSource(DataSourceArrayList<T> list) {
        // Compares by reference, so passing the held list again does nothing; items already in the
        // new source appear only after a refresh or an event.
        if (this.source != list) {
            this.source.removeCallback(this);
            this.source = list;
            list.addCallback(this);
        }
    }

    public final void setFilter(ItemFilter<T> filter) {
        this.filter = filter;
        refresh();
    }

    public final void refresh() {
        // Going in source order means each insertion finds its earlier neighbours already placed
        // by this same pass.
        int index = 0;
        int size = this.source.size();
        while (index < size) {
            T item = this.source.get(index);
            boolean hasItem = contains(item);
            boolean accepted = this.filter != null ? this.filter.accept(item) : true;
            if (accepted && !hasItem) {
                insertAtSourceIndex(index);
            } else if (!accepted && hasItem) {
                remove(item);
            }
            index++;
        }
        // Drops view items that are no longer in the source at all, which the per-index pass above
        // cannot see.
        removeMissingFromSource();
    }

    @Override
    public void onListInvalidated(List<?> data) {
        refresh();
    }

    @Override
    public void onItemAdded(List<?> data, int index) {
        // The index is the new item's position in the source; a rejected item is removed in case
        // the view held it, and an accepted one is inserted without a presence check.
        T item = this.source.get(index);
        if (this.filter != null && !this.filter.accept(item)) {
            remove(item);
        } else {
            insertAtSourceIndex(index);
        }
    }

    /**
     * Called before the item leaves the source, so it is dropped here.
     */
    @Override
    public void onItemBeforeRemoved(List<?> data, int index) {
        remove(this.source.get(index));
    }

    @Override
    public void onItemChanged(List<?> data, int index) {
        // Prunes items gone from the source first, then re-tests the changed item, so a change
        // that flips acceptance inserts or removes it.
        removeMissingFromSource();
        T item = this.source.get(index);
        boolean hasItemInListAfterInserting = contains(item);
        boolean acceptItemInFilter = true;
        if (this.filter != null) {
            acceptItemInFilter = this.filter.accept(item);
        }
        if (acceptItemInFilter && !hasItemInListAfterInserting) {
            insertAtSourceIndex(index);
        } else if (!acceptItemInFilter && hasItemInListAfterInserting) {
            remove(item);
        }
    }

    /**
     * Nothing to do, since the item was already dropped in onItemBeforeRemoved while the source
     * still held it.
     */
    @Override
    public void onItemRemoved(List<?> data, int index) {
    }

    /**
     * Called before the source removes the range; to is exclusive.
     */
    @Override
    public void onItemsBeforeRemoved(List<?> data, int from, int to) {
        // Removes source items from..to-1 while the source still holds them; an empty or reversed
        // range does nothing. Example: from 2, to 4 removes source items 2 and 3.
        if (from < to) {
            int to2 = from;
            while (true) {
                remove(this.source.get(to2));
                if (to2 != to - 1) {
                    to2++;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void onItemsRemoved(List<?> data, int from, int to) {
    }

    /**
     * Here to is exclusive, as in onItemsBeforeRemoved, and each index is re-evaluated through
     * onItemAdded.
     */
    @Override
    public void onItemsAdded(List<?> data, int from, int to) {
        int to2 = from;
        while (to2 < to) {
            onItemAdded(data, to2);
            to2++;
        }
    }
}
