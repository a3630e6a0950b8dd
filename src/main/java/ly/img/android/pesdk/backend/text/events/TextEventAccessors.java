package ly.img.android.pesdk.backend.text.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.layer.HorizontalFlipLayerManager;
import ly.img.android.pesdk.backend.layer.TextLayer;

/**
 * Holds the event accessor mapping for the text layer classes, and registers it when this class is
 * initialized.
 */
public final class TextEventAccessors {
    /**
     * Maps classes to the event accessor classes that are loaded for them.
     */
    public final static HashMap<Class<?>, Class<?>> accessorMap;

    static {
        accessorMap = $EventAccessorMap.accessorClasses;

        accessorMap.size();

        // Adds to the map taken from $EventAccessorMap.accessorClasses, so every holder of that map sees this
        // entry. If TextLayer is already mapped, its entry is replaced.
        accessorMap.put(TextLayer.class, HorizontalFlipLayerManager.class);
    }
}
