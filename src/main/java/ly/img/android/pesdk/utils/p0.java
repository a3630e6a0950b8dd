/*
 * Writes one info line under the tag "Campaign" that joins key, value and click time, and adds "
 * (expired)" when the flag is set. It keeps no state, returns nothing and logs an empty value as
 * it is.
 */
package ly.img.android.pesdk.utils;

import android.util.Log;

/**
 * Logs a campaign value that reached the app, such as the install referrer, with the time it was
 * clicked.
 */
public final class p0 {

    private p0() {
    }

    /**
     * @param key             what the value is, e.g. "referrer"
     * @param value           the value as received, possibly empty
     * @param expired         true if the click is too old for the value to be acted on
     * @param clickTimeMillis the time of the click in milliseconds
     */
    public static void a(String key, String value, boolean expired, long clickTimeMillis) {
        Log.i("Campaign", key + "=" + value + " clicked at " + clickTimeMillis + (expired ? " (expired)" : ""));
    }
}
