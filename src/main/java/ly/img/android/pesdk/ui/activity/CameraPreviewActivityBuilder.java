package ly.img.android.pesdk.ui.activity;

import android.app.Activity;

import ly.img.android.states.PesdkState;

/**
 * Builder class to build an intent and start or create an CameraPreviewActivity
 */
public class CameraPreviewActivityBuilder extends PermissionHost {
    /**
     * The raw Class type is kept as declared. The other builders use a bounded type for their
     * ACTIVITY_CLASS.
     */
    public final static Class ACTIVITY_CLASS = CameraPreviewActivity.class;

    /**
     * Creates an new CameraPreviewActivityBuilder.
     * This builder build an start intent to the ACTIVITY_CLASS activity.
     *
     * @param calledFrom activity context to start the new activity
     */
    public CameraPreviewActivityBuilder(Activity calledFrom) {
        super(calledFrom, ACTIVITY_CLASS);
    }

    /**
     * Narrows the return type so calls can be chained on this builder.
     */
    public CameraPreviewActivityBuilder withSettingsList(PesdkState settingsList) {
        super.withSettingsList(settingsList);
        return this;
    }
}
