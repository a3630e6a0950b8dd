/*
 * Gives the current stack trace as a string by delegating to StackTraceUtils.
 */
package ly.img.android.pesdk.utils;

/**
 * Helpers for error messages.
 */
public final class DebugUtils {

    private DebugUtils() {
    }

    /**
     * Same as {@link StackTraceUtils#stackTrace()}.
     */
    public static String getStackTraceString() {
        return StackTraceUtils.stackTrace();
    }
}
