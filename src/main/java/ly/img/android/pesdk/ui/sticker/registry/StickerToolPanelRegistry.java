package ly.img.android.pesdk.ui.sticker.registry;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.sticker.registry.StickerBackendRegistry;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanelEventHandler;
import ly.img.android.pesdk.ui.accessor.EventAccessors;

public final class StickerToolPanelRegistry {

    /**
     * This is the same map object as $EventAccessorMap.accessorClasses, not a copy. Entries put
     * here are visible through that map and the other way round.
     */
    public static final HashMap<Class<?>, Class<?>> toolPanelMap = $EventAccessorMap.accessorClasses;

    static {
        // Touch the maps of the other registries so that they are initialized first
        EventAccessors.accessorMap.size();
        // Calling size() forces each referenced class to run its static initializer before this
        // class adds its own entry. The result is discarded. Removing these calls could let
        // another registry initialize later and overwrite or miss entries.
        $EventAccessorMap.accessorClasses.size();
        StickerBackendRegistry.accessorMap.size();

        // Map the sticker option panel to its event handler
        StickerToolPanelRegistry.toolPanelMap
                .put(StickerOptionToolPanel.class, StickerOptionToolPanelEventHandler.class);

    }
}
