/*
 * Feeds a RecyclerView from two lists: data holds the caller's top-level items, and items holds
 * the shown rows. In items, each data entry is followed by its children when it is an open group,
 * and every adapter position refers to items. positionOf maps a data index to its row by adding up
 * the sizes of the earlier blocks. Group clicks and selection change items directly. Changes to
 * followed data arrive as callbacks: they are replayed row by row on the main thread, or rebuilt
 * in full when they come from another thread.
 */
package ly.img.android.pesdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.items.BaseItem;
import ly.img.android.pesdk.ui.panels.items.ItemGroup;
import ly.img.android.pesdk.utils.CallbackSource;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * RecyclerView adapter over a list of {@link OptionItem}s with one selected item. An open
 * {@link ItemGroup} shows its items right after itself. Data that is a {@link CallbackSource}, like
 * a {@link DataSourceArrayList}, is followed: its changes reach the list view.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ListItemViewHolder> implements DataSourceArrayList.Callbacks {

  /**
   * A change whose only payload is this marker updates the selected state without binding the item
   * again.
   */
  private static final Object SELECTION_PAYLOAD = new Object();

  /**
   * Starts out empty, so counting and rebuilding work before setData is called.
   */
  private List<? extends OptionItem> data = Collections.emptyList();
  /**
   * Invariant: the blocks of the data entries, joined in data order; only moveItem breaks this,
   * until the data catches up.
   */
  private final ArrayList<OptionItem> items = new ArrayList<>();
  /**
   * Parallel lists: a view type number is an index into both, pairing a layout with its holder
   * class.
   */
  private final ArrayList<Integer> viewTypeLayouts = new ArrayList<>();
  private final ArrayList<Class<? extends ListItemViewHolder>> viewTypeHolders = new ArrayList<>();
  /**
   * May be hidden inside a closed group, in which case getSelectedIndex gives -1.
   */
  private OptionItem selection;
  private ItemClickListener itemClickListener;
  private RecyclerView recyclerView;

  public interface ItemClickListener<T> {
    void onItemClick(T item);
  }

  /**
   * Unsubscribes from the old data before subscribing to the new one, then rebuilds every row; the
   * selection is kept even when the new data lacks it.
   */
  public void setData(List<? extends OptionItem> data) {
    if (this.data instanceof DataSourceArrayList) {
      ((DataSourceArrayList<?>) this.data).removeCallback(this);
    }
    this.data = data;
    if (data instanceof CallbackSource) {
      ((CallbackSource) data).addCallback(this);
    }
    invalidateData();
    notifyDataSetChanged();
  }

  public List<? extends OptionItem> getData() {
    return data;
  }

  /**
   * Builds the shown items again from the data, without notifying the list view.
   */
  public void invalidateData() {
    items.clear();
    for (OptionItem item : data) {
      items.addAll(block(item));
    }
  }

  public void setOnItemClickListener(ItemClickListener listener) {
    itemClickListener = listener;
  }

  /**
   * Selects the item, or clears the selection for null; an item that is not selectable leaves the
   * selection as it is.
   */
  public void setSelection(OptionItem item) {
    if (item != null && !item.isSelectable()) {
      return;
    }
    OptionItem previous = selection;
    selection = item;
    // Only the two affected rows are refreshed, through the selection payload, and selecting the
    // current item again notifies nothing.
    if (previous != item) {
      notifySelectionChanged(previous);
      notifySelectionChanged(item);
    }
  }

  public void setSelectionAt(int position) {
    // An out-of-range position yields null, which clears the selection.
    setSelection(getItemAt(position));
  }

  public int getSelectedIndex() {
    return items.indexOf(selection);
  }

  public int indexOf(OptionItem item) {
    return items.indexOf(item);
  }

  public OptionItem getItemAt(int position) {
    return position >= 0 && position < items.size() ? items.get(position) : null;
  }

  /**
   * A click on a group opens it and closes the other groups, or closes it when it is open.
   */
  public void dispatchOnItemClick(OptionItem item) {
    if (item instanceof ItemGroup) {
      // A group's selected flag is its open state; when open is false, every group closes, so a
      // second click on an open group closes it.
      boolean open = !((ItemGroup) item).isSelected();
      for (OptionItem entry : new ArrayList<>(data)) {
        if (entry instanceof ItemGroup) {
          setGroupOpen((ItemGroup) entry, open && entry == item);
        }
      }
    }
    // The listener hears of the click after the groups have changed; a click does not select the
    // item.
    if (itemClickListener != null) {
      itemClickListener.onItemClick(item);
    }
  }

  /**
   * Opens the group that holds the item.
   *
   * @param collapseOthers true to close every other group
   */
  public void expandToItem(OptionItem item, boolean collapseOthers) {
    for (OptionItem entry : new ArrayList<>(data)) {
      if (entry instanceof ItemGroup) {
        ItemGroup group = (ItemGroup) entry;
        // Only direct children of top-level groups are found; for an item at top level no group
        // opens, and collapseOthers closes them all.
        if (group.getItemList().contains(item)) {
          setGroupOpen(group, true);
        } else if (collapseOthers) {
          setGroupOpen(group, false);
        }
      }
    }
  }

  /**
   * Binds the item again the next time it is shown.
   */
  public void invalidateItem(OptionItem item) {
    // The flag forces onBindViewHolder to bind again even when the holder still shows this item;
    // an item that is not shown keeps the flag until its next bind.
    item.setDirtyFlag(true);
    int position = items.indexOf(item);
    if (position >= 0) {
      notifyItemChanged(position);
    }
  }

  public void moveItem(int fromPosition, int toPosition) {
    // For example, rows A, B, C, D moved from 1 to 3 become A, C, D, B, which matches
    // notifyItemMoved; data is left untouched.
    items.add(toPosition, items.remove(fromPosition));
    notifyItemMoved(fromPosition, toPosition);
  }

  public void scrollToItem(OptionItem item) {
    int position = items.indexOf(item);
    if (recyclerView != null && position >= 0) {
      recyclerView.smoothScrollToPosition(position);
    }
  }

  private void setGroupOpen(ItemGroup group, boolean open) {
    int position = items.indexOf(group);
    // Nothing to do when the group is already in that state or is not a shown row.
    if (group.isSelected() == open || position < 0) {
      return;
    }
    List<? extends OptionItem> children = group.getItemList();
    group.setSelected(open);
    if (open) {
      items.addAll(position + 1, children);
      notifyItemRangeInserted(position + 1, children.size());
    } else {
      // Removes as many rows as the child list holds now, so that list must not change size while
      // the group is open.
      items.subList(position + 1, position + 1 + children.size()).clear();
      notifyItemRangeRemoved(position + 1, children.size());
    }
    notifyItemChanged(position);
  }

  /**
   * The item followed by its children when it is an open group.
   */
  private static List<OptionItem> block(OptionItem item) {
    ArrayList<OptionItem> block = new ArrayList<>();
    block.add(item);
    if (item instanceof ItemGroup && ((ItemGroup) item).isSelected()) {
      // For example, an open group with 3 children gives a block of 4 rows, while a closed group
      // or plain item gives 1.
      block.addAll(((ItemGroup) item).getItemList());
    }
    return block;
  }

  private int positionOf(int dataIndex) {
    int position = 0;
    for (int i = 0; i < dataIndex; i++) {
      // For example, data A, an open group G with 2 children, then B gives positionOf(2) = 1 + 3 =
      // 4; this holds only while items matches data up to dataIndex.
      position += block(data.get(i)).size();
    }
    return position;
  }

  private void notifySelectionChanged(OptionItem item) {
    int position = items.indexOf(item);
    if (position >= 0) {
      notifyItemChanged(position, SELECTION_PAYLOAD);
    }
  }

  private void insertBlock(int dataIndex) {
    // Called after the data already holds the new entry, so data.get(dataIndex) is the added item.
    List<OptionItem> block = block(data.get(dataIndex));
    int position = positionOf(dataIndex);
    items.addAll(position, block);
    notifyItemRangeInserted(position, block.size());
  }

  private void removeBlock(int dataIndex) {
    // Called before the data drops the entry, so data.get(dataIndex) still returns it.
    OptionItem item = data.get(dataIndex);
    int count = block(item).size();
    int position = positionOf(dataIndex);
    if (items.get(position) != item) {
      // A drag moved the rows (moveItem) before the data follows: the item's row is elsewhere.
      position = 0;
      while (items.get(position) != item) {
        position++;
      }
    }
    items.subList(position, position + count).clear();
    notifyItemRangeRemoved(position, count);
  }

  /**
   * A list view changes on the main thread only: a change of the data on another thread is handed
   * to it, where the rows are built again from the data.
   *
   * @return true when the change was handed on
   */
  private boolean handedToMainThread() {
    if (ThreadUtils.isMainThread()) {
      return false;
    }
    // The posted run rebuilds every row from the data as it is at that time, rather than replaying
    // an index-based change that may no longer fit.
    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
      @Override
      public void run() {
        onListInvalidated(data);
      }
    });
    return true;
  }

  // DataSourceArrayList reports an added item through onItemAdded and added items through
  // onItemsAdded, an item about to be removed through onItemBeforeRemoved and items about to be
  // removed through onItemsBeforeRemoved; onItemRemoved and onItemsRemoved follow the removal.

  @Override
  public void onListInvalidated(List<?> list) {
    if (handedToMainThread()) {
      return;
    }
    invalidateData();
    notifyDataSetChanged();
  }

  @Override
  public void onItemAdded(List<?> list, int index) {
    if (handedToMainThread()) {
      return;
    }
    insertBlock(index);
  }

  @Override
  public void onItemsAdded(List<?> list, int start, int end) {
    if (handedToMainThread()) {
      return;
    }
    // Ascending order: by the time insertBlock(i) runs, entries start to i - 1 are already shown,
    // so positionOf(i) counts them.
    for (int i = start; i < end; i++) {
      insertBlock(i);
    }
  }

  @Override
  public void onItemBeforeRemoved(List<?> list, int index) {
    if (handedToMainThread()) {
      return;
    }
    removeBlock(index);
  }

  @Override
  public void onItemsBeforeRemoved(List<?> list, int start, int end) {
    if (handedToMainThread()) {
      return;
    }
    // Removing from the end keeps positionOf right, because the earlier data entries it sums are
    // still shown.
    for (int i = end - 1; i >= start; i--) {
      removeBlock(i);
    }
  }

  @Override
  public void onItemChanged(List<?> list, int index) {
    if (handedToMainThread()) {
      return;
    }
    int position = positionOf(index);
    // The old row count comes from the item still shown at that position, the new count from the
    // entry now in data.
    int oldCount = block(items.get(position)).size();
    items.subList(position, position + oldCount).clear();
    List<OptionItem> block = block(data.get(index));
    items.addAll(position, block);
    // With the same count, rows change in place; otherwise an open group with 2 children replaced
    // by a plain item removes 3 rows and inserts 1.
    if (oldCount == block.size()) {
      notifyItemRangeChanged(position, oldCount);
    } else {
      notifyItemRangeRemoved(position, oldCount);
      notifyItemRangeInserted(position, block.size());
    }
  }

  /**
   * Nothing is left to do: the rows went in onItemBeforeRemoved, while data still held the item.
   */
  @Override
  public void onItemRemoved(List<?> list, int index) {
  }

  @Override
  public void onItemsRemoved(List<?> list, int start, int end) {
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    OptionItem item = items.get(position);
    // A top-level data entry uses the option list flavor, and a row found only among a group's
    // children uses the folder subitem flavor.
    int layout = item.getLayout(data.contains(item) ? BaseItem.FLAVOR_OPTION_LIST : BaseItem.FLAVOR_OPTION_LIST_FOLDER_SUBITEM);
    Class<? extends ListItemViewHolder> holderClass = item.getViewHolderClass();
    for (int type = 0; type < viewTypeLayouts.size(); type++) {
      // get returns an Integer and layout is an int, so == unboxes and compares values; holder
      // classes compare by identity.
      if (viewTypeLayouts.get(type) == layout && viewTypeHolders.get(type) == holderClass) {
        return type;
      }
    }
    // A new pair gets the next number, which holds only within this adapter.
    viewTypeLayouts.add(layout);
    viewTypeHolders.add(holderClass);
    return viewTypeLayouts.size() - 1;
  }

  @NonNull
  @Override
  public ListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(viewTypeLayouts.get(viewType), parent, false);
    ListItemViewHolder holder;
    try {
      // The holder class needs a public constructor taking only the item View; without one,
      // creation fails with a RuntimeException.
      holder = viewTypeHolders.get(viewType).getConstructor(View.class).newInstance(view);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Can not create the view holder " + viewTypeHolders.get(viewType), e);
    }
    holder.adapter = this;
    RecyclerView.LayoutManager layoutManager = parent instanceof RecyclerView ? ((RecyclerView) parent).getLayoutManager() : null;
    // True for any vertical LinearLayoutManager, GridLayoutManager included since it extends it,
    // and false when the parent is not a RecyclerView.
    holder.isInVerticalLayout = layoutManager instanceof LinearLayoutManager
        && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
    return holder;
  }

  /**
   * An item that is still bound to the holder and not made dirty is not bound again.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position) {
    OptionItem item = items.get(position);
    // Identity check: a holder that shows the same, clean item again keeps its content and only
    // updates its selected state.
    if (holder.data != item || item.isDirty()) {
      holder.bind(item);
      item.onBind(holder.itemView);
      item.setDirtyFlag(false);
    }
    holder.setSelectedState(item.equals(selection));
  }

  @Override
  public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position, @NonNull List<Object> payloads) {
    // Only a change made up entirely of selection markers takes the light path; an empty list or
    // any other payload binds in full.
    if (!payloads.isEmpty() && Collections.frequency(payloads, SELECTION_PAYLOAD) == payloads.size()) {
      holder.setSelectedState(items.get(position).equals(selection));
    } else {
      onBindViewHolder(holder, position);
    }
  }

  @Override
  public void onViewAttachedToWindow(@NonNull ListItemViewHolder holder) {
    holder.isAttached = true;
    // Holders listen for state events only while attached, so views that are detached or being
    // recycled are not told.
    holder.stateHandler.registerListener(holder);
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull ListItemViewHolder holder) {
    holder.isAttached = false;
    holder.stateHandler.unregisterListener(holder);
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    this.recyclerView = null;
  }

  /**
   * A view holder of the adapter; its subclasses are created by reflection with the item view as
   * their only argument.
   *
   * @param <DATA>  the item type it shows
   * @param <ASYNC> the data it loads on a worker thread for an item, Void for none
   */
  public abstract static class ListItemViewHolder<DATA, ASYNC> extends RecyclerView.ViewHolder {
    protected final StateHandler stateHandler;
    protected final float uiDensity;
    protected boolean isAttached = false;
    protected boolean isInVerticalLayout = false;
    /**
     * False for a holder whose item does not take part in clicks and selection.
     */
    protected boolean receiveTouches = true;
    /**
     * Set by onCreateViewHolder right after construction, and the dispatch methods rely on it.
     */
    private ItemAdapter adapter;
    private DATA data;

    public ListItemViewHolder(View itemView) {
      super(itemView);
      stateHandler = StateHandler.findInViewContext(itemView.getContext());
      uiDensity = itemView.getResources().getDisplayMetrics().density;
    }

    public StateHandler getStateHandler() {
      return stateHandler;
    }

    /**
     * Shows the item at once.
     */
    protected abstract void bindData(DATA data);

    /**
     * Shows the data createAsyncData made for the item, on the main thread.
     */
    protected void bindData(DATA data, ASYNC asyncData) {
    }

    /**
     * Runs on a worker thread; null for no data.
     */
    protected ASYNC createAsyncData(DATA data) {
      // Returning null skips the main-thread call to bindData(data, asyncData).
      return null;
    }

    public abstract void setSelectedState(boolean selected);

    protected void dispatchSelection() {
      // With receiveTouches false, selection and clicks are ignored, but dispatchInvalidate still
      // rebinds.
      if (receiveTouches) {
        adapter.setSelection((OptionItem) data);
      }
    }

    protected void dispatchOnItemClick() {
      if (receiveTouches) {
        adapter.dispatchOnItemClick((OptionItem) data);
      }
    }

    protected void dispatchInvalidate() {
      adapter.invalidateItem((OptionItem) data);
    }

    private void bind(final DATA item) {
      // Set first, so the async result can be checked against it once it arrives.
      data = item;
      bindData(item);
      new ThreadUtils.WorkerThreadRunnable("ItemAdapter") {
        @Override
        public void run() {
          final ASYNC asyncData = createAsyncData(item);
          if (asyncData != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
              @Override
              public void run() {
                // A recycled holder shows another item by now.
                if (data == item) {
                  bindData(item, asyncData);
                }
              }
            });
          }
        }
      }.execute();
    }
  }
}
