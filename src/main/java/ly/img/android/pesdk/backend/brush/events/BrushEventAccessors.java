package ly.img.android.pesdk.backend.brush.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.layer.BrushLayer;
import ly.img.android.pesdk.backend.layer.EditorShowLayerManager;

/**
 * Registers the event accessor of the brush layer in the shared accessor map.
 */

public final class BrushEventAccessors {
    /**
     * Aliases the shared accessor map, so the entry added below is visible to every other holder
     * of that map.
     */
    public static final HashMap<Class<?>, Class<?>> accessors;

    static {
        accessors = $EventAccessorMap.accessorClasses;
        accessors.size();
        accessors.put(BrushLayer.class, EditorShowLayerManager.class);
    }

}
