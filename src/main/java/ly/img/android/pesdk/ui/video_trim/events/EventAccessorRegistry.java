/*
 * Adds two view-to-handler class mappings to the shared map held by $EventAccessorMap. It first
 * touches the registries of other modules so that their static blocks, and any entries they add,
 * run before these.
 */
package ly.img.android.pesdk.ui.video_trim.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.panels.VideoTrimEventHandler;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.ui.widgets.TrimSliderStateHandler;

public final class EventAccessorRegistry {

  /**
   * Refers to the same map object, not a copy, so the puts below land in the shared map.
   */
  public final static HashMap<Class<?>, Class<?>> accessors = $EventAccessorMap.accessorClasses;

  static {
    // Make sure the registries of the modules this one builds on are loaded first.
    ly.img.android.pesdk.backend.video_core.events.EventAccessorRegistry.accessorMap.size();
    ly.img.android.pesdk.backend.text.events.TextEventAccessors.accessorMap.size();
    ly.img.android.pesdk.ui.accessor.EventAccessors.accessorMap.size();
    $EventAccessorMap.accessorClasses.size();

    accessors.put(VideoTrimToolPanel.class, VideoTrimEventHandler.class);
    accessors.put(TrimSlider.class, TrimSliderStateHandler.class);
  }

}
