package ly.img.android.pesdk.backend.camera.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.filter.eventmap.FilterAccessorHolder;

@SuppressWarnings("unused")
public final class AccessorRegistry {
  /**
   * Shares the same map instance as $EventAccessorMap.accessorClasses, so entries added through
   * either name are seen by both.
   */
  public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

  static {
    // Touch both maps so that their holder classes are initialized
    FilterAccessorHolder.accessorClasses.size();
    // Touching both maps forces their holder classes to run their static setup before the registry
    // is used.
    $EventAccessorMap.accessorClasses.size();
  }
}
