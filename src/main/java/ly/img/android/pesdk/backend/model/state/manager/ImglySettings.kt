/*
 * Lets a settings model hold its values in TypedSettingDelegate properties, each of which appends
 * itself to one shared list when it is created. A delegate's list position is its slot in every
 * stored form. writeToParcel writes one array entry per delegate, and the init block reads that
 * array back before the subclass makes its delegates. Each new delegate takes the entry at its own
 * index, and history dumps use the same indices. A subclass must therefore create its delegates in
 * a fixed order.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * The base of the settings models whose values are held by property delegates. The delegates of a
 * model are numbered in the order they are created; in that order their values are parceled, dumped
 * for the history and restored from it.
 */
abstract class ImglySettings @JvmOverloads constructor(parcel: Parcel? = null) : Settings<Enum<*>>(parcel) {

  private var delegates: ArrayList<TypedSettingDelegate<*>>? = null

  /**
   * The values read from the parcel, taken by the delegates when the subclass creates them.
   */
  private var parcelValues: Array<Any?>? = null

  /**
   * Runs after the Settings constructor and before any subclass property, so parcelValues is
   * already filled when the subclass creates its delegates.
   */
  init {
    if (parcel != null) {
      parcelValues = parcel.readArray(javaClass.classLoader)
    }
  }

  /**
   * True if a value is kept for the history. Settings asks this while it is being constructed,
   * before any delegate exists.
   */
  val hasRevertibleValues: Boolean
    get() = delegates?.any { it.revertStrategy != RevertStrategy.NONE } ?: false

  /**
   * Per value, whether a change of it counts for [hasChanges].
   */
  val changeMarkerList: Array<Boolean>
    get() = delegateList().map { it.isMaterial }.toTypedArray()

  /**
   * Each entry is copied by its delegate's own RevertStrategy; an entry made for NONE is never
   * read back by restoreValueDump.
   */
  fun createValueDump(): Array<Any?> = delegateList().map { it.dumpValue() }.toTypedArray()

  /**
   * Writes the values of a [createValueDump] back, without events; values kept with
   * [RevertStrategy.NONE] are left as they are.
   *
   * @return true if a value changed.
   */
  fun restoreValueDump(valueDump: Array<Any?>?): Boolean {
    // A dump shorter than the delegate list leaves the later values alone: with three delegates
    // and a dump of two entries, only the first two are restored.
    if (valueDump == null) return false
    var changed = false
    delegateList().forEachIndexed { index, delegate ->
      if (index < valueDump.size && delegate.restore(valueDump[index])) changed = true
    }
    return changed
  }

  /**
   * True if a value that counts for [hasChanges] differs from its default.
   */
  override fun hasNonDefaults(): Boolean = delegateList().any { it.isMaterial && it.hasNonDefault() }

  /**
   * Whether the licence allows this model. A model that needs a feature overrides this.
   */
  protected open fun isAllowedWithLicensed(): Boolean = true

  /**
   * Whether a value that needs the given feature may be changed.
   */
  protected open fun isAllowedWithLicensed(feature: Feature?): Boolean =
      isAllowedWithLicensed() && (feature == null || hasFeature(feature))

  /**
   * Written after the base fields, mirroring the init block; values whose type is not parceled are
   * written as null.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeArray(delegateList().map { it.parcelValue() }.toTypedArray())
  }

  private fun delegateList(): ArrayList<TypedSettingDelegate<*>> =
      delegates ?: ArrayList<TypedSettingDelegate<*>>().also { delegates = it }

  /**
   * The reified T supplies the value class that decides parceling; values made this way get no
   * events, no feature and no locks.
   */
  protected inline fun <reified T> property(default: T, revertStrategy: RevertStrategy = RevertStrategy.PRIMITIVE,
                                            isMaterial: Boolean = true): TypedSettingDelegate<T> =
      TypedSettingDelegate(default, T::class.java, revertStrategy, isMaterial, arrayOf(), null, null, null, null, null)

  /**
   * A property of a settings model.
   */
  abstract inner class PropertyDelegate<T> {
    abstract operator fun getValue(thisRef: Any?, property: KProperty<*>): T
    abstract operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T)
  }

  /**
   * A value of this model. Setting a new value dispatches [eventNames]; a value that needs a
   * [feature] is only changed while the licence allows it, once the model is bound. The optional
   * lock callbacks guard every read and write.
   *
   * @param type the class of the values, which decides if they are parceled. Values of other
   * classes come back with their default.
   * @param isMaterial false for a value whose change does not count for [hasChanges].
   */
  inner class TypedSettingDelegate<T>(
      private val default: T,
      type: Class<*>?,
      val revertStrategy: RevertStrategy,
      val isMaterial: Boolean,
      private val eventNames: Array<String>,
      private val feature: Feature?,
      private val readLock: (() -> Unit)?,
      private val readUnlock: (() -> Unit)?,
      private val writeLock: (() -> Unit)?,
      private val writeUnlock: (() -> Unit)?
  ) : PropertyDelegate<T>() {
    private val isParceled = type != null && (Parcelable::class.java.isAssignableFrom(type) || Serializable::class.java.isAssignableFrom(type))
    private var value: T

    /**
     * The index is read before the add, so the first delegate gets 0 and takes slot 0. The default
     * is used when nothing was parceled, when the type is not parceled or when the array is too
     * short; a parceled null stays null.
     */
    init {
      val index = delegateList().size
      delegateList().add(this)
      val restored = parcelValues
      @Suppress("UNCHECKED_CAST")
      value = if (isParceled && restored != null && index < restored.size) restored[index] as T else default
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = read()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      // While settingsHolder is null there is no licence check; otherwise a change to a value
      // whose feature is not allowed is dropped without events.
      if (settingsHolder != null && !isAllowedWithLicensed(feature)) return
      writeLock?.invoke()
      val changed = try {
        (this.value != value).also { this.value = value }
      } finally {
        writeUnlock?.invoke()
      }
      // Dispatched after the write lock is released, and only when the value differs by equals.
      if (changed) {
        for (event in eventNames) dispatchEvent(event)
      }
    }

    private fun read(): T {
      readLock?.invoke()
      try {
        return value
      } finally {
        readUnlock?.invoke()
      }
    }

    internal fun hasNonDefault(): Boolean = read() != default

    internal fun dumpValue(): Any? = Settings.SettingsSnapshot.copyByStrategy(read(), revertStrategy)

    internal fun parcelValue(): Any? = if (isParceled) read() else null

    @Suppress("UNCHECKED_CAST")
    internal fun restore(saved: Any?): Boolean {
      val current = read()
      // Unlike setValue, restoring checks no licence and dispatches no events. NONE changes
      // nothing. REVERTIBLE_INTERFACE writes the saved content into the existing holder, so the
      // model keeps the same holder object. The other strategies replace the value with the saved
      // one passed through cloneIfStrategy.
      when (revertStrategy) {
        RevertStrategy.NONE -> return false
        RevertStrategy.REVERTIBLE_INTERFACE -> {
          val holder = current as ValueHolder<Any?>? ?: return false
          if (holder.value == saved) return false
          holder.value = saved
        }
        else -> {
          if (current == saved) return false
          writeLock?.invoke()
          try {
            value = Settings.SettingsSnapshot.cloneIfStrategy(saved, revertStrategy) as T
          } finally {
            writeUnlock?.invoke()
          }
        }
      }
      return true
    }
  }
}
