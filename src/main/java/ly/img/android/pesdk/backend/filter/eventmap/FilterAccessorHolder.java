/*
 * Adds two operation-to-accessor entries to the map declared in $EventAccessorMap when this class
 * is first initialized, so the dispatcher's hierarchy lookup can find them.
 */
package ly.img.android.pesdk.backend.filter.eventmap;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.operator.preview.FilterSettingsSynchrony;
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterStateManager;

public final class FilterAccessorHolder {
  /**
   * Refers to the same map object, not a copy, so the puts below can be seen through
   * $EventAccessorMap too.
   */
  public static final HashMap<Class<?>, Class<?>> accessorClasses = $EventAccessorMap.accessorClasses;
  static {
    // Registers the event accessor classes of this package's operations.
    accessorClasses.size();
    accessorClasses.put(GlFilterOperation.class, FilterSettingsSynchrony.class);

    accessorClasses.put(RoxFilterOperation.class, RoxFilterStateManager.class);
  }
}
