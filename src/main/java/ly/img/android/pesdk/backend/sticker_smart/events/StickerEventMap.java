/*
 * Forces the static initialisation of the sticker registry and text accessor maps, then adds an
 * entry mapping SmartStickerConfig to WeatherProviderUpdateState into the shared accessor map.
 */
package ly.img.android.pesdk.backend.sticker_smart.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig;
import ly.img.android.pesdk.backend.model.state.WeatherProviderUpdateState;
import ly.img.android.pesdk.backend.sticker.registry.StickerBackendRegistry;
import ly.img.android.pesdk.backend.text.events.TextEventAccessors;

public final class StickerEventMap {
  /**
   * This is the same map object as $EventAccessorMap.accessorClasses, so the put below changes
   * that shared map too.
   */
  public static final HashMap<Class<?>, Class<?>> accessorClasses = $EventAccessorMap.accessorClasses;

  static {
    // Init sub library accessor maps
    StickerBackendRegistry.accessorMap.size();
    TextEventAccessors.accessorMap.size();
    $EventAccessorMap.accessorClasses.size();
    // sizes are just for static initialisation

    accessorClasses.put(SmartStickerConfig.class, WeatherProviderUpdateState.class);
  }
}
