/*
 * Wraps an Intent that names the activity to start and also carries its extras. Builder calls
 * write extras into that intent, and getters read them back, both before the start and inside the
 * started activity. startForResult asks for the permissions through Permissions, with the calling
 * activity wrapped in a PermissionHostRequest. Only when they are granted does it start the held
 * intent for a result. The intent is read at grant time, so extras added before then still go
 * along.
 */
package ly.img.android.pesdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.pesdk.ui.collections.Permissions;

/**
 * Holds the start intent of an activity together with its extras (settings list, source and
 * output path), and starts it once the required permissions are granted.
 */
public class PermissionHost {
    /**
     * The key strings must match on the side that writes the intent and the side that reads it.
     */
    private static final String SETTINGS_LIST = "SETTINGS_LIST";
    private static final String SOURCE_PATH = "SOURCE_PATH";
    private static final String OUTPUT_PATH = "OUTPUT_PATH";

    /**
     * Never copied: every builder call changes this intent itself, including one passed to
     * fromIntent.
     */
    private final Intent intent;

    public PermissionHost(Intent intent) {
        this.intent = intent;
    }

    /**
     * Builds an explicit intent for activityClass in the given activity's context.
     */
    public PermissionHost(Activity context, Class<? extends Activity> activityClass) {
        this(new Intent(context, activityClass));
    }

    /**
     * Reads the values a builder put into the start intent of the current activity.
     */
    public static PermissionHost fromIntent(Intent intent) {
        // Wraps the given intent itself, so the getters see its current extras.
        return new PermissionHost(intent);
    }

    public PermissionHost withSettingsList(SettingsStore settingsList) {
        // getSettingsList reads this back as a Parcelable extra; returning this lets calls chain.
        intent.putExtra(SETTINGS_LIST, settingsList);
        return this;
    }

    public SettingsStore getSettingsList() {
        // Null when no settings list was put.
        return intent.getParcelableExtra(SETTINGS_LIST);
    }

    /**
     * The broadcast action to deliver the result with, or null to deliver it as activity result.
     */
    public String getSourcePath() {
        // Reads the string extra under SOURCE_PATH, or null when there is none.
        return intent.getStringExtra(SOURCE_PATH);
    }

    /**
     * The permission a receiver of the result broadcast must hold.
     */
    public String getOutputPath() {
        // Reads the string extra under OUTPUT_PATH, or null when there is none.
        return intent.getStringExtra(OUTPUT_PATH);
    }

    /**
     * Requests the permissions and starts the activity for a result once they are granted. If the
     * calling activity is a {@link Permissions.PermissionCallback}, it is told the outcome too.
     */
    public void startForResult(Activity context, int requestCode, String[] permissions) {
        // Wrapping the activity lets Permissions ask through ActivityCompat and reach the activity
        // in the callbacks.
        startInternalForResult(new PermissionHostRequest(context), requestCode, permissions);
    }

    /**
     * Protected, so a subclass can pass its own request object.
     */
    protected void startInternalForResult(final PermissionHostRequest host, final int requestCode, String[] permissions) {
        Permissions.requestPermissions(host, permissions, new Permissions.PermissionCallback() {
            @Override
            public void onGranted() {
                // The start is issued before the activity's own onGranted runs.
                host.activity.startActivityForResult(intent, requestCode);
                if (host.activity instanceof Permissions.PermissionCallback) {
                    ((Permissions.PermissionCallback) host.activity).onGranted();
                }
            }

            @Override
            public void onDenied() {
                // On denial nothing is started; only a calling activity that is itself a callback
                // hears of it.
                if (host.activity instanceof Permissions.PermissionCallback) {
                    ((Permissions.PermissionCallback) host.activity).onDenied();
                }
            }
        });
    }

    /**
     * The activity that asks for the permissions and starts the target activity.
     */
    public static class PermissionHostRequest {
        /**
         * Both the permission request and the later startActivityForResult go through this
         * activity.
         */
        private final Activity activity;

        public PermissionHostRequest(Activity activity) {
            this.activity = activity;
        }

        public Context getContext() {
            return activity;
        }

        public void requestPermissions(String[] permissions, int requestCode) {
            // Android delivers the answer to this activity's onRequestPermissionsResult with the
            // same request code.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
