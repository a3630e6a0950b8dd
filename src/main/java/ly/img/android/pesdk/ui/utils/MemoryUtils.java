/*
 * Static heap arithmetic over Runtime; the private constructor keeps the class from being
 * instantiated.
 */
package ly.img.android.pesdk.ui.utils;

/**
 * Memory helpers
 */
public final class MemoryUtils {
    private MemoryUtils() {
    }

    /**
     * Returns how many bytes the app can still allocate on its heap: the maximum heap size minus
     * the memory in use.
     */
    public static long getFreeMemory() {
        Runtime runtime = Runtime.getRuntime();
        // totalMemory minus freeMemory is the heap in use. For example, max 256 MB, total 100 MB
        // and free 40 MB give 256 - 60 = 196 MB.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
