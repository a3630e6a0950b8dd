/*
 * weakRef builds a delegate that keeps its value in a WeakReference. assignValue writes through a
 * bound property reference.
 */
@file:JvmName("WeakRefKt")

package ly.img.android.util

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

/**
 * Delegate for a property that holds its value weakly, so the property does not keep the value
 * from being collected. The property reads null once the value is gone.
 */
fun <T> weakRef(): ReadWriteProperty<Any?, T?> = object : ReadWriteProperty<Any?, T?> {
    // Each weakRef() call makes its own holder, so every delegated property has its own reference.
    private var reference: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Null clears the holder instead of wrapping null.
        reference = if (value != null) WeakReference(value) else null
    }
}

/**
 * Writes [value] into the [property].
 */
fun <T> assignValue(value: T, property: KMutableProperty0<T>) {
    property.set(value)
}
