/*
 * The Parcelable or Serializable overload of Intent is chosen by the declared Kotlin type, not by
 * the value. Storing and reading must therefore pass the same type.
 */
package ly.img.android.util;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Typed access to intent extras: the type of an extra decides whether it is stored as a
 * {@link Parcelable} or as a {@link Serializable} (enums included).
 */
public final class IntentExtras {
    private IntentExtras() {
    }

    public static void putExtra(Intent intent, String name, KClass<?> type, Object value) {
        if (Parcelable.class.isAssignableFrom(JvmClassMappingKt.getJavaClass(type))) {
            // A value of the other kind throws ClassCastException; a null value is stored as null.
            intent.putExtra(name, (Parcelable) value);
        } else {
            intent.putExtra(name, (Serializable) value);
        }
    }

    /**
     * Returns the extra stored under the name, or null if the intent has none.
     */
    public static Object getExtra(Intent intent, String name, KClass<?> type) {
        if (Parcelable.class.isAssignableFrom(JvmClassMappingKt.getJavaClass(type))) {
            return intent.getParcelableExtra(name);
        } else {
            return intent.getSerializableExtra(name);
        }
    }
}
