package ly.img.android.pesdk.ui.video_composition.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.text.events.TextEventAccessors;
import ly.img.android.pesdk.ui.accessor.EventAccessors;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolEventHandler;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimEventHandler;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;

/**
 * Routes each video composition panel class to the event handler class that serves it.
 */
public final class PanelAccessorMap {

  /**
   * Points at the same map object as $EventAccessorMap.accessorClasses, so entries put here are seen
   * through both names.
   */
  public static final HashMap<Class<?>, Class<?>> panelMap;

  static {
    // Aliases the shared map rather than copying it, so the puts below land in
    // $EventAccessorMap.accessorClasses.
    panelMap = $EventAccessorMap.accessorClasses;

    // Touch the other accessor maps so their classes are initialized first.
    ly.img.android.pesdk.ui.video_trim.events.EventAccessorRegistry.accessors.size();
    // Each size() call is there only to force its class's static initializer to run before this
    // class adds its entries.
    EventAccessors.accessorMap.size();
    $EventAccessorMap.accessorClasses.size();
    ly.img.android.pesdk.backend.video_core.events.EventAccessorRegistry.accessorMap.size();
    TextEventAccessors.accessorMap.size();

    // HashMap.put replaces any earlier handler for the same panel class, so whichever class runs
    // its initializer last wins.
    panelMap.put(VideoCompositionToolPanel.class, VideoCompositionToolEventHandler.class);
    panelMap.put(VideoCompositionTrimToolPanel.class, VideoCompositionTrimEventHandler.class);
  }
}
