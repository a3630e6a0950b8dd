/*
 * Keeps a DataSourceArrayList of ConfigurableItem plus a map from config keys to items, so
 * findById is a map lookup rather than a scan. Each add path registers the new items' keys. set,
 * remove, removeAll and removeRange rebuild the map from the items that remain, while clear and
 * setData reset it. The first item holding a key keeps it, and ItemGroup items are never indexed,
 * but findByIdSearchingNested can look one level into their lists. Parcelling writes the list data
 * followed by the map entries.
 */
package ly.img.android.pesdk.ui.collections;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.ItemGroup;
import ly.img.android.pesdk.ui.panels.items.MultiKeyItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

@SuppressWarnings("WeakerAccess")
public class PanelItemList<TYPE extends ConfigurableItem> extends DataSourceArrayList<TYPE> {

    /**
     * Holds readFromParcel; fromParcel delegates to it.
     */
    public static final PanelItemListCompanion COMPANION = new PanelItemListCompanion();
    /**
     * Key to item; the first registered item per key wins, and a null item is stored under the
     * null key.
     */
    private final HashMap<String, TYPE> byId = new HashMap<String, TYPE>();

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<PanelItemList<?>> CREATOR = new Parcelable.Creator<PanelItemList<?>>() {
        @Override
        public PanelItemList<ConfigurableItem> createFromParcel(Parcel source) {
            // Goes through the Parcel constructor, which reads the list part in super and then the
            // key entries.
            return new PanelItemList(source);
        }

        @Override
        public PanelItemList<ConfigurableItem>[] newArray(int size) {
            return new PanelItemList[size];
        }
    };

    public PanelItemList() {
        super(false);
    }

    public PanelItemList(int length) {
        super(length, false);
    }

