/*
 * Registers state-manager classes for the two frame tool panels in the shared accessor map when
 * the class is initialised. The static block first reads the size of three other maps, so their
 * classes initialise before the puts run.
 */
package ly.img.android.pesdk.ui.frameevents;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.frame.mapping.LayerStateMap;
import ly.img.android.pesdk.ui.accessor.EventAccessors;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanelStateManager;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanelStateManager;

public final class FrameEventMap {
    /**
     * The same HashMap object as $EventAccessorMap.accessorClasses, so puts made here are visible
     * through that field.
     */
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

    static {
        // Forces the static initialization of the related maps.
        EventAccessors.accessorMap.size();
        $EventAccessorMap.accessorClasses.size();
        LayerStateMap.modelClassMap.size();

        // Keys are panel classes and values their state-manager classes; putting an existing key
        // replaces its earlier entry.
        accessorMap.put(FrameOptionToolPanel.class, FrameOptionToolPanelStateManager.class);
        accessorMap.put(FrameToolPanel.class, FrameToolPanelStateManager.class);
    }
}
