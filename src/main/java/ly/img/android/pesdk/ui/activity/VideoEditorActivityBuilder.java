package ly.img.android.pesdk.ui.activity;

import android.app.Activity;

import ly.img.android.states.VesdkState;

/**
 * The VideoEditorActivityBuilder is a builder to build an VideoEditor intent
 */
public class VideoEditorActivityBuilder extends PermissionHost {
    /**
     * This builder extends PermissionHost directly, not EditorActivityBuilder. It therefore has no
     * withSettings or startForResult of its own.
     */
    public final static Class<? extends Activity> ACTIVITY_CLASS = VideoEditorActivity.class;

    /**
     * Creates an new VideoEditorBuilder.
     * This builder build an start intent to the ACTIVITY_CLASS activity.
     *
     * @param calledFrom activity context to start the new activity
     */
    public VideoEditorActivityBuilder(Activity calledFrom) {
        super(calledFrom, ACTIVITY_CLASS);
    }

    /**
     * Takes only a VesdkState, so a photo state cannot be passed to the video editor by mistake.
     */
    public VideoEditorActivityBuilder withSettingsList(VesdkState settingsList) {
        super.withSettingsList(settingsList);
        return this;
    }
}
