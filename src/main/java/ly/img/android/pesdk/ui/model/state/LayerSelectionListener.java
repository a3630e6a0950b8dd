/*
 * Switches the editor menu to the tool of the selected layer when the selected-layer event
 * arrives, on the main thread. The three name arrays tell the WeakEventListener base which events
 * to deliver on which thread, and only the main-thread list is filled. A menu added while the
 * inherited initStates already holds the selected-layer event is switched at once as well.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.events.$EventCall_LayerListSettings_SELECTED_LAYER;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This is a part of the primary PESDK state. It listens on the selected layer changes and
 * switches the menu to the tool of the selected layer.
 */
@Deprecated
public class LayerSelectionListener extends WeakEventListener implements $EventCall_LayerListSettings_SELECTED_LAYER.MainThread<UiStateMenu> {

    private static final String[] mainThreadEventNames = new String[]{
            "LayerListSettings.SELECTED_LAYER"
    };
    private static final String[] synchronyEventNames = new String[]{};
    private static final String[] workerThreadEventNames = new String[]{};

    @Override
    public void onSelectedLayerMain(UiStateMenu menu, boolean hasChanged) {
        // The handler acts only when the flag is false; a true flag leaves the menu untouched.
        if (hasChanged) {
            return;
        }

        // The layer list is read from shared state at call time; with no selected layer,
        // switchToSelectedLayer sends the menu back to ground.
        LayerListSettings layerListSettings = getStateModel(LayerListSettings.class);
        menu.switchToSelectedLayer(layerListSettings);
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }

    @Override
    public synchronized void add(Object item) {
        // Items must be UiStateMenu instances; any other type fails this cast with
        // ClassCastException before the base add runs.
        final UiStateMenu menu = (UiStateMenu) item;
        super.add(menu);

        if (initStates.contains("LayerListSettings.SELECTED_LAYER")) {
            // The catch-up switch is posted to the main thread, the same thread the regular
            // handler uses, so add returns without waiting for it.
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    menu.switchToSelectedLayer(LayerSelectionListener.this.getStateModel(LayerListSettings.class));
                }
            });
        }
    }
}
