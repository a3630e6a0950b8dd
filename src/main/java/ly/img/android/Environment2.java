/*
 * Keeps the application context in a static field and routes context lookups, licence setup and
 * licence queries through it. init must run first: the context getters, lookup, prepareBitmap and
 * activate all read that field and fail on null before init or after reset. The licence setters
 * only store strings on LicenseChecker, and the queries ask its singleton. activate verifies the
 * licences with the stored context before counting an edit. prepareBitmap stands apart: it sets a
 * bitmap's density and stamps the ghost layer's asset over part of it.
 */
package ly.img.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Holds the application context and answers the licence questions of AppContext, AppContext2 and
 * VesdkHelper from the licenses LicenseChecker has loaded.
 */
public class Environment2 {
    /**
     * The asset that the ghost layer shows.
     */
    private static final String GHOST_LAYER_MARK = "ghost_layer_mark.png";
    /**
     * Holds the application context, so the static field does not keep an Activity alive; it is
     * null until init and again after reset.
     */
    private static Context context;

    public static void reset() {
        context = null;
    }

    /**
     * Keeps the application context, then runs PESDKInit.init, which is private and reached by
     * reflection.
     */
    public static void init(Context context) {
        // getApplicationContext is taken so that any context passed in leads to the same
        // long-lived one.
        Environment2.context = context.getApplicationContext();
        try {
            Method init = PESDKInit.class.getDeclaredMethod("init");
            init.setAccessible(true);
            // The null receiver requires init to be static. A missing method, a denied access or
            // an exception thrown inside init all end up as an IllegalStateException that keeps
            // the cause.
            init.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("PESDKInit.init failed", e);
        }
    }

    /**
     * NonNull holds only after init; before init or after reset this returns null.
     */
    @NonNull
    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static SharedPreferences getPreferences(String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * Also the app identifier that licenses are checked against.
     */
    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getVersion() {
        return PESDKInit.VERSION_NAME;
    }

    /**
     * Gives the bitmap the density of the given DPI (the display's when none is given) and, if it
     * is mutable, fills the bounds, or the whole bitmap when bounds is null, with the ghost
     * layer's mark scaled to them: transparent but for the mark's shape.
     */
    public static void prepareBitmap(@Nullable Bitmap bitmap, @Nullable RectF bounds, float horizontalDPI, float verticalDPI) {
        if (bitmap == null) {
            return;
        }
        // The larger of the two DPIs wins, so a 72 by 300 image gets density 300. When both values
        // are zero or negative, the display density is used instead.
        float dpi = Math.max(horizontalDPI, verticalDPI);
        bitmap.setDensity(dpi > 0 ? Math.round(dpi) : getResources().getDisplayMetrics().densityDpi);
        Rect area = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Nothing is drawn on an immutable bitmap or when the bounds lie wholly outside it.
        // Rect.intersect both tests and clips area, so bounds of (-10,-10,50,50) on a 100 by 100
        // bitmap become (0,0,50,50). The && binds before ||, so a null bounds keeps the full area.
        if (!bitmap.isMutable() || bounds != null && !area.intersect(Math.round(bounds.left),
                Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom))) {
            return;
        }
        Bitmap mark;
        // The asset is opened and decoded anew on every call, and a read failure becomes an
        // IllegalStateException.
        try (InputStream in = context.getAssets().open(GHOST_LAYER_MARK)) {
            mark = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException(GHOST_LAYER_MARK + " could not be read", e);
        }
        int width = area.width();
        int height = area.height();
        // The scaled mark replaces the area's pixels outright, alpha included, so whatever was
        // there before is lost. A 50 by 50 area needs a buffer of 2500 ints.
        int[] pixels = new int[width * height];
        Bitmap.createScaledBitmap(mark, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.setPixels(pixels, 0, width, area.left, area.top, width, height);
    }

    /**
     * The system service of that name.
     */
    public static Object lookup(String ns) {
        return context.getSystemService(ns);
    }

    /**
     * The VESDK license, as the license json or its Base64 form.
     */
    public static void setLicenseKey(String licenseKey) {
        // The string is only stored on LicenseChecker; nothing here loads or checks it.
        LicenseChecker.vesdkLicensePath = licenseKey;
    }

    /**
     * The PESDK license, as the license json or its Base64 form.
     */
    public static void registerKey(String key) {
        LicenseChecker.pesdkLicensePath = key;
    }

    /**
     * Unlike activate, this loads nothing and only asks the singleton.
     */
    public static boolean isLicensed(Product product) {
        return LicenseChecker.getInstance().isProductActive(product);
    }

    public static boolean isModuleAllowed(Product product, Feature feature) {
        return LicenseChecker.getInstance().isModuleAllowed(product, feature);
    }

    /**
     * Loads and verifies the licenses, then counts the edit for the product.
     */
    public static void activate(Product product) {
        LicenseChecker checker = LicenseChecker.getInstance();
        // Verification comes first on every call, so trackEdit is not reached if verifyLicenses
        // throws.
        checker.verifyLicenses(context);
        checker.trackEdit(product);
    }
}
