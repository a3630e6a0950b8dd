package ly.img.android.pesdk.ui.activity;

import android.app.Activity;

import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;

/**
 * The EditorActivityBuilder is an builder to build editor activities
 */
public class EditorActivityBuilder extends PermissionHost {

    /**
     * Creates an new EditorActivityBuilder.
     *
     * @param context       activity context to start the new activity
     * @param targetActivity the target which should be started
     */
    public EditorActivityBuilder(Activity context, Class<? extends Activity> targetActivity) {
        // The target activity class is stored by PermissionHost as the destination of the start
        // intent.
        super(context, targetActivity);
    }

    /**
     * Accepts any SettingsStore. Subclasses narrow this to a product-specific state type.
     */
    public EditorActivityBuilder withSettings(SettingsStore settingsList) {
        super.withSettingsList(settingsList);
        return this;
    }
}
