package ly.img.android.pesdk.utils

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.ValueHolder

/**
 * ArrayList with callback if the content change.
 */
@Suppress("CanBeParameter")
open class DataSourceArrayList<TYPE>
    : ArrayList<TYPE>, Parcelable, CallbackSource, ValueHolder<DataSourceArrayList<TYPE>> {

    // ################## Callbacks ################## //
    interface Callbacks {
        fun onListInvalidated(data: List<*>)
        fun onItemBeforeRemoved(data: List<*>, index: Int)
        fun onItemsRemoved(data: List<*>, start: Int, end: Int)
        fun onItemChanged(data: List<*>, index: Int)
        fun onItemsBeforeRemoved(data: List<*>, start: Int, end: Int)
        fun onItemRemoved(data: List<*>, index: Int)
        fun onItemsAdded(data: List<*>, start: Int, end: Int)
        fun onItemAdded(data: List<*>, index: Int)
    }

    private class CallbackDispatcher : WeakCallSet<Callbacks>(), Callbacks {
        override fun onListInvalidated(data: List<*>) = forEach { it.onListInvalidated(data) }
        override fun onItemBeforeRemoved(data: List<*>, index: Int) = forEach { it.onItemBeforeRemoved(data, index) }
        override fun onItemsRemoved(data: List<*>, start: Int, end: Int) = forEach { it.onItemsRemoved(data, start, end) }
        override fun onItemChanged(data: List<*>, index: Int) = forEach { it.onItemChanged(data, index) }
        override fun onItemsBeforeRemoved(data: List<*>, start: Int, end: Int) = forEach { it.onItemsBeforeRemoved(data, start, end) }
        override fun onItemRemoved(data: List<*>, index: Int) = forEach { it.onItemRemoved(data, index) }
        override fun onItemsAdded(data: List<*>, start: Int, end: Int) = forEach { it.onItemsAdded(data, start, end) }
        override fun onItemAdded(data: List<*>, index: Int) = forEach { it.onItemAdded(data, index) }
    }

    private val callbacks = CallbackDispatcher()

    override fun addCallback(callback: Callbacks) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: Callbacks) {
        callbacks.remove(callback)
    }

    // ################## Callbacks ################## //


    interface ListInfo<INFO_TYPE> {
        var previous: INFO_TYPE?
        var next: INFO_TYPE?
    }

    private fun isLinkingEnabled() = true

    @JvmOverloads constructor(linkingEnabled: Boolean = false) : super()
    @JvmOverloads constructor(initialCapacity: Int, linkingEnabled: Boolean = false) : super(initialCapacity)
    @JvmOverloads constructor(c: Collection<TYPE>, linkingEnabled: Boolean = false) : super(c)
    /**
     * The leading int is the linking flag written by writeToParcel; it is read only to keep the
     * stream in step, since linking is always enabled.
     */
    constructor(parcel: Parcel) : super() {
        parcel.readInt() // Ignored now

        val realSize: Int = parcel.readInt()
        // The class read here is the list's own class, so elements are read with that class's
        // loader; a null class fails on the first element, while an empty list reads none.
        val cls: Class<*>? = parcel.readSerializable() as Class<*>?
        for (i in 0 until realSize) {
            @Suppress("UNCHECKED_CAST")
            val readValue: TYPE = parcel.readValue(cls!!.classLoader) as TYPE
            // Linking runs before the element is appended, so at index i only the previous
            // neighbour exists; its next pointer is updated and the new element's next stays null.
            linkNeighbours(readValue, i)
            super.add(readValue)
        }
    }

    private fun linkNeighbours(value: TYPE, index: Int) {
        if (isLinkingEnabled() && value is ListInfo<*>) {
            @Suppress("UNCHECKED_CAST")
            value as ListInfo<Any?>
            // A non-negative index links the value to whatever now sits at index-1 and index+1; a
            // negative index unlinks it, joining its old neighbours to each other before clearing
            // its own pointers.
            if (index >= 0) {
                val previous: ListInfo<Any?>? = getOrNull(index - 1) as? ListInfo<Any?>
                previous?.next = value
                value.previous = previous
                val next: ListInfo<Any?>? = getOrNull(index + 1) as? ListInfo<Any?>
                next?.previous = value
                value.next = next
            } else {
                // Both neighbours are read from the value before either pointer is cleared, so the
                // chain closes over the gap.
                val nextTmpPrevious: ListInfo<Any?>? = value.next as? ListInfo<Any?>
                nextTmpPrevious?.previous = value.previous
                val previousTmpNext: ListInfo<Any?>? = value.previous as? ListInfo<Any?>
                previousTmpNext?.next = value.next

                value.previous = null
                value.next = null
            }
        }
    }

    //region Overwrite

    override fun setValue(value: DataSourceArrayList<TYPE>) {
        setData(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(): DataSourceArrayList<TYPE> = Settings.SettingsSnapshot.cloneValue(this) as DataSourceArrayList<TYPE>

    open fun setData(data: List<TYPE>) {
        // The super calls bypass the overridden add methods, so no per-item callbacks fire; a
        // single onListInvalidated follows.
        super.clear()
        super.addAll(data)
        if (isLinkingEnabled()) {
            for ((i, entry) in data.withIndex()) {
                linkNeighbours(entry, i)
            }
        }
        callbacks.onListInvalidated(this)
    }

    /**
     * Add an new Element to the DataSource
     *
     * @param element to new Element
     */
    override fun add(element: TYPE): Boolean {
        val add = super.add(element)
        val position = size - 1
        linkNeighbours(element, position)
        // Additions fire onItemAdded and onItemsAdded, removals fire onItemBeforeRemoved before and
        // onItemRemoved after.
        callbacks.onItemAdded(this, position)
        return add
    }

    /**
     * Add an new Element to the DataSource
     *
     * @param index   to insert the Element
     * @param element to new Element
     */
    override fun add(index: Int, element: TYPE) {
        super.add(index, element)
        linkNeighbours(element, index)
        callbacks.onItemAdded(this, index)
    }

    /**
     * Add all elements at the end of the DataSource
     *
     * @param elements to add
     */
    override fun addAll(elements: Collection<TYPE>): Boolean {
        val startIndex = size
        val addAll = super.addAll(elements)
        if (isLinkingEnabled()) {
            for ((i, entry) in elements.withIndex()) {
                linkNeighbours(entry, i + startIndex)
            }
        }
        // The range is start inclusive to end exclusive; appending 3 items to a list of size 5
        // reports 5 to 8.
        callbacks.onItemsAdded(this, startIndex, elements.size + startIndex)
        return addAll
    }

    /**
     * Add new Elements to the DataSource
     *
     * @param index    to insert the Elements
     * @param elements to insert
     */
    override fun addAll(index: Int, elements: Collection<TYPE>): Boolean {
        val addAll = super.addAll(index, elements)
        if (isLinkingEnabled()) {
            for ((i, entry) in elements.withIndex()) {
                linkNeighbours(entry, i + index)
            }
        }
        callbacks.onItemsAdded(this, index, elements.size + index)
        return addAll
    }

    /**
     * Remove an Element
     *
     * @param index of the Element
     * @return the Element which was located at this index
     */
    override fun removeAt(index: Int): TYPE {
        // This fires before the element leaves the list, so listeners still see it at index.
        callbacks.onItemBeforeRemoved(this, index)
        return super.removeAt(index).apply {
            // Inside apply, this is the removed element, so its neighbours are joined around it;
            // the listener receives the list through the qualified this.
            linkNeighbours(this, -1)
            callbacks.onItemRemoved(this@DataSourceArrayList, index)
        }
    }

    override fun remove(element: TYPE): Boolean {
        if (element == null) {
            for (index in 0 until size) {
                if (this[index] == null) {
                    removeAt(index)
                    return true
                }
            }
        } else {
            for (index in 0 until size) {
                if (element == this[index]) {
                    // removeAt already unlinked the element; the second unlink is repeated on a
                    // value whose pointers are already null.
                    removeAt(index)?.let { linkNeighbours(it, -1) }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Remove an a collection of elements
     *
     * @param elements to removed
     * @return if something removed
     */
    override fun removeAll(elements: Collection<TYPE>): Boolean {
        return super.removeAll(elements).also {
            for (id in elements) {
                // Every requested element is unlinked, including ones that were never in the list;
                // their pointers are null or belong to the neighbours being joined.
                linkNeighbours(id, -1)
            }
            callbacks.onListInvalidated(this)
        }
    }

    /**
     * Clear the list
     */
    override fun clear() {
        super.clear()
        callbacks.onListInvalidated(this)
    }

    /**
     * Remove an range from startInclus to endExclusive
     *
     * @param startInclus Index of the firts Element to removed
     * @param endExclusive  Index +1 of the last Element to removed
     */
    override fun removeRange(startInclus: Int, endExclusive: Int) {
        // Elements are unlinked while still in place, before super.removeRange shifts later items
        // down.
        callbacks.onItemsBeforeRemoved(this, startInclus, endExclusive)
        if (isLinkingEnabled()) {
            for (index in startInclus until endExclusive) {
                this[index]?.let { linkNeighbours(it, -1) }
            }
        }
        super.removeRange(startInclus, endExclusive)
        callbacks.onItemsRemoved(this, startInclus, endExclusive)
    }

    /**
     * Set the Element in this Data source
     *
     * @param index   the index to set
     * @param element the Element
     */
    override fun set(index: Int, element: TYPE): TYPE {
        if (isLinkingEnabled()) {
            // If the element already sits elsewhere, the two slots are swapped rather than leaving
            // a duplicate, and onItemChanged fires for both slots.
            val currentIndex = indexOf(element)
            if (currentIndex >= 0 && currentIndex != index) {
                val tmp = super.set(index, element)
                super.set(currentIndex, tmp)
                linkNeighbours(tmp, currentIndex)
                linkNeighbours(element, index)
                callbacks.onItemChanged(this, currentIndex)
                callbacks.onItemChanged(this, index)
                return tmp
            }
        }

        val set: TYPE = super.set(index, element)
        // Relinking is skipped when the same element is set again, so a no-op set keeps its links.
        if (isLinkingEnabled() && element != set) {
            linkNeighbours(set, -1)
            linkNeighbours(element, index)
        }
        callbacks.onItemChanged(this, index)
        return set
    }

    /**
     * Get the real size of the list
     *
     * @return  get the count of Element hold by the Data Source
     */
    fun sizeInternal() = super.size

    override val size: Int
        get() = sizeInternal()
    //endregion

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order here, flag, size, class, then values, must match the Parcel constructor
        // exactly.
        dest.writeInt(if (isLinkingEnabled()) 1 else 0)

        dest.writeInt(sizeInternal())
        dest.writeSerializable(this@DataSourceArrayList.javaClass)
        for (id in this) {
            dest.writeValue(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataSourceArrayList<*>> = object : Parcelable.Creator<DataSourceArrayList<*>> {
            override fun createFromParcel(parcel: Parcel): DataSourceArrayList<*> {
                return DataSourceArrayList<Any?>(parcel)
            }

            override fun newArray(size: Int): Array<DataSourceArrayList<*>?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun <T> readFromParcel(parcel: Parcel, loader: ClassLoader?): DataSourceArrayList<T> {
            // This reader expects only a count followed by values, not the flag and class written
            // by writeToParcel, so it reads a different layout.
            val count = parcel.readInt()
            if (count < 0) {
                throw RuntimeException("Is required to be not null")
            }

            val data = DataSourceArrayList<T>(count, false)

            // The loop runs count times; count zero gives an empty list.
            for (i in count downTo 1) {
                @Suppress("UNCHECKED_CAST")
                data.add(parcel.readValue(loader) as T)
            }
            return data
        }
    }
}
