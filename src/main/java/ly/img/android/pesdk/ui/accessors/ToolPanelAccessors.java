package ly.img.android.pesdk.ui.accessors;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.text.events.TextEventAccessors;
import ly.img.android.pesdk.ui.accessor.EventAccessors;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanelEventHandler;

/**
 * Maps tool panel classes to their event handler classes.
 */
public final class ToolPanelAccessors {

    /**
     * The shared accessor map, the same instance as {@link $EventAccessorMap#accessorClasses}.
     */
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

    static {
        // Touch the other accessor maps so that their static initializers run first.
        EventAccessors.accessorMap.size();
        // Reading size() forces class initialization, so this map is populated before the entry
        // below is added to it.
        $EventAccessorMap.accessorClasses.size();
        TextEventAccessors.accessorMap.size();
        // The put lands in the shared $EventAccessorMap instance, so every reader of that map sees
        // this mapping. A second put for the same key would replace the earlier handler.
        accessorMap.put(TextOptionToolPanel.class, TextOptionToolPanelEventHandler.class);
    }

}