    /**
     * Reads in the order writeToParcel writes: the list data via super, then the entry count, then
     * per entry a key and a class, and a value only when the class is not null.
     */
    protected PanelItemList(Parcel parcel) {
        super(parcel);

        int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            String key = parcel.readString();

            @SuppressWarnings("unchecked")
            Class<TYPE> itemClass = (Class<TYPE>) parcel.readSerializable();

            // An entry written with a null class has no value after it, so it is skipped and the
            // next entry starts right away.
            if (itemClass != null) {
                byId.put(key, (TYPE) parcel.readValue(itemClass.getClassLoader()));
            }
        }
    }

    public PanelItemList(Collection<? extends TYPE> c) {
        // super takes the items; the loop then indexes their keys.
        super(c, false);
        for (TYPE item : c) {
            registerId(item);
        }
    }

    // Bit 2 of the mask selects the default for the nested search flag.
    public static ConfigurableItem findById(PanelItemList panelItemList, String str, boolean z, int i, Object obj) {
        // A non-null last argument is rejected. Example: findById(list, "k", true, 2, null)
        // searches without nesting, while with mask 0 the passed true is kept.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findById");
        }
        if ((i & 2) != 0) {
            z = false;
        }
        return panelItemList.findByIdSearchingNested(str, z);
    }

    public static final <T extends ConfigurableItem> PanelItemList<T> fromParcel(Parcel parcel, ClassLoader classLoader) {
        // Reads a count and that many values, adding each through add so their keys are indexed.
        return COMPANION.readFromParcel(parcel, classLoader);
    }

    private final void registerId(TYPE item) {
        // Groups are never indexed; their contents are reached only by the nested search.
        if (item instanceof ItemGroup) {
            return;
        }
        if (item instanceof MultiKeyItem) {
            // A multi-key item claims each of its keys that no earlier item holds.
            for (String key : (Set<String>) ((MultiKeyItem) item).getKeys()) {
                if (!this.byId.containsKey(key)) {
                    this.byId.put(key, item);
                }
            }
            return;
        }
        // Only an unused key is taken. Example: a with key "x" is registered, then b with "x"
        // leaves a as the holder.
        if (!this.byId.containsKey(item != null ? item.getConfigKey() : null)) {
            HashMap<String, TYPE> hashMap = this.byId;
            String str;
            if (item != null) {
                str = item.getConfigKey();
            } else {
                str = null;
            }
            hashMap.put(str, item);
        }
    }

    /**
     * Indexes the items again from the start, the first item of a key keeping it.
     */
    private void rebuildIndex() {
        // Clearing first drops keys of items no longer present; iterating in list order gives the
        // earliest item each key.
        this.byId.clear();
        for (TYPE item : this) {
            registerId(item);
        }
    }

    @SuppressWarnings("unchecked")
    public final TYPE findById(String str) {
        // Mask 2 forces the nested flag to false, so this is the map lookup only.
        return (TYPE) findById(this, str, false, 2, null);
    }

    @SuppressWarnings("unchecked")
    public final TYPE findByIdSearchingNested(String str, boolean z) {
        TYPE type = byId.get(str);
        // The group scan runs only on a miss when z is true. Top-level groups are checked in list
        // order, and the first hit is returned.
        if (type == null && z) {
            for (TYPE item : this) {
                if (item instanceof ItemGroup) {
                    // Passes false for nesting, so the search goes one group level deep.
                    ConfigurableItem nested = findById(((ItemGroup) item).getItemList(), str, false, 2, null);
                    if (nested != null) {
                        return (TYPE) nested;
                    }
                }
            }
        }
        return type;
    }

    @Override
    public void add(int index, TYPE element) {
        // Keys are registered before the insert; the item's keys are taken only if no earlier item
        // holds them.
        registerId(element);
        super.add(index, element);
    }

    @Override
    public boolean add(TYPE element) {
        registerId(element);
        return super.add(element);
    }

    @Override
    public boolean addAll(int index, Collection<? extends TYPE> elements) {
        // Keys are registered after the super call in both addAll overloads; registration order
        // equals the collection's order.
        boolean addAll = super.addAll(index, elements);
        for (TYPE item : elements) {
            registerId(item);
        }
        return addAll;
    }

    @Override
    public boolean addAll(Collection<? extends TYPE> elements) {
        boolean addAll = super.addAll(elements);
        for (TYPE item : elements) {
            registerId(item);
        }
        return addAll;
    }

    /**
     * The index is built again from the items, so the old item's keys go to the next item that
     * has them, or to the new one.
     */
    @Override
    public TYPE set(int index, TYPE element) {
        TYPE remove = super.set(index, element);
        rebuildIndex();
        return remove;
    }

    @Override
    public void setData(List<? extends TYPE> list) {
        // Replaces the items, then indexes them from scratch in list order.
        super.setData(list);
        this.byId.clear();
        Iterator<TYPE> it = iterator();
        while (it.hasNext()) {
            TYPE item = it.next();
            registerId(item);
        }
    }

    /**
     * Typed overloads; the Object overloads route null or items here and give false or -1 for any
     * other type.
     */
    public boolean contains(ConfigurableItem element) {
        return super.contains(element);
    }

    public int indexOf(ConfigurableItem element) {
        return super.indexOf(element);
    }

    @Override
    public void clear() {
        // The map is emptied along with the items so no key points at a removed item.
        this.byId.clear();
        super.clear();
    }

    // Only items (or null) are looked up; any other object is never contained.
    @Override
    public final boolean contains(Object obj) {
        if (obj == null || obj instanceof ConfigurableItem) {
            return contains((ConfigurableItem) obj);
        }
        return false;
    }

    public int lastIndexOf(ConfigurableItem configurableItem) {
        return super.lastIndexOf(configurableItem);
    }

    /**
     * The index is built again from the remaining items, so a key that the removed item held goes
     * to the next item that has it.
     */
    public boolean remove(TYPE element) {
        // When nothing is removed, the map is left as it was.
        boolean removed = super.remove(element);
        if (removed) {
            rebuildIndex();
        }
        return removed;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj == null || obj instanceof ConfigurableItem) {
            return indexOf((ConfigurableItem) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null || obj instanceof ConfigurableItem) {
            return lastIndexOf((ConfigurableItem) obj);
        }
        return -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean remove(Object element) {
        if (element == null || element instanceof ConfigurableItem) {
            // Objects of other types return false without touching the list or the map.
            return remove((TYPE) element);
        } else {
            return false;
        }
    }

    @Override
    public boolean removeAll(Collection<? extends Object> elements) {
        // The map is rebuilt even when nothing was removed.
        boolean removeAll = super.removeAll(elements);
        rebuildIndex();
        return removeAll;
    }

    /**
     * The index is built again from the remaining items, so a key that a removed item held goes to
     * the next item that has it.
     */
    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        rebuildIndex();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list data first, then the entry count, then each key; this order must match
        // the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.byId.size());
        for (Map.Entry<String, TYPE> entry : this.byId.entrySet()) {
            String key = entry.getKey();
            ConfigurableItem configurableItem = (ConfigurableItem) entry.getValue();
            dest.writeString(key);
            if (configurableItem != null) {
                Class cls = null;
                if (configurableItem != null) {
                    cls = configurableItem.getClass();
                }
                // The class goes first so the reader can take its ClassLoader for readValue.
                dest.writeSerializable(cls);
                dest.writeValue(configurableItem);
            } else {
                // A null value is marked by a null class with no value after it.
                dest.writeSerializable(null);
            }
        }
    }

    public static final class PanelItemListCompanion {
        private PanelItemListCompanion() {
        }

        public final <T extends ConfigurableItem> PanelItemList<T> readFromParcel(Parcel parcel, ClassLoader classLoader) {
            // A negative count throws; otherwise the list is sized to the count. Example: a count
            // of 3 reads 3 values, and 0 yields an empty list.
            int readInt = parcel.readInt();
            if (readInt >= 0) {
                PanelItemList<T> panelItemList = new PanelItemList<>(readInt);
                while (readInt > 0) {
                    panelItemList.add((T) ((ConfigurableItem) parcel.readValue(classLoader)));
                    readInt--;
                }
                return panelItemList;
            }
            throw new RuntimeException("Is required to be not null");
        }
    }
}
