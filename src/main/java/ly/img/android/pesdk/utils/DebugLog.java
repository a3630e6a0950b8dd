/*
 * Writes editor messages to the Android log at debug level under the given tag.
 */
package ly.img.android.pesdk.utils;

import android.util.Log;

/**
 * Debug messages of the editor.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
