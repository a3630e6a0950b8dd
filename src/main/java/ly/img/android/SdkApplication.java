/*
 * Application subclass that stores itself as a static instance and hands itself to AppContext.init
 * in onCreate. getInstance returns null until the system has created the app.
 */
package ly.img.android;

import android.app.Application;

/**
 * Starts the library: hands the application context to it when the app is created.
 */
public class SdkApplication extends Application {
    private static SdkApplication instance;

    public static SdkApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
    }
}
