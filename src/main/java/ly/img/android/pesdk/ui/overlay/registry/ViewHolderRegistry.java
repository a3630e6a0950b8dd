/*
 * Adds an OverlayViewHolder to OverlayPanelViewHolder entry to the accessor class map shared
 * through $EventAccessorMap, after forcing the other accessor maps' classes to initialise.
 */
package ly.img.android.pesdk.ui.overlay.registry;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.overlay.registry.OverlayEventMap;
import ly.img.android.pesdk.ui.accessor.EventAccessors;
import ly.img.android.pesdk.ui.viewholder.OverlayPanelViewHolder;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;

public final class ViewHolderRegistry {
    /**
     * Refers to the same HashMap object as $EventAccessorMap.accessorClasses, so the put below
     * changes that shared map.
     */
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

    static {
        // touching the other maps makes their static registrations run first
        accessorMap.size();
        OverlayEventMap.accessorMap.size();
        EventAccessors.accessorMap.size();
        // HashMap.put keeps one value per key, so this replaces any earlier entry under
        // OverlayViewHolder.class in the shared map.
        accessorMap.put(OverlayViewHolder.class, OverlayPanelViewHolder.class);
    }
}
