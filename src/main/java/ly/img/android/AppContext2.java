/*
 * Static facade over Environment2 that fixes the product argument to Product.PESDK for the module,
 * license and activation calls, so callers get PESDK answers without naming a product; the other
 * calls forward unchanged.
 */
package ly.img.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppContext2 {

    @NonNull
    public static Context getContext() {
        return Environment2.getContext();
    }

    /**
     * Returns the very reference it was given once Environment2 has handled it, so a null bitmap
     * yields null.
     */
    public static Bitmap prepareBitmap(@Nullable Bitmap bitmap, @Nullable RectF bounds, float horizontalDPI, float verticalDPI) {
        Environment2.prepareBitmap(bitmap, bounds, horizontalDPI, verticalDPI);
        return bitmap;
    }

    public static Object lookup(String ns) {
        return Environment2.lookup(ns);
    }

    public static boolean isPesdkModuleAllowed(Feature feature) {
        return Environment2.isModuleAllowed(Product.PESDK, feature);
    }

    public static Resources getResources() {
        return Environment2.getResources();
    }

    public static void registerKey(String key) {
        Environment2.registerKey(key);
    }

    public static boolean isPesdkLicensed() {
        return Environment2.isLicensed(Product.PESDK);
    }

    public static void activatePesdk() {
        Environment2.activate(Product.PESDK);
    }
}
