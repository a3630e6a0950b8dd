/*
 * Maps the brush tool panel class to its state manager class in the shared accessor-class map when
 * this class first initializes.
 */
package ly.img.android.pesdk.ui.brush;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.brush.events.BrushEventAccessors;
import ly.img.android.pesdk.ui.accessor.EventAccessors;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.BrushToolPanelStateManager;

/**
 * Registers the event accessor class of the brush tool panel in the shared accessor map.
 */
@SuppressWarnings("unused")
public final class BrushPanelRegistry {
  public static final HashMap<Class<?>, Class<?>> panelClasses = $EventAccessorMap.accessorClasses;

  static {
    // Touching these static maps first forces their owning classes to initialize before the put
    // below runs.
    BrushEventAccessors.accessors.size();
    $EventAccessorMap.accessorClasses.size();
    EventAccessors.accessorMap.size();

    panelClasses.put(BrushToolPanel.class, BrushToolPanelStateManager.class);
  }
}
