/*
 * Static facade with no state of its own: each method forwards to the method of the same name on
 * Environment2, passing through any result unchanged.
 */
package ly.img.android;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

public class AppContext {
    public static void reset() {
        Environment2.reset();
    }

    public static void init(Context context) {
        Environment2.init(context);
    }

    @NonNull
    public static Context getContext() {
        return Environment2.getContext();
    }

    public static Resources getResources() {
        return Environment2.getResources();
    }


}
