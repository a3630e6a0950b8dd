/*
 * A static initializer adds one entry, from ImageStickerLayer to WorldTransformLayerManager, when
 * this class is first initialized. Nothing is registered before then.
 */
package ly.img.android.pesdk.backend.sticker.registry;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.layer.ImageStickerLayer;
import ly.img.android.pesdk.backend.layer.WorldTransformLayerManager;

/**
 * Registers the accessor of the image sticker layer in the shared event accessor map.
 */
public final class StickerBackendRegistry {
  /**
   * This is the same map object as accessorClasses, so the put below is seen there.
   */
  public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

  static {
    accessorMap.size();
    accessorMap.put(ImageStickerLayer.class, WorldTransformLayerManager.class);
  }
}
