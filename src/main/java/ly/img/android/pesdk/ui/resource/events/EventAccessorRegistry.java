/*
 * Registers this module's event accessors by adding them to a HashMap that is shared with other
 * registries, once the class is initialised.
 */
package ly.img.android.pesdk.ui.resource.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.accessor.EventAccessors;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.activity.EditorEventListener;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanelEventHandler;

public final class EventAccessorRegistry {

  /**
   * This field points to the same map object as $EventAccessorMap.accessorClasses, so the puts
   * below change that shared map too.
   */
  public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

  static {
    // Touching the other registries forces their static initializers to run first.
    ly.img.android.pesdk.backend.video_core.events.EventAccessorRegistry.accessorMap.size();
    EventAccessors.accessorMap.size();
    $EventAccessorMap.accessorClasses.size();
    // These puts run after the other registries have been loaded, so for any key already present,
    // HashMap.put replaces the earlier entry.
    accessorMap.put(EditorActivity.class, EditorEventListener.class);
    accessorMap.put(MenuToolPanel.class, MenuToolPanelEventHandler.class);
  }
}
