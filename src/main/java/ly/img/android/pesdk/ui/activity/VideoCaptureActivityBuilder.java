package ly.img.android.pesdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import ly.img.android.AppContext;
import ly.img.android.pesdk.ui.collections.Permissions;

/**
 * Builder class to build an intent that starts a video capture
 */
public class VideoCaptureActivityBuilder extends PermissionHost {
    /**
     * Creates an new VideoCaptureActivityBuilder.
     */
    public VideoCaptureActivityBuilder() {
        super(createVideoCaptureIntent());
    }

    /**
     * create a new video capture intent. Checks also if the device has a camera.
     *
     * @return intent to capture a video
     * @throws IllegalArgumentException if the device has no camera
     */
    private static Intent createVideoCaptureIntent() {
        // This is a system capture intent, not an SDK activity, so no settings list is attached.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        PackageManager packageManager = AppContext.getContext().getPackageManager();

        // The check runs in the constructor, so building this object on a device without a camera
        // throws before any intent is started.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            throw new IllegalArgumentException();
        }

        return intent;
    }

    /**
     * starts the intent for an video capture result
     *
     * @param context     The context wherefrom starting the new activity
     * @param requestCode Request code to identify the result
     */
    public void startForResult(Activity context, int requestCode) {
        // Unlike the photo editor builder, this passes the required permissions, so they are
        // requested before the capture starts.
        startInternalForResult(
                new PermissionHostRequest(context),
                requestCode,
                Permissions.requiredPermissions);
    }
}
