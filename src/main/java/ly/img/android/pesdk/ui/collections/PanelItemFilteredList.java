/*
 * Runs the same source-following filter logic as FilteredItemList, but on top of PanelItemList. As
 * a result, each insertion registers the item's config keys, and each removal rebuilds the key
 * index, so findById stays in step with the filtered view. The list listens to the source passed
 * to setSource. Source events insert an accepted item after the nearest earlier source item
 * present in the view, or remove it. refresh reconciles the whole source at once.
 */
package ly.img.android.pesdk.ui.collections;

import java.util.List;

import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Special filtered list for {@link PanelItemList}
 */
public final class PanelItemFilteredList<T extends ConfigurableItem> extends PanelItemList<T> implements DataSourceArrayList.Callbacks {
    /**
     * Empty placeholder source with no callback; setSource unregisters from it before switching.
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

    /**
     * Example: source [a,b,c], view [c]; inserting b (index 1) finds a absent, so b goes to the
     * front, giving [b,c].
     */
    private void insertAtSourceIndex(int index) {
        T item = this.source.get(index);
        for (int id = index - 1; id >= 0; id--) {
            int insertIndex = indexOf((T) this.source.get(id));
            if (insertIndex > -1) {
                add(insertIndex + 1, item);
                return;
            }
        }
        add(0, item);
    }

    private void removeMissingFromSource() {
        int size = size();
        for (int id = 0; id < size; id++) {
            try {
                if (!this.source.contains(get(id))) {
                    // Removes by value, so PanelItemList rebuilds its key index; id-- re-checks
                    // the item shifted into this slot, and indices past the shrunken end throw and
                    // are ignored.
                    remove(get(id));
                    id--;
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void setSource(DataSourceArrayList<T> list) {
        // Reference check only; the new source's existing items are not pulled in until refresh or
        // an event.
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
        // Catches view items that left the source without a per-index match above.
        removeMissingFromSource();
    }

  @Override
  public void onListInvalidated(List<?> data) {
      refresh();
    }

  @Override
  public void onItemAdded(List<?> data, int index) {
        T item = this.source.get(index);
        // Rejected items are removed in case present; accepted ones are inserted without a
        // presence check.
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
        // Prunes first so the changed item's neighbours are searched in a view with no stale
        // items.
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

  @Override
  public void onItemRemoved(List<?> data, int index) {
    }

  /**
   * Called before the source removes the range; to is exclusive.
   */
  @Override
  public void onItemsBeforeRemoved(List<?> data, int from, int to) {
        // Runs while the source still holds from..to-1; from >= to does nothing.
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

  @Override
  public void onItemsAdded(List<?> data, int from, int to) {
        // to is exclusive; each index goes through the single-item path.
        int to2 = from;
        while (to2 < to) {
            onItemAdded(data, to2);
            to2++;
        }
    }
}
