/*
 * Turns an array resource of class names into Class objects checked against a base type. Nested
 * array references are followed depth first, so the result keeps the order in which the names
 * appear. The three public entry points all lead to loadClassArray, which gathers into one list
 * through the recursive collect.
 */
package ly.img.android.pesdk.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import ly.img.android.AppContext;

/**
 * Reads lists of classes from array resources.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Loads the classes named in an array resource. An item that refers to another array adds the
     * classes of that array in its place. Classes that are not part of this build are left out.
     *
     * @param arrayResId the array of class names
     * @param type       the type every class must extend
     * @return the classes in the order of the array
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<? extends T>[] loadClassArray(int arrayResId, Class<T> type) {
        ArrayList<Class<? extends T>> classes = new ArrayList<Class<? extends T>>();
        collect(AppContext.getResources(), arrayResId, type, classes);
        // An empty array resource gives an empty array, not null.
        return classes.toArray(new Class[0]);
    }

    /**
     * Same as {@link #loadClassArray(int, Class)}.
     */
    public static <T> Class<? extends T>[] getClassArray(int arrayResId, Class<T> type) {
        return loadClassArray(arrayResId, type);
    }

    /**
     * Same as {@link #loadClassArray(int, Class)}, for a Kotlin class.
     */
    public static <T> Class<? extends T>[] recursiveCollect(int arrayResId, KClass<T> type) {
        return loadClassArray(arrayResId, JvmClassMappingKt.getJavaClass(type));
    }

    private static <T> void collect(Resources resources, int arrayResId, Class<T> type, List<Class<? extends T>> classes) {
        TypedArray items = resources.obtainTypedArray(arrayResId);
        try {
            for (int i = 0; i < items.length(); i++) {
                // 0 is the default for an item that is not a reference, such as a plain string.
                int reference = items.getResourceId(i, 0);
                // Only references to array resources recurse; any other item is read as a class
                // name through getString.
                if (reference != 0 && "array".equals(resources.getResourceTypeName(reference))) {
                    collect(resources, reference, type, classes);
                } else {
                    try {
                        // asSubclass throws ClassCastException for a class that exists but does
                        // not extend type; only missing classes are skipped.
                        classes.add(Class.forName(items.getString(i)).asSubclass(type));
                    } catch (ClassNotFoundException ignored) {
                        // An operator of a module that is not in this build.
                    }
                }
            }
        } finally {
            // Recycled in finally, so the TypedArray goes back even when a class check throws.
            items.recycle();
        }
    }
}
