/*
 * Adds one entry to a class-to-class lookup table: AdjustmentToolPanel maps to
 * AdjustmentEventListener. accessorMap holds the same HashMap reference as
 * $EventAccessorMap.accessorClasses, so the entry is visible under either name.
 */
package ly.img.android.pesdk.ui.adjustment.accessor;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.adjustment.operation.AdjustmentOperationMap;
import ly.img.android.pesdk.ui.accessor.EventAccessors;
import ly.img.android.pesdk.ui.panels.AdjustmentEventListener;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;

public final class AdjustmentAccessorMap {
    public final static HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

    static {
        // Touch the other maps so their static initializers run first.
        AdjustmentOperationMap.operationMap.size();
        EventAccessors.accessorMap.size();
        $EventAccessorMap.accessorClasses.size();

        // Runs once, when this class is first initialized; a later put with the same key would
        // replace this entry.
        accessorMap.put(AdjustmentToolPanel.class, AdjustmentEventListener.class);
    }
}
