package ly.img.android.pesdk.ui.activity;

import android.app.Activity;

import ly.img.android.states.PesdkState;

/**
 * The PhotoEditorBuilder is an builder to build an PhotoEditor intent
 */
public class PhotoEditorActivityBuilder extends EditorActivityBuilder {
    /**
     * The class that the start intent built by this builder points to.
     */
    public final static Class<? extends Activity> ACTIVITY_CLASS = PhotoEditorActivity.class;

    /**
     * Creates an new PhotoEditorBuilder.
     * This builder build an start intent to the ACTIVITY_CLASS activity.
     *
     * @param calledFrom activity context to start the new activity
     */
    public PhotoEditorActivityBuilder(Activity calledFrom) {
        super(calledFrom, ACTIVITY_CLASS);
    }

    public PhotoEditorActivityBuilder withSettingsList(PesdkState settingsList) {
        super.withSettings(settingsList);
        return this;
    }

    public void startForResult(Activity context, int requestCode) {
        // The empty array means no runtime permissions are requested before the editor starts.
        startInternalForResult(new PermissionHostRequest(context), requestCode, new String[]{});
    }
}
