package ly.img.android.pesdk.ui;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;

/**
 * Applies the default UI theme to the theme settings of a state source.
 */
public class DefaultThemeApplier {
    public DefaultThemeApplier(StateSource stateSource) {
        // Overwrites any theme already set on the UiConfigTheme settings of this source.
        stateSource.getSettings(UiConfigTheme.class).setTheme(PesdkStyles.PESDKMobileUIDefaultTheme);
    }
}
