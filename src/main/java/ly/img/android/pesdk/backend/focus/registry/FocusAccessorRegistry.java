/*
 * Adds two entries to a map object that another class exposes as accessorClasses, pairing a focus
 * operation class and a focus layer class with their manager classes; the static block runs once,
 * when this class is first initialized.
 */
package ly.img.android.pesdk.backend.focus.registry;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.layer.FocusLayer;
import ly.img.android.pesdk.backend.layer.FocusLayerManager;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusStateManager;

public final class FocusAccessorRegistry {
  public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

  static {
    accessorMap.size();
    // A put for a key that is already present replaces its earlier value.
    accessorMap.put(RoxFocusOperation.class, RoxFocusStateManager.class);
    accessorMap.put(FocusLayer.class, FocusLayerManager.class);
  }
}
