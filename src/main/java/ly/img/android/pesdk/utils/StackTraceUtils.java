/*
 * Builds the current stack as text from a new Throwable that is never thrown, so the top frame is
 * stackTrace itself.
 */
package ly.img.android.pesdk.utils;

import android.util.Log;

/**
 * Stack traces for log messages.
 */
public final class StackTraceUtils {

    private StackTraceUtils() {
    }

    /**
     * @return the stack of the calling thread, one frame a line
     */
    public static String stackTrace() {
        return Log.getStackTraceString(new Throwable());
    }
}
