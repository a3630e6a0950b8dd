/*
 * Registers the video library tool panel and its title label with UiState from a static block, so
 * the work happens once per class load and only on SDK levels from JELLY_BEAN up.
 */
package ly.img.android.pesdk.ui.video_library;

import android.os.Build;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.VideoLibraryToolPanel;

public final class VideoLibraryInit {

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            UiState.registerPanel(new ToolPanelItem("imgly_tool_video_library", VideoLibraryToolPanel.class));
            UiState.registerTitle(new LabelOption("imgly_tool_video_library", ResourceIds.vesdk_video_library_title_name));
        }
    }

    /**
     * The source argument is not used; creating an instance only triggers the static block the
     * first time, and later instances register nothing more.
     */
    public VideoLibraryInit(StateSource source) {
    }

}
