package ly.img.android.pesdk.ui.transform.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.accessor.EventAccessors;
import ly.img.android.pesdk.ui.panels.TransformToolEventHandler;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;

/**
 * Map of all event accessors in this package.
 */
public final class TransformEventAccessorMap {

    /**
     * This aliases the shared accessor map instead of copying it, so every put below is visible to
     * all modules. The size() calls exist only to force class initialization in order: the shared
     * map first, then the parent module's entries, then this module's pair. If that order changes,
     * the parent could initialize later and overwrite the TransformToolPanel entry with its own
     * mapping for the same key.
     */
    @SuppressWarnings("unused")
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

    static {
        // construct the accessor map in this order;

        // make sure the shared map is initialized
        accessorMap.size();

        // initialize the map of the parent module first
        EventAccessors.accessorMap.size();

        // add event accessors of this module to the map
        accessorMap.put(TransformToolPanel.class, TransformToolEventHandler.class);
    }
}
