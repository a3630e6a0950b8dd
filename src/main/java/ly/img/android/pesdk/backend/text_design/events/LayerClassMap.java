/*
 * Registers TextDesignLayer as mapping to FlipLayerManager in the shared accessor class map, once,
 * when this class is first loaded.
 */
package ly.img.android.pesdk.backend.text_design.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.layer.FlipLayerManager;
import ly.img.android.pesdk.backend.layer.TextDesignLayer;
import ly.img.android.pesdk.backend.text.events.TextEventAccessors;

public final class LayerClassMap {

    /**
     * Refers to the same HashMap instance as the shared accessor map, so a put here changes that
     * map.
     */
    public static final HashMap<Class<?>, Class<?>> CLASS_MAP = $EventAccessorMap.accessorClasses;

    static {
        CLASS_MAP.size();
        // Loads the text accessor map before the layer mapping is registered.
        TextEventAccessors.accessorMap.size();

        CLASS_MAP.put(TextDesignLayer.class, FlipLayerManager.class);
    }

}
