/*
 * Holds one lazily made value behind a lock, with the private NONE marker standing for no value,
 * so null can be a real value. Every read first drops the value if resetIf calls it outdated, then
 * makes a new one under the lock if none is held. A value is taken out under the lock, but the
 * release callbacks run after the lock is left, so they do not block other readers.
 */
package ly.img.android.pesdk.utils

/**
 * A lazy value that can be dropped, so that the next read calculates a new one.
 *
 * @param resetIf tells whether the present value is outdated; an outdated value is replaced on the next read
 * @param notifyReset gets each dropped value, to release it
 * @param calculateNewValueFunction calculates the value on the first read after a reset
 */
@Suppress("UNCHECKED_CAST")
class ResettableLazy<T>(
    private val resetIf: ((T) -> Boolean)? = null,
    private val notifyReset: ((T) -> Unit)? = null,
    private val calculateNewValueFunction: () -> T
) : Lazy<T> {

    private val lock = Any()
    private var current: Any? = NONE

    override val value: T
        get() {
            // The outdated value is released before its successor is made.
            release(dropIf { resetIf?.invoke(it) == true })
            synchronized(lock) {
                // The calculation runs while the lock is held, so concurrent readers wait for it
                // and it runs once after each drop.
                if (current === NONE) current = calculateNewValueFunction()
                return current as T
            }
        }

    override fun isInitialized(): Boolean = synchronized(lock) { current !== NONE }

    /**
     * Drops the value if there is one.
     *
     * @param force drops it even while [resetIf] says it is not outdated
     */
    fun reset(force: Boolean = false) {
        // Here a value counts as outdated when resetIf is null or says so; only a resetIf
        // returning false keeps it, unlike the read path, where a null resetIf keeps it.
        release(dropIf { force || resetIf?.invoke(it) != false })
    }

    /**
     * Drops the value if there is one and hands it, after [notifyReset], to [onReset].
     */
    fun reset(onReset: (T) -> Unit) {
        // Drops without asking resetIf, so the value is handed on even when resetIf would keep it.
        release(dropIf { true }, onReset)
    }

    /**
     * @return the value, or null while there is none; never calculates one
     */
    fun peek(): T? = synchronized(lock) { current.takeIf { it !== NONE } as T? }

    /** @return the dropped value, or NONE if nothing was dropped */
    private fun dropIf(condition: (T) -> Boolean): Any? = synchronized(lock) {
        val old = current
        // The condition runs under the lock, so the value it judges is the one that is dropped.
        if (old !== NONE && condition(old as T)) {
            current = NONE
            old
        } else NONE
    }

    private fun release(old: Any?, onReset: ((T) -> Unit)? = null) {
        if (old !== NONE) {
            // notifyReset always runs before onReset.
            notifyReset?.invoke(old as T)
            onReset?.invoke(old as T)
        }
    }

    private companion object {
        val NONE = Any()
    }
}
