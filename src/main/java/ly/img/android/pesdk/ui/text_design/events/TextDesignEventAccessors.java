package ly.img.android.pesdk.ui.text_design.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.text.events.TextEventAccessors;
import ly.img.android.pesdk.backend.text_design.events.LayerClassMap;
import ly.img.android.pesdk.ui.accessor.EventAccessors;
import ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanelEventHandler;

/**
 * Holds the shared accessor map, not a copy: accessorMap and $EventAccessorMap.accessorClasses are the
 * same HashMap, so the put below is visible through both names.
 */
public final class TextDesignEventAccessors {
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

    static {
        // Touch the other accessor maps so their classes are initialized first
        LayerClassMap.CLASS_MAP.size();
        $EventAccessorMap.accessorClasses.size();
        EventAccessors.accessorMap.size();
        TextEventAccessors.accessorMap.size();

        // Runs after the size() calls, so the other map classes have finished their own static
        // setup before this entry is added.
        accessorMap.put(TextDesignOptionToolPanel.class, TextDesignOptionToolPanelEventHandler.class);
    }
}
