package ly.img.android.pesdk.backend.overlay.registry;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.layer.OverlayLayer;
import ly.img.android.pesdk.backend.layer.OverlayLayerManager;

public final class OverlayEventMap {
    public final static HashMap<Class<?>, Class<?>> accessorMap;
    /*
    Registers the accessor of the overlay layer in the shared event accessor map.
     */
    static {
        // The same map instance is shared, so the entry below is visible to every user of the
        // shared accessor map.
        accessorMap = $EventAccessorMap.accessorClasses;

        accessorMap.size();

        // Registered on first use of this class, so it is only present once OverlayEventMap has
        // been loaded.
        accessorMap.put(OverlayLayer.class, OverlayLayerManager.class);
    }
}
