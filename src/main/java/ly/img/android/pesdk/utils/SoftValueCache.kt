/*
 * Caches values under numeric keys behind soft references, so the garbage collector may reclaim
 * them, and trims the map after each put when it holds more than maxSize entries. Each value
 * stores a last-read time that getReferent refreshes on a hit or sets to -1 on a miss. evictStale
 * removes the -1 entries first, then the oldest-read ones. Floor and nearest lookups return null
 * when the found value is gone.
 */
package ly.img.android.pesdk.utils

import java.lang.ref.SoftReference
import java.util.TreeMap
import kotlin.math.abs

/**
 * A special data type to cache
 */
class SoftValueCache<KeyType : Number, ValueType>(
        private val maxSize: Int
) {

    private val entries = TreeMap<KeyType, TimedSoftValue<ValueType>>()

    private class ImmutableEntry<KeyType, ValueType>(
            override val key: KeyType, override val value: ValueType
    ) : Map.Entry<KeyType, ValueType>

    private fun toEntry(entry: Map.Entry<KeyType, TimedSoftValue<ValueType>>?): Map.Entry<KeyType, ValueType>? {
        entry ?: return null
        val referent = entry.value.getReferent() ?: return null
        return ImmutableEntry(entry.key, referent)
    }

    private class TimedSoftValue<ValueType>(value: ValueType) {
        private val softReferenceValue: SoftReference<ValueType> =
                SoftReference(value)

        private var timestamp = System.currentTimeMillis()
        val time: Long
            get() {
                return timestamp
            }

        fun getReferent(): ValueType? {
            return softReferenceValue.get().also {
                timestamp = if (it != null) System.currentTimeMillis() else -1
            }
        }
    }

    private fun evictStale() {
        if (entries.size > maxSize) {
            var removeSoftReferences = entries.size - maxSize

            val entriesByValue = TreeMap<Long, KeyType>()
            val toRemove = ArrayList<KeyType>()

            // Entries whose value is already collected are removed,
            // the others are sorted by their last access time
            entries.entries.forEach { entry ->
                val time = entry.value.time
                // A time of -1 appears only after getReferent saw a collected value; a collected
                // value that was never read since keeps its old positive time.
                if (time > 0) {
                    entriesByValue.put(time, entry.key)
                } else {
                    toRemove.add(entry.key)
                }
            }
            toRemove.forEach {
                entries.remove(it)
                removeSoftReferences--
            }

            // If there are still too many entries, remove the least recently used ones
            if (removeSoftReferences > 0) {
                // removeSoftReferences may already be zero or negative after dropping collected
                // entries; pollFirstEntry yields the smallest, oldest time.
                for (index in 0 until removeSoftReferences) {
                    entriesByValue.pollFirstEntry()?.let {
                        entries.remove(it.value)
                    }
                }
            }
        }
    }


    fun put(key: KeyType, value: ValueType): ValueType? {
        // The new entry is already counted when evictStale runs; the replaced value is returned
        // only if still reachable.
        return entries.put(key, TimedSoftValue(value))?.getReferent().also {
            evictStale()
        }
    }

    fun clear() {
        entries.clear()
    }

    fun containsKey(key: KeyType): Boolean {
        return entries.containsKey(key)
    }

    fun floorEntry(key: KeyType): Map.Entry<KeyType, ValueType>? {
        return toEntry(entries.floorEntry(key))
    }

    fun nearestEntry(key: KeyType): Map.Entry<KeyType, ValueType>? {
        // With keys 10 and 20, key 16 gives |10-16|=6, not below 4, so 20 wins; ties go to the
        // higher key, and no key at or below gives null.
        val start = entries.floorKey(key) ?: return null
        val end = entries.higherKey(key) ?: start
        val mid = key

        return if (abs(start.toDouble() - mid.toDouble()) < abs(end.toDouble() - mid.toDouble())) {
            floorEntry(start)
        } else {
            floorEntry(end)
        }
    }
}
