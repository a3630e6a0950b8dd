/*
 * Extends a shared class-to-class map with a fixed set of pairs when this class is first
 * initialized. The map is the same object that $EventAccessorMap exposes, so the pairs added here
 * are seen through that reference too. HashMap.put replaces any pair already stored for the same
 * key.
 */
package ly.img.android.pesdk.ui.accessor;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;

public final class EventAccessors {
    /**
     * Holds a reference, not a copy, so puts through either name change the one HashMap.
     */
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

    static {
        accessorMap.size();

        // Keys match by Class equality, which is identity, so a lookup with a subclass of UiState
        // finds nothing here unless the caller walks up the superclass chain itself.
        accessorMap.put(ly.img.android.pesdk.ui.model.state.UiState.class, ly.img.android.pesdk.ui.model.state.ToolStackChangedListener.class);
        accessorMap.put(ly.img.android.pesdk.ui.widgets.buttons.CancelButton.class, ly.img.android.pesdk.ui.widgets.buttons.CancelButtonEventAccessor.class);
        accessorMap.put(ly.img.android.pesdk.ui.panels.ColorOptionToolPanel.class, ly.img.android.pesdk.ui.panels.ColorOptionToolPanelStateManager.class);
        accessorMap.put(ly.img.android.pesdk.ui.widgets.buttons.MainMenuButton.class, ly.img.android.pesdk.ui.widgets.buttons.ColorButtonEventAccessor.class);
        accessorMap.put(ly.img.android.pesdk.ui.widgets.EditorRootView.class, ly.img.android.pesdk.ui.widgets.EditorRootViewEventAccessor.class);
        accessorMap.put(ly.img.android.pesdk.ui.widgets.ProgressView.class, ly.img.android.pesdk.ui.widgets.ProgressStateHandler.class);
        accessorMap.put(ly.img.android.pesdk.ui.model.state.UiStateMenu.class, ly.img.android.pesdk.ui.model.state.LayerSelectionListener.class);
        accessorMap.put(ly.img.android.pesdk.ui.widgets.buttons.ToolMenuButton.class, ly.img.android.pesdk.ui.widgets.buttons.UiStateMenuToolListener.class);
        accessorMap.put(ly.img.android.pesdk.ui.widgets.ImgLyTitleBar.class, ly.img.android.pesdk.ui.widgets.LabelEventAccessor.class);
        accessorMap.put(ly.img.android.pesdk.ui.widgets.buttons.AcceptButton.class, ly.img.android.pesdk.ui.widgets.buttons.AcceptButtonEventAccessor.class);
        accessorMap.put(ly.img.android.pesdk.ui.viewholder.ColorViewHolder.class, ly.img.android.pesdk.ui.viewholder.ColorPipetteEventHolder.class);
        accessorMap.put(ly.img.android.pesdk.ui.widgets.ToolContainer.class, ly.img.android.pesdk.ui.widgets.ToolContainerStateHandler.class);
    }
}
