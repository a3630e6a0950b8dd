/*
 * Adds three pairs, each an operation class and its listener class, to the map held by
 * $EventAccessorMap. operationMap is that same object, not a copy, so the entries are visible
 * under both names.
 */
package ly.img.android.pesdk.backend.adjustment.operation;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.operator.rox.AdjustPreviewDirtyListener;
import ly.img.android.pesdk.backend.operator.rox.ClarityDirtyListener;
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessStateManager;

/**
 * Registers the adjustment operation classes in the shared event accessor map.
 */
public final class AdjustmentOperationMap {
    public static final HashMap<Class<?>, Class<?>> operationMap = $EventAccessorMap.accessorClasses;

    static {
        operationMap.size();

        // These puts run once, when the class is initialized, and reading operationMap from
        // another class triggers that. A put replaces any earlier value for the same key.
        operationMap.put(RoxClarityOperation.class, ClarityDirtyListener.class);
        operationMap.put(RoxAdjustOperation.class, AdjustPreviewDirtyListener.class);
        operationMap.put(RoxSharpnessOperation.class, RoxSharpnessStateManager.class);
    }
}
